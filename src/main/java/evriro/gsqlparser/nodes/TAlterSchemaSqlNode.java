/*
 * Holds the schemas an ALTER SCHEMA names and, for a rename, their new names, both set by init.
 */
package evriro.gsqlparser.nodes;

public class TAlterSchemaSqlNode extends TParseTreeNode {
    private TObjectNameList schemaNameList;
    private TObjectNameList newSchemaNameList;

    /** newSchemaNameList is null unless the schemas are renamed. */
    public void init(Object schemaNameList, Object newSchemaNameList) {
        // Both values are cast from untyped parser objects, so a value of any other type throws
        // ClassCastException.
        this.schemaNameList = (TObjectNameList) schemaNameList;
        this.newSchemaNameList = (TObjectNameList) newSchemaNameList;
    }

    public TObjectNameList getSchemaNameList() {
        return schemaNameList;
    }

    public TObjectNameList getNewSchemaNameList() {
        return newSchemaNameList;
    }
}

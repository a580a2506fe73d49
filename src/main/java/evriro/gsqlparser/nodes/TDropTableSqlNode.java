/*
 * Captures a drop-table statement: one table name or a list, an IF EXISTS flag, and cascade or
 * restrict flags read from the drop-behavior token. init also tags each name it receives with the
 * table object type, so later steps can tell these names from other object names.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

public class TDropTableSqlNode extends TParseTreeNode {
    private boolean cascade;
    private boolean restrict;
    private boolean ifExists;
    private TObjectName tableName;

    public boolean isCascade() {
        return cascade;
    }

    public boolean isRestrict() {
        return restrict;
    }

    /**
     * The token text is matched ignoring case, so CASCADE and cascade both set the flag; other
     * text and null leave both flags untouched.
     */
    public void setDropBehavior(TSourceToken st) {
        if (st == null) return;
        if (st.toString().equalsIgnoreCase("cascade")) {
            cascade = true;
        } else if (st.toString().equalsIgnoreCase("restrict")) {
            restrict = true;
        }
    }

    public void setIfExists(boolean ifExists) {
        this.ifExists = ifExists;
    }

    public boolean isIfExists() {
        return ifExists;
    }

    public TObjectNameList getTableNameList() {
        return tableNameList;
    }

    private TObjectNameList tableNameList = null;

    public void init(Object value) {
        // object type code 3 marks a table
        if (value instanceof TObjectName) {
            tableName = (TObjectName) value;
            tableName.setObjectType(3);
        } else if (value instanceof TObjectNameList) {
            tableNameList = (TObjectNameList) value;
            for (int i = 0 ; i < tableNameList.size(); i++ ){
                tableNameList.getObjectName(i).setObjectType(3);
            }
        }
    }

    public TObjectName getTableName() {
        return tableName;
    }
}

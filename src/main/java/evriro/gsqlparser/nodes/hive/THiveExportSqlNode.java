/*
 * Holds an export statement's source table and target path, both set together by the two-argument
 * init.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class THiveExportSqlNode extends TParseTreeNode {

    private TObjectName path;
    private TFromTable fromTable;

    public THiveExportSqlNode() {
    }

    public TFromTable getFromTable() {
        return fromTable;
    }

    public TObjectName getPath() {
        return path;
    }

    @Override
    public void init(Object fromTable, Object path) {
        // Arguments are cast directly, so fromTable must be a TFromTable and path a TObjectName,
        // or init throws ClassCastException.
        this.fromTable = (TFromTable) fromTable;
        this.path = (TObjectName) path;
    }
}

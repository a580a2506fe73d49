/*
 * Holds an import statement: whether it is external, the target table, the source path and an
 * optional table location, all set by one four-argument init.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class THiveImportSqlNode extends TParseTreeNode {
    private boolean external = false;

    private TFromTable fromTable;

    private TObjectName path;

    private TObjectName tableLocation;

    public THiveImportSqlNode() {
    }

    public boolean isExternal() {
        return external;
    }

    public TFromTable getFromTable() {
        return fromTable;
    }

    public TObjectName getPath() {
        return path;
    }

    public TObjectName getTableLocation() {
        return tableLocation;
    }

    @Override
    public void init(Object externalToken, Object fromTable, Object path, Object tableLocation) {
        // external only ever switches from false to true here: a null token leaves the current
        // value, so a repeated init call cannot clear it.
        if (externalToken != null) {
            this.external = true;
        }
        this.fromTable = (TFromTable) fromTable;
        this.path = (TObjectName) path;
        this.tableLocation = (TObjectName) tableLocation;
    }
}

/*
 * Records a Hive LOAD DATA statement: the path, the target table and two flags.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * LOAD DATA [LOCAL] INPATH 'path' [OVERWRITE] INTO TABLE table [PARTITION (...)].
 */
public class THiveLoadSqlNode extends TParseTreeNode {
    private boolean islocal;
    private boolean isoverwrite;
    private TObjectName path;
    private TFromTable fromTable;

    /** localToken and overwriteToken are null when the keyword is absent. */
    @Override
    public void init(Object localToken, Object path, Object overwriteToken, Object fromTable) {
        // LOCAL and OVERWRITE are kept only as presence flags; any non-null token sets the flag to
        // true, and the tokens themselves are not stored.
        this.islocal = localToken != null;
        this.path = (TObjectName) path;
        this.isoverwrite = overwriteToken != null;
        this.fromTable = (TFromTable) fromTable;
    }

    public boolean isIslocal() {
        return islocal;
    }

    public boolean isIsoverwrite() {
        return isoverwrite;
    }

    public TObjectName getPath() {
        return path;
    }

    public TFromTable getFromTable() {
        return fromTable;
    }

    /**
     * The setters let a caller change the flags after init, and a later init call overwrites them
     * again.
     */
    public void setIslocal(boolean islocal) {
        this.islocal = islocal;
    }

    public void setIsoverwrite(boolean isoverwrite) {
        this.isoverwrite = isoverwrite;
    }
}

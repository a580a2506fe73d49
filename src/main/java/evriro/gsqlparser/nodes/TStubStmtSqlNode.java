/*
 * Stores what the grammar kept of a skimmed statement. init accepts null for either part, and this
 * class defines no doParse, so the name and arguments are only held for readers.
 */
package evriro.gsqlparser.nodes;

/**
 * A statement the grammar only skims: its tokens (start/end), and the name and argument list
 * it found, when any (DB2 CALL name(args), CREATE DATABASE name).
 */
public class TStubStmtSqlNode extends TParseTreeNode {
    private TObjectName objectName;
    private TExpressionList exprList;

    /** Both may be null. */
    public void init(Object objectName, Object exprList) {
        this.objectName = (TObjectName) objectName;
        this.exprList = (TExpressionList) exprList;
    }

    public TObjectName getObjectName() {
        return objectName;
    }

    public TExpressionList getExprList() {
        return exprList;
    }
}

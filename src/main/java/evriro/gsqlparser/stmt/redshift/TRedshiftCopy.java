/*
 * Represents a COPY statement: a target table, an optional column list, a from-source string and a
 * credentials string. doParseStatement reads them from a TDummy root, with node2 holding the
 * column list and st1 and st2 holding the two strings.
 */
package evriro.gsqlparser.stmt.redshift;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TRedshiftCopy extends TCustomSqlStatement{

    private TObjectName tableName;
    private TObjectNameList columnList;
    private String fromSource;
    /**
     * Kept as the text of st2, without further parsing.
     */
    private String credentials;

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getCredentials() {
        return credentials;
    }

    public TRedshiftCopy(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstredshiftCopy;
    }

    /**
     * Returns -1 when there is no root. The column list is assigned only when node2 is non-null,
     * so a COPY without columns leaves columnList as it was, which is null on a new object. st1
     * and st2 are read directly.
     */
    public int doParseStatement(TCustomSqlStatement psql){
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TDummy dummy = (TDummy) rootNode;

        tableName = (TObjectName)dummy.node1;
        if (dummy.node2 != null) columnList = (TObjectNameList)dummy.node2;
        fromSource = dummy.st1.toString();
        credentials = dummy.st2.toString();
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Only this statement is passed to preVisit and postVisit; the table and column nodes are not
     * visited.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setColumnList(TObjectNameList columnList) {
        this.columnList = columnList;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }
}

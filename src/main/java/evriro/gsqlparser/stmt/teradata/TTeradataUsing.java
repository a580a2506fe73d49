/*
 * Represents a Teradata USING request modifier. doParseStatement keeps the column definition list
 * from the USING node, then parses the statement that follows in this statement's context and
 * stores it as sqlRequest. acceptChildren hands the visitor to that wrapped statement between this
 * node's preVisit and postVisit.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.teradata.TTeradataUsingSqlNode;

public class TTeradataUsing extends TCustomSqlStatement {

    public TTeradataUsing(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradatausing;
    }

    public TColumnDefinitionList getColumnDefinitionList() {
        return columnDefinitionList;
    }

    public TCustomSqlStatement getSqlRequest() {
        return sqlRequest;
    }

    /**
     * The column definitions are stored as the node gives them and are not parsed here.
     */
    private TColumnDefinitionList columnDefinitionList;

    private TCustomSqlStatement sqlRequest;

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TTeradataUsingSqlNode usingSqlNode = (TTeradataUsingSqlNode) rootNode;
        columnDefinitionList = usingSqlNode.getColumnDefinitionList();

        // The node's following statement is parsed and kept on every call that gets past the
        // root-node check.
        usingSqlNode.getStmtSqlNode().doParse(this, ESqlClause.unknown);
        sqlRequest = usingSqlNode.getStmtSqlNode().getStmt();


        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        sqlRequest.accept(v);
        v.postVisit(this);
    }

    public void setColumnDefinitionList(TColumnDefinitionList columnDefinitionList) {
        this.columnDefinitionList = columnDefinitionList;
    }

    public void setSqlRequest(TCustomSqlStatement sqlRequest) {
        this.sqlRequest = sqlRequest;
    }
}

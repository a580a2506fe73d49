/*
 * Reads a MySQL SHOW INDEX statement from a two-slot parse node: the first slot holds the table
 * name and the second an optional WHERE clause. doParseStatement keeps the table name. When a
 * WHERE clause exists, it also keeps that clause's condition and parses it with this statement as
 * parent. The visitor methods visit neither part.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TWhereClause;

public class TShowIndexStmt extends TCustomMySQLStmt {
	private TObjectName tableName;
	private TExpression whereCondition;
	
	public TObjectName getTableName() {
		return tableName;
	}

	public TExpression getWhereCondition() {
		return whereCondition;
	}

	public TShowIndexStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmysqlshowindex;
    }

    void buildsql() {
    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {
    }

    public int doParseStatement(TCustomSqlStatement psql) {

        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        TDummy node = (TDummy)rootNode;

        tableName = (TObjectName)node.node1;
        // With no WHERE clause, whereCondition stays null, so callers of getWhereCondition must
        // check for null.
        if(node.node2 != null){
        	whereCondition = ((TWhereClause)node.node2).getCondition();
        	whereCondition.doParse(this, ESqlClause.where);
        }
        return 0;

    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}

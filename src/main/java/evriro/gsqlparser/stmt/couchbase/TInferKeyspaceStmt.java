/*
 * Represents a keyspace inference statement. doParseStatement reads the TInferKeyspaceSqlNode held
 * in rootNode after the base parse runs. It turns the node's keyspace reference into this
 * statement's target table and parses the optional WITH expression against this statement.
 * Visitors see only the statement itself, not the table or the expression.
 */
package evriro.gsqlparser.stmt.couchbase;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.couchbase.TInferKeyspaceSqlNode;

public class TInferKeyspaceStmt extends TCustomSqlStatement {

    private TExpression inferWith;

    public TInferKeyspaceStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstinfer;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a parse node there is nothing to read, so -1 is returned and inferWith and the
        // target table stay unset.
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        TInferKeyspaceSqlNode node = (TInferKeyspaceSqlNode)rootNode;

        // The keyspace is registered as the target table before the WITH expression is parsed.
        setTargetTable(analyzeFromTable(node.getKeyspaceRef(), true));
        
        inferWith = node.getInferWith();
        // Parsed in this statement's context with no clause tag; null without WITH.
        if (inferWith != null) inferWith.doParse(this, ESqlClause.unknown);
        
        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Only this statement is visited; inferWith is not passed to the visitor.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public TExpression getInferWith() {
        return inferWith;
    }
}

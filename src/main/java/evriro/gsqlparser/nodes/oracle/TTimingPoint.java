/*
 * Parse tree node for one timing point section of a compound trigger. init stores the timing
 * point, the unparsed statement list node and the optional exception clause. doParse then parses
 * the statement nodes and collects the resulting statements into stmts, which both getStmts and
 * the visitor walk read. Until doParse has run, stmts is empty and acceptChildren visits no body
 * statements.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.nodes.TExceptionClause;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementListSqlNode;

/**
 * A timing point section of a compound trigger:
 * timing_point IS BEGIN statements [EXCEPTION handlers] END timing_point.
 */
public class TTimingPoint extends TParseTreeNode {
    public enum ETimingPoint { beforeStatement, beforeEachRow, afterStatement, afterEachRow, insteadOfEachRow }

    private ETimingPoint timingPoint;
    private TStatementListSqlNode stmtNodes;
    private TExceptionClause exceptionClause;
    /**
     * Filled only by doParse, which appends to it and never clears it.
     */
    private final TStatementList stmts = new TStatementList();

    /** exceptionClause may be null. */
    @Override
    public void init(Object timingPoint, Object stmtNodes, Object exceptionClause) {
        this.timingPoint = (ETimingPoint) timingPoint;
        this.stmtNodes = (TStatementListSqlNode) stmtNodes;
        this.exceptionClause = (TExceptionClause) exceptionClause;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // A null statement list leaves stmts empty, but the exception clause is still parsed.
        if (stmtNodes != null) {
            stmtNodes.doParse(psql, plocation);
            // Collects the statement held by each node in source order, after the whole list has
            // gone through doParse.
            for (int i = 0; i < stmtNodes.size(); i++) {
                stmts.add(stmtNodes.getStatementSqlNode(i).getStmt());
            }
        }
        if (exceptionClause != null) exceptionClause.doParse(psql, plocation);
    }

    public ETimingPoint getTimingPoint() {
        return timingPoint;
    }

    public TStatementList getStmts() {
        return stmts;
    }

    public TExceptionClause getExceptionClause() {
        return exceptionClause;
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // Walks the parsed statements from stmts rather than stmtNodes, then the exception clause,
        // all between preVisit and postVisit of this node.
        v.preVisit(this);
        stmts.acceptChildren(v);
        if (exceptionClause != null) exceptionClause.acceptChildren(v);
        v.postVisit(this);
    }
}

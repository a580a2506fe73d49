/*
 * Models an EXECUTE IMMEDIATE statement. doParseStatement copies the dynamic string expression,
 * bind arguments, INTO variables and return names from the root node. getDynamicSQL works out the
 * SQL text from that expression, either directly or by finding a string assigned to the named
 * variable in the enclosing blocks. getDynamicStatements feeds that text to a fresh Oracle parser
 * to obtain statements. Both results are cached once non-null, setDynamicSQL and
 * setDynamicStatements can seed those caches, and visitors see only this node.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TBindArgumentList;
import evriro.gsqlparser.nodes.TExecImmeNode;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.stmt.TAssignStmt;
import evriro.gsqlparser.stmt.TBlockSqlStatement;

public class TPlsqlExecImmeStmt extends TBlockSqlStatement {
    private TExpression dynamicStringExpr = null;
    private TBindArgumentList bindArguments = null;
    private TExpressionList intoVariables = null;
    private TObjectNameList returnNames = null;

    private String dynamicSQL = null;
    private TStatementList dynamicStatements = null;

    /**
     * Built lazily: when there is no SQL text, or the text fails to parse, it returns null and
     * caches nothing, so each later call tries again.
     */
    public TStatementList getDynamicStatements() {
        if (dynamicStatements != null) return dynamicStatements;

        if (getDynamicSQL() == null) return null;
        // A new parser is made on every attempt and always uses the Oracle dialect, whatever
        // vendor this statement was created with.
        TGSqlParser sqlparser = new TGSqlParser(EDbVendor.dbvoracle);
        sqlparser.sqltext = getDynamicSQL();

        if (sqlparser.parse() != 0) {
            return null;
        }
        dynamicStatements = new TStatementList();
        // Copies references to the parsed statements into a new list.
        for (int i = 0; i < sqlparser.sqlstatements.size(); i++) {
            dynamicStatements.add(sqlparser.sqlstatements.get(i));
        }
        return dynamicStatements;
    }

    public String getDynamicSQL() {
        // Only a non-null result is cached, so a null outcome is worked out again on the next
        // call. dynamicStringExpr must be set first, by doParseStatement or setDynamicStringExpr,
        // unless a value was given through setDynamicSQL.
        if (dynamicSQL != null) return dynamicSQL;

        if (dynamicStringExpr.getExpressionType() == EExpressionType.simple_constant_t) {
            // A literal such as 'drop table t' gives drop table t.
            dynamicSQL = literalText(dynamicStringExpr.toString());
        } else if (dynamicStringExpr.getExpressionType() == EExpressionType.simple_object_name_t) {
            // dynamic string in a variable
            String lcvar = getDynamicStringExpr().toString();
            // For a variable, the top statement's body is searched. The first assignment whose
            // left side matches the name, ignoring case, decides the result. A constant gives the
            // text inside its quotes, e.g. 'select 1' becomes select 1. Any
            // other expression gives null.
            TCustomSqlStatement topsql = this.getTopStatement();
            if (topsql instanceof TBlockSqlStatement) {
                TCustomSqlStatement stmt = null;
                for (int i = 0; i < ((TBlockSqlStatement) topsql).getBodyStatements().size(); i++) {
                    stmt = ((TBlockSqlStatement) topsql).getBodyStatements().get(i);
                    if ((stmt instanceof TAssignStmt) &&
                            (((TAssignStmt) stmt).getLeft().toString().compareToIgnoreCase(lcvar) == 0)) {
                        if (((TAssignStmt) stmt).getExpression().getExpressionType() == EExpressionType.simple_constant_t) {
                            dynamicSQL = ((TAssignStmt) stmt).getExpression().toString();
                            dynamicSQL = literalText(dynamicSQL);
                        } else {
                            dynamicSQL = null;
                        }
                        break;
                    }
                }
            }

            // Falls back to the directly enclosing block when the top-level search found no
            // assignment, or found one whose value is not a constant; the same first-match rule
            // applies here.
            if ((this.getParentStmt() instanceof TBlockSqlStatement) && (dynamicSQL == null)) {
                TBlockSqlStatement blockSqlStatement = (TBlockSqlStatement) this.getParentStmt();
                for (int i = 0; i < blockSqlStatement.getBodyStatements().size(); i++) {
                    TCustomSqlStatement stmt = blockSqlStatement.getBodyStatements().get(i);
                    if ((stmt instanceof TAssignStmt) &&
                            (((TAssignStmt) stmt).getLeft().toString().compareToIgnoreCase(lcvar) == 0)) {
                        if (((TAssignStmt) stmt).getExpression().getExpressionType() == EExpressionType.simple_constant_t) {
                            dynamicSQL = ((TAssignStmt) stmt).getExpression().toString();
                            dynamicSQL = literalText(dynamicSQL);
                        } else {
                            dynamicSQL = null;
                        }
                        break;
                    }
                }
            }
        } else {
            // Any other kind of expression uses its text, dropping the first and last characters
            // when that text starts with a quote.
            dynamicSQL = dynamicStringExpr.toString();
            if (dynamicSQL.charAt(0) == '\'')
                dynamicSQL = dynamicSQL.substring(1, dynamicSQL.toString().length() - 1);
        }


        return dynamicSQL;
    }

    /** The text inside a string literal, each doubled quote read as one. */
    private static String literalText(String literal) {
        // For 'it''s' this yields it's.
        return TBaseType.getStringInsideLiteral(literal).replace("''", "'");
    }


    public TBindArgumentList getBindArguments() {
        return this.bindArguments;
    }

    public TExpression getDynamicStringExpr() {
        return dynamicStringExpr;
    }

    public TExpressionList getIntoVariables() {
        return intoVariables;
    }

    public TObjectNameList getReturnNames() {
        return returnNames;
    }

    public TPlsqlExecImmeStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_execimmestmt;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs visitor) {

    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 only when there is no root node; otherwise it returns 0, whatever the
        // superclass parse returns.
        if (rootNode == null) return -1;

        super.doParseStatement(psql);
        // The fields take the node's parts as they are, without parsing them here.
        TExecImmeNode execImmeNode = (TExecImmeNode) rootNode;

        bindArguments = execImmeNode.getBindArguments();
        intoVariables = execImmeNode.getIntoVariables();
        dynamicStringExpr = execImmeNode.getDynamicStringExpr();
        returnNames = execImmeNode.getReturnNames();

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

    public void setDynamicStringExpr(TExpression dynamicStringExpr) {
        this.dynamicStringExpr = dynamicStringExpr;
    }

    public void setBindArguments(TBindArgumentList bindArguments) {
        this.bindArguments = bindArguments;
    }

    public void setIntoVariables(TExpressionList intoVariables) {
        this.intoVariables = intoVariables;
    }

    public void setReturnNames(TObjectNameList returnNames) {
        this.returnNames = returnNames;
    }

    /**
     * A non-null text set here makes getDynamicSQL return it without looking at the expression;
     * setting it does not clear cached dynamic statements.
     */
    public void setDynamicSQL(String dynamicSQL) {
        this.dynamicSQL = dynamicSQL;
    }

    public void setDynamicStatements(TStatementList dynamicStatements) {
        this.dynamicStatements = dynamicStatements;
    }
}

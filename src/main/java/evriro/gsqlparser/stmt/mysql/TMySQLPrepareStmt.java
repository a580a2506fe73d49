/*
 * Parses a MySQL PREPARE statement and, when its source is a quoted string, parses that string
 * again as a separate MySQL statement. doParseStatement records the statement name and strips the
 * quotes with insideQuotes. It then hands the text to a fresh parser, whose first statement
 * becomes preparableStmt. acceptChildren visits that inner statement, so visitors see the prepared
 * SQL as a child.
 */
package evriro.gsqlparser.stmt.mysql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.mysql.TMySQLPrepareSqlNode;

public class TMySQLPrepareStmt extends TCustomSqlStatement {
    public TMySQLPrepareStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmysqlprepare;
    }

    public TCustomSqlStatement getPreparableStmt() {
        return preparableStmt;
    }

    private TCustomSqlStatement preparableStmt;
    private String preparableStmtStr = "";

    public String getPreparableStmtStr() {
        return preparableStmtStr;
    }

    public TObjectName getStmtName() {
        return stmtName;
    }

    private TObjectName stmtName;

    public int doParseStatement(TCustomSqlStatement psql) {

        if (rootNode == null) return -1;
        super.doParseStatement(psql);
        TMySQLPrepareSqlNode sqlNode = (TMySQLPrepareSqlNode) rootNode;
        stmtName = sqlNode.getStmtName();
        // This is reset on each parse, so a source that does not start with a quote leaves an
        // empty string and skips the nested parse.
        preparableStmtStr = "";
        if (sqlNode.getPreparableStmt().startsWith("'")){
            preparableStmtStr = insideQuotes(sqlNode.getPreparableStmt().toString(), '\'');
        }else if (sqlNode.getPreparableStmt().startsWith("\"")){
            preparableStmtStr = insideQuotes(sqlNode.getPreparableStmt().toString(), '"');
        }

        if (preparableStmtStr.length() > 0) {
            parser = new TGSqlParser(EDbVendor.dbvmysql);
            parser.sqltext = preparableStmtStr;
            // preparableStmt is set only when the parse result is 0. On any other result it keeps
            // its earlier value, which is null if it was never set.
            if (parser.parse() == 0){
                preparableStmt = parser.sqlstatements.get(0);
            }
        }

        return 0;

    }

    /**
     * The text between the outer quotes. A doubled quote, or one after a backslash, stands for one
     * quote; any other backslash pair stays as written.
     */
    private static String insideQuotes(String literal, char quote) {
        StringBuilder text = new StringBuilder();
        // The loop starts at 1 and stops before the last index, so the outer quotes are dropped.
        // For 'it''s' the loop sees it''s and yields it's.
        for (int i = 1; i < literal.length() - 1; i++) {
            char c = literal.charAt(i);
            if (((c == quote) || (c == '\\')) && (literal.charAt(i + 1) == quote)) {
                i++;
                c = quote;
            } else if (c == '\\') {
                text.append(c);
                i++;
                c = literal.charAt(i);
            }
            text.append(c);
        }
        return text.toString();
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        if (preparableStmt != null) preparableStmt.accept(v);

        v.postVisit(this);
    }

    public void setPreparableStmt(TCustomSqlStatement preparableStmt) {
        this.preparableStmt = preparableStmt;
    }

    public void setStmtName(TObjectName stmtName) {
        this.stmtName = stmtName;
    }

    public void setPreparableStmtStr(String preparableStmtStr) {
        this.preparableStmtStr = preparableStmtStr;
    }

    TGSqlParser parser;
}

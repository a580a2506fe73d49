package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.stmt.TSavepointStmt;

/**
 * The Mssql grammar: its own statements, over the shared rules.
 */
public class TMssqlParser extends TBlockParser {

    public TMssqlParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        statement("SAVE TRAN|TRANSACTION", TSavepointStmt::new);
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        switch (stmt.sqlstatementtype) {
            default:
                return super.statementRule(stmt);
        }
    }
}

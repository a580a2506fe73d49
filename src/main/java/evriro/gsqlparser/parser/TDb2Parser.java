package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * The Db2 grammar: its own statements, over the shared rules.
 */
public class TDb2Parser extends TBlockParser {

    public TDb2Parser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        switch (stmt.sqlstatementtype) {
            default:
                return super.statementRule(stmt);
        }
    }
}

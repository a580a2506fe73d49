package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * The Dax grammar: its own statements, over the shared rules.
 */
public class TDaxParser extends TBlockParser {

    public TDaxParser(EDbVendor vendor) {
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

package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * The shared rules of blocks and procedural statements, for every dialect.
 */
public class TBlockParser extends TSessionParser {

    protected TBlockParser(EDbVendor vendor) {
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

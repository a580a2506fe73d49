package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.stmt.TUpsertStmt;

/**
 * The Couchbase grammar: its own statements, over the shared rules.
 */
public class TCouchbaseParser extends TBlockParser {

    public TCouchbaseParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        statement("UPSERT", TUpsertStmt::new);
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        switch (stmt.sqlstatementtype) {
            default:
                return super.statementRule(stmt);
        }
    }
}

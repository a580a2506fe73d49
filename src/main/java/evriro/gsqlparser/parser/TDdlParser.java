package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * The shared rules of CREATE, ALTER and DROP of tables, views, indexes, schemas, databases, sequences, synonyms and materialized views, for every dialect.
 */
public class TDdlParser extends TSqlParser {

    protected TDdlParser(EDbVendor vendor) {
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

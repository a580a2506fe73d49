/*
 * Keeps the TWritetextSqlNode root of a WRITETEXT statement for callers to read; the table, column
 * and data are not analysed here.
 */
package evriro.gsqlparser.stmt.sybase;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.sybase.TWritetextSqlNode;

/**
 * Sybase WRITETEXT table.column text_pointer [READPAST] [WITH LOG] data.
 */
public class TSybaseWritetext extends TCustomSqlStatement {
    private TWritetextSqlNode writetextNode;

    public TSybaseWritetext(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstsybaseWritetext;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        // The node is stored first; the base parse then runs and its return code is returned as
        // is.
        writetextNode = (TWritetextSqlNode) rootNode;
        return super.doParseStatement(psql);
    }

    public TWritetextSqlNode getWritetextNode() {
        return writetextNode;
    }
}

/*
 * Holds a statement block whose body list is created on first read, so callers can fill it without
 * setting one first.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;

public class TBlockSqlStatement extends TCustomSqlStatement{

    public TBlockSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_block;
    }

    public void setBodyStatements(TStatementList bodyStatements)
    {
        this.bodyStatements = bodyStatements;
    }

    /**
     * Never returns null. The first read with no list stored creates and keeps an empty one, so
     * later reads share that instance. After setBodyStatements(null), the next read creates a
     * fresh list.
     */
    public TStatementList getBodyStatements()
    {
        if (bodyStatements == null)
        {
            bodyStatements = new TStatementList();
        }
        return bodyStatements;
    }

    private TStatementList bodyStatements = null;
}

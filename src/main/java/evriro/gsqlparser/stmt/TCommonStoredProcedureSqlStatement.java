/*
 * Base for procedural blocks that may carry an exception clause and a wrapped flag.
 * doParseStatement runs the parent parse and then turns a set wrapped flag into a -1 result.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExceptionClause;

public class TCommonStoredProcedureSqlStatement extends TStoredProcedureSqlStatement {

    // when set, doParseStatement reports failure
    private boolean wrapped;

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }

    public boolean isWrapped() {
        return wrapped;
    }

    public TCommonStoredProcedureSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_block_with_exception;
        // Starts false, so parsing succeeds unless setWrapped(true) is called first.
        wrapped = false;
    }

    /**
     * Stays null until setExceptionClause is called; TCommonBlock calls it after parsing the
     * clause.
     */
    private TExceptionClause exceptionClause = null;

    public void setExceptionClause(TExceptionClause exceptionClause) {
        this.exceptionClause = exceptionClause;
    }

    public TExceptionClause getExceptionClause() {
        return exceptionClause;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);
        // The base parse still runs before this check, so a wrapped statement is parsed but
        // reported as failed.
        if (isWrapped()) return -1;
        return 0;
    }


}

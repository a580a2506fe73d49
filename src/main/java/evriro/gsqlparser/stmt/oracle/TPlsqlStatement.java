/*
 * A bare statement node typed as a labeled block for the given vendor. It keeps no fields, its
 * pretty text is an empty string, and doparsestatement returns 0 without parsing.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;

public class TPlsqlStatement extends TCustomSqlStatement{
    public TPlsqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_block_with_label;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }

    int doparsestatement(TCustomSqlStatement psql) {
        return 0;
    }
}

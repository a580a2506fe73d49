/*
 * A bare statement node typed as a PL/SQL procedure declaration for the given vendor. It holds no
 * fields, its pretty text is an empty string, and doparsestatement returns 0 without any parsing.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;

public class TPlsqlSubProgram extends TCustomSqlStatement{

    public TPlsqlSubProgram(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_proceduredecl;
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

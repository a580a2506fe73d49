/*
 * Base for Oracle statement classes. Its constructor sets the type to sstunknown, which subclass
 * constructors overwrite. It supplies empty package-private hooks and a doparsestatement that
 * returns 0 without parsing anything.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;

public class TCustomOracleSqlStmt extends TCustomSqlStatement {

    public TCustomOracleSqlStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstunknown;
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


        // don't proceed at this level
        return 0;
    }


}

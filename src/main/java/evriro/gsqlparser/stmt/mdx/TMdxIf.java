/*
 * Models an MDX statement tagged sstmdxif that stores nothing of its own and hands parsing to the
 * base class.
 */
package evriro.gsqlparser.stmt.mdx;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;

public class TMdxIf extends TCustomSqlStatement {
    public TMdxIf(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmdxif;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // A missing root gives -1 before the base parse is reached, and any other case gives 0.
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        return 0;
    }

}

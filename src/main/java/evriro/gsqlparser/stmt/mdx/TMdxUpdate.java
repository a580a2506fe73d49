/*
 * Models an MDX statement tagged sstmdxupdate that holds no parsed parts of its own and leaves
 * parsing to the base class.
 */
package evriro.gsqlparser.stmt.mdx;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;

public class TMdxUpdate extends TCustomSqlStatement {
    public TMdxUpdate(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmdxupdate;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // A null root makes the parse fail with -1, and the base class is never asked to parse it.
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        return 0;
    }

}

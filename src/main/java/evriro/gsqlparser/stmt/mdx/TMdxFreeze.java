/*
 * Models an MDX statement tagged sstmdxfreeze that keeps no fields of its own, so all parsing is
 * left to the base class.
 */
package evriro.gsqlparser.stmt.mdx;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;

public class TMdxFreeze extends TCustomSqlStatement {
    public TMdxFreeze(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmdxfreeze;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // With no tree root attached there is nothing to parse, so -1 is returned and the base
        // parse is skipped.
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        return 0;
    }
}

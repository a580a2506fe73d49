/*
 * Models an MDX statement tagged sstmdxrefreshcube with no fields of its own, so parsing delegates
 * entirely to the base class.
 */
package evriro.gsqlparser.stmt.mdx;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;

public class TMdxRefreshCube extends TCustomSqlStatement {
    public TMdxRefreshCube(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmdxrefreshcube;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 when no root node is attached, without calling the base parse.
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        return 0;
    }
}

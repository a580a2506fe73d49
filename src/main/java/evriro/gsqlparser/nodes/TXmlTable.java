/*
 * Wraps one TXmlTableParameter and forwards doParse to it. init must first store a non-null
 * parameter, or doParse throws a NullPointerException.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TXmlTable extends TParseTreeNode{

    private TXmlTableParameter arg;
        public void init( Object parameter){
            arg = (TXmlTableParameter) parameter;
        }

    public TXmlTableParameter getArg() {
        return arg;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        arg.doParse(psql,plocation);
    }
}

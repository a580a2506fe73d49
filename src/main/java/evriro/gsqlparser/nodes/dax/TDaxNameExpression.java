/*
 * Pairs a new column's name with its value expression; TDaxFunction links the name to a table and
 * parses the value.
 */
package evriro.gsqlparser.nodes.dax;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TDaxNameExpression extends TParseTreeNode {
    public TObjectName getColumnName() {
        return columnName;
    }

    public TExpression getValueExpr() {
        return valueExpr;
    }

    private TObjectName columnName;
    private TExpression valueExpr;

    public void init(Object name,Object value){
        columnName = (TObjectName) name;
        valueExpr = (TExpression) value;
    }
}

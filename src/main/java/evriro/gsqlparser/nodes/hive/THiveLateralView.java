/*
 * Describes a lateral view: the function call held in udtf, its table alias, its column alias
 * list, and whether the outer form was used. init sets the three parts at once, each of which the
 * setters can replace later, while outer has its own setter and stays false unless set.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class THiveLateralView extends TParseTreeNode {
    private TFunctionCall udtf;

    private TAliasClause tableAlias;

    private TObjectNameList columnAliasList;

    private boolean outer = false;

    public THiveLateralView() {
    }

    public TObjectNameList getColumnAliasList() {
        return columnAliasList;
    }

    public boolean isOuter() {
        return outer;
    }

    public TAliasClause getTableAlias() {
        return tableAlias;
    }

    public TFunctionCall getUdtf() {
        return udtf;
    }

    public void setOuter(boolean outer) {
        this.outer = outer;
    }

    @Override
    public void init(Object udtf, Object tableAlias, Object columnAliasList) {
        this.udtf = (TFunctionCall) udtf;
        this.tableAlias = (TAliasClause) tableAlias;
        this.columnAliasList = (TObjectNameList) columnAliasList;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setUdtf(TFunctionCall udtf){
        this.udtf = udtf;
    }

    public void setTableAlias(TAliasClause tableAlias){
        this.tableAlias = tableAlias;
    }

    public void setColumnAliasList(TObjectNameList columnAliasList){
        this.columnAliasList = columnAliasList;
    }
}

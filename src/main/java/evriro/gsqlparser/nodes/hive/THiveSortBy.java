/*
 * Holds the items of a sort by clause and passes both parsing and child visiting down to that item
 * list.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class THiveSortBy extends TParseTreeNode {
    private TOrderByItemList items;

    public THiveSortBy() {
    }

    public TOrderByItemList getItems() {
        return items;
    }

    @Override
    public void init(Object items) {
        this.items = (TOrderByItemList) items;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        items.doParse(psql, plocation);
    }

    @Override
    public void accept(TParseTreeVisitor v){
        v.preVisit( this );
        v.postVisit( this );
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        this.getItems().accept(v);
        v.postVisit(this);
    }
}

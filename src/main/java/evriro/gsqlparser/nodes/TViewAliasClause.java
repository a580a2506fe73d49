/*
 * Holds a view's column alias list. Parsing marks each alias with the caller's clause location,
 * and visiting walks the list between this node's pre and post visits.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * The parenthesised column names after a view's name.
 */
public class TViewAliasClause extends TParseTreeNode {
    private TViewAliasItemList viewAliasItemList;

    public void init(Object viewAliasItemList) {
        this.viewAliasItemList = (TViewAliasItemList) viewAliasItemList;
    }

    public TViewAliasItemList getViewAliasItemList() {
        return viewAliasItemList;
    }

    /** The aliases name new view columns: each is marked with the clause, none is linked to a table. */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // A null list leaves nothing to mark; psql is never used, so no alias is added to the
        // statement or linked with it.
        if (viewAliasItemList == null) return;
        for (int i = 0; i < viewAliasItemList.size(); i++) {
            TObjectName alias = viewAliasItemList.getViewAliasItem(i).getAlias();
            if (alias != null) alias.setLocation(plocation);
        }
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (viewAliasItemList != null) viewAliasItemList.acceptChildren(v);
        v.postVisit(this);
    }
}

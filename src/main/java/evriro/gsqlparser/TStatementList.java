/*
 * Keeps statements in insertion order and walks them for a visitor, bracketing each walk with
 * preVisit and postVisit on the list itself.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Statements in source order: those of a script, or the body of a block.
 */
public class TStatementList extends TParseTreeNode {
    private final List<TCustomSqlStatement> items = new ArrayList<TCustomSqlStatement>();

    public int size() {
        return items.size();
    }

    public TCustomSqlStatement get(int index) {
        return items.get(index);
    }

    public void add(TCustomSqlStatement stmt) {
        items.add(stmt);
    }

    /**
     * Later statements shift down by one index.
     */
    public void remove(int index) {
        items.remove(index);
    }

    /**
     * Each statement gets the visitor through its own accept, between the list's preVisit and
     * postVisit.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        for (TCustomSqlStatement stmt : items) {
            stmt.accept(v);
        }
        v.postVisit(this);
    }

    /**
     * Same bracketing as accept, but it descends through each statement's acceptChildren instead.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        for (TCustomSqlStatement stmt : items) {
            stmt.acceptChildren(v);
        }
        v.postVisit(this);
    }
}

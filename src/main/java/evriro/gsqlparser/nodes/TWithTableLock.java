/*
 * A node with no state of its own; both visitor methods just call preVisit and then postVisit on
 * it.
 */
package evriro.gsqlparser.nodes;

public class TWithTableLock extends TParseTreeNode {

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


}

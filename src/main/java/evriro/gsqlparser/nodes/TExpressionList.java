/*
 * A list node of expressions, with typed add and get helpers and a visitor traversal over every
 * element.
 */
package evriro.gsqlparser.nodes;

public class TExpressionList extends TParseTreeNodeList 
{
    public TExpressionList(){
        super();
    }


	public void addExpression(TExpression expr){
        addElement(expr);
	}

	/**
	 * An index at or past size() returns null rather than failing; a negative index is passed on
	 * to elementAt.
	 */
	public TExpression getExpression(int index){
		if(index < size())		
			return (TExpression) elementAt(index) ;
		else 
			return null;
	}

	
	void addParseTreeNode(Object node){
		addExpression((TExpression)node);
	}

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        // Elements are visited in insertion order, between this list's preVisit and postVisit.
        for(int i=0;i<size();i++)
        {
            getExpression(i).acceptChildren(v);
        }
        
        v.postVisit(this);
    }
    
}

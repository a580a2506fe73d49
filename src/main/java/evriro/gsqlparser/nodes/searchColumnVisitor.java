/*
 * Collects the expressions that reference a target column, appending them to a list the caller
 * supplies, as a traversal calls exprVisit on each node. The match rule depends on whether the
 * target is qualified with a dot.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EExpressionType;

class searchColumnVisitor implements IExpressionVisitor {
    private TExpressionList _resultList;
    private String _targetColumn;

     public searchColumnVisitor(String targetColumn, TExpressionList resultList) {
         _resultList = resultList;
         _targetColumn = targetColumn;
     }

     /**
      * A target containing a dot is compared, ignoring case, with the full object name text, so
      * "t.id" matches a name whose text is "T.ID". A target without a dot is compared with the
      * column part alone, so "id" matches any name whose column part is "ID". For a function call,
      * each argument is searched with searchColumn and its matches are appended. The method
      * returns true for every node.
      */
     public boolean exprVisit(TParseTreeNode pNode, boolean isLeafNode) {
        TExpression expr = (TExpression) pNode;
        if (expr.getExpressionType() == EExpressionType.simple_object_name_t) {
            if ( _targetColumn.contains(".")) {
                if (_targetColumn.equalsIgnoreCase(expr.getObjectOperand().toString()))
                    _resultList.addExpression(expr);
            }else {
                if (_targetColumn.equalsIgnoreCase(expr.getObjectOperand().getColumnNameOnly()))
                    _resultList.addExpression(expr);
            }
        }
        else if (expr.getExpressionType() == EExpressionType.function_t)
        {
            if (expr.getFunctionCall().getArgs().size() > 0) {
                for (int i = 0; i < expr.getFunctionCall().getArgs().size(); i++) {
                    TExpressionList argMatches = expr.getFunctionCall().getArgs().getExpression(i).searchColumn(_targetColumn);
                    if (argMatches.size() > 0) {
                        for (int j = 0; j < argMatches.size(); j++) {
                            _resultList.addExpression(argMatches.getExpression(j));
                        }
                    }
                }
            }
        }
         return true;
     }


}

/*
 * Holds the value expressions of an XML attributes clause as a result column list. Its doParse
 * hands the statement and clause location straight to that list.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TXMLAttributesClause extends TParseTreeNode
{
  private TResultColumnList valueExprList;

  public TResultColumnList getValueExprList() {
    return valueExprList;
  }

  public void init( Object exprs )
  {
    this.valueExprList = (TResultColumnList)exprs;
  }

  /**
   * Needs init or setValueExprList to have stored a non-null list first; with a null list this
   * call throws a NullPointerException.
   */
  public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
    valueExprList.doParse(psql,plocation);
  }

  public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

  public void setValueExprList(TResultColumnList pValueExprList) {
        valueExprList = pValueExprList;
    }
}

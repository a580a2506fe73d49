/*
 * Holds the expressions of an XML passing clause as a result column list. doParse delegates to
 * that list, so the list must be set through init or setPassingList beforehand, or a
 * NullPointerException follows.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TXMLPassingClause extends TParseTreeNode
{
  private TResultColumnList passingList;

  public TXMLPassingClause() {
  }

  public TResultColumnList getPassingList() {
    return passingList;
  }

  public void init( Object pass )
  {
    passingList = (TResultColumnList) pass;
  }

  public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
   passingList.doParse(psql,plocation);
  }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

  public void setPassingList(TResultColumnList pPassingList) {
        passingList = pPassingList;
    }
}

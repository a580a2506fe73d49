/*
 * Holds an XQuery source token plus an optional passing clause and an optional column definition
 * list. init unpacks the last two from a TDummy holder.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;

public class TXmlTableParameter extends TParseTreeNode
{
  private TSourceToken XQueryString;
  private TXMLPassingClause xmlPassingClause;
  private TColumnDefinitionList xmlTableColumns;

  public TSourceToken getXQueryString() {
    return XQueryString;
  }

  public TXMLPassingClause getXmlPassingClause() {
    return xmlPassingClause;
  }

  public TColumnDefinitionList getXmlTableColumns() {
    return xmlTableColumns;
  }

  public void init( Object pXQueryString, Object pList)
  {
    this.XQueryString = (TSourceToken) pXQueryString;
    // pList must be a TDummy whose node1 is the passing clause and whose node2 is the column list.
    // With a null pList both fields stay unset, and a null node2 leaves the column list unchanged.
    if ( pList != null){
        TDummy dummy = (TDummy)pList;
        this.xmlPassingClause = (TXMLPassingClause)dummy.node1;
        if (dummy.node2 != null){
          this.xmlTableColumns = (TColumnDefinitionList)dummy.node2;
        }
    }


  }

  public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
  }

}

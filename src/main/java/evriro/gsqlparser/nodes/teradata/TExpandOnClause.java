/*
 * Represents an expand-on clause: an expression to expand, its column alias, and an optional BY
 * part that is either an interval literal or an anchor name with an optional period expression.
 * setByClause unpacks the BY part from a TDummy carrier, and doParse then parses the expressions
 * against the owning statement.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TExpandOnClause extends TParseTreeNode {
    private TExpression expandExpression;
    private TAliasClause expandColumnAlias;

    private TExpression byIntervalLiteral;   //expand by single_interval_literal
    private TObjectName anchorName;          // anchor name for expand by anchor
    private TConstant timeLiteral;

    private TExpression periodExpression;

    public void init(Object expression,Object alias){
        expandExpression = (TExpression) expression;
        expandColumnAlias = (TAliasClause)alias;
    }

    public TExpression getExpandExpression() {
        return expandExpression;
    }

    public TAliasClause getExpandColumnAlias() {
        return expandColumnAlias;
    }

   public TExpression getByIntervalLiteral() {
        return byIntervalLiteral;
    }

    public TObjectName getAnchorName() {
        return anchorName;
    }

    public TConstant getTimeLiteral() {
        return timeLiteral;
    }

    public TExpression getPeriodExpression() {
        return periodExpression;
    }

    public void setPeriodExpression(TExpression periodExpression) {
        this.periodExpression = periodExpression;
    }

   /**
    * int1 selects the form: 1 stores node1 as the interval expression; 2 stores node1 as the
    * anchor name and node2, if present, as the period expression. Any other value, or a null
    * dummy, stores nothing, and fields from an earlier call are not cleared.
    */
   public void setByClause(TDummy dummy){
        if (dummy == null)return;
        if (dummy.int1 == 1){
            this.byIntervalLiteral = (TExpression) dummy.node1;
        }else if (dummy.int1 == 2){
            this.anchorName = (TObjectName) dummy.node1;
            if (dummy.node2 != null){
                this.periodExpression = (TExpression) dummy.node2;
            }
        }
    }

   /**
    * expandExpression is dereferenced without a check, so init or setExpandExpression must have
    * supplied a non-null expression first; the interval and period expressions are parsed only
    * when set, and the anchor name and time literal are not parsed here.
    */
   public void doParse(TCustomSqlStatement psql,ESqlClause plocation){
        expandExpression.doParse(psql,plocation);
        if (byIntervalLiteral != null)byIntervalLiteral.doParse(psql,plocation);

        if (periodExpression != null)periodExpression.doParse(psql,plocation);
    }

   /**
    * Visits only this node, not its expressions.
    */
   public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setExpandExpression(TExpression expandExpression) {
        this.expandExpression = expandExpression;
    }

    public void setExpandColumnAlias(TAliasClause expandColumnAlias) {
        this.expandColumnAlias = expandColumnAlias;
    }

    public void setByIntervalLiteral(TExpression byIntervalLiteral) {
        this.byIntervalLiteral = byIntervalLiteral;
    }

    public void setAnchorName(TObjectName anchorName) {
        this.anchorName = anchorName;
    }

    public void setTimeLiteral(TConstant timeLiteral) {
        this.timeLiteral = timeLiteral;
    }
}

/*
 * Represents an assignment statement whose target is either a variable name or an expression. The
 * target and value arrive through init, the two-expression constructor or the setters, not from a
 * root node. doParseStatement parses the target expression, when present, and then the value in
 * the assign-value clause. acceptChildren walks them in that same order.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAssignStmt extends TCustomSqlStatement {
    private TObjectName variableName;
    private TExpression left = null;
    private TExpression expression = null;

    /**
     * With no vendor given, the statement is created for Oracle.
     */
    public TAssignStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TAssignStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_assignstmt;
    }

    void buildsql() {

    }

    void clear() {

    }

    /**
     * Sets only the expression form of the target, so variableName stays null.
     */
    public TAssignStmt(TExpression pLeft, TExpression pExpr) {
        this(EDbVendor.dbvoracle);
        left  = pLeft;
        expression = pExpr;
    }


    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }

    public TObjectName getVariableName()
    {
      return  variableName;
    }

    public TExpression getExpression()
    {
        return expression;
    }

    public TExpression getLeft()
      {
          return left;
      }

    /**
     * target chooses the target form. A name sets variableName, an expression sets left, and
     * anything else sets neither. expression must be a TExpression or null, or the cast throws.
     */
    public void init(Object target, Object expression) {
        if (target instanceof TObjectName){
            variableName = (TObjectName)target;
        } else if (target instanceof TExpression){
            left = (TExpression)target;
        }
        this.expression = (TExpression)expression;
    }

    public int doParseStatement(TCustomSqlStatement psql)
    {
      // Does not check rootNode. expression must already be set because it is dereferenced
      // unconditionally. A target held in variableName is not parsed; only left is. Always returns
      // 0.
      super.doParseStatement(psql);
      if (left != null){
          left.doParse(this, ESqlClause.spAssignValue);
      }
      expression.doParse(this, ESqlClause.spAssignValue);
      return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Left side before value, matching the parse order. expression must be non-null here as well.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (left != null) left.acceptChildren(v);
        expression.acceptChildren(v);
        v.postVisit(this);
    }


    public void setLeft(TExpression left) {
        this.left = left;
    }

    public void setExpression(TExpression expression) {
        this.expression = expression;
    }


}

/*
 * Describes one edge of a window frame: a boundary type, an optional offset expression, and an
 * optional exclusion clause that is set only through its setter.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EBoundaryType;

public class TWindowFrameBoundary extends TParseTreeNode
{
  private TFrameExclusionClause exclusionClause;
  private EBoundaryType boundaryType;
  private TExpression boundaryNumber;

  public void setExclusionClause( TFrameExclusionClause exclusionClause)
  {
    this.exclusionClause = exclusionClause;
  }

  public TFrameExclusionClause getExclusionClause()
  {
    return exclusionClause;
  }

  public EBoundaryType getBoundaryType() {
    return boundaryType;
  }

  public TExpression getBoundaryNumber() {
    return boundaryNumber;
  }

  public void init( Object type ){
    boundaryType = (EBoundaryType)type;
  }

  /**
   * Sets the type through the one-argument init, then the offset. For example, a type plus the
   * expression 3 leaves boundaryNumber holding 3. The one-argument form leaves boundaryNumber
   * untouched.
   */
  public void init( Object type, Object number ){
    this.init(type);
    boundaryNumber = (TExpression) number;
  }
  public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setBoundaryType(EBoundaryType pBoundaryType) {
        boundaryType = pBoundaryType;
    }

    public void setBoundaryNumber(TExpression pBoundaryNumber) {
        boundaryNumber = pBoundaryNumber;
    }
}

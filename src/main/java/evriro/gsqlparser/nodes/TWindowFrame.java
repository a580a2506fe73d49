/*
 * Describes a window frame as a row-limit type plus a start boundary and an optional end boundary.
 * The frame is built through one of the two init overloads or through the setters.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ELimitRowType;

public class TWindowFrame extends TParseTreeNode
{
  private  ELimitRowType limitRowType;
  private TWindowFrameBoundary startBoundary;
  private TWindowFrameBoundary endBoundary;

  public void setLimitRowType(ELimitRowType limitRowType) {
    this.limitRowType = limitRowType;
  }

  public ELimitRowType getLimitRowType() {
    return limitRowType;
  }

  public void init( Object type, Object boundaryStart ){
    limitRowType = (ELimitRowType)type;
    startBoundary = (TWindowFrameBoundary) boundaryStart;
  }

  public TWindowFrameBoundary getStartBoundary() {
    return startBoundary;
  }

  public TWindowFrameBoundary getEndBoundary() {
    return endBoundary;
  }

  /**
   * Reuses the two-argument init for the type and the start boundary, then sets the end boundary.
   * The two-argument form leaves endBoundary as it was, which is null on a new node.
   */
  public void init( Object type, Object boundaryStart, Object boundaryEnd ){
    this.init(type,boundaryStart);
    endBoundary = (TWindowFrameBoundary) boundaryEnd;
  }

  public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

  public void setStartBoundary(TWindowFrameBoundary pStartBoundary) {
        startBoundary = pStartBoundary;
    }

    public void setEndBoundary(TWindowFrameBoundary pEndBoundary) {
        endBoundary = pEndBoundary;
    }
}

/*
 * Holds the body of an Oracle compound trigger: the optional declaration section as a statement
 * list, and the timing-point sections in order.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TStatementListSqlNode;

/**
 * COMPOUND TRIGGER [declarations] timing_point_section ... END [trigger_name].
 */
public class TCompoundTriggerBodyNode extends TParseTreeNode {
    private TStatementListSqlNode declareStmts;
    private TPTNodeList<TTimingPoint> timingPointList;

    /** declareStmts may be null. */
    @SuppressWarnings("unchecked")
    @Override
    public void init(Object declareStmts, Object timingPointList) {
        this.declareStmts = (TStatementListSqlNode) declareStmts;
        // The list is stored through an unchecked cast, so its elements are checked as
        // TTimingPoint only when they are read.
        this.timingPointList = (TPTNodeList<TTimingPoint>) timingPointList;
    }

    public TStatementListSqlNode getDeclareStmts() {
        return declareStmts;
    }

    public TPTNodeList<TTimingPoint> getTimingPointList() {
        return timingPointList;
    }
}

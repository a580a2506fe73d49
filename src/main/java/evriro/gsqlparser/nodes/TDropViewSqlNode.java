/*
 * Captures a drop-view statement as one view name or a list; init tags every name it receives with
 * the view object type, in the same way the drop-table node tags its tables.
 */
package evriro.gsqlparser.nodes;

public class TDropViewSqlNode extends TParseTreeNode {
    private TObjectName viewName = null;
    private TObjectNameList viewNameList = null;

    public TDropViewSqlNode() {
    }

    /**
     * 获取Drop View语句中的视图对象
     *
     * @return 视图对象
     */
    public TObjectName getViewName() {
        return viewName;
    }

    public TObjectNameList getViewNameList() {
        return viewNameList;
    }

    /**
     * A value that is neither a name nor a list is ignored, and both fields stay as they were.
     */
    public void init(Object value) {
        // object type code 18 marks a view
        if (value instanceof TObjectName) {
            viewName = (TObjectName) value;
            viewName.setObjectType(18);
        } else if (value instanceof TObjectNameList) {
            viewNameList = (TObjectNameList) value;
            for (int i = 0 ; i < viewNameList.size(); i++ ){
                viewNameList.getObjectName(i).setObjectType(18);
            }
        }
    }

}

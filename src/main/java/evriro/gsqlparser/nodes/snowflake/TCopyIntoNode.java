/*
 * Holds a target table name and a select subquery for a copy-into node; either can be filled
 * through its typed setter or through init, which picks the field by the argument's type.
 */
package evriro.gsqlparser.nodes.snowflake;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TSelectSqlNode;

public class TCopyIntoNode extends TParseTreeNode {
    private  TObjectName tableName;
    private TSelectSqlNode subquery;

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setSubquery(TSelectSqlNode subquery) {
        this.subquery = subquery;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TSelectSqlNode getSubquery() {
        return subquery;
    }

    /**
     * A single call sets at most one field; an argument of any other type, or null, leaves both
     * fields unchanged.
     */
    public void init(Object node){
        if (node instanceof  TObjectName){
            tableName = (TObjectName)node;
        }else if (node instanceof TSelectSqlNode){
            subquery = (TSelectSqlNode)node;
        }
    }
}

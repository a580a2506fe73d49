/*
 * Keeps three object names, a column, a text pointer and the data to write, all filled together by
 * one init call.
 */
package evriro.gsqlparser.nodes.sybase;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TWritetextSqlNode extends TParseTreeNode {
    private TObjectName columnName;
    private TObjectName text_pointer;
    private TObjectName writeData;

    public TObjectName getColumnName() {
        return columnName;
    }

    public TObjectName getText_pointer() {
        return text_pointer;
    }

    public TObjectName getWriteData() {
        return writeData;
    }

    /**
     * Each argument is cast to TObjectName in order; a wrong type throws ClassCastException, and
     * fields after the failing one are not set.
     */
    public void init(Object column,Object pointer,Object data){
        this.columnName = (TObjectName)column;
        this.text_pointer = (TObjectName)pointer;
        this.writeData = (TObjectName)data;
    }
}

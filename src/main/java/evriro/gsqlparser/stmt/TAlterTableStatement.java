/*
 * Models an ALTER TABLE statement. doParseStatement copies the table name and both option lists
 * out of the parsed TAlterTableSqlNode, makes the named table the statement's target marked with
 * the alter effect, and parses the generic option list against this statement. acceptChildren then
 * walks the two option lists that the parse stored. The setters change fields without reparsing.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TAlterTableSqlNode;
import evriro.gsqlparser.nodes.TMySQLCreateTableOption;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTableElementList;

public class TAlterTableStatement extends TCustomSqlStatement {
    public TAlterTableStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstaltertable;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }

    private TAlterTableOptionList alterTableOptionList = null;

    /**
     * Set only through setTableElementList. doParseStatement leaves it untouched and
     * acceptChildren does not visit it.
     */
    private TTableElementList tableElementList = null;

    private TPTNodeList<TMySQLCreateTableOption> mySQLTableOptionList;

    private TObjectName tableName;


    public TAlterTableOptionList getAlterTableOptionList() {
        return alterTableOptionList;
    }

    public TPTNodeList<TMySQLCreateTableOption> getMySQLTableOptionList() {
        return mySQLTableOptionList;
    }

    public TTableElementList getTableElementList() {
        return tableElementList;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 and changes no field when no parse node is attached, otherwise 0. If the root
        // is not a TAlterTableSqlNode, the cast on the next line throws ClassCastException.
        if (rootNode == null) return -1;
        TAlterTableSqlNode alterTableNode = (TAlterTableSqlNode) rootNode;
        super.doParseStatement(psql);
        tableName = alterTableNode.getTableName();
        // The wrapped name becomes the target table, so getTargetTable on the next line returns
        // that same object before it is tagged as altered.
        setTargetTable(analyzeTablename(tableName));
        this.getTargetTable().setEffectType(ETableEffectType.tetAlter);

        mySQLTableOptionList = alterTableNode.
                getMySQLTableOptionList();
        alterTableOptionList = alterTableNode.
                getAlterTableOptionList();
        // Only the generic option list is parsed with this statement as context. The MySQL option
        // list is stored as it comes from the node.
        if (alterTableOptionList != null) {
            alterTableOptionList.doParse(this, ESqlClause.unknown);
        }
        return 0;
    }


    public TObjectName getTableName() {
        return tableName;
    }

    /**
     * Reports only this node. The option lists are reached through acceptChildren.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visits each alter option by index in list order, then the MySQL options, all between this
     * node's preVisit and postVisit.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (alterTableOptionList != null) {
            for (int i = 0; i < alterTableOptionList.size(); i++) {
                alterTableOptionList.getAlterTableOption(i).acceptChildren(v);
            }
        }
        if (mySQLTableOptionList != null) {
            mySQLTableOptionList.acceptChildren(v);
        }
        v.postVisit(this);

    }

    /**
     * A later doParseStatement overwrites this field and the name and MySQL list fields with the
     * node's values. It does not overwrite the table element list.
     */
    public void setAlterTableOptionList(TAlterTableOptionList
                                                alterTableOptionList) {
        this.alterTableOptionList = alterTableOptionList;
    }

    public void setTableElementList(TTableElementList tableElementList) {
        this.tableElementList = tableElementList;
    }

    public void setMySQLTableOptionList(TPTNodeList<TMySQLCreateTableOption>
                                                mySQLTableOptionList) {
        this.mySQLTableOptionList = mySQLTableOptionList;
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }
}

/*
 * Copies the row type name, the supertype name and the field definitions from the parse node. None
 * of them is resolved or linked to a table here. Every getter returns null before a successful
 * parse.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TCreateRowTypeSqlNode;
import evriro.gsqlparser.nodes.TObjectName;

/**
 * CREATE ROW TYPE name [(field type, ...)] [UNDER supertype].
 */
public class TCreateRowTypeStmt extends TCustomSqlStatement {
    private TObjectName rowTypeName;
    private TObjectName superTableName;
    private TColumnDefinitionList columnList;

    public TCreateRowTypeStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreaterowtype;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // A null or different root node returns -1 and leaves all three fields null.
        if (!(rootNode instanceof TCreateRowTypeSqlNode)) return -1;
        TCreateRowTypeSqlNode node = (TCreateRowTypeSqlNode) rootNode;
        super.doParseStatement(psql);
        rowTypeName = node.getRowTypeName();
        superTableName = node.getSuperTableName();
        // The field definitions are kept as the node's list object, so the getter and the node
        // share that list.
        columnList = node.getColumnList();
        return 0;
    }

    public TObjectName getRowTypeName() {
        return rowTypeName;
    }

    public TObjectName getSuperTableName() {
        return superTableName;
    }

    public TColumnDefinitionList getColumnList() {
        return columnList;
    }
}

/*
 * Holds the parsed form of a SQL Server CREATE TYPE statement: the new type's name, its base type,
 * an external name and the NULL / NOT NULL flags. doParseStatement copies these from the
 * statement's root node and tags the type name with an object type code. After that they can be
 * read or replaced through the getters and setters. Visitors see only the statement itself, not
 * its parts.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.mssql.TMssqlCreateTypeSqlNode;

public class TMssqlCreateType extends TCustomSqlStatement {
    private TObjectName type_name;
    private TTypeName base_type;
    private TObjectName externalName;
    /**
     * The two flags are set independently, so both can be false when the statement has neither
     * NULL nor NOT NULL.
     */
    private boolean isNull=false;
    private boolean isNotNull=false;

    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public void setNotNull(boolean notNull) {
        isNotNull = notNull;
    }

    public boolean isNull() {
        return isNull;
    }

    public boolean isNotNull() {
        return isNotNull;
    }

    public void setType_name(TObjectName type_name) {
        this.type_name = type_name;
    }

    public void setBase_type(TTypeName base_type) {
        this.base_type = base_type;
    }

    public void setExternalName(TObjectName externalName) {
        this.externalName = externalName;
    }

    public TObjectName getType_name() {
        return type_name;
    }

    public TTypeName getBase_type() {
        return base_type;
    }

    public TObjectName getExternalName() {
        return externalName;
    }

    public TMssqlCreateType(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlcreatetype;
    }

    /**
     * Returns -1 when there is no root node, and 0 otherwise. Unlike most statements here, it does
     * not call the base doParseStatement. The root node is cast to TMssqlCreateTypeSqlNode, so a
     * root of any other type throws ClassCastException.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;
        TMssqlCreateTypeSqlNode createTypeSqlNode = (TMssqlCreateTypeSqlNode) rootNode;
        type_name = createTypeSqlNode.getType_name();
        // The type name must be present at this point; a root node without one fails here with a
        // NullPointerException.
        type_name.setObjectType(27);
        base_type = createTypeSqlNode.getBase_type();
        externalName = createTypeSqlNode.getExternalName();
        // Values copied here overwrite anything set earlier through the setters.
        isNull = createTypeSqlNode.isNull();
        isNotNull = createTypeSqlNode.isNotNull();
        return 0;
    }

    /**
     * Only preVisit and postVisit are called on this statement; the names and the base type are
     * not visited.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

}

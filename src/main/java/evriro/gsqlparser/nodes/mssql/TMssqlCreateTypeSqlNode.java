/*
 * Holds an SQL Server CREATE TYPE: the new type's name plus either a base type or an external
 * assembly name, chosen by the class of the second init argument.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * CREATE TYPE type_name FROM base_type [NULL | NOT NULL] | CREATE TYPE type_name EXTERNAL NAME
 * assembly_name[.class_name]. NULL / NOT NULL are set through setNull / setNotNull.
 */
public class TMssqlCreateTypeSqlNode extends TParseTreeNode {
    private TObjectName type_name;
    private TTypeName base_type;
    private TObjectName externalName;
    private boolean isNull;
    private boolean isNotNull;

    /** The second argument is the base type (a TTypeName) or the external name (a TObjectName). */
    @Override
    public void init(Object typeName, Object baseTypeOrExternalName) {
        this.type_name = (TObjectName) typeName;
        // Only one of base_type and externalName is set per call; a null second argument fails the
        // instanceof test and so leaves externalName null.
        if (baseTypeOrExternalName instanceof TTypeName) {
            base_type = (TTypeName) baseTypeOrExternalName;
        } else {
            externalName = (TObjectName) baseTypeOrExternalName;
        }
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

    public boolean isNull() {
        return isNull;
    }

    public boolean isNotNull() {
        return isNotNull;
    }

    /**
     * isNull and isNotNull are separate flags, and neither setter clears the other; both stay
     * false when no nullability was given.
     */
    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    public void setNotNull(boolean notNull) {
        isNotNull = notNull;
    }
}

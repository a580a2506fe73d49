/*
 * Holds the objects of one schema in a list that is searched linearly by kind and unquoted name.
 * Schemas built by TSQLEnv get names that are already unquoted. addSchemaObject appends without
 * checking for duplicates, so findSchemaObject returns the first match in insertion order.
 */
package evriro.gsqlparser.sqlenv;

import java.util.ArrayList;
import java.util.List;

/**
 * A schema of the SQL environment, inside an optional catalog (database); it holds the tables,
 * views, routines and synonyms created in it.
 */
public class TSQLSchema extends TSQLObject {
    private final String catalogName;
    private final List<TSQLSchemaObject> schemaObjects = new ArrayList<TSQLSchemaObject>();

    /** catalogName may be null. */
    public TSQLSchema(TSQLEnv sqlEnv, String catalogName, String schemaName) {
        super(sqlEnv, schemaName);
        this.catalogName = catalogName;
        dataObjectType = ESQLDataObjectType.dotSchema;
    }

    public String getCatalogName() {
        return catalogName;
    }

    /** catalog.schema, or just the schema without a catalog. */
    public String getQualifiedName() {
        // Example: catalog sales with schema dbo gives sales.dbo; with a null catalog it gives
        // just dbo.
        return catalogName == null ? name : catalogName + "." + name;
    }

    public void addSchemaObject(TSQLSchemaObject schemaObject) {
        schemaObjects.add(schemaObject);
    }

    /** The object of that kind whose unquoted name matches, ignoring case, or null. */
    public TSQLSchemaObject findSchemaObject(String objectName, ESQLDataObjectType type) {
        String n = TSQLEnv.getObjectName(objectName);
        for (TSQLSchemaObject o : schemaObjects) {
            // Both sides are unquoted, so "T1" matches t1; the kinds must also be equal, so a
            // table and a routine can share a name.
            if (o.dataObjectType == type && TSQLEnv.getObjectName(o.name).equalsIgnoreCase(n)) return o;
        }
        return null;
    }
}

/*
 * Keeps the environment's schemas in a list and normalizes every name that enters it. splitName
 * cuts a dotted name at the dots outside quotes, unquote strips one surrounding pair of quotes,
 * and getObjectName joins the parts back together. getSchema looks up schemas by catalog and
 * schema name, ignoring case, and creates any that are missing. addTable splits a qualified name
 * by vendor into catalog, schema and table, then finds or creates the table in that schema. An
 * absent catalog falls back to the default catalog, so USE must be applied before the names that
 * depend on it are added.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;

import java.util.ArrayList;
import java.util.List;

/**
 * The SQL environment a parser can be given: the schemas and the objects that DDL statements
 * created, plus the current catalog used for names that are not qualified.
 */
public class TSQLEnv {
    private final EDbVendor dbVendor;
    /**
     * Stored unquoted and null until set; while it is null, names without a catalog match only
     * schemas that also have no catalog.
     */
    private String defaultCatalogName;
    private final List<TSQLSchema> schemas = new ArrayList<TSQLSchema>();

    public TSQLEnv(EDbVendor dbVendor) {
        this.dbVendor = dbVendor;
    }

    public EDbVendor getDbVendor() {
        return dbVendor;
    }

    public String getDefaultCatalogName() {
        return defaultCatalogName;
    }

    /** Set by USE db: later unqualified names resolve in this catalog. */
    public void setDefaultCatalogName(String defaultCatalogName) {
        // Unquoting here lets the value compare directly with the catalog names that getSchema
        // also unquotes; passing null clears the default.
        this.defaultCatalogName = defaultCatalogName == null ? null : getObjectName(defaultCatalogName);
    }

    /** Removes the quotes ("x", `x`, [x]) from each part of a dotted name: "a"."b" gives a.b. */
    public static String getObjectName(String objectName) {
        if (objectName == null) return null;
        StringBuilder sb = new StringBuilder();
        // Example: [my db]."dbo" splits into [my db] and "dbo", and these are rejoined as my
        // db.dbo.
        for (String part : splitName(objectName)) {
            if (sb.length() > 0) sb.append('.');
            sb.append(unquote(part));
        }
        return sb.toString();
    }

    /** The schema catalog.schema, created when missing; null parts take the defaults. */
    public TSQLSchema getSchema(String catalogName, String schemaName) {
        // A missing schema name becomes "default", so both t and default.t end up in the same
        // schema.
        String c = catalogName != null ? getObjectName(catalogName) : defaultCatalogName;
        String s = schemaName != null ? getObjectName(schemaName) : "default";
        for (TSQLSchema schema : schemas) {
            // With no catalog, only schemas stored without a catalog match; otherwise catalogs
            // compare ignoring case, and a schema with a null catalog never equals a named one.
            boolean sameCatalog = c == null ? schema.getCatalogName() == null : c.equalsIgnoreCase(schema.getCatalogName());
            if (sameCatalog && schema.getName().equalsIgnoreCase(s)) return schema;
        }
        // When nothing matches, the new schema is added to the list, so a later call with the same
        // names returns it instead of creating a duplicate.
        TSQLSchema schema = new TSQLSchema(this, c, s);
        schemas.add(schema);
        return schema;
    }

    /**
     * Adds (or finds) the table named by a [catalog.][schema.]table name, or a MySQL or Hive
     * [database.]table name whose database is the catalog. With replace, a table already known
     * loses the columns of its previous definition.
     */
    public TSQLTable addTable(String qualifiedTableName, boolean replace) {
        List<String> parts = splitName(qualifiedTableName);
        int n = parts.size();
        // catalogPart counts how far from the end the catalog sits. MySQL and Hive have no schema
        // level, so in db.t the db is the catalog, while other vendors need three parts. Example:
        // under MySQL, a.b.c gives n = 3, table c, schema null, catalog b, and a is ignored; under
        // other vendors, a.b gives schema a and the default catalog.
        int catalogPart = dbVendor == EDbVendor.dbvmysql || dbVendor == EDbVendor.dbvhive ? 2 : 3;
        String table = unquote(parts.get(n - 1));
        String schemaName = n >= 2 && catalogPart == 3 ? unquote(parts.get(n - 2)) : null;
        String catalogName = n >= catalogPart ? unquote(parts.get(n - catalogPart)) : null;
        TSQLSchema schema = getSchema(catalogName, schemaName);
        TSQLSchemaObject found = schema.findSchemaObject(table, TSQLObject.ESQLDataObjectType.dotTable);
        if (found == null) return new TSQLTable(schema, table);
        // With replace, the earlier definition's columns are cleared so the new columns are not
        // appended to them; without replace, the known table is returned unchanged.
        if (replace) ((TSQLTable) found).getColumnList().clear();
        return (TSQLTable) found;
    }

    /** Adds (or finds) a view: a table marked as a view; CREATE VIEW passes replace = true. */
    public TSQLTable addView(String qualifiedViewName, boolean replace) {
        // An existing table of that name is reused and flagged as a view, because the lookup in
        // addTable never checks the view flag.
        TSQLTable view = addTable(qualifiedViewName, replace);
        view.setView(true);
        return view;
    }

    private static String unquote(String part) {
        // Spaces are trimmed before the quotes are checked, and only a matching outer pair is
        // removed: " [a b] " gives a b, while "x` is left as written.
        String p = part.trim();
        if (p.length() >= 2) {
            char f = p.charAt(0), l = p.charAt(p.length() - 1);
            if ((f == '"' && l == '"') || (f == '`' && l == '`') || (f == '[' && l == ']')) {
                return p.substring(1, p.length() - 1);
            }
        }
        return p;
    }

    /** Splits at the dots that are outside quotes. */
    private static List<String> splitName(String name) {
        List<String> parts = new ArrayList<String>();
        StringBuilder cur = new StringBuilder();
        // close holds the character that ends the current quoted section, or 0 outside quotes, so
        // dots inside quotes stay part of the name.
        char close = 0;
        for (char ch : name.toCharArray()) {
            if (close != 0) {
                // Quote characters still reach the append below, so unquote can strip them from
                // the finished part later.
                if (ch == close) close = 0;
            } else if (ch == '"' || ch == '`') {
                close = ch;
            } else if (ch == '[') {
                close = ']';
            } else if (ch == '.') {
                parts.add(cur.toString());
                cur.setLength(0);
                // continue skips the append, so the dot itself belongs to neither part.
                continue;
            }
            cur.append(ch);
        }
        // The last part is added after the loop, so a name without dots yields one part and a
        // trailing dot yields an empty last part.
        parts.add(cur.toString());
        return parts;
    }
}

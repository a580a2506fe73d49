/*
 * Checks that parsing with a TSQLEnv attached records USE and CREATE VIEW results in that
 * environment, so views and their columns can be looked up afterwards.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.sqlenv.TSQLObject;
import evriro.gsqlparser.sqlenv.TSQLTable;
import org.junit.Test;

import static org.junit.Assert.*;

public class SqlEnvTest {

    /**
     * Creates a fresh MySQL environment per call, requires parse to return 0, and returns the
     * environment for inspection.
     */
    static TSQLEnv run(String sql) {
        TSQLEnv env = new TSQLEnv(EDbVendor.dbvmysql);
        TGSqlParser parser = new TGSqlParser(EDbVendor.dbvmysql);
        parser.setSqlEnv(env);
        parser.sqltext = sql;
        assertEquals(0, parser.parse());
        return env;
    }

    static TSQLTable view(TSQLEnv env, String catalog, String name) {
        // Looks up the name under the catalog with a null schema, matching views as table objects.
        return (TSQLTable) env.getSchema(catalog, null).findSchemaObject(name, TSQLObject.ESQLDataObjectType.dotTable);
    }

    @Test
    public void useAndCreateViewWriteIntoTheAttachedEnvironment() {
        TSQLEnv env = run("USE db1; CREATE VIEW v (a, b) AS SELECT x, y FROM t;");
        assertEquals("db1", env.getDefaultCatalogName());
        TSQLTable v = view(env, "db1", "v");
        assertTrue(v.isView());
        // The null schema resolves to default, and the columns come from the alias list a, b
        // rather than from x, y. Searching for A finds a, so the lookup ignores case.
        assertEquals("db1.default.v", v.getQualifiedName());
        assertEquals(2, v.getColumnList().size());
        assertTrue(v.searchColumn("A"));
        assertTrue(v.searchColumn("b"));
        assertFalse(v.searchColumn("x"));
    }

    @Test
    public void viewWithoutAliasListTakesTheSelectListNames() {
        TSQLTable v = view(run("CREATE VIEW w AS SELECT x, y AS z, 1 + 2 FROM t"), null, "w");
        assertTrue(v.searchColumn("x"));
        assertTrue(v.searchColumn("z"));
        // an expression without an alias gives no column, and a name already there is not added again
        v.addColumn("X");
        assertEquals(2, v.getColumnList().size());
    }
}

/*
 * Checks that CREATE, ALTER and DROP statements fill their fields across many vendors. The object
 * kinds covered are tables, views, indexes, databases, schemas, sequences, synonyms, materialized
 * views and a few others. Most checks go through ParserTest.first, whose result is assigned
 * directly to the expected statement class. The action helper narrows an ALTER TABLE to its first
 * option. Multi-statement scripts use ParserTest.parse and read its error count and statement
 * list, and several calls keep no result and only require that parsing returns.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.stmt.*;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.first;
import static org.junit.Assert.*;

/** CREATE, ALTER and DROP of tables, views, indexes, databases, schemas, sequences, synonyms and materialized views. */
public class DdlTest {

    @SuppressWarnings("unchecked")
    /** The first action of an ALTER TABLE. */
    static TAlterTableOption action(EDbVendor vendor, String sql) {
        // The cast throws ClassCastException if the statement is not an ALTER TABLE. Only option 0
        // is read, and later options of the same statement are ignored.
        return ((TAlterTableStatement) first(vendor, sql)).getAlterTableOptionList().getAlterTableOption(0);
    }

    @Test
    public void tables() {
        TAlterTableStatement alter = first(EDbVendor.dbvoracle,
                "ALTER TABLE emp ADD (bonus NUMBER(10,2) DEFAULT 0 NOT NULL, note VARCHAR2(20))");
        assertEquals("emp", alter.getTableName().toString());
        // The altered table is marked with the tetAlter effect type.
        assertEquals(ETableEffectType.tetAlter, alter.getTargetTable().getEffectType());
        assertEquals(2, alter.getAlterTableOptionList().getAlterTableOption(0).getTableElementList().size());
        // The default 0 of the first added column, bonus, is kept as its default expression.
        assertEquals("0", alter.getAlterTableOptionList().getAlterTableOption(0).getTableElementList()
                .getTableElement(0).getColumnDefinition().getDefaultExpression().toString());
        alter = first(EDbVendor.dbvmysql, "ALTER TABLE t1 CHANGE a b VARCHAR(10), DROP COLUMN d, ENGINE = InnoDB");
        // The script has three comma-separated clauses but only two alter options, because ENGINE
        // = InnoDB goes to the MySQL table option list checked below.
        assertEquals(2, alter.getAlterTableOptionList().size());
        // CHANGE a b stores b as the new name on option 0.
        assertEquals("b", alter.getAlterTableOptionList().getAlterTableOption(0).getNewName().toString());
        assertEquals("d", alter.getAlterTableOptionList().getAlterTableOption(1).getColumnNameList().getObjectName(0).toString());
        // The CHANGE and DROP COLUMN clauses together give two columns linked to t1.
        assertEquals(2, alter.getTargetTable().getLinkedColumns().size());
        assertEquals("InnoDB", alter.getMySQLTableOptionList().getElement(0).getOptionValue().toString());
        // Only the first action, ADD FULLTEXT ft (c), is inspected, and its column list holds c.
        assertEquals("c", action(EDbVendor.dbvmysql, "ALTER TABLE t ADD FULLTEXT ft (c), ADD d INT, LOCK=NONE")
                .getColumnNameList().getObjectName(0).toString());
        // Four MSSQL statements, split only by line breaks and with no semicolons, must parse with
        // zero errors into four statements.
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvmssql, "ALTER TABLE t WITH CHECK ADD CONSTRAINT pk PRIMARY KEY (id ASC) ON [PRIMARY]\n"
                + "ALTER TABLE t ADD CONSTRAINT df DEFAULT ((0)) FOR c\nALTER TABLE t SET (LOCK_ESCALATION = AUTO)\nALTER TABLE t DROP CONSTRAINT IF EXISTS c");
        assertEquals(0, p.getErrorCount());
        assertEquals(4, p.sqlstatements.size());
        assertEquals(2, action(EDbVendor.dbvhana, "ALTER TABLE t ALTER (c INT, d INT)").getTableElementList().size());
        // ALTER DISTKEY c fills no column name list.
        assertNull(action(EDbVendor.dbvredshift, "ALTER TABLE t ALTER DISTKEY c").getColumnNameList());
        assertNull(action(EDbVendor.dbvoracle, "ALTER TABLE t MODIFY CONSTRAINT c DISABLE").getTableElementList());
        // Of c INT and CONSTRAINT u UNIQUE (c), only one entry counts in the table element list.
        assertEquals(1, action(EDbVendor.dbvoracle, "ALTER TABLE t ADD (c INT, CONSTRAINT u UNIQUE (c))").getTableElementList().size());
        // In the Teradata comma form, FALLBACK itself becomes the first option, whose text is just
        // FALLBACK.
        assertEquals("FALLBACK", action(EDbVendor.dbvteradata, "ALTER TABLE t, FALLBACK").toString());
        TDropTableSqlStatement drop = first(EDbVendor.dbvpostgresql, "DROP TABLE IF EXISTS t1, t2 CASCADE");
        assertTrue(drop.isIfExists() && drop.isCascade());
        assertEquals("t1", drop.getTableName().toString());
        // getTableName gives only the first dropped table, while tables holds both t1 and t2.
        assertEquals(2, drop.tables.size());
    }

    @Test
    public void views() {
        TCreateViewSqlStatement view = first(EDbVendor.dbvoracle,
                "CREATE OR REPLACE FORCE VIEW v1 (a, b) AS SELECT x, y FROM t WITH READ ONLY");
        assertEquals("v1", view.getViewName().toString());
        assertEquals("b", view.getViewAliasClause().getViewAliasItemList().getViewAliasItem(1).getAlias().toString());
        // The REPLACE keyword is kept as text.
        assertEquals("REPLACE", view.getStReplace().toString());
        assertTrue(view.isForce());
        assertEquals(1, view.getRestrictionClause().getRestrictionType());
        view = first(EDbVendor.dbvmssql, "CREATE VIEW dbo.v WITH SCHEMABINDING AS SELECT a FROM dbo.t");
        assertNull(view.getViewAliasClause());
        // SCHEMABINDING is stored as a view attribute name, and with no column list the alias
        // clause is null.
        assertEquals("SCHEMABINDING", view.getViewAttributeList().getObjectName(0).toString());
        view = first(EDbVendor.dbvdb2, "CREATE VIEW v OF emp_t MODE DB2SQL AS SELECT * FROM t WITH CHECK OPTION");
        // OF emp_t sets the row type name; MODE DB2SQL does not replace it.
        assertEquals("emp_t", view.getRowTypeName().toString());
        assertEquals(2, view.getRestrictionClause().getRestrictionType());
        TAlterViewStatement alter = first(EDbVendor.dbvpostgresql, "ALTER VIEW v1 RENAME TO v2");
        assertEquals(EAlterViewOption.renameTo, alter.getAlterViewOption());
        assertEquals("v2", alter.getNewViewName().toString());
        alter = first(EDbVendor.dbvmysql, "ALTER VIEW v AS SELECT b FROM t1");
        assertEquals(EAlterViewOption.asSelect, alter.getAlterViewOption());
        // The new query of ALTER VIEW ... AS is a full select whose first table is t1.
        assertEquals("t1", alter.getSelectSqlStatement().tables.getTable(0).getName());
        for (String sql : new String[]{"ALTER VIEW v READ ONLY", "ALTER VIEW v SET SCHEMA s", "ALTER VIEW v RENAME COLUMN a TO b"}) {
            // Forms with no matching EAlterViewOption still parse, but they leave the option null.
            assertNull(((TAlterViewStatement) first(EDbVendor.dbvpostgresql, sql)).getAlterViewOption());
        }
        TDropViewSqlStatement drop = first(EDbVendor.dbvpostgresql, "DROP VIEW IF EXISTS v1, v2");
        // As with DROP TABLE, the name getter gives the first of the listed views.
        assertEquals("v1", drop.getViewName().toString());
    }

    @Test
    public void indexes() {
        TCreateIndexSqlStatement create = first(EDbVendor.dbvoracle, "CREATE UNIQUE INDEX idx1 ON emp (last_name DESC, first_name)");
        assertEquals("idx1", create.getIndexName().toString());
        assertEquals("emp", create.getTableName().toString());
        // UNIQUE sets the itUnique index type, and both key columns are linked to emp.
        assertEquals(EIndexType.itUnique, create.getIndexType());
        assertEquals(2, create.getTargetTable().getLinkedColumns().size());
        create = first(EDbVendor.dbvpostgresql, "CREATE INDEX ix ON t USING btree (a) INCLUDE (c) WHERE a > 0");
        // The WHERE of a partial index becomes the filter predicate.
        assertNotNull(create.getFilterPredicate());
        TDropIndexSqlStatement drop = first(EDbVendor.dbvmssql, "DROP INDEX ix ON dbo.t, ix2 ON dbo.t2");
        // Each ON target of a multi-index DROP INDEX is its own item, and item 1 names dbo.t2.
        assertEquals("dbo.t2", drop.getDropIndexItemList().getDropIndexItem(1).getObjectName().toString());
        drop = first(EDbVendor.dbvmysql, "DROP INDEX idx_a ON t1");
        assertEquals("idx_a", drop.getIndexName().toString());
        assertEquals("t1", drop.getTableName().toString());
        // The Teradata form names columns instead of an index, and the table still comes from ON.
        assertEquals("t1", ((TDropIndexSqlStatement) first(EDbVendor.dbvteradata, "DROP INDEX (a) ON t1")).getTableName().toString());
        TAlterIndexStmt alter = first(EDbVendor.dbvmssql, "ALTER INDEX ix ON dbo.t REBUILD WITH (FILLFACTOR = 80)");
        assertEquals(EAlterIndexOption.rebuild, alter.getAlterIndexOption());
        assertEquals("dbo.t", alter.getTableName().toString());
    }

    @Test
    public void databases() {
        TCreateDatabaseSqlStatement create = first(EDbVendor.dbvmysql,
                "CREATE DATABASE IF NOT EXISTS shop DEFAULT CHARACTER SET utf8mb4 COLLATE utf8mb4_bin");
        assertEquals("shop", create.getDatabaseName().toString());
        // The character set is the value after DEFAULT CHARACTER SET; the COLLATE value is not
        // taken for it.
        assertEquals("utf8mb4", create.getCharacterSet().toString());
        assertTrue(create.isIfNotExists());
        // This Snowflake form only has to parse; its result is not checked.
        create = first(EDbVendor.dbvsnowflake, "CREATE OR REPLACE TRANSIENT DATABASE d");
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvdb2, "CREATE ALIAS a FOR t;\nCREATE DATABASE testdb AUTOMATIC STORAGE YES");
        // The DB2 database statement is read at index 1, after the CREATE ALIAS; the error count
        // of this script is not checked.
        assertEquals("testdb", ((TCreateDatabaseSqlStatement) p.sqlstatements.get(1)).getDatabaseName().toString());
        create = first(EDbVendor.dbvmssql, "CREATE DATABASE sales ON PRIMARY (NAME = s, FILENAME = 'c:\\s.mdf')");
        assertEquals("sales", create.getDatabaseName().toString());
        TBlockSqlStatement block = first(EDbVendor.dbvmssql, "BEGIN\n  CREATE DATABASE sales\n  CREATE DATABASE stock\nEND");
        // Inside an MSSQL BEGIN...END without semicolons, each CREATE DATABASE is its own body
        // statement, and the second one is stock.
        assertEquals("stock", ((TCreateDatabaseSqlStatement) block.getBodyStatements().get(1)).getDatabaseName().toString());
        TAlterDatabaseStmt alter = first(EDbVendor.dbvpostgresql, "ALTER DATABASE shop RENAME TO store");
        assertEquals("shop", alter.getDatabaseName().toString());
        assertEquals("store", alter.getNewDatabaseName().toString());
        // ALTER DATABASE OPEN names no database, so the name is null.
        assertNull(((TAlterDatabaseStmt) first(EDbVendor.dbvoracle, "ALTER DATABASE OPEN")).getDatabaseName());
        alter = first(EDbVendor.dbvoracle, "ALTER DATABASE RENAME GLOBAL_NAME TO db.example.com");
        // The dotted global name is kept whole as the new name.
        assertEquals("db.example.com", alter.getNewDatabaseName().toString());
        alter = first(EDbVendor.dbvhive, "ALTER SCHEMA IF EXISTS d SET DBPROPERTIES ('k' = 'v')");
        assertEquals("d", alter.getDatabaseName().toString());
        // The single key-value pair in DBPROPERTIES gives one property.
        assertEquals(1, alter.getDbProperties().size());
        TDropDatabaseStmt drop = first(EDbVendor.dbvmssql, "DROP DATABASE a, b");
        assertEquals("a", drop.getDatabaseName().toString());
        // The single-name getter returns a, while the list holds both names.
        assertEquals(2, drop.getDatabaseNameList().size());
    }

    @Test
    public void schemas() {
        TCreateSchemaSqlStatement create = first(EDbVendor.dbvpostgresql, "CREATE SCHEMA sales AUTHORIZATION dbo");
        assertEquals("sales", create.getSchemaName().toString());
        assertEquals("dbo", create.getOwnerName().toString());
        create = first(EDbVendor.dbvoracle, "CREATE SCHEMA AUTHORIZATION hr CREATE VIEW v3 AS SELECT a FROM t");
        // The CREATE VIEW embedded in the schema statement is collected in its statement list.
        assertEquals(1, create.getStatementList().size());
        TAlterSchemaStmt alter = first(EDbVendor.dbvpostgresql, "ALTER SCHEMA s1 RENAME TO s2");
        assertEquals("s1", alter.getSchemaName().toString());
        // The new schema name is read from entry 0 of a name list.
        assertEquals("s2", alter.getNewSchemaNameList().getObjectName(0).toString());
        assertEquals("s1", ((TAlterSchemaStmt) first(EDbVendor.dbvsnowflake, "ALTER SCHEMA IF EXISTS s1 SWAP WITH s2")).getSchemaName().toString());
        TDropSchemaSqlStatement drop = first(EDbVendor.dbvpostgresql, "DROP SCHEMA IF EXISTS s1, s2 CASCADE");
        assertEquals("s1", drop.getSchemaName().toString());
        assertEquals(2, drop.getSchemaNameList().size());
        // The drop behavior keeps the CASCADE keyword as text.
        assertEquals("CASCADE", drop.getDropBehavior().toString());
    }

    @Test
    public void sequencesAndSynonyms() {
        // The class is compared exactly, so a subclass of TAlterSequenceStatement would fail here.
        assertEquals(TAlterSequenceStatement.class, first(EDbVendor.dbvoracle, "ALTER SEQUENCE s1 INCREMENT BY 10").getClass());
        TDropSequenceStmt drop = first(EDbVendor.dbvpostgresql, "DROP SEQUENCE IF EXISTS s1, s2");
        assertEquals("s1", drop.getSequenceName().toString());
        assertEquals(2, drop.getSequenceNameList().size());
        TCreateSynonymStmt create = first(EDbVendor.dbvoracle, "CREATE OR REPLACE PUBLIC SYNONYM syn1 FOR hr.emp");
        assertTrue(create.isPublic());
        assertEquals("syn1", create.getSynonymName().toString());
        // The FOR target hr.emp keeps its schema qualifier.
        assertEquals("hr.emp", create.getForName().toString());
        TDropSynonymStmt dropSynonym = first(EDbVendor.dbvoracle, "DROP PUBLIC SYNONYM syn1 FORCE");
        assertEquals("syn1", dropSynonym.getSynonymName().toString());
        TCreateAliasStmt alias = first(EDbVendor.dbvdb2, "CREATE PUBLIC ALIAS a2 FOR MODULE m1");
        assertEquals(EDbObjectType.module, alias.getAliasType());
        // FOR MODULE sets the alias type to module and puts m1 in the module alias field.
        assertEquals("m1", alias.getModuleAlias().toString());
    }

    @Test
    public void materializedViews() {
        TCreateMaterializedViewLogSqlStatement log = first(EDbVendor.dbvoracle,
                "CREATE MATERIALIZED VIEW LOG ON emp WITH ROWID, SEQUENCE (dept, sal) INCLUDING NEW VALUES");
        assertEquals("emp", log.getTableName().toString());
        // The two columns come from SEQUENCE (dept, sal); ROWID adds none.
        assertEquals(2, log.getColumnList().size());
        TAlterMaterializedViewStmt alter = first(EDbVendor.dbvoracle, "ALTER MATERIALIZED VIEW mv1 REFRESH COMPLETE");
        assertEquals("mv1", alter.getMaterializedViewName().toString());
        TDropMaterializedViewStmt drop = first(EDbVendor.dbvoracle, "DROP MATERIALIZED VIEW mv1 PRESERVE TABLE");
        // The view name object itself carries the materializedView object type.
        assertEquals(EDbObjectType.materializedView, drop.getViewName().getDbObjectType());
    }

    @Test
    public void otherObjects() {
        TDropStmt drop = first(EDbVendor.dbvsnowflake, "DROP FILE FORMAT IF EXISTS ff1");
        assertEquals(EDbObjectType.fileFormat, drop.getDbObjectType());
        assertEquals(EDbObjectType.tablespace, ((TDropStmt) first(EDbVendor.dbvoracle, "DROP TABLESPACE ts")).getDbObjectType());
        // These three statements only have to parse; nothing in their results is checked.
        first(EDbVendor.dbvsnowflake, "DROP EXTERNAL TABLE e");
        first(EDbVendor.dbvcouchbase, "DROP PRIMARY INDEX IF EXISTS ON ks");
        first(EDbVendor.dbvmssql, "CREATE TYPE t AS TABLE (a int) WITH (MEMORY_OPTIMIZED = ON)");
        TDropProjectionStmt projection = first(EDbVendor.dbvoracle, "DROP PROJECTION p1, p2 CASCADE");
        assertEquals(2, projection.getProjectionNameList().size());
        TDropDbObjectStmt module = first(EDbVendor.dbvdb2, "DROP MODULE m1, m2");
        assertEquals(EDbObjectType.module, module.getDbObjectType());
        assertEquals(2, module.getObjectNameList().size());
        TCreateRowTypeStmt rowType = first(EDbVendor.dbvdb2, "CREATE ROW TYPE person_t (name VARCHAR(30), age INT) UNDER base_t");
        assertEquals("person_t", rowType.getRowTypeName().toString());
        // UNDER base_t fills the super table name, and the two column definitions make up the
        // column list.
        assertEquals("base_t", rowType.getSuperTableName().toString());
        assertEquals(2, rowType.getColumnList().size());
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvoracle, "DROP WIDGET w");
        // An unknown object kind after DROP gives exactly one error.
        assertEquals(1, p.getErrorCount());
    }
}

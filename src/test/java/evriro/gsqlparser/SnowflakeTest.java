/*
 * Checks Snowflake statements: COPY INTO in both directions, stages, warehouses, file transfer
 * commands, UNDROP, SQL functions and several other objects. It also checks inputs that must fail
 * with exactly one error. Each test parses a string, takes the statement in its Snowflake class
 * and reads back names and parts.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.stmt.TParseErrorSqlStatement;
import evriro.gsqlparser.stmt.snowflake.*;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.first;
import static org.junit.Assert.*;

public class SnowflakeTest {

    @Test
    public void copyIntoLoadsATableFromAStageOrAQuery() {
        // When loading from a stage path, the target keeps its full three-part name. There is no
        // subquery because the source is not a query.
        TCopyIntoStmt copy = first(EDbVendor.dbvsnowflake, "COPY INTO db.s.t1 (a, b) FROM @stg/data/2020/ FILE_FORMAT = (TYPE = CSV SKIP_HEADER = 1)"
                + " PATTERN = '.*[.]csv' ON_ERROR = CONTINUE");
        assertEquals("db.s.t1", copy.getTableName().toString());
        assertNull(copy.getSubQuery());
        // When loading from a query over a stage, the query's table is the stage name alone,
        // without the path and file after it.
        copy = first(EDbVendor.dbvsnowflake, "COPY INTO t2 FROM (SELECT s.$1, s.$2 FROM @db.sch.stg/p/f.csv.gz (FILE_FORMAT => 'fmt') s)");
        assertEquals("t2", copy.getTableName().toString());
        assertEquals(2, copy.getSubQuery().getResultColumnList().size());
        assertEquals("@db.sch.stg", copy.getSubQuery().tables.getTable(0).getTableName().toString());
        // Even with no FROM, the statement parses and keeps the table name.
        copy = first(EDbVendor.dbvsnowflake, "COPY INTO mytable FILE_FORMAT = (TYPE = CSV)");
        assertEquals("mytable", copy.getTableName().toString());
    }

    @Test
    public void copyIntoUnloadsATableOrAQueryToAStage() {
        // When unloading to a stage, getTableName holds the source table orders, since the target
        // is a stage and not a table.
        TCopyIntoStmt copy = first(EDbVendor.dbvsnowflake, "COPY INTO @stg/unload/ FROM orders FILE_FORMAT = (FORMAT_NAME = 'csv') HEADER = TRUE");
        assertEquals("orders", copy.getTableName().toString());
        // Unloading a query to a quoted location leaves getTableName null, and the source table is
        // found in the subquery instead.
        copy = first(EDbVendor.dbvsnowflake, "COPY INTO 's3://bucket/out/' FROM (SELECT * FROM orders WHERE id > 10) CREDENTIALS = (AWS_KEY_ID = 'x')");
        assertNull(copy.getTableName());
        assertEquals("orders", copy.getSubQuery().tables.getTable(0).getName());
    }

    @Test
    public void stagesKeepTheirNames() {
        // OR REPLACE, TEMPORARY and IF NOT EXISTS do not end up in the stage name.
        TCreateStageStmt create = first(EDbVendor.dbvsnowflake, "CREATE OR REPLACE TEMPORARY STAGE IF NOT EXISTS my_stage URL = 's3://b/p/'"
                + " CREDENTIALS = (AWS_KEY_ID = 'a' AWS_SECRET_KEY = 'b') FILE_FORMAT = (TYPE = JSON)");
        assertEquals("my_stage", create.getStageName().toString());
        TAlterStageStmt alter = first(EDbVendor.dbvsnowflake, "ALTER STAGE IF EXISTS s.my_stage SET FILE_FORMAT = (TYPE = CSV) COMMENT = 'x'");
        assertEquals("s.my_stage", alter.getStageName().toString());
        alter = first(EDbVendor.dbvsnowflake, "ALTER STAGE my_stage REFRESH SUBPATH = 'a/b'");
        assertEquals("my_stage", alter.getStageName().toString());
    }

    @Test
    public void warehousesKeepTheirNames() {
        TCreateWarehouseStmt create = first(EDbVendor.dbvsnowflake, "CREATE OR REPLACE WAREHOUSE wh WITH WAREHOUSE_SIZE = XSMALL AUTO_SUSPEND = 300");
        assertEquals("wh", create.getWarehouseName().toString());
        TAlterWarehouseStmt alter = first(EDbVendor.dbvsnowflake, "ALTER WAREHOUSE IF EXISTS wh RENAME TO wh2");
        assertEquals("wh", alter.getWarehouseName().toString());
        assertEquals("wh2", alter.getNewWarehouseName().toString());
        // RESUME IF SUSPENDED names no warehouse, so the name is null.
        alter = first(EDbVendor.dbvsnowflake, "ALTER WAREHOUSE RESUME IF SUSPENDED");
        assertNull(alter.getWarehouseName());
        TAlterFileFormatStmt format = first(EDbVendor.dbvsnowflake, "ALTER FILE FORMAT f1 RENAME TO f2");
        assertEquals("f2", format.getNewFileFormatName().toString());
    }

    @Test
    public void putListGetAndRemoveTakeStageLocations() {
        // There are five statements separated by semicolons. LS maps to TListStmt just like LIST,
        // and RM maps to TRemoveStmt.
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvsnowflake, "PUT file:///tmp/data/*.csv @my_stage/in AUTO_COMPRESS = TRUE;\n"
                + "LIST @my_stage/in PATTERN = '.*';\nLS @~;\nGET @%t/data/ 'file:///tmp/out/';\nRM @~/pending/");
        assertEquals(0, p.getErrorCount());
        assertEquals(TPutStmt.class, ParserTest.classOf(p, 0));
        assertEquals(TListStmt.class, ParserTest.classOf(p, 1));
        assertEquals(TListStmt.class, ParserTest.classOf(p, 2));
        assertEquals(TGetStmt.class, ParserTest.classOf(p, 3));
        assertEquals(TRemoveStmt.class, ParserTest.classOf(p, 4));
        // With only a stage and no local file, PUT becomes a TParseErrorSqlStatement, and one
        // error is counted.
        p = ParserTest.parse(EDbVendor.dbvsnowflake, "PUT @my_stage");
        assertEquals(1, p.getErrorCount());
        assertEquals(TParseErrorSqlStatement.class, ParserTest.classOf(p, 0));
    }

    @Test
    public void undropTableKeepsItsName() {
        TUndropStmt undrop = first(EDbVendor.dbvsnowflake, "UNDROP TABLE db.s.t1");
        assertEquals("db.s.t1", undrop.getDbObjectName().toString());
        assertEquals(ESqlStatementType.sstUndropDatabase, undrop.sqlstatementtype);
    }

    @Test
    public void createFunctionWithASqlBody() {
        TSnowflakeCreateFunctionStmt fn = first(EDbVendor.dbvsnowflake, "CREATE OR REPLACE SECURE FUNCTION area(radius FLOAT, n INT DEFAULT 1)"
                + " RETURNS FLOAT LANGUAGE SQL AS 'pi() * radius * radius'");
        assertEquals("area", fn.getFunctionName().toString());
        // The expected return mode is 1 for this scalar RETURNS type and 2 for the RETURNS TABLE
        // form below, which also fills the return table definitions.
        assertEquals(1, fn.getReturnMode());
        assertEquals("FLOAT", fn.getReturnDataType().toString());
        assertEquals(2, fn.getParameterDeclarations().size());
        // The body is kept as its source text, quotes or $$ delimiters included. The top
        // statement's symbol table is empty after parsing.
        assertEquals("'pi() * radius * radius'", fn.getFunctionDefinition());
        assertTrue(fn.getTopStatement().getSymbolTable().isEmpty());
        fn = first(EDbVendor.dbvsnowflake, "CREATE FUNCTION t_fn() RETURNS TABLE (x NUMBER, y VARCHAR) AS $$ SELECT 1, 'a' $$");
        assertEquals(2, fn.getReturnMode());
        assertEquals(2, fn.getReturnTableDefinitions().size());
        assertEquals("$$ SELECT 1, 'a' $$", fn.getFunctionDefinition());
    }

    @Test
    public void otherObjectsAndErrors() {
        TCreatePipeStmt pipe = first(EDbVendor.dbvsnowflake, "CREATE PIPE p AUTO_INGEST = TRUE AS COPY INTO t FROM @s FILE_FORMAT = (TYPE = 'JSON')");
        assertEquals("p", pipe.getPipeName().toString());
        TAlterShareStmt share = first(EDbVendor.dbvsnowflake, "ALTER SHARE sh ADD ACCOUNTS = a1, a2");
        assertEquals("sh", share.getShareName().toString());
        TCreateNetworkPolicyStmt policy = first(EDbVendor.dbvsnowflake, "CREATE NETWORK POLICY np ALLOWED_IP_LIST = ('10.0.0.0/8')");
        assertEquals("np", policy.getNetworkPolicyName().toString());
        TCreateResourceMonitorStmt monitor = first(EDbVendor.dbvsnowflake, "CREATE RESOURCE MONITOR m WITH CREDIT_QUOTA = 10 TRIGGERS ON 90 PERCENT DO NOTIFY");
        assertEquals("m", monitor.getResourceMonitorName().toString());
        // A bare expression with no keyword becomes a TPseudoExprStmt that holds it.
        TPseudoExprStmt expr = first(EDbVendor.dbvsnowflake, "$1 + 2");
        assertEquals("$1 + 2", expr.getExpr().toString());
        // Each incomplete or malformed statement must give exactly one error, neither zero nor
        // more. The string itself serves as the assertion message.
        for (String bad : new String[]{"ALTER STAGE s", "CREATE STAGE s URL =", "COPY INTO t FROM",
                "CREATE FUNCTION f(a INT) RETURNS INT AS", "CREATE SHARE s COMMENT = ('x'",
                "CREATE FILE FORMAT TYPE = CSV"}) {
            assertEquals(bad, 1, ParserTest.parse(EDbVendor.dbvsnowflake, bad).getErrorCount());
        }
    }
}

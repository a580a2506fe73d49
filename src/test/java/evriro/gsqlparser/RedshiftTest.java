/*
 * Checks that the dbvredshift dialect maps each of its own commands to a dedicated statement class
 * and exposes the parts its getters name. ParserTest.first is generic in its return type, so
 * assigning its result to a typed local checks the class. Scripts with several statements go
 * through ParserTest.parse and classOf instead. Several getters return a clause's literal text
 * with its quotes, and absent clauses give null.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TParseErrorSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.redshift.*;
import org.junit.Test;

import static evriro.gsqlparser.ParserTest.first;
import static org.junit.Assert.*;

public class RedshiftTest {

    @Test
    public void alterGroupTakesItsThreeForms() {
        // ADD and DROP fill the user list, while RENAME fills the new group name and leaves the
        // list null.
        TRedshiftAlterGroup add = first(EDbVendor.dbvredshift, "ALTER GROUP admins ADD USER alice, bob");
        assertEquals(EAlterGroup.eagAddUser, add.getAlterGroupType());
        assertEquals("admins", add.getGroupName().toString());
        assertEquals(2, add.getUserList().size());
        TRedshiftAlterGroup drop = first(EDbVendor.dbvredshift, "ALTER GROUP admins DROP USER bob");
        assertEquals(EAlterGroup.eagDropUser, drop.getAlterGroupType());
        assertEquals("bob", drop.getUserList().getObjectName(0).toString());
        TRedshiftAlterGroup rename = first(EDbVendor.dbvredshift, "ALTER GROUP admins RENAME TO owners");
        assertEquals(EAlterGroup.eagRename, rename.getAlterGroupType());
        assertEquals("owners", rename.getNewGroupName().toString());
        assertNull(rename.getUserList());
    }

    @Test
    public void createAndAlterUser() {
        // Only the user name is asserted for each form; the options after it are not read back.
        TRedshiftCreateUser create = first(EDbVendor.dbvredshift, "CREATE USER dbuser WITH PASSWORD 'abcD1234' CREATEDB CONNECTION LIMIT 30");
        assertEquals("dbuser", create.getUserName().toString());
        TRedshiftAlterUser alter = first(EDbVendor.dbvredshift, "ALTER USER dbuser SET search_path TO public VALID UNTIL '2030-01-01'");
        assertEquals("dbuser", alter.getUserName().toString());
    }

    @Test
    public void copyAndUnloadKeepTheirTexts() {
        TRedshiftCopy copy = first(EDbVendor.dbvredshift, "COPY venue (venueid, venuename) FROM 's3://b/venue.txt'\n"
                + "CREDENTIALS 'aws_iam_role=arn:aws:iam::0123:role/R' DELIMITER '|' IGNOREHEADER 1");
        // getFromSource and getCredentials return the literal as written, single quotes included.
        assertEquals("venue", copy.getTableName().toString());
        assertEquals(2, copy.getColumnList().size());
        assertEquals("'s3://b/venue.txt'", copy.getFromSource());
        assertEquals("'aws_iam_role=arn:aws:iam::0123:role/R'", copy.getCredentials());
        TRedshiftUnload unload = first(EDbVendor.dbvredshift, "UNLOAD ('select * from venue') TO 's3://b/u/' IAM_ROLE 'arn:r'"
                + " PARALLEL OFF PARTITION BY (venuestate) MAXFILESIZE 100 MB");
        // UNLOAD keeps its query as the quoted string, and IAM_ROLE fills the same credentials
        // getter that CREDENTIALS fills for COPY.
        assertEquals("'select * from venue'", unload.getSelectStmt());
        assertEquals("'s3://b/u/'", unload.getS3());
        assertEquals("'arn:r'", unload.getCredentials());
        // The same COPY form without a CREDENTIALS clause gives one error and a
        // TParseErrorSqlStatement at index 0.
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvredshift, "COPY venue FROM 's3://b/v.txt' DELIMITER '|'");
        assertEquals(1, p.getErrorCount());
        assertEquals(TParseErrorSqlStatement.class, ParserTest.classOf(p, 0));
    }

    @Test
    public void prepareTakesTheClassOfItsStatement() {
        // getStatement returns the prepared statement itself, so its class is that of the inner
        // INSERT or SELECT, and its tables can be read through it.
        TRedshiftPrepare insert = first(EDbVendor.dbvredshift, "PREPARE prep_insert (int, varchar(20)) AS INSERT INTO t VALUES ($1, $2)");
        assertEquals("prep_insert", insert.getPlanName().toString());
        // The type list comes back as its source text, commas and length included.
        assertEquals("int, varchar(20)", insert.getDatatypeList().toString());
        assertEquals(TInsertSqlStatement.class, insert.getStatement().getClass());
        assertEquals("t", ((TInsertSqlStatement) insert.getStatement()).getTargetTable().getName());
        TRedshiftPrepare select = first(EDbVendor.dbvredshift, "PREPARE prep_select AS SELECT a FROM t WHERE b = $1");
        // With no parenthesized type list the getter gives null.
        assertNull(select.getDatatypeList());
        assertEquals(TSelectSqlStatement.class, select.getStatement().getClass());
        assertEquals("t", ((TSelectSqlStatement) select.getStatement()).tables.getTable(0).getName());
    }

    @Test
    public void declareCursorAndFetchFromIt() {
        TRedshiftDeclare declare = first(EDbVendor.dbvredshift, "DECLARE lolla CURSOR FOR SELECT eventname FROM event WHERE eventid > 1");
        assertEquals("lolla", declare.getCursorName().toString());
        assertEquals("event", declare.getSubquery().tables.getTable(0).getName());
        // FORWARD 5 and NEXT both give a TFetchFromStmt with the same cursor name.
        TFetchFromStmt fetch = first(EDbVendor.dbvredshift, "FETCH FORWARD 5 FROM lolla");
        assertEquals("lolla", fetch.getCursorName().toString());
        assertEquals("lolla", ((TFetchFromStmt) first(EDbVendor.dbvredshift, "FETCH NEXT FROM lolla")).getCursorName().toString());
    }

    @Test
    public void vacuumAndCommentOn() {
        TRedshiftVacuum vacuum = first(EDbVendor.dbvredshift, "VACUUM DELETE ONLY sales TO 75 PERCENT BOOST");
        assertEquals("sales", vacuum.getTableName().toString());
        // A bare VACUUM parses with no table, so the getter returns null.
        assertNull(((TRedshiftVacuum) first(EDbVendor.dbvredshift, "VACUUM")).getTableName());
        TRedshiftComment table = first(EDbVendor.dbvredshift, "COMMENT ON TABLE sales IS 'Ticket sales'");
        assertEquals(EDbObjectType.table, table.getDbObjectType());
        assertEquals("sales", table.getObjectName().toString());
        assertEquals("'Ticket sales'", table.getCommentText());
        // For a constraint, getObjectName is the constraint and getOnObjectName is the table after
        // ON; IS NULL gives the unquoted text NULL.
        TRedshiftComment constraint = first(EDbVendor.dbvredshift, "COMMENT ON CONSTRAINT pk ON sales IS NULL");
        assertEquals(EDbObjectType.constraint, constraint.getDbObjectType());
        assertEquals("sales", constraint.getOnObjectName().toString());
        assertEquals("NULL", constraint.getCommentText());
    }

    @Test
    public void transactionsAndSessionStatementsTakeRedshiftClasses() {
        // Nine statements in one script; only the last, with the unknown action FOO, fails, so the
        // error count is one and the eight before it keep their classes.
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvredshift, "BEGIN; ABORT WORK; START TRANSACTION READ ONLY;"
                + " COMMIT; ROLLBACK TRANSACTION; END; SET SESSION AUTHORIZATION DEFAULT; RESET search_path;"
                + " ALTER GROUP g FOO USER a;");
        assertEquals(1, p.getErrorCount());
        Class<?>[] classes = {TRedshiftBegin.class, TRedshiftAbort.class, TRedshiftStartTransaction.class,
                TRedshiftCommit.class, TRedshiftRollback.class, TRedshiftEnd.class,
                TRedshiftSessionAuthorization.class, TRedshiftReset.class, TParseErrorSqlStatement.class};
        // classes is parallel to the statement list: entry i is the class of statement i, ending
        // with the failed ALTER GROUP.
        for (int i = 0; i < classes.length; i++) assertEquals(classes[i], ParserTest.classOf(p, i));
        // tokentext holds the token where parsing stopped, here the unknown word.
        assertEquals("FOO", p.getSyntaxErrors().get(0).tokentext);
    }
}

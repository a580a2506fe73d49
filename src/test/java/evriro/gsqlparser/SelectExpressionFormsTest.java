/*
 * Checks how the parser builds trees for less common SELECT shapes and for dialect operators. Each
 * test parses SQL under one or more vendors, picks statements out of sqlstatements by index, and
 * reads back distinct and top clauses, aliases, expression types, join items, limit clauses,
 * function arguments and data types. Table and linked-column expectations are compared through
 * DaxN1qlEnvTest.tables.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.stmt.TBlockSqlStatement;
import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.TVarDeclStmt;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateTrigger;
import org.junit.Test;

import static org.junit.Assert.*;

/** SELECT forms (TOP after DISTINCT, alias = expr, joins in parentheses, OFFSET ... LIMIT, ONLY) and operators of the dialects. */
public class SelectExpressionFormsTest {

    static TExpression column(TCustomSqlStatement stmt, int i) {
        return stmt.getResultColumnList().getResultColumn(i).getExpr();
    }

    @Test
    public void topAfterDistinctAndTsqlAliasEqualsExpression() {
        for (EDbVendor vendor : new EDbVendor[]{EDbVendor.dbvmssql, EDbVendor.dbvsybase, EDbVendor.dbvredshift,
                EDbVendor.dbvteradata, EDbVendor.dbvsnowflake}) {
            TGSqlParser p = ParserTest.ok(vendor, "SELECT DISTINCT TOP 3 ename FROM emp;\nSELECT DISTINCT TOP (3) ename FROM emp;");
            for (int i = 0; i < 2; i++) {
                TSelectSqlStatement s = (TSelectSqlStatement) p.sqlstatements.get(i);
                assertEquals("DISTINCT", s.getSelectDistinct().toString());
                // The check uses contains rather than equals because the second statement writes
                // the count as (3), and its expression text may keep the parentheses. Both forms
                // pass as long as 3 appears.
                assertTrue(s.getTopClause().getExpr().toString().contains("3"));
                assertEquals(1, s.getResultColumnList().size());
                assertEquals("ename", column(s, 0).toString());
            }
        }
        // In the T-SQL form alias = expr, the name on the left becomes the alias and the right
        // side becomes the expression, the reverse of expr AS alias.
        TSelectSqlStatement s = ParserTest.first(EDbVendor.dbvmssql, "SELECT a = ename, b = sal * 2 FROM emp;");
        TResultColumnList columns = s.getResultColumnList();
        assertEquals("a", columns.getResultColumn(0).getAliasClause().toString());
        assertEquals("ename", column(s, 0).toString());
        assertEquals("b", columns.getResultColumn(1).getAliasClause().toString());
        assertEquals(EExpressionType.arithmetic_times_t, column(s, 1).getExpressionType());
        // Only ename and sal are linked, giving two columns. The aliases a and b are not columns
        // of emp.
        assertEquals(2, s.tables.getTable(0).getLinkedColumns().size());
    }

    @Test
    public void joinInParenthesesOnTheRightKeepsItsOwnJoin() {
        TSelectSqlStatement s = ParserTest.first(EDbVendor.dbvmssql, "SELECT e.ename FROM emp e LEFT JOIN "
                + "(dept d JOIN loc l ON d.loc = l.id) ON e.deptno = d.deptno;");
        // The expected string lists each table with its linked columns. d.loc and l.id from the
        // inner ON are bound to dept and loc, while e.deptno and d.deptno come from the outer ON.
        assertEquals("emp(e.deptno e.ename) dept(d.deptno d.loc) loc(l.id)", DaxN1qlEnvTest.tables(s));
        assertEquals(2, s.joins.getJoin(0).getJoinItems().size());
        final StringBuilder names = new StringBuilder();
        // A pre-order visit appends every object name in tree order, separated by spaces. Finding
        // d.loc directly followed by l.id shows that the two names of the inner ON condition are
        // visited together.
        s.acceptChildren(new TParseTreeVisitor() {
            public void preVisit(TParseTreeNode node) {
                if (node instanceof TObjectName) names.append(node).append(' ');
            }
        });
        assertTrue(names.toString(), names.toString().contains("d.loc l.id"));
    }

    @Test
    public void postgresqlOffsetBeforeLimitAndOnlyAndDb2OptimizeFor() {
        // OFFSET written before LIMIT still fills both parts of the one limit clause: row count 10
        // and offset 5.
        TSelectSqlStatement s = ParserTest.first(EDbVendor.dbvpostgresql, "SELECT ename FROM emp OFFSET 5 LIMIT 10;");
        assertEquals("10", s.getLimitClause().getRowCount().toString());
        assertEquals("5", s.getLimitClause().getOffset().toString());
        TGSqlParser p = ParserTest.ok(EDbVendor.dbvpostgresql,
                "SELECT * FROM ONLY emp; UPDATE ONLY emp SET sal = 1; DELETE FROM ONLY emp e WHERE e.id = 1;");
        // In all three statements the first table is named emp, so ONLY is taken as a keyword and
        // not as the table name.
        for (int i = 0; i < 3; i++) assertEquals("emp", p.sqlstatements.get(i).tables.getTable(0).getName());
        assertEquals("e", ((TDeleteSqlStatement) p.sqlstatements.get(2)).getTargetTable().getAliasName());
        // OPTIMIZE FOR 10 ROWS follows the table directly. A null alias clause shows that OPTIMIZE
        // was not read as an alias of emp.
        s = ParserTest.first(EDbVendor.dbvdb2, "SELECT ename FROM emp OPTIMIZE FOR 10 ROWS;");
        assertNull(s.tables.getTable(0).getAliasClause());
    }

    @Test
    public void mysqlOperatorsAndFunctionForms() {
        TGSqlParser p = ParserTest.ok(EDbVendor.dbvmysql, "SELECT a <=> b, f & 3, f ^ 1, GROUP_CONCAT(name ORDER BY name "
                + "SEPARATOR ', '), GROUP_CONCAT(v SEPARATOR ','), CONVERT(b USING utf8) FROM t WHERE a NOT REGEXP 'x';\n"
                + "UPDATE t SET f = f | 4 WHERE a NOT RLIKE 'y';\nDELETE FROM t WHERE a <=> b;\n"
                + "INSERT INTO t2 SELECT CONVERT(b USING utf8) FROM t WHERE c NOT REGEXP 'z';");
        TCustomSqlStatement s = p.sqlstatements.get(0);
        assertEquals("<=>", column(s, 0).getOperatorToken().toString());
        assertEquals(EExpressionType.bitwise_and_t, column(s, 1).getExpressionType());
        assertEquals(EExpressionType.bitwise_xor_t, column(s, 2).getExpressionType());
        assertNotNull(column(s, 3).getFunctionCall().getSortClause());
        // GROUP_CONCAT with SEPARATOR has the single argument v, so the separator is not counted.
        // CONVERT ... USING likewise yields the single argument b.
        assertEquals(1, column(s, 4).getFunctionCall().getArgs().size());
        assertEquals(1, column(s, 5).getFunctionCall().getArgs().size());
        assertTrue(s.getWhereClause().getCondition().isNotOperator());
        // The expected order is a and b from <=>, f twice from & and ^, name twice from
        // GROUP_CONCAT and its ORDER BY, then v, b from CONVERT, and a from the WHERE.
        assertEquals("t(a b f f name name v b a)", DaxN1qlEnvTest.tables(s));
        TUpdateSqlStatement update = (TUpdateSqlStatement) p.sqlstatements.get(1);
        assertEquals(EExpressionType.bitwise_or_t, update.getResultColumnList().getResultColumn(0).getExpr().getRightOperand().getExpressionType());
    }

    @Test
    public void teradataExponentAndDb2InfixConcat() {
        TExpression times = column(ParserTest.first(EDbVendor.dbvteradata, "SELECT a * b ** 2 FROM t;"), 0);
        // The exponent is the right operand of the multiplication, so ** binds tighter than *,
        // giving a * (b ** 2).
        assertEquals(EExpressionType.exponentiate_t, times.getRightOperand().getExpressionType());
        TExpression concat = column(ParserTest.first(EDbVendor.dbvdb2, "SELECT a CONCAT b FROM t;"), 0);
        assertEquals(EExpressionType.concatenate_t, concat.getExpressionType());
    }

    @Test
    public void oracleLocalTimeZoneTypeAndHostVariablesAsIntoTargets() {
        // A line holding only a slash ends each PL/SQL unit. This splits the text into four
        // statements: a cast, an anonymous block with a declaration, a trigger and a block.
        TGSqlParser p = ParserTest.ok(EDbVendor.dbvoracle, "SELECT CAST(x AS TIMESTAMP WITH LOCAL TIME ZONE) FROM dual;\n"
                + "DECLARE v TIMESTAMP WITH LOCAL TIME ZONE; BEGIN NULL; END;\n/\n"
                + "CREATE OR REPLACE TRIGGER t2 BEFORE INSERT ON emp FOR EACH ROW BEGIN SELECT seq1.NEXTVAL INTO :new.empno FROM dual; END;\n/\n"
                + "BEGIN SELECT 1 INTO :v FROM dual; END;\n/\n");
        assertEquals("TIMESTAMP WITH LOCAL TIME ZONE", column(p.sqlstatements.get(0), 0).getFunctionCall()
                .getDataTypeConversion().getDataType().getDataTypeName().toUpperCase());
        TVarDeclStmt v = (TVarDeclStmt) ((TStoredProcedureSqlStatement) p.sqlstatements.get(1)).getDeclareStatements().get(0);
        assertEquals("TIMESTAMP WITH LOCAL TIME ZONE", v.getDeclareVariable().getDatatype().getDataTypeName().toUpperCase());
        // :new.empno and :v are host variables used as INTO targets. Both bodies must still begin
        // with a SELECT statement.
        TBlockSqlStatement body = (TBlockSqlStatement) ((TPlsqlCreateTrigger) p.sqlstatements.get(2)).getTriggerBody();
        assertTrue(body.getBodyStatements().get(0) instanceof TSelectSqlStatement);
        assertTrue(((TBlockSqlStatement) p.sqlstatements.get(3)).getBodyStatements().get(0) instanceof TSelectSqlStatement);
    }
}

/*
 * Covers statements that carry SQL as text or in nested blocks. These are Oracle EXECUTE
 * IMMEDIATE, whose string is itself parsed, BigQuery EXECUTE IMMEDIATE USING and DECLARE, MDX
 * SCOPE blocks holding inner statements, and a DAX call missing an argument. Error cases go
 * through errorAt, which pins both the offending token and its 1-based column.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.stmt.TDeleteSqlStatement;
import evriro.gsqlparser.stmt.TExecutePreparedStatement;
import evriro.gsqlparser.stmt.TParseErrorSqlStatement;
import evriro.gsqlparser.stmt.TVarDeclStmt;
import evriro.gsqlparser.stmt.mdx.TMdxScope;
import evriro.gsqlparser.stmt.mdx.TMdxSelect;
import evriro.gsqlparser.stmt.oracle.TPlsqlExecImmeStmt;
import org.junit.Test;

import static org.junit.Assert.*;

public class DynamicSqlDialectFormsTest {

    /**
     * Requires exactly one syntax error, then checks only that first error's token text and
     * column.
     */
    private static void errorAt(TGSqlParser p, String token, int column) {
        assertEquals(1, p.getErrorCount());
        assertEquals(token, p.getSyntaxErrors().get(0).tokentext);
        assertEquals(column, p.getSyntaxErrors().get(0).columnNo);
    }

    @Test
    public void executeImmediateReadsDoubledQuotesAsOne() {
        TPlsqlExecImmeStmt s = ParserTest.first(EDbVendor.dbvoracle,
                "EXECUTE IMMEDIATE 'DELETE FROM emp WHERE ename = ''X''';");
        // The doubled quotes around X collapse to one inside the dynamic text, which is then
        // parsed as a DELETE.
        assertEquals("DELETE FROM emp WHERE ename = 'X'", s.getDynamicSQL());
        assertTrue(s.getDynamicStatements().get(0) instanceof TDeleteSqlStatement);
    }

    @Test
    public void bigqueryExecuteImmediateUsingFillsParameters() {
        TExecutePreparedStatement s = ParserTest.first(EDbVendor.dbvbigquery, "EXECUTE IMMEDIATE 'SELECT ?' USING 1, 2;");
        // USING 1, 2 gives two parameters even though the query has one placeholder; the second is
        // 2.
        assertEquals(2, s.getParameters().size());
        assertEquals("2", s.getParameters().getExpression(1).toString());
        s = ParserTest.first(EDbVendor.dbvbigquery, "EXECUTE IMMEDIATE 'SELECT @a' USING 1 AS a;");
        // With USING 1 AS a, only the value expression 1 is kept as the parameter.
        assertEquals("1", s.getParameters().getExpression(0).toString());
    }

    @Test
    public void bigqueryDeclareNeedsATypeOrDefault() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvbigquery, "DECLARE x;\nDECLARE y INT64;");
        // DECLARE x has neither a type nor a default, so the error falls on the semicolon: D is
        // column 1, x is column 9 and the semicolon is 10. The DECLARE on the next line still
        // parses.
        errorAt(p, ";", 10);
        assertEquals(TParseErrorSqlStatement.class, ParserTest.classOf(p, 0));
        assertEquals(TVarDeclStmt.class, ParserTest.classOf(p, 1));
        errorAt(ParserTest.parse(EDbVendor.dbvbigquery, "DECLARE DEFAULT 1;"), "DEFAULT", 9);
    }

    @Test
    public void mdxStatementsNestedInAScopeHaveTheirTextAndPlace() {
        TMdxScope scope = ParserTest.first(EDbVendor.dbvmdx,
                "SCOPE [m];\n  SELECT {[a]} ON 0 FROM [c];\n  SCOPE [x];\n    THIS = 2;\n  END SCOPE;\nEND SCOPE;");
        TMdxSelect select = (TMdxSelect) scope.getStatementList().get(0);
        assertEquals("SELECT {[a]} ON 0 FROM [c]", select.toString());
        assertEquals(2, select.getStartToken().lineNo);
        assertEquals(3, select.getStartToken().columnNo);
        TMdxScope nested = (TMdxScope) scope.getStatementList().get(1);
        assertTrue(nested.toString().startsWith("SCOPE [x]"));
        assertEquals(3, nested.getStartToken().lineNo);
    }

    @Test
    public void daxNameWithoutItsExpressionIsAnError() {
        // The name "x" is not followed by its expression, so the closing parenthesis at column 46
        // is the unexpected token.
        errorAt(ParserTest.parse(EDbVendor.dbvdax, "EVALUATE SUMMARIZE(Sales, Product[Color], \"x\")"), ")", 46);
    }
}

/*
 * Checks the expression trees the parser builds: how operators nest by precedence, the type and
 * parts of each predicate form, function calls with windows, casts and XML clauses, and the
 * helpers that search, flatten and visit a tree. Most conditions go through where, which puts the
 * text after WHERE in a PostgreSQL SELECT. The tested text is therefore the whole root expression.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.*;

public class ExpressionTest {

    /**
     * Builds SELECT 1 FROM t WHERE plus the condition for PostgreSQL and returns the root of that
     * condition; the text must form a complete condition.
     */
    static TExpression where(String condition) {
        return ParserTest.<TSelectSqlStatement>first(EDbVendor.dbvpostgresql, "SELECT 1 FROM t WHERE " + condition).getWhereClause().getCondition();
    }

    @Test
    public void operatorsBindByPrecedence() {
        // Multiplication binds before addition and both bind before =, so the root is the
        // comparison with (a + (b * c)) on its left.
        TExpression e = where("a + b * c = d");
        assertEquals(EExpressionType.simple_comparison_t, e.getExpressionType());
        TExpression sum = e.getLeftOperand();
        assertEquals(EExpressionType.arithmetic_plus_t, sum.getExpressionType());
        assertEquals(EExpressionType.arithmetic_times_t, sum.getRightOperand().getExpressionType());
        // OR binds weakest, then AND, then NOT, so the tree is a OR (b AND (NOT c)).
        e = where("a OR b AND NOT c");
        assertEquals(EExpressionType.logical_or_t, e.getExpressionType());
        assertEquals(EExpressionType.logical_and_t, e.getRightOperand().getExpressionType());
        assertEquals(EExpressionType.logical_not_t, e.getRightOperand().getRightOperand().getExpressionType());
        // Parentheses stay as their own node, so the left operand of AND is the parenthesis, not
        // the OR inside it.
        assertEquals(EExpressionType.parenthesis_t, where("(a OR b) AND c").getLeftOperand().getExpressionType());
        // Concatenation binds tighter than <, and the unary minus applies to a alone, so -a is the
        // comparison's left side.
        assertEquals(EExpressionType.unary_minus_t, where("-a < 'x' || b").getLeftOperand().getExpressionType());
    }

    @Test
    public void eachPredicateForm() {
        TExpression e = where("a IS NOT NULL");
        assertEquals(EExpressionType.null_t, e.getExpressionType());
        assertTrue(e.isNotOperator());
        e = where("a NOT BETWEEN 1 AND b");
        assertEquals(EExpressionType.between_t, e.getExpressionType());
        assertTrue(e.isNotOperator());
        // The BETWEEN bounds sit in an expression list, with the upper bound b at index 1.
        assertEquals("b", e.getExprList().getExpression(1).toString());
        e = where("a IN (1, 2)");
        assertEquals(EExpressionType.in_t, e.getExpressionType());
        assertEquals(2, e.getRightOperand().getExprList().size());
        assertEquals(EExpressionType.pattern_matching_t, where("a NOT LIKE 'x%'").getExpressionType());
        // AND is the root; its left side is the ~* match, whose right operand is the pattern '^x'.
        assertEquals("'^x'", where("a ~* '^x' AND b !~ 'y'").getLeftOperand().getRightOperand().toString());
        e = where("EXISTS (SELECT 1 FROM u)");
        assertEquals(EExpressionType.exists_t, e.getExpressionType());
        // The EXISTS node holds its subquery as the left operand.
        assertEquals(EExpressionType.subquery_t, e.getLeftOperand().getExpressionType());
        assertEquals(EExpressionType.case_t, where("CASE WHEN a THEN 1 ELSE 2 END = 1").getLeftOperand().getExpressionType());
        assertEquals(ELiteralType.etBindVar, where("a = $1").getRightOperand().getConstantOperand().getLiteralType());
        // The (+) outer join mark is not part of the name, which stays t.b.
        assertEquals("t.b", where("a = t.b(+)").getRightOperand().getObjectOperand().toString());
    }

    @Test
    public void nestedFunctionCallWithWindow() {
        TSelectSqlStatement s = ParserTest.first(EDbVendor.dbvoracle,
                "SELECT sum(nvl(x, 0)) OVER (PARTITION BY d ORDER BY e ROWS BETWEEN 1 PRECEDING AND CURRENT ROW), "
                        + "CAST(y AS number(10, 2)) FROM t");
        TFunctionCall sum = s.getResultColumnList().getResultColumn(0).getExpr().getFunctionCall();
        assertEquals("sum", sum.getFunctionName().toString());
        assertEquals("nvl", sum.getArgs().getExpression(0).getFunctionCall().getFunctionName().toString());
        assertEquals(1, sum.getWindowDef().getPartitionClause().getExpressionList().size());
        // The frame ends at CURRENT ROW.
        assertEquals(EBoundaryType.ebtCurrentRow, sum.getWindowDef().getWindowFrame().getEndBoundary().getBoundaryType());
        TFunctionCall cast = s.getResultColumnList().getResultColumn(1).getExpr().getFunctionCall();
        assertEquals(EFunctionType.cast_t, cast.getFunctionType());
        // The scale of number(10, 2) is its second argument, 2.
        assertEquals("2", cast.getDataTypeConversion().getDataType().getScale().toString());
        // t gets four linked columns: x, d, e and y. The function names sum, nvl and CAST are not
        // columns.
        assertEquals(4, s.tables.getTable(0).getLinkedColumns().size());
        s = ParserTest.first(EDbVendor.dbvsnowflake, "SELECT LAST_VALUE(a IGNORE NULLS) OVER (ORDER BY b), LAG(a) RESPECT NULLS OVER (ORDER BY b) FROM t");
        // RESPECT NULLS comes between LAG(a) and OVER, yet the window definition is still attached
        // to the call.
        assertEquals("ORDER BY b", s.getResultColumnList().getResultColumn(1).getExpr().getFunctionCall().getWindowDef().getOrderBy().toString());
    }

    @Test
    public void xmlClausesAndMethodCalls() {
        TSelectSqlStatement s = ParserTest.first(EDbVendor.dbvoracle,
                "SELECT XMLELEMENT(NAME \"e\", XMLATTRIBUTES(e.id AS \"id\")), XMLQUERY('/a' PASSING e.doc RETURNING CONTENT), "
                        + "xmltype(e.x).getClobVal() FROM emp e, XMLTABLE('/r' PASSING e.doc COLUMNS n varchar2(9) PATH 'n') x");
        assertEquals(1, s.getResultColumnList().getResultColumn(0).getExpr().getFunctionCall().getXmlAttributesClause().getValueExprList().size());
        assertEquals("e.doc", s.getResultColumnList().getResultColumn(1).getExpr().getFunctionCall().getXmlPassingClause().getPassingList().toString());
        TFunctionCall method = s.getResultColumnList().getResultColumn(2).getExpr().getFunctionCall();
        assertEquals("getClobVal", method.getFunctionName().toString());
        // For a method call, the function name is the method and the call target holds the
        // expression it is called on.
        assertEquals("xmltype(e.x)", method.getCallTarget().getExpr().toString());
        assertEquals(ETableSource.xmltable, s.tables.getTable(1).getTableType());
        assertEquals(1, s.tables.getTable(1).getFromTable().getXmlTable().getArg().getXmlTableColumns().size());
        // The three linked columns of emp come from the e.id, e.doc and e.x references.
        assertEquals(3, s.tables.getTable(0).getLinkedColumns().size());
    }

    @Test
    public void searchColumnMatchesQualifiedOrBareNames() {
        TExpression e = where("t.c = 1 AND (c > 2 OR f(t.c, u.c) = 0)");
        // t.c matches only the two qualified t.c references: the one in the comparison and the
        // first argument of f.
        assertEquals(2, e.searchColumn("t.c").size());
        // A bare c matches any qualifier, so t.c, c, t.c and u.c give four.
        assertEquals(4, e.searchColumn("c").size());
    }

    @Test
    public void andOrChainFlattensToItsLeafConditions() {
        // Both AND links and the OR inside the parentheses are split, while NOT d stays one leaf.
        // The result is a = 1, b = 2, c IN (1) and NOT d, in text order.
        ArrayList leaves = where("a = 1 AND (b = 2 OR c IN (1)) AND NOT d").flattenAndOrExpr();
        assertEquals(4, leaves.size());
        assertEquals("c IN (1)", leaves.get(2).toString());
        assertEquals(EExpressionType.logical_not_t, ((TExpression) leaves.get(3)).getExpressionType());
    }

    @Test
    public void visitorReachesEveryName() {
        TSelectSqlStatement s = ParserTest.first(EDbVendor.dbvmysql,
                "SELECT a, f(b) FROM t JOIN u ON t.x = u.y WHERE c BETWEEN d AND 3 ORDER BY e");
        // A one-element array lets the anonymous visitor change the count, because locals it
        // captures must be effectively final.
        final int[] names = {0};
        TParseTreeVisitor counter = new TParseTreeVisitor() {
            public void preVisit(TParseTreeNode node) {
                if (node instanceof TObjectName) names[0]++;
            }
        };
        // acceptChildren walks the nodes below the statement and preVisit runs on each of them, so
        // every name node in the tree adds one.
        s.acceptChildren(counter);
        // a, f, b, t, u, t.x, u.y, c, d, e
        assertEquals(10, names[0]);
        // The same visitor is reused, so the count is reset to make the second statement's total
        // start at zero.
        names[0] = 0;
        s = ParserTest.first(EDbVendor.dbvoracle, "SELECT XMLTYPE(doc).getStringVal() FROM t");
        s.acceptChildren(counter);
        // getStringVal, then the call it is made on: XMLTYPE, doc; t
        assertEquals(4, names[0]);
    }
}

package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.stmt.TUpdateSqlStatement;
import evriro.gsqlparser.stmt.couchbase.TInferKeyspaceStmt;
import org.junit.Test;

import static org.junit.Assert.*;

/** DAX statements and tables, N1QL UPDATE ... FOR and collection bindings, the SQL environment's names. */
public class DaxN1qlEnvTest {

    /** The tables of a statement, each with its linked columns: "t(a b) u()". */
    static String tables(TCustomSqlStatement stmt) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < stmt.tables.size(); i++) {
            TTable t = stmt.tables.getTable(i);
            sb.append(i > 0 ? " " : "").append(t.getName()).append('(');
            for (int j = 0; j < t.getLinkedColumns().size(); j++) {
                sb.append(j > 0 ? " " : "").append(t.getLinkedColumns().getObjectName(j));
            }
            sb.append(')');
        }
        return sb.toString();
    }

    @Test
    public void n1qlInferWithoutWithAndUpdateUnsetWalk() {
        TGSqlParser p = ParserTest.parse(EDbVendor.dbvcouchbase, "SELECT 1; INFER users; SELECT 2;\nUPDATE hotels UNSET rating WHERE id = 1");
        assertEquals(0, p.getErrorCount());
        assertEquals(4, p.sqlstatements.size());
        TInferKeyspaceStmt infer = (TInferKeyspaceStmt) p.sqlstatements.get(1);
        assertEquals("users", infer.getTargetTable().getName());
        assertNull(infer.getInferWith());
        TUpdateSqlStatement update = (TUpdateSqlStatement) p.sqlstatements.get(3);
        final int[] nodes = {0};
        update.acceptChildren(new TParseTreeVisitor() {
            public void preVisit(evriro.gsqlparser.nodes.TParseTreeNode node) {
                nodes[0]++;
            }
        });
        assertTrue(nodes[0] > 1);
        assertEquals("rating", update.getUnSetTerms().getResultColumn(0).getExpr().toString());
    }

    @Test
    public void n1qlSetItemsHaveTheirOwnForAndBindingsAreLinked() {
        TUpdateSqlStatement update = DmlTest.first(EDbVendor.dbvcouchbase,
                "UPDATE users u USE KEYS \"u1\" SET a = 1 FOR c IN u.children END, b = 2 FOR v IN u.visits WHEN v.n > u.m END");
        TResultColumnList set = update.getResultColumnList();
        assertEquals(2, set.size());
        assertEquals("u.children", set.getResultColumn(0).getUpdateFor().getBindings().getElement(0).getExpr().toString());
        assertEquals("v.n > u.m", set.getResultColumn(1).getUpdateFor().getWhen().toString());
        assertEquals("users(u.children a u.visits u.m b)", tables(update));

        TCustomSqlStatement select = DmlTest.first(EDbVendor.dbvcouchbase,
                "SELECT ARRAY v.x FOR v IN u.kids END AS xs FROM users u WHERE EVERY v IN u.visits SATISFIES v > u.n END");
        assertEquals("users(u.kids u.visits u.n)", tables(select));
    }
}

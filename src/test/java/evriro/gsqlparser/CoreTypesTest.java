/*
 * Builds FROM tables and column names by hand, as the grammar does, then hands them to a SELECT
 * statement's analyzeFromTable and linkColumnToTable without parsing any SQL. It shows how a
 * column is matched to a table: through an alias, through a table name, or not at all when the
 * name is unqualified and more than one table is in scope.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TAliasClause;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import org.junit.Test;

import static org.junit.Assert.*;

/** Nodes built the way the grammar builds them, handed to the statements that read them. */
public class CoreTypesTest {

    /**
     * Each part becomes an identifier token passed to init in turn, so name("o", "id") builds the
     * qualified name o.id.
     */
    static TObjectName name(String... parts) {
        TObjectName name = new TObjectName();
        for (String part : parts) {
            TSourceToken st = new TSourceToken(part);
            st.tokencode = TBaseType.ident;
            name.init(st);
        }
        return name;
    }

    @Test
    public void columnsLinkToTheTableTheirQualifierNames() {
        TSelectSqlStatement stmt = new TSelectSqlStatement(EDbVendor.dbvoracle);
        TFromTable orders = new TFromTable();
        TAliasClause alias = new TAliasClause();
        alias.init(name("o"));
        orders.init(name("orders"), alias);
        TFromTable items = new TFromTable();
        items.init(name("items"));
        // The FROM tables are registered in this order, which fixes orders at table index 0 and
        // items at index 1.
        stmt.analyzeFromTable(orders, true);
        stmt.analyzeFromTable(items, true);

        TObjectName byAlias = name("o", "id"), byName = name("items", "qty"), bare = name("price");
        assertTrue(stmt.linkColumnToTable(byAlias, ESqlClause.where));
        assertTrue(stmt.linkColumnToTable(byName, ESqlClause.where));
        // an unqualified column of a two-table query is ambiguous and stays unlinked
        assertFalse(stmt.linkColumnToTable(bare, ESqlClause.where));
        assertSame(stmt.tables.getTable(0), byAlias.getSourceTable());
        assertSame(stmt.tables.getTable(1), byName.getSourceTable());
        // Only o.id reached orders; items.qty went to the second table.
        assertEquals(1, stmt.tables.getTable(0).getLinkedColumns().size());
        assertNull(bare.getSourceTable());
    }
}

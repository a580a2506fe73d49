/*
 * BigQuery dialect parser layered over the shared block rules. It maps DECLARE to variable
 * declarations only, splits a backquoted dotted name into separate name parts, parses bracketed
 * array literals and reads UNNEST in FROM. In every other case it falls back to the inherited
 * rule, so each override first checks its own start token and defers otherwise.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.bigquery.TUnnestClause;
import evriro.gsqlparser.stmt.TVarDeclStmt;

/**
 * The Bigquery grammar: its own statements, over the shared rules.
 */
public class TBigqueryParser extends TBlockParser {

    public TBigqueryParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        // Registered ahead of super.registerStatements, which maps DECLARE to the block class.
        statement("DECLARE", TVarDeclStmt::new);
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        switch (stmt.sqlstatementtype) {
            case sst_vardeclstmt: {
                expect("DECLARE");
                // Remembers the position just after DECLARE, so a cursor declaration raises its
                // error with pos reset there.
                int at = pos;
                TCustomSqlStatement declared = declaration().getStmt();
                if (!(declared instanceof TVarDeclStmt)) {
                    pos = at; // BigQuery declares no cursors
                    throw error();
                }
                // The declaration's root node becomes this statement's tree; wrap inside
                // declaration has already consumed the terminator.
                return declared.rootNode;
            }
            default:
                return super.statementRule(stmt);
        }
    }

    /** A backquoted `project.dataset.table` is one token; its dotted parts become the name's parts. */
    protected TObjectName objectName() {
        TObjectName name = new TObjectName();
        while (true) {
            TSourceToken st = identifier();
            String text = st.toString();
            // Plain names, and backquoted names without a dot, enter the name as one part.
            if (!text.startsWith("`") || text.indexOf('.') < 0) {
                name.init(st);
            } else {
                int column = 0;
                // Strips the outer backquotes, splits on dots and quotes each part again as a
                // quoted identifier. For example, `p.d.t` at column 10 gives `p`, `d` and `t` at
                // columns 10, 12 and 14, since each step adds the part's length plus one for the
                // dot.
                for (String part : text.substring(1, text.length() - 1).split("\\.")) {
                    TSourceToken partToken = new TSourceToken("`" + part + "`");
                    partToken.tokencode = TBaseType.qident;
                    partToken.lineNo = st.lineNo;
                    partToken.columnNo = st.columnNo + column;
                    column += part.length() + 1;
                    name.init(partToken);
                }
            }
            // Continues only when a dot is followed by an identifier or quoted identifier, so a.*
            // or a trailing dot ends the name before the dot.
            if (!is(".") || peek(1) == null || peek(1).tokencode != TBaseType.qident && peek(1).tokencode != TBaseType.ident) {
                return name;
            }
            // Steps over the dot; the next pass of the loop reads the following part.
            pos++;
        }
    }

    /** [a, b, ...] is an array literal. */
    protected TExpression primary() {
        // Anything not opening with [ is left to the shared rule.
        if (!is("[")) return super.primary();
        TSourceToken start = next();
        // An empty [] gives an empty list without calling expressionList.
        TExpressionList items = is("]") ? new TExpressionList() : expressionList();
        expect("]");
        // The item list is wrapped as one expression and marked from the [ token.
        return mark(leaf(items), start);
    }

    /** UNNEST (array) [[AS] alias] [WITH OFFSET [[AS] alias]], and the shared table references. */
    protected TFromTable tablePrimary() {
        // UNNEST not followed by ( goes to the shared table rule, where it is read as an ordinary
        // name.
        if (!is("UNNEST") || !peekIs(1, "(")) return super.tablePrimary();
        TSourceToken start = next();
        next();
        TUnnestClause unnest = new TUnnestClause();
        unnest.init(expression());
        expect(")");
        TFromTable table = new TFromTable();
        table.init(mark(unnest, start));
        table.setAliasClause(aliasClause(false));
        if (is("WITH") && peekIs(1, "OFFSET")) {
            // Steps over WITH OFFSET; the alias that may follow is then consumed by aliasClause.
            pos += 2;
            aliasClause(false);
        }
        return mark(table, start);
    }
}

/*
 * Parses MDX by overriding the shared parser. registerStatements maps leading words to the Mdx
 * statement classes, and statementRule sends each statement type to its rule. The rules share the
 * base class's token cursor pos and its peek, accept and expect helpers. additive and primary are
 * overridden so that ranges, sets and bracketed names fit into the shared expression grammar.
 * SCOPE and IF bodies recurse through item, which can reach scope and mdxSelect again. The lexer
 * hands [names] over as separate tokens, because it makes one token of them only for SQL Server
 * and Sybase.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeNodeList;
import evriro.gsqlparser.nodes.mdx.TMdxExpNode;
import evriro.gsqlparser.nodes.mdx.TMdxScopeNode;
import evriro.gsqlparser.nodes.mdx.TMdxSelectNode;
import evriro.gsqlparser.stmt.mdx.*;

/**
 * The Mdx grammar: its own statements, over the shared rules. Names are dotted parts, each a
 * word, a [bracketed name] or a &[key]; { ... } is a set and a : b a range.
 */
public class TMdxParser extends TSqlParser {

    public TMdxParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        statement("SELECT", TMdxSelect::new);
        statement("WITH", TMdxSelect::new);
        statement("SCOPE", TMdxScope::new);
        statement("IF", TMdxIf::new);
        statement("FREEZE", TMdxFreeze::new);
        statement("UPDATE", TMdxUpdate::new);
        statement("REFRESH CUBE", TMdxRefreshCube::new);
        super.registerStatements();
        statement("=?", TMdxExpression::new);
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        switch (stmt.sqlstatementtype) {
            case sstmdxselect:
                return mdxSelect();
            case sstmdxscope:
                return scope();
            case sstmdxexpr:
                return expNode();
            case sstmdxif:
            case sstmdxfreeze:
                return item();
            case sstmdxupdate:
                // UPDATE [CUBE] cube SET tuple = value [allocation [BY weight]], ...
                expect("UPDATE");
                accept("CUBE");
                objectName();
                expect("SET");
                do {
                    expression();
                    // An allocation keyword may follow each assignment, and BY weight is read only
                    // after one of these keywords.
                    if (acceptAny("NO_ALLOCATION", "USE_EQUAL_ALLOCATION", "USE_EQUAL_INCREMENT", "USE_WEIGHTED_ALLOCATION",
                            "USE_WEIGHTED_INCREMENT") != null && accept("BY")) expression();
                } while (accept(","));
                // Like REFRESH CUBE below, UPDATE builds no node; its rule only consumes the
                // tokens.
                return null;
            case sstmdxrefreshcube:
                expect("REFRESH");
                expect("CUBE");
                objectName();
                return null;
            default:
                return super.statementRule(stmt);
        }
    }

    protected TMdxExpNode expNode() {
        TMdxExpNode node = new TMdxExpNode();
        node.init(expression());
        return node;
    }

    /**
     * A statement of a SCOPE or IF body: a SELECT, a nested SCOPE, an expression, or IF condition THEN
     * statements [ELSE statements] END IF or FREEZE set, whose parts no field keeps.
     */
    protected TParseTreeNode item() {
        // Nested SELECT and SCOPE come first, because those rules expect their own first word.
        if (isAny("SELECT", "WITH")) return mdxSelect();
        if (is("SCOPE")) return scope();
        TSourceToken start = peek();
        if (accept("FREEZE")) {
            expression();
        } else if (accept("IF")) {
            expression();
            expect("THEN");
            // A nested IF in the body consumes its own END IF through item, so this loop stops at
            // this IF's END. ELSE is skipped, so the THEN part and the ELSE part are not told
            // apart.
            while (peek() != null && !is("END")) {
                if (!accept("ELSE")) item();
                accept(";");
            }
            expect("END");
            expect("IF");
        } else {
            return expNode();
        }
        // FREEZE and IF return a TDummy marked from their first token, so only their span is kept.
        return mark(new TDummy(), start);
    }

    /** SCOPE (item, ...) | SCOPE item ; statements END SCOPE */
    protected TMdxScopeNode scope() {
        TSourceToken start = expect("SCOPE");
        TPTNodeList<TMdxExpNode> items = new TPTNodeList<TMdxExpNode>();
        // Without parentheses only one item is read, since the loop needs both the parenthesis and
        // a comma to go on.
        boolean parenthesis = accept("(");
        do {
            items.addElement(expNode());
        } while (parenthesis && accept(","));
        if (parenthesis) expect(")");
        accept(";");
        TParseTreeNodeList statements = new TParseTreeNodeList();
        // The body ends at END followed by SCOPE; a nested SCOPE consumes its own END SCOPE in
        // scope, reached through item.
        while (peek() != null && !(is("END") && peekIs(1, "SCOPE"))) {
            statements.addElement(item());
            accept(";");
        }
        expect("END");
        expect("SCOPE");
        TMdxScopeNode node = new TMdxScopeNode();
        node.init(items, statements);
        return mark(node, start);
    }

    /**
     * [WITH MEMBER|SET name AS expr [, property = value ...] ...] SELECT [NON EMPTY] set
     * [DIMENSION PROPERTIES ...] ON axis, ... FROM cube [WHERE slicer] [CELL PROPERTIES ...]
     */
    protected TMdxSelectNode mdxSelect() {
        TSourceToken start = peek();
        if (accept("WITH")) {
            while (isAny("MEMBER", "SET", "CELL")) {
                // next consumes MEMBER, SET or CELL, and CELL must be followed by CALCULATION.
                if (next().toString().equalsIgnoreCase("CELL")) expect("CALCULATION");
                objectName();
                expect("AS");
                // Each comma after the definition reads one more expression, such as a property
                // assignment.
                expression();
                while (accept(",")) expression();
            }
        }
        expect("SELECT");
        TPTNodeList<TMdxExpNode> axes = new TPTNodeList<TMdxExpNode>();
        // SELECT FROM cube has no axes, so the list stays empty.
        if (!is("FROM")) {
            do {
                // NON EMPTY is skipped by moving pos past both of its tokens.
                if (is("NON") && peekIs(1, "EMPTY")) pos += 2;
                TExpression set = expression();
                if (accept("DIMENSION")) {
                    expect("PROPERTIES");
                    objectNameList();
                }
                expect("ON");
                TObjectName axis = new TObjectName();
                // The axis is one token, such as COLUMNS, and a parenthesis after it, as in
                // AXIS(2), is skipped.
                axis.init(next());
                if (is("(")) skipParenthesis();
                TMdxExpNode node = new TMdxExpNode();
                node.init(set, axis);
                axes.addElement(node);
            } while (accept(","));
        }
        expect("FROM");
        TObjectName cube = objectName();
        TMdxExpNode slicer = null;
        // The slicer stays null when there is no WHERE.
        if (accept("WHERE")) slicer = expNode();
        if (accept("CELL")) {
            expect("PROPERTIES");
            objectNameList();
        }
        TMdxSelectNode node = new TMdxSelectNode();
        node.init(axes, cube, slicer);
        return mark(node, start);
    }

    /** name . [name] . &[key] ... */
    protected TObjectName objectName() {
        TSourceToken start = peek();
        TObjectName name = new TObjectName();
        while (true) {
            if (isAny("[", "&")) {
                // A part that starts with '[' or '&[' reads tokens up to ']', and
                // TDaxParser.joined builds it from its first token and that ']'.
                TSourceToken first = next();
                if (first.toString().equals("&")) expect("[");
                while (!is("]")) next();
                name.init(TDaxParser.joined(first, next()));
            } else {
                name.init(identifier());
            }
            TSourceToken after = peek(1);
            // The name goes on only when '.' is followed by '[', '&', an ident or a code of 300 or
            // more, which covers the lexer's keyword codes. [Date].[Year].&[2020] is therefore
            // three parts, while a '.' before anything else ends the name and is left unread.
            if (!is(".") || after == null || !after.toString().equals("[") && !after.toString().equals("&")
                    && after.tokencode != TBaseType.ident && after.tokencode < 300) {
                return mark(name, start);
            }
            // Steps past the '.'.
            pos++;
        }
    }

    /** a : b is a range of members. */
    protected TExpression additive() {
        // Ranges bind looser than + and -, so a + 1 : b parses as (a + 1) : b.
        TExpression left = super.additive();
        if (!is(":")) return left;
        TSourceToken op = next();
        return binary(EExpressionType.list_t, op, left, super.additive());
    }

    /** "string", { set }, [member] names and calls, and the shared primaries. */
    protected TExpression primary() {
        TSourceToken st = peek();
        if (st == null) throw error();
        // For Mdx the lexer returns "..." as a qident, because only MySQL, Hive and BigQuery lex
        // it as a string; here it becomes a string constant.
        if (st.tokencode == TBaseType.qident && st.toString().startsWith("\"")) {
            pos++;
            return leaf(new TConstant(ELiteralType.etString, st));
        }
        if (is("{")) {
            pos++;
            // {} gives an empty list without calling expressionList.
            TExpressionList members = is("}") ? new TExpressionList() : expressionList();
            expect("}");
            return mark(leaf(members), st);
        }
        if (isAny("[", "&")) {
            TObjectName name = objectName();
            // A bracketed name followed by '(' is a function call on that name.
            return is("(") ? leaf(functionCall(name)) : leaf(name);
        }
        return super.primary();
    }
}

/*
 * Parses DAX queries and expressions on top of the shared SQL grammar. statementRule sends
 * DEFINE/EVALUATE queries to evaluate and bare expression statements to daxExpression; both
 * descend into the shared expression rules. The andExpression, additive and primary hooks are
 * overridden to add '&&', '&' concatenation, quoted table and bracketed column names, table
 * constructors, VAR ... RETURN and function calls. daxFunction parses a call's arguments once,
 * then uses the function type found from the name to fill the typed fields of a TDaxFunction or of
 * the SUMMARIZE, SUMMARIZECOLUMNS or SUBSTITUTEWITHINDEX nodes. All rules share the tokens list
 * and the pos cursor.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.EFunctionType;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.*;
import evriro.gsqlparser.nodes.dax.*;
import evriro.gsqlparser.stmt.dax.TDaxEvaluateStmt;
import evriro.gsqlparser.stmt.dax.TDaxExprStmt;

import java.util.List;

/**
 * The Dax grammar: its own statements, over the shared rules. A table is 'Table' or Table, a
 * column 'Table'[Column] or [Column]; "..." is a string.
 */
public class TDaxParser extends TSqlParser {

    public TDaxParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        // DEFINE and EVALUATE both start the same query statement, which evaluate parses.
        statement("DEFINE", TDaxEvaluateStmt::new);
        statement("EVALUATE", TDaxEvaluateStmt::new);
        super.registerStatements();
        // Added after the shared registrations, so this entry is the last one present;
        // daxExpression parses its statements.
        statement("=?", TDaxExprStmt::new);
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        switch (stmt.sqlstatementtype) {
            case sstdaxevaluate:
                return evaluate();
            case sstdaxexpr:
                return daxExpression();
            default:
                return super.statementRule(stmt);
        }
    }

    /** [DEFINE (MEASURE|VAR|TABLE|COLUMN) name = expr ...] EVALUATE table [ORDER BY ...] [START AT ...]: node1..3. */
    protected TDummy evaluate() {
        TSourceToken start = peek();
        TDummy root = new TDummy();
        if (accept("DEFINE")) {
            // DEFINE needs at least one definition, or a syntax error is thrown at the current
            // token.
            if (!isAny("MEASURE", "VAR", "TABLE", "COLUMN")) throw error();
            TPTNodeList<TDaxVar> definitions = new TPTNodeList<TDaxVar>();
            while (isAny("MEASURE", "VAR", "TABLE", "COLUMN")) definitions.addElement(daxVar());
            // node3 holds the definitions, node1 the EVALUATE expression and node2 the ORDER BY;
            // node2 and node3 stay unset when their clauses are absent.
            root.node3 = definitions;
        }
        expect("EVALUATE");
        root.node1 = expression();
        if (is("ORDER")) root.node2 = orderBy();
        if (accept("START")) {
            expect("AT");
            // The START AT values are parsed only to move past them and are not stored.
            expressionList();
        }
        return mark(root, start);
    }

    /**
     * VAR name = expr, [name (= | :=)] expr, or = expr: node1 the expression, node2 the name (of one
     * or more words and %, any text in [...]), node3 the VAR's name.
     */
    protected TDummy daxExpression() {
        TSourceToken start = peek();
        TDummy root = new TDummy();
        int from = pos;
        if (is("VAR")) {
            TDaxVar var = daxVar();
            // A VAR counts as the whole statement only when it ends the tokens or reaches ';'; its
            // value then goes to node1 and its name to node3.
            if (pos == tokens.size() || is(";")) {
                root.node1 = var.getValueExpr();
                root.node3 = var.getVariableName();
                return mark(root, start);
            }
            // Otherwise the VAR begins a VAR ... RETURN expression, so parsing restarts there and
            // primary reads it through varReturn.
            pos = from;
        }
        int end = pos;
        // Looks ahead for a measure name without moving pos. Inside [...] every token passes; at
        // depth zero, identifiers, tokens coded above 300, sconst tokens and '%' continue the
        // name, and any other token stops it. The scan does not run when the current token is VAR.
        for (int depth = 0; end < tokens.size() && !is("VAR"); end++) {
            TSourceToken st = tokens.get(end);
            if (st.toString().equals("[")) depth++;
            else if (st.toString().equals("]")) depth--;
            else if (depth == 0 && st.tokencode != TBaseType.ident && st.tokencode <= 300 && st.tokencode != TBaseType.sconst && !st.toString().equals("%")) break;
        }
        // A name is taken only when at least one token was scanned and the stopping token is
        // exactly '=' or ':='. Margin := [Sales] - [Cost] gives node2 Margin and node1 the
        // expression; = [Sales] * 2 stops at once and takes the else branch.
        if (end > pos && end < tokens.size() && tokens.get(end).toString().matches(":?=")) {
            TObjectName name = new TObjectName();
            // The name is one token joined from the scanned source, so a name of several words and
            // % stays a single name.
            name.init(joined(start, tokens.get(end - 1)));
            name.setDbObjectType(EDbObjectType.column);
            name.setEndToken(tokens.get(end - 1));
            root.node2 = name;
            pos = end + 1;
        } else {
            // A leading '=' is optional and is dropped.
            accept("=");
        }
        root.node1 = expression();
        return mark(root, start);
    }

    /** (VAR | MEASURE | TABLE | COLUMN) name = expr */
    protected TDaxVar daxVar() {
        TSourceToken keyword = next();
        // A VAR's name is a plain identifier typed as a variable; MEASURE, TABLE and COLUMN names
        // go through daxName, so they may be 'Table'[Column].
        TObjectName name = keyword.toString().equalsIgnoreCase("VAR") ? new TObjectName(identifier(), EDbObjectType.variable) : daxName();
        expect("=");
        TDaxVar var = new TDaxVar();
        var.init(keyword, name, expression());
        return mark(var, keyword);
    }

    /** 'Table'[Column], Table[Column], [Column] (typed column), or 'Table' / Table (typed table). */
    protected TObjectName daxName() {
        TObjectName name = new TObjectName();
        if (!is("[")) {
            // 'Table' is a quoted name, as "x" is elsewhere: its quotes are not part of the name
            name.init(peek().tokencode == TBaseType.sconst ? joined(peek(), next()) : identifier());
            // A table part with no '[' after it is the whole name; it is typed as a table and
            // returned without a span mark.
            if (!is("[")) {
                name.setDbObjectType(EDbObjectType.table);
                return name;
            }
        }
        // All tokens up to ']' belong to the column; when a table part was read, name is
        // initialised a second time with the bracket token.
        TSourceToken open = expect("[");
        while (!is("]")) next();
        // The joined token spans '[' through ']', brackets included, as in [Sales Amount].
        name.init(joined(open, next()));
        name.setDbObjectType(EDbObjectType.column);
        return mark(name, name.getStartToken());
    }

    /** One token whose text is the source from first through last, as [Sales Amount] or &[2004]. */
    static TSourceToken joined(TSourceToken first, TSourceToken last) {
        StringBuilder text = new StringBuilder();
        // Appends the container's entries from first's position through last's, inclusive; both
        // tokens must be in the same container, with first not after last.
        for (int i = first.posinlist; i <= last.posinlist; i++) text.append(first.container.get(i));
        TSourceToken st = new TSourceToken(text.toString());
        // The result is a qident placed at first's line, column, container and list position.
        st.tokencode = TBaseType.qident;
        st.lineNo = first.lineNo;
        st.columnNo = first.columnNo;
        st.container = first.container;
        st.posinlist = first.posinlist;
        return st;
    }

    /** a && b */
    protected TExpression andExpression() {
        TExpression left = super.andExpression();
        // The lexer gives '&&' as two '&' tokens, and both are consumed; each right side is
        // another super.andExpression, so a && b && c folds to the left.
        while (is("&") && peekIs(1, "&")) {
            TSourceToken op = next();
            pos++;
            left = binary(EExpressionType.logical_and_t, op, left, super.andExpression());
        }
        return left;
    }

    /** a & b concatenates. */
    protected TExpression additive() {
        TExpression left = super.additive();
        // A '&' counts here only when no second '&' follows, which leaves '&&' to andExpression;
        // "a" & "b" & "c" folds to the left into two concatenations.
        while (is("&") && !peekIs(1, "&")) {
            TSourceToken op = next();
            left = binary(EExpressionType.concatenate_t, op, left, super.additive());
        }
        return left;
    }

    /** "string", names, { table constructor }, VAR ... RETURN, and DAX functions. */
    protected TExpression primary() {
        TSourceToken st = peek();
        if (st == null) throw error();
        if (st.tokencode == TBaseType.qident && st.toString().startsWith("\"")) {
            pos++;
            return leaf(new TConstant(ELiteralType.etString, st));
        }
        // An sconst, a '[' or an identifier directly followed by '[' is read as a table or column
        // name.
        if (st.tokencode == TBaseType.sconst || is("[") || isIdentifier() && peekIs(1, "[")) return leaf(daxName());
        if (is("{")) {
            pos++;
            // An empty {} gives an empty row list, which is marked from '{'.
            TExpressionList rows = is("}") ? new TExpressionList() : expressionList();
            expect("}");
            return mark(leaf(rows), st);
        }
        if (is("VAR")) return varReturn();
        // A function name is an identifier or a token coded above 300 that begins with a letter,
        // followed by '(' or by '.name('.
        boolean word = (st.tokencode == TBaseType.ident || st.tokencode > 300) && Character.isLetter(st.toString().charAt(0));
        if (word && (peekIs(1, "(") || peekIs(1, ".") && peekIs(3, "("))) return leaf(daxFunction());
        TExpression expr = super.primary();
        // A bare name that the shared rule left untyped is taken as a table, as Sales in
        // COUNTROWS(Sales).
        if (expr.getObjectOperand() != null && expr.getObjectOperand().getDbObjectType() == EDbObjectType.unknown) {
            expr.getObjectOperand().setDbObjectType(EDbObjectType.table);
        }
        return expr;
    }

    /** VAR name = expr ... RETURN expr */
    protected TExpression varReturn() {
        TSourceToken start = peek();
        TPTNodeList<TDaxVar> variables = new TPTNodeList<TDaxVar>();
        while (is("VAR")) variables.addElement(daxVar());
        // primary calls this only on VAR, so at least one definition precedes; RETURN is required
        // after the last one.
        TSourceToken ret = expect("RETURN");
        TDaxReturn node = new TDaxReturn();
        // The RETURN token serves as the node's function name, with builtin_t as its type.
        node.init(new TObjectName(ret, EDbObjectType.function), EFunctionType.builtin_t, expression(), variables);
        return leaf(mark(node, start));
    }

    private static boolean isName(TExpression e) {
        return e.getExpressionType() == EExpressionType.simple_object_name_t;
    }

    private static boolean isString(TExpression e) {
        // SUMMARIZE, GROUPBY and SUMMARIZECOLUMNS use this to find where their "name", value pairs
        // begin.
        return e.getConstantOperand() != null && e.getConstantOperand().getStartToken() != null
                && e.getConstantOperand().toString().startsWith("\"");
    }

    /** The function type of a DAX function name; builtin_t for one the nodes do not treat apart. */
    private static EFunctionType daxType(String fn) {
        // The name is lower-cased, with '.' replaced by '_' and _t appended, so TOPN gives topn_t.
        // Only constants at or after addcolumns_t in declaration order are searched, so the result
        // depends on the enum's order.
        String key = fn.replace('.', '_').toLowerCase() + "_t";
        for (EFunctionType t : EFunctionType.values()) {
            if (t.ordinal() >= EFunctionType.addcolumns_t.ordinal() && t.name().equals(key)) return t;
        }
        return EFunctionType.builtin_t;
    }

    /** The column names among args, from index from; null when one is not a name. */
    private static TObjectNameList names(List<TExpression> args, int from) {
        TObjectNameList list = new TObjectNameList();
        for (int i = from; i < args.size(); i++) {
            // A single argument that is not a plain name makes the whole result null; an empty
            // range gives an empty list.
            if (!isName(args.get(i))) return null;
            list.addObjectName(args.get(i).getObjectOperand());
        }
        return list;
    }

    /** The new column a "name" or a name argument gives. */
    private static TObjectName columnName(TExpression name) {
        // A plain name is used as it is; anything else, such as "Total", becomes a column name
        // over its first token.
        return isName(name) ? name.getObjectOperand() : new TObjectName(name.getStartToken(), EDbObjectType.column);
    }

    /** Each expression of args from index from, with the ASC or DESC that follows it. */
    private static TPTNodeList<TDaxOrderByExpr> orderByExprs(List<TExpression> args, int from) {
        int n = args.size();
        TPTNodeList<TDaxOrderByExpr> orderBy = new TPTNodeList<TDaxOrderByExpr>();
        for (int i = from; i < n; i++) {
            TDaxOrderByExpr item = new TDaxOrderByExpr();
            TExpression e = args.get(i);
            // An argument is a direction only if it is a plain name reading ASC or DESC in any
            // case, and it is consumed with the expression before it. From index 2 of (5, T,
            // [Sales], DESC, [Date]) this gives [Sales] DESC, then [Date] alone.
            if (i + 1 < n && isName(args.get(i + 1)) && args.get(i + 1).toString().matches("(?i)ASC|DESC")) {
                item.init(e, args.get(++i).getStartToken());
            } else {
                item.init(e);
            }
            item.setStartToken(e.getStartToken());
            // When a direction was consumed, args.get(i) is that direction, so the item's span
            // includes it.
            item.setEndToken(args.get(i).getEndToken());
            orderBy.addElement(item);
        }
        return orderBy;
    }

    /** "name", value pairs of args from index from; a name without its value is an error at the closing ). */
    private TPTNodeList<TDaxNameExpression> nameValues(List<TExpression> args, int from) {
        // An odd count leaves a name without a value; previous() is the ')' that daxFunction has
        // just read.
        if ((args.size() - from) % 2 == 1) throw new TSyntaxException(previous());
        TPTNodeList<TDaxNameExpression> list = new TPTNodeList<TDaxNameExpression>();
        for (int i = from; i + 1 < args.size(); i += 2) {
            TDaxNameExpression pair = new TDaxNameExpression();
            TExpression name = args.get(i);
            pair.init(columnName(name), args.get(i + 1));
            pair.setStartToken(name.getStartToken());
            pair.setEndToken(args.get(i + 1).getEndToken());
            list.addElement(pair);
        }
        return list;
    }

    /**
     * name( args ): a TDaxFunction whose typed fields its function type reads (FILTER's table and
     * condition, TOPN's count, table and order, ...); SUMMARIZE, SUMMARIZECOLUMNS and
     * SUBSTITUTEWITHINDEX have their own nodes. The arguments stay in args too.
     */
    protected TDaxFunction daxFunction() {
        TSourceToken start = peek();
        TObjectName name = new TObjectName();
        name.init(next());
        // For a dotted name, the part after the dot is read and name is initialised again with it.
        if (accept(".")) name.init(next());
        name.setDbObjectType(EDbObjectType.function);
        String fn = name.toString().toUpperCase();
        EFunctionType type = daxType(fn);
        expect("(");
        // of the functions the nodes treat apart, only ALL and ALLSELECTED may have no argument
        if (is(")") && type != EFunctionType.builtin_t && type != EFunctionType.all_t && type != EFunctionType.allselected_t) throw error();
        TExpressionList argList = is(")") ? new TExpressionList() : expressionList();
        expect(")");
        // The arguments are copied into a List that the helpers index and sublist; argList itself
        // is kept as the node's args.
        List<TExpression> args = new java.util.ArrayList<TExpression>();
        for (int i = 0; i < argList.size(); i++) args.add(argList.getExpression(i));
        int n = args.size();
        TDaxFunction f;
        if ((fn.equals("SUMMARIZE") || fn.equals("GROUPBY")) && n > 0) {
            // Argument 0 is the table, the arguments before the first double-quoted string are
            // group-by columns, and the rest are name/value pairs. SUMMARIZE(T, T[A], T[B],
            // "Total", SUM(T[C])) groups by T[A] and T[B] with one pair.
            int firstName = 1;
            while (firstName < n && !isString(args.get(firstName))) firstName++;
            TExpressionList groupBy = new TExpressionList();
            for (int i = 1; i < firstName; i++) groupBy.addExpression(args.get(i));
            f = fn.equals("SUMMARIZE") ? new TDaxSummarize() : new TDaxGroupByBase();
            f.init(name, type, args.get(0), groupBy, nameValues(args, firstName));
        } else if (fn.equals("SUMMARIZECOLUMNS")) {
            TExpressionList columns = new TExpressionList();
            TExpression filter = null;
            int i = 0;
            // Before the first string, column-typed names are group columns and the first argument
            // of any other kind is the filter; further such arguments stay only in args.
            for (; i < n && !isString(args.get(i)); i++) {
                if (isName(args.get(i)) && args.get(i).getObjectOperand().getDbObjectType() == EDbObjectType.column) {
                    columns.addExpression(args.get(i));
                } else if (filter == null) {
                    filter = args.get(i);
                }
            }
            f = new TDaxSummerizeColumns();
            // i stops at the first string, or at n when there is none, which gives no pairs.
            f.init(name, type, columns, filter, nameValues(args, i));
        } else if (fn.equals("SUBSTITUTEWITHINDEX") && n >= 3) {
            // Arguments 0 to 2 are the table, the new column's name and the index table; the rest
            // are order keys, turned into order-by items.
            TOrderByItemList items = new TOrderByItemList();
            TPTNodeList<TDaxOrderByExpr> order = orderByExprs(args, 3);
            for (int i = 0; i < order.size(); i++) {
                TDaxOrderByExpr e = order.getElement(i);
                TOrderByItem item = new TOrderByItem();
                item.init(e.getOrderByExpr(), e.getSortType());
                item.setStartToken(e.getStartToken());
                item.setEndToken(e.getEndToken());
                items.addOrderByItem(item);
            }
            TOrderBy sort = new TOrderBy();
            sort.init(items);
            // With exactly three arguments the order is null.
            if (n > 3) {
                sort.setStartToken(args.get(3).getStartToken());
                sort.setEndToken(args.get(n - 1).getEndToken());
            }
            TDaxSubstituteWithIndex substitute = new TDaxSubstituteWithIndex();
            substitute.init(name, type, args.get(0), columnName(args.get(1)), args.get(2), n > 3 ? sort : null);
            f = substitute;
        } else {
            // Every other call, including SUMMARIZE or GROUPBY with no arguments and
            // SUBSTITUTEWITHINDEX with fewer than three, is a plain TDaxFunction filled by
            // typedInit.
            f = new TDaxFunction();
            f.init(name, type);
            typedInit(f, name, type, args);
        }
        // The raw arguments are kept on every node, whichever typed fields were filled.
        f.setArgs(argList);
        return mark(f, start);
    }

    private void typedInit(TDaxFunction f, TObjectName name, EFunctionType type, List<TExpression> args) {
        int n = args.size();
        // f already holds the name and type, so a case that calls nothing more keeps just those.
        TExpression first = n > 0 ? args.get(0) : null;
        // names is null unless every argument is a plain name.
        TObjectNameList names = names(args, 0);
        switch (type) {
            case all_t:
                // With no argument, ALL gets an empty list. With several arguments, or a single
                // column name, it gets the names when all are plain names; otherwise it gets its
                // first argument. ALL(T[A], T[B]) gives two names, and ALL(T) gives T.
                boolean columns = n > 1 || n == 1 && isName(first) && first.getObjectOperand().getDbObjectType() == EDbObjectType.column;
                f.init(name, type, n == 0 ? new TObjectNameList() : columns && names != null ? names : first);
                break;
            case allnoblankrow_t:
            case allselected_t:
                // A column argument is passed as its object name and anything else as the
                // expression; with no argument only the name and type remain.
                if (n > 0) f.init(name, type, isName(first) && first.getObjectOperand().getDbObjectType() == EDbObjectType.column
                        ? first.getObjectOperand() : first);
                break;
            case relatedtable_t:
            case values_t:
                // The type survives only for a single plain-name argument; anything else
                // downgrades the node to builtin_t.
                if (n == 1 && isName(first)) f.init(name, type, first.getObjectOperand());
                else f.init(name, EFunctionType.builtin_t);
                break;
            case crossfilter_t:
                // Only the first two arguments are read as the related columns, and the list is
                // empty unless both are plain names.
                TObjectNameList pair = names(args.subList(0, Math.min(n, 2)), 0);
                f.init(name, type, pair != null ? pair : new TObjectNameList());
                break;
            case rollupgroup_t:
                // The list is empty unless every argument is a plain name.
                f.init(name, type, names != null ? names : new TObjectNameList());
                break;
            case rollupaddissubtotal_t:
                break;
            case row_t:
                // Every argument pairs up as name, value, and an odd count is a syntax error.
                f.init(name, type, nameValues(args, 0));
                break;
            case allexcept_t:
                // The first argument is the table and the rest are the excluded columns; that list
                // is empty unless all of them are plain names.
                TObjectNameList except = names(args, 1);
                f.init(name, type, first, except != null ? except : new TObjectNameList());
                break;
            case addcolumns_t:
            case selectcolumns_t:
                // The first argument is the table, and the rest are name/value pairs.
                f.init(name, type, first, nameValues(args, 1));
                break;
            case sample_t:
            case topn_t: {
                // Fewer than two arguments downgrade the node to builtin_t. Otherwise the first
                // two and the order keys from index 2 are stored, so TOPN(5, T, [Sales], DESC)
                // stores 5, T and [Sales] DESC.
                if (n < 2) {
                    f.init(name, EFunctionType.builtin_t);
                    break;
                }
                f.init(name, type, first, args.get(1), orderByExprs(args, 2));
                break;
            }
            default:
                // Two or more arguments store the first two. With fewer, types declared after
                // calculatetable_t are downgraded to builtin_t, while the others keep their type.
                if (n > 1) f.init(name, type, first, args.get(1));
                else if (type.ordinal() > EFunctionType.calculatetable_t.ordinal()) f.init(name, EFunctionType.builtin_t);
                break;
        }
    }
}

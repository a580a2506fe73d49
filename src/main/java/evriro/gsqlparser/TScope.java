/*
 * Holds the parameters and variables that one statement declares, and links to the scope that
 * encloses it, so a name lookup walks outward from the innermost statement. addSymbol fills a
 * scope, and setEnclosingScope must link the chain before resolve can reach outer names.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The names a statement declares (parameters, variables), linked to the scope that encloses it.
 */
public class TScope {
    private final TCustomSqlStatement owner;
    private TScope enclosingScope;
    private final List<TSymbolVariable> symbols = new ArrayList<TSymbolVariable>();

    public TScope(TCustomSqlStatement owner) {
        this.owner = owner;
    }

    /** A routine (procedure, function, block) scope; the global scope has no owner. */
    public boolean isRoutine() {
        return owner instanceof TStoredProcedureSqlStatement;
    }

    public void setEnclosingScope(TScope enclosingScope) {
        this.enclosingScope = enclosingScope;
    }

    public void addSymbol(TSymbolVariable symbol) {
        symbols.add(symbol);
    }

    /** The symbol of that name, case ignored, here or in an enclosing scope; null if none. */
    public TSymbolVariable resolve(String name) {
        for (TSymbolVariable s : symbols) {
            if (s.getName().equalsIgnoreCase(name)) return s;
        }
        // Own symbols are searched first, so an inner declaration shadows an outer one of the same
        // name, and among duplicates in one scope the earliest added wins. A null enclosing scope
        // ends the walk.
        return enclosingScope == null ? null : enclosingScope.resolve(name);
    }
}

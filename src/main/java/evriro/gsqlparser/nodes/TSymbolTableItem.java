/*
 * Records one symbol together with its owning statement and its declaring node, all in final
 * fields set once by the constructor. declares lets a lookup test a name against the node without
 * knowing what kind of node it is.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.stmt.TCursorDeclStmt;
import evriro.gsqlparser.stmt.TVarDeclStmt;

/**
 * An entry of a top statement's symbol table: a routine parameter (type 9) or a declaration
 * (type 10), the statement that pushed it and the node that declares it.
 */
public class TSymbolTableItem {
    private final int type;
    private final TCustomSqlStatement stmt;
    private final TParseTreeNode data;

    /**
     * type is stored as given; the constructor does not check it against any set of kinds.
     */
    public TSymbolTableItem(int type, TCustomSqlStatement stmt, TParseTreeNode data) {
        this.type = type;
        this.stmt = stmt;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public TCustomSqlStatement getStmt() {
        return stmt;
    }

    public TParseTreeNode getData() {
        return data;
    }

    /** True when the item declares that name: a parameter, a variable or a cursor. */
    public boolean declares(String name) {
        // Stays null for a variable declaration, so when no variable matches, the loop falls
        // through to the final line and the result is false.
        TObjectName declared = null;
        if (data instanceof TParameterDeclaration) declared = ((TParameterDeclaration) data).getParameterName();
        if (data instanceof TVarDeclStmt) {
            TPTNodeList<TDeclareVariable> variables = ((TVarDeclStmt) data).getVariables();
            for (int i = 0; i < variables.size(); i++) {
                // Returns at the first match; a declared v_total matches a lookup of V_TOTAL
                // because the comparison ignores case.
                if (variables.getElement(i).getVariableName().toString().equalsIgnoreCase(name)) return true;
            }
        }
        if (data instanceof TCursorDeclStmt) declared = ((TCursorDeclStmt) data).getCursorName();
        return declared != null && declared.toString().equalsIgnoreCase(name);
    }
}

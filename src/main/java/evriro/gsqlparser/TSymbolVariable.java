/*
 * Records one declared parameter or variable as its name node, its declaring parse node and its
 * owning routine's name; TScope matches symbols through getName.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * A parameter or variable declared in a scope: its name, the node that declares it and the
 * routine it belongs to.
 */
public class TSymbolVariable {
    private final TObjectName variableName;
    private final TParseTreeNode declaration;
    private final TObjectName routineName;

    public TSymbolVariable(TObjectName variableName, TParseTreeNode declaration, TObjectName routineName) {
        this.variableName = variableName;
        this.declaration = declaration;
        this.routineName = routineName;
    }

    public String getName() {
        // The name is the name node's toString, which TScope.resolve compares with case ignored.
        return variableName.toString();
    }

    public TParseTreeNode getDeclaration() {
        return declaration;
    }

    public TObjectName getRoutineName() {
        return routineName;
    }
}

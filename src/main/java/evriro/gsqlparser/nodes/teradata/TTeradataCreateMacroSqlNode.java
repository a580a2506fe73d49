/*
 * Holds a macro's name, its statement list and an optional parameter declaration list, filled by
 * one of three init overloads or by setParameters.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TStatementListSqlNode;

public class TTeradataCreateMacroSqlNode extends TParseTreeNode {
    private TParameterDeclarationList parameters=null;
    private TStatementListSqlNode stmts=null;
    private TObjectName macroName;

    public TParameterDeclarationList getParameters() {
        return parameters;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    public TObjectName getMacroName() {
        return macroName;
    }

    public void setParameters(TParameterDeclarationList parameters) {
        this.parameters = parameters;
    }

    /**
     * Sets only the name; statements and parameters keep their current values, null unless set
     * before.
     */
    public void init(Object name){
        this.macroName = (TObjectName)name;
    }

    public void init(Object name,Object statements){
        macroName = (TObjectName)name;
        stmts = (TStatementListSqlNode)statements;
    }

    /**
     * Builds on the two-argument form, so one call sets all three fields.
     */
    public void init(Object name,Object statements,Object params){
        init(name,statements);
        this.parameters = (TParameterDeclarationList) params;
    }


}

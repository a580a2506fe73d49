package evriro.gsqlparser.stmt.mdx;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.mdx.TMdxExpNode;
import evriro.gsqlparser.nodes.mdx.TMdxScopeNode;
import evriro.gsqlparser.nodes.mdx.TMdxSelectNode;

//SCOPE statement - describes a tool-based approach to defining scoped subcubes of data
//	SCOPE - begin creating a scoped subcube
//	END SCOPE - end creating a scoped subcube
//	<scope_item> - name the scoped subcubes, inside a SCOPE statement
//	The following are contained in a SCOPE statement:
//	CREATE <set_definition> AS <set_expression>; - define a set of input subcube locations
//	CALL - define the output subcube locations
//	THIS = <expression> - define the output subcube locations
//	ASSIGN (<assignment_expression>,%<assignment_locator>) - list the assignments of output subcube values
//	ASSIGN (%<assignment_locator>,<assignment_expression>) - list the assignments of output subcube values
//	SUBCUBE (<locator_expression>) - define the locators for the subcube expression

public class TMdxScope extends TCustomSqlStatement {
    /**
     * Set only by doParseStatement. getExprList and acceptChildren dereference it, so calling them
     * before a successful parse throws NullPointerException.
     */
    private TMdxScopeNode scopeNode;
    /**
     * Filled in child order by doParseStatement and never cleared, so parsing the same instance
     * twice appends the children again.
     */
    private TStatementList statementList = new TStatementList();

    public TMdxScope(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmdxscope;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        // rootNode must be a TMdxScopeNode here; any other node type throws ClassCastException.
        scopeNode = (TMdxScopeNode) rootNode;

        // A scope with no inner statement list still succeeds and leaves statementList empty.
        if (scopeNode.getStatementList() == null)
            return 0;

        // Each child is wrapped in its matching statement class and parsed with this scope as
        // parent. Children of any other node type are skipped without error.
        for (int i = 0; i < scopeNode.getStatementList().size(); i++) {

            if (scopeNode.getStatementList().elementAt(i) instanceof TMdxExpNode) {
                TMdxExpression expression = new TMdxExpression(EDbVendor.dbvmdx);
                expression.rootNode = scopeNode.getStatementList().elementAt(i);
                expression.doParseStatement(this);
                statementList.add(expression);

            } else if (scopeNode.getStatementList().elementAt(i) instanceof TMdxSelectNode) {
                TMdxSelect select = new TMdxSelect(EDbVendor.dbvmdx);
                select.rootNode = scopeNode.getStatementList().elementAt(i);
                select.doParseStatement(this);
                statementList.add(select);
            } else if (scopeNode.getStatementList().elementAt(i) instanceof TMdxScopeNode) {

                // A nested SCOPE recurses into a new TMdxScope, so the depth follows the nesting
                // in the source.
                TMdxScope scope = new TMdxScope(EDbVendor.dbvmdx);
                scope.rootNode = scopeNode.getStatementList().elementAt(i);
                scope.doParseStatement(this);

                statementList.add(scope);
            }
        }

        return 0;
    }

    /**
     * Visits only this node. acceptChildren is what walks the expressions and nested statements.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        // Expressions are visited before nested statements, so visitors see the scope's own
        // expressions first.
        getExprList().acceptChildren(v);
        getStatementList().acceptChildren(v);

        v.postVisit(this);
    }

    public TPTNodeList<TMdxExpNode> getExprList() {
        return scopeNode.getExprList();
    }

    public TStatementList getStatementList() {
        return statementList;
    }
}

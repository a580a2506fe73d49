/*
 * Turns a parsed PL/SQL CREATE PACKAGE node into a statement object. doParseStatement reads the
 * package name, kind, invoker-rights clause and labels from the root node. It then parses the
 * declarations, body statements and exception clause with this statement as parent. Declarations
 * stay pushed on the shared symbol table while the later parts are parsed, and are popped
 * afterwards. Visitors reach the parameter declarations, body statements and exception clause
 * through acceptChildren, while accept touches only this node; the build, clear, pretty-text and
 * iterate hooks do nothing.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCreatePackageSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.oracle.TInvokerRightsClause;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;

/**
 * <p>Description: create package statement for PL/SQL</p>
 */


public class TPlsqlCreatePackage extends TCommonStoredProcedureSqlStatement {
    /**
     * The value comes from the node's end label name near the end of doParseStatement; it is null
     * until that has run.
     */
    @Override
    public TObjectName getEndlabelName() {
        return endlabelName;
    }

    private TObjectName endlabelName;

    public void setInvokerRightsClause(TInvokerRightsClause invokerRightsClause) {
        this.invokerRightsClause = invokerRightsClause;
    }

    public TInvokerRightsClause getInvokerRightsClause() {
        return invokerRightsClause;
    }

    private TInvokerRightsClause invokerRightsClause;


    /**
     * The package name serves as the stored-procedure name that the superclass contract asks for.
     */
    public TObjectName getStoredProcedureName() {
        return this.packageName;
    }

    public int getKind() {
        return kind;
    }

    /**
     * Starts at 1 and is overwritten with the node's kind on a successful parse, or by setKind.
     */
    private int kind = 1;

    private TObjectName packageName;

    public TPlsqlCreatePackage() {
        this(EDbVendor.dbvoracle);
    }

    public TPlsqlCreatePackage(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_createpackage;
    }


    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs visitor) {

    }


    public int doParseStatement(TCustomSqlStatement psql) {
        // Both -1 exits leave this class's fields as they were, so callers must check the result
        // before reading the name or the lists.
        if (rootNode == null) return -1;

        if (super.doParseStatement(psql) != 0) return -1;

        TCreatePackageSqlNode createPackageNode = (TCreatePackageSqlNode) rootNode;
        packageName = createPackageNode.getPackageName();
        kind = createPackageNode.getKind();

        invokerRightsClause = createPackageNode.getInvokerRightsClause();

        setEndlabelName(createPackageNode.getLabelName());

        // Declarations are parsed with this statement as parent, each pushed onto the symbol table
        // once parsed so the subprograms after it see the package's variables; popped at the end.
        // When the section is absent, no declare statements are added.
        if (createPackageNode.getDefinitions_or_declarations() != null) {
            for (int i = 0; i < createPackageNode.getDefinitions_or_declarations().size(); i++) {
                createPackageNode.getDefinitions_or_declarations().getStatementSqlNode(i).doParse(this, ESqlClause.unknown);
                getDeclareStatements().add(createPackageNode.getDefinitions_or_declarations().getStatementSqlNode(i).getStmt());
                getSymbolTable().push(new TSymbolTableItem(10, this, getDeclareStatements().get(i)));
            }
        }

        // The body statements are parsed as one list first, then each node's resulting statement
        // is copied into getBodyStatements in order.
        if (createPackageNode.getStmts() != null) {
            createPackageNode.getStmts().doParse(this, ESqlClause.unknown);
            for (int i = 0; i < createPackageNode.getStmts().size(); i++) {
                getBodyStatements().add(createPackageNode.getStmts().getStatementSqlNode(i).getStmt());
            }
        }

        if (createPackageNode.getExceptionClause() != null) {
            createPackageNode.getExceptionClause().doParse(this, ESqlClause.unknown);
            setExceptionClause(createPackageNode.getExceptionClause());
        }

        endlabelName = createPackageNode.getEndlabelName();

        // Pops once per declare statement, undoing the pushes made in the declaration loop.
        for (int i = 0; i < getDeclareStatements().size(); i++) getSymbolTable().pop();
        return 0;
    }

    public void setPackageName(TObjectName packageName) {
        this.packageName = packageName;
    }

    public TObjectName getPackageName() {
        return packageName;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        // Visits the parameter declarations, then the body statements, then the exception clause,
        // all between preVisit and postVisit; an empty body list is skipped.
        if (getParameterDeclarations() != null) getParameterDeclarations().acceptChildren(v);
        if (getBodyStatements().size() > 0) getBodyStatements().acceptChildren(v);
        if (getExceptionClause() != null) getExceptionClause().acceptChildren(v);

        v.postVisit(this);
    }

    public void setKind(int kind) {
        this.kind = kind;
    }
}

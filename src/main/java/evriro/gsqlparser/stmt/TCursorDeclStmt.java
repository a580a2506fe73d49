/*
 * Holds a cursor declaration: its name, parameter declarations, row type, cursor type name, a kind
 * code and the cursor's query. The query arrives through init either as a ready
 * TSelectSqlStatement or as a TSelectSqlNode; doParseStatement parses whichever is present. During
 * that parse the cursor parameters are pushed onto the top statement's symbol table and afterwards
 * popped, so names in the query can resolve to them. acceptChildren visits the parameter
 * declarations and then the query.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * Oracle cursor declaration
 */
public class TCursorDeclStmt extends TCustomSqlStatement {

    // cursor_declaration | cursor_specification | cursor_body | ref_cursor_type_definition
    public static final int kind_cursor_declaration = 1;
    /**
     * These kind codes are only stored and returned; doParseStatement does not read them.
     */
    public static final int kind_cursor_specification = 2;
    public static final int kind_cursor_body = 3;
    public static final int kind_ref_cursor_type_definition = 4;

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }

    /**
     * Defaults to a plain cursor declaration until setKind is called.
     */
    private int kind = kind_cursor_declaration;

    /**
     * Without a vendor argument the statement is created for Oracle.
     */
    public TCursorDeclStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TCursorDeclStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_cursordecl;
    }

    void buildsql() {

    }

    void clear() {

    }

    public TSelectSqlStatement getSubquery() {
        return subquery;
    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);

        if (getCursorParameterDeclarations() != null) {
            for (int i = 0; i < getCursorParameterDeclarations().size(); i++) { //record cursor parameters as variable, to resolve ObjectName to variable rather than column
                getTopStatement().getSymbolTable().push(new TSymbolTableItem(9, this, getCursorParameterDeclarations().getParameterDeclarationItem(i)));
            }
        }

        // A ready query statement takes priority over a raw node; each is parsed with this cursor
        // as parent.
        if (subquery != null) {
            subquery.parsestatement(this, false);
        } else if (selectSqlNode != null) {
            subquery = new TSelectSqlStatement(dbvendor);
            subquery.rootNode = selectSqlNode;
            subquery.doParseStatement(this);
        }

        if (getCursorParameterDeclarations() != null) {
            // The count is read again from the list, so the pops match the pushes only while the
            // list keeps its size across the query parse.
            for (int i = 0; i < getCursorParameterDeclarations().size(); i++) { //remove local variables to symbol table
                getTopStatement().getSymbolTable().pop();
            }
        }
        // Returns 0 even when there is neither a query statement nor a node.
        return 0;
    }

    private TSelectSqlStatement subquery = null;
    private TSelectSqlNode selectSqlNode = null;
    private TObjectName cursorName;

    public void setSubquery(TSelectSqlStatement subquery) {
        this.subquery = subquery;
    }

    @Override
    public void init(Object query) {
        // Any other argument type is ignored, leaving both subquery and selectSqlNode unchanged.
        if (query instanceof TSelectSqlStatement) {
            subquery = (TSelectSqlStatement) query;
        } else if (query instanceof TSelectSqlNode) {
            selectSqlNode = (TSelectSqlNode) query;
        }
    }

    public void setCursorName(TObjectName cursorName) {
        this.cursorName = cursorName;
    }

    public TObjectName getCursorName() {
        return cursorName;
    }

    private TParameterDeclarationList cursorParameterDeclarations = null;
    private TTypeName rowtype;

    public TParameterDeclarationList getCursorParameterDeclarations() {
        return cursorParameterDeclarations;
    }

    public void setCursorParameterDeclarations(TParameterDeclarationList cursorParameterDeclarations) {
        this.cursorParameterDeclarations = cursorParameterDeclarations;
    }

    public void setRowtype(TTypeName rowtype) {
        this.rowtype = rowtype;
    }

    public TTypeName getRowtype() {
        return rowtype;
    }

    private TObjectName cursorTypeName;

    public void setCursorTypeName(TObjectName cursorTypeName) {
        this.cursorTypeName = cursorTypeName;
    }

    public TObjectName getCursorTypeName() {
        return cursorTypeName;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Parameters are visited before the query, and each only when present.
        if (getCursorParameterDeclarations() != null) {
            getCursorParameterDeclarations().acceptChildren(v);
        }
        if (subquery != null) {
            subquery.acceptChildren(v);
        }
        v.postVisit(this);
    }

}

/*
 * Represents a PL/SQL FORALL statement: the loop index name, a bounds clause of one of three
 * kinds, and the single statement the loop drives. The grammar side calls init with the index name
 * and the wrapped statement node, then setBoundsClause. Later, doParseStatement parses the wrapped
 * node inside a stack frame whose scope holds the index as a variable, and stores the result in
 * statement. Visitor traversal through acceptChildren reaches only that inner statement, never the
 * bounds or the collection.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStackFrame;
import evriro.gsqlparser.TSymbolVariable;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementSqlNode;

public class TPlsqlForallStmt extends TCustomSqlStatement{

    /**
     * These values are matched against TDummy.int1 in setBoundsClause, and each kind decides which
     * of the bound and collection fields get filled.
     */
    public static final int bound_clause_kind_normal = 1;
    public static final int bound_clause_kind_indices_of = 2;
    public static final int bound_clause_kind_values_of = 3;
	
	
    //normal : 1, INDICES OF : 2, VALUES OF : 3
    public TExpression getUpper_bound() {
        return upper_bound;
    }

    public TExpression getLower_bound() {
        return lower_bound;
    }

    public int getBound_clause_kind() {
        return bound_clause_kind;
    }

    /**
     * Starts as the normal range kind, so an instance whose bounds clause was never set reports
     * kind 1 with null bounds.
     */
    private int      bound_clause_kind = bound_clause_kind_normal;
    private TExpression lower_bound = null;
    private TExpression upper_bound = null;

    public TPlsqlForallStmt() {
        this(EDbVendor.dbvoracle);
    }

    public TPlsqlForallStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_forallstmt;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {
        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }

    private  TStatementSqlNode stmtSqlNode = null;

    public TCustomSqlStatement getStatement() {
        return statement;
    }

    private TCustomSqlStatement statement = null;

    @Override
    public void init(Object name, Object sqlNode) {
	    // Both casts throw ClassCastException for other node types. stmtSqlNode must be set here
	    // before doParseStatement runs, because that method dereferences it.
	    indexName = (TObjectName) name;
	    stmtSqlNode = (TStatementSqlNode)sqlNode;
    }


    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
	    // Runs the inherited parsing first; the index symbol is then added to stmtScope before the
	    // inner statement is parsed, so names in that statement can resolve to it.
	    super.doParseStatement(psql);
	    // the index is a variable of the statement, not a column
	    stmtScope.addSymbol(new TSymbolVariable(indexName, this, null));
	    // The frame wrapping stmtScope is pushed only around the inner parse and popped right
	    // after it. This makes the index variable visible to the wrapped statement but not to
	    // statements parsed later on the same frame stack.
	    TStackFrame frame = new TStackFrame(stmtScope);
	    frame.pushStack(getFrameStack());
	    stmtSqlNode.doParse(this, ESqlClause.unknown);
	    frame.popStack(getFrameStack());
        // statement stays null until this line runs (or setStatement is called), and
        // acceptChildren calls through it, so traversing before parsing throws
        // NullPointerException.
        statement = stmtSqlNode.getStmt();
	    return 0;
    }

    public TObjectName getIndexName() {
        return indexName;
    }

    private TObjectName indexName = null;

    /**
     * Copies a parsed bounds clause from a TDummy: int1 is the kind, node2 and node3 are the lower
     * and upper bounds, and node1 is the collection. For example, int1 = 2 (INDICES OF) fills both
     * bounds and the collection, int1 = 1 fills only the bounds, and int1 = 3 fills only the
     * collection. Any other int1 is stored as the kind but sets no field.
     */
    public void setBoundsClause(TDummy clause) {
        this.bound_clause_kind = clause.int1;
        if ((this.bound_clause_kind == bound_clause_kind_normal) || (this.bound_clause_kind == bound_clause_kind_indices_of) ){
            this.lower_bound = (TExpression)clause.node2;
            this.upper_bound = (TExpression)clause.node3;
        }
        if ((this.bound_clause_kind == bound_clause_kind_values_of) || (this.bound_clause_kind == bound_clause_kind_indices_of) ) {
            // node1 is tested as TObjectName first, so a plain name lands in collectionName and
            // any other expression in collecitonNameExpr. If node1 matches neither type, both
            // fields stay unchanged.
            if (clause.node1 instanceof TObjectName) {
                this.collectionName = (TObjectName) clause.node1;
            }else if (clause.node1 instanceof TExpression){
                collecitonNameExpr = (TExpression)clause.node1;
            }
        }
    }

    public TObjectName getCollectionName() {
        return collectionName;
    }

    private  TObjectName collectionName = null;

    private TExpression collecitonNameExpr = null;

    public TExpression getCollecitonNameExpr() {
        return collecitonNameExpr;
    }

    @Override
    public void accept(TParseTreeVisitor v) {
        // Shallow visit: only this node is reported, with no descent into the index, the bounds or
        // the inner statement.
        v.preVisit(this);
	    v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
	    this.statement.acceptChildren(v);
	    v.postVisit(this);
    }

    public void setLower_bound(TExpression lower_bound) {
        this.lower_bound = lower_bound;
    }

    public void setUpper_bound(TExpression upper_bound) {
        this.upper_bound = upper_bound;
    }

    public void setBound_clause_kind(int bound_clause_kind) {
        this.bound_clause_kind = bound_clause_kind;
    }

    public void setStatement(TCustomSqlStatement statement) {
        this.statement = statement;
    }

    public void setIndexName(TObjectName indexName) {
        this.indexName = indexName;
    }

    public void setCollectionName(TObjectName collectionName) {
        this.collectionName = collectionName;
    }

    public void setCollecitonNameExpr(TExpression collecitonNameExpr) {
        this.collecitonNameExpr = collecitonNameExpr;
    }
}

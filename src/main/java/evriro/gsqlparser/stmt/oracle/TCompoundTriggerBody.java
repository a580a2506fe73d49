/*
 * Parses an Oracle compound trigger body, which is a declaration section plus a list of timing
 * points. doParseStatement runs the inherited parse and parses the declarations, which puts them
 * on the top statement's symbol table. It records each declaration in the declare statement list
 * and parses every timing point with this statement as owner. Last, it pops one symbol table entry
 * per declaration, and timingPointList keeps the timing points for callers. The visitor methods
 * touch only this node.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.oracle.TCompoundTriggerBodyNode;
import evriro.gsqlparser.nodes.oracle.TTimingPoint;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;

public class TCompoundTriggerBody extends TCommonStoredProcedureSqlStatement {

    public TCompoundTriggerBody() {
	this(EDbVendor.dbvoracle);
    }

    public TCompoundTriggerBody(EDbVendor dbvendor) {
	super(dbvendor);
	sqlstatementtype = ESqlStatementType.sstOracleCompoundTriggerBody;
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

    private TPTNodeList<TTimingPoint> timingPointList = null;

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
	// The cast happens before the base parse, so rootNode must already be a
	// TCompoundTriggerBodyNode.
	TCompoundTriggerBodyNode blockSqlNode = (TCompoundTriggerBodyNode) rootNode;

	super.doParseStatement(psql);

	// Each declaration is pushed onto the top statement's symbol table as it is parsed. This lets
	// the declarations after it and the timing points below resolve the names they declare.
	if (blockSqlNode.getDeclareStmts() != null) {
	    parseDeclarations(blockSqlNode.getDeclareStmts());

	    for (int i = 0; i < blockSqlNode.getDeclareStmts().size(); i++) {
		getDeclareStatements().add(
			blockSqlNode.getDeclareStmts().getStatementSqlNode(i).getStmt());
	    }	
	}

	// Timing points are parsed while the declarations are still on the symbol table, so their code
	// can resolve declared names. getTimingPointList is read without a null check, which means the
	// node must carry a list.
	for (int i = 0; i < blockSqlNode.getTimingPointList().size(); i++){
	    blockSqlNode.getTimingPointList().getElement(i).doParse(this,ESqlClause.unknown);
	}

	// The node's own list is kept rather than a copy, so later edits through either reference are
	// seen by both.
	timingPointList = blockSqlNode.getTimingPointList();

	// Pops as many entries as there were declarations. For example, three declarations mean three
	// pops, which return the table to its size before this body and keep those names out of
	// statements parsed later.
	if (blockSqlNode.getDeclareStmts() != null) {
	    for (int i = 0; i < blockSqlNode.getDeclareStmts().size(); i++) {
		getTopStatement().getSymbolTable().pop();
	    }
	}

	return 0;
    }

    public void accept(TParseTreeVisitor v) {
	v.preVisit(this);
	v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
	v.preVisit(this);
	v.postVisit(this);
    }

    public TPTNodeList<TTimingPoint> getTimingPointList() {
	return timingPointList;
    }

    public void setTimingPointList(TPTNodeList<TTimingPoint> timingPointList) {
	this.timingPointList = timingPointList;
    }
}

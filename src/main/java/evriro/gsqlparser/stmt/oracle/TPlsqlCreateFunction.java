/*
 * Models an Oracle CREATE FUNCTION statement and drives the semantic parse of its parts.
 * doParseStatement first copies the header from the TCreateFunctionSqlNode root: the name,
 * parameters, return type, clauses and call spec. It then pushes each parameter onto the top
 * statement's symbol table and parses the declarations, body statements and exception clause, so
 * their names resolve against those entries. Everything it pushed is popped in reverse order.
 * acceptChildren later walks the collected parts in source order: parameters, declarations, body,
 * exception clause.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCallSpec;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.oracle.TInvokerRightsClause;
import evriro.gsqlparser.nodes.oracle.TParallelEnableClause;
import evriro.gsqlparser.nodes.oracle.TResultCacheClause;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;

public class TPlsqlCreateFunction extends TCommonStoredProcedureSqlStatement {

	private boolean isDeterministic;
	private TInvokerRightsClause invokerRightsClause;
	private TParallelEnableClause parallelEnableClause;
	private TResultCacheClause resultCacheClause;
	private TObjectName implementionType;

	public TObjectName getImplementionType() {
		return implementionType;
	}

	public boolean isDeterministic() {
		return isDeterministic;
	}

	public TParallelEnableClause getParallelEnableClause() {
		return parallelEnableClause;
	}

	public TResultCacheClause getResultCacheClause() {
		return resultCacheClause;
	}

	public TInvokerRightsClause getInvokerRightsClause() {
		return invokerRightsClause;
	}

	/**
	 * Returns the same object as getFunctionName.
	 */
	public TObjectName getStoredProcedureName() {
		return functionName;
	}

	public TObjectName getFunctionName() {
		return functionName;
	}

	public int getKind() {
		return kind;
	}

	private TObjectName functionName = null;

	public void setKind(int kind) {
		this.kind = kind;
	}

	/**
	 * kind starts at 1 and changes in this class only through setKind.
	 */
	private int kind = 1;

	public TPlsqlCreateFunction(EDbVendor dbvendor) {
		super(dbvendor);
		sqlstatementtype = ESqlStatementType.sstplsql_createfunction;
	}

	private TCallSpec callSpec = null;

	public TCallSpec getCallSpec() {
		return callSpec;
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


	public int doParseStatement(TCustomSqlStatement psql) {
		if (rootNode == null) return -1;
		// Wrapped source is not analysed. The method returns 0 before the base parse, leaving the
		// name, parameters, return type and body lists unset.
		if (isWrapped()) return 0;

		TCreateFunctionSqlNode createFunctionNode = (TCreateFunctionSqlNode) rootNode;

		// A non-zero result from the inherited parse ends the method with -1 before any push, so
		// nothing needs popping.
		if (super.doParseStatement(psql) != 0) return -1;


		functionName = createFunctionNode.getFunctionName();
		// Parameters are set before the loop below, because that loop reads them back through
		// getParameterDeclarations.
		setParameterDeclarations(createFunctionNode.getParameters());
		returnDataType = createFunctionNode.getReturnDataType();

		invokerRightsClause = createFunctionNode.getInvokerRightsClause();

		isDeterministic = createFunctionNode.isDeterministic();
		parallelEnableClause = createFunctionNode.getParallelEnableClause();
		resultCacheClause = createFunctionNode.getResultCacheClause();
		implementionType = createFunctionNode.getImplementionType();
		callSpec = createFunctionNode.getCallSpec();

		setLabelName(createFunctionNode.getLabelName());
		setEndlabelName(createFunctionNode.getLabelName());


		if (getParameterDeclarations() != null) {
			for (int i = 0; i < getParameterDeclarations().size(); i++) {
				// Each parameter becomes a symbol table item with code 9 and this statement as
				// owner. They are pushed before the declarations are parsed, so declarations, body
				// and handlers can all resolve parameter names.
				getTopStatement().getSymbolTable()
						.push(new TSymbolTableItem(
								9, this,
								getParameterDeclarations()
										.getParameterDeclarationItem(i)));
			}
		}


		if (createFunctionNode.getDeclareStmts() != null) {
			// Each declaration is pushed as soon as it is parsed, so the declarations after it, the
			// body and the exception clause see it.
			parseDeclarations(createFunctionNode.getDeclareStmts());
			for (int i = 0; i < createFunctionNode.getDeclareStmts().size(); i++) {
				getDeclareStatements().add(
						createFunctionNode.getDeclareStmts().getStatementSqlNode(i).getStmt());
			}
		}

		// The body is parsed as one list after all pushes. Each resulting statement is then added
		// to the body list that acceptChildren visits.
		if (createFunctionNode.getStmts() != null) {
			createFunctionNode.getStmts().doParse(this, ESqlClause.unknown);
			for (int i = 0; i < createFunctionNode.getStmts().size(); i++) {
				getBodyStatements().add(
						createFunctionNode.getStmts().getStatementSqlNode(i).getStmt());
			}
		}

		// Parsed before any pop, so exception handlers still see both parameters and declarations.
		if (createFunctionNode.getExceptionClause() != null) {
			createFunctionNode.getExceptionClause().doParse(this, ESqlClause.unknown);
			setExceptionClause(createFunctionNode.getExceptionClause());
		}

		// Declarations were pushed last, so they are popped first. For example, two parameters and
		// three declarations give three pops here and two below, which return the table to its
		// size before the call.
		if (createFunctionNode.getDeclareStmts() != null) {
			for (int i = 0; i < createFunctionNode.getDeclareStmts().size(); i++) {
				getTopStatement().getSymbolTable().pop();
			}
		}

		// Pops one entry per parameter, matching the pushes made earlier in this method.
		if (getParameterDeclarations() != null) {
			for (int i = 0; i < getParameterDeclarations().size(); i++) {
				getTopStatement().getSymbolTable().pop();
			}
		}

		return 0;
	}

	/**
	 * The argument is ignored; all state comes from doParseStatement or the setters.
	 */
	@Override
	public void init(Object arg) {

	}

	private TTypeName returnDataType = null;

	public void setReturnDataType(TTypeName returnDataType) {
		this.returnDataType = returnDataType;
	}

	public TTypeName getReturnDataType() {
		return returnDataType;
	}

	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

	/**
	 * Unlike accept, this descends into the children. It skips null parameters, empty declaration
	 * or body lists, and a missing exception clause.
	 */
	public void acceptChildren(TParseTreeVisitor v) {
		v.preVisit(this);
		if (getParameterDeclarations() != null) {
			getParameterDeclarations().acceptChildren(v);
		}
		if (getDeclareStatements().size() > 0) {
			getDeclareStatements().acceptChildren(v);
		}
		if (getBodyStatements().size() > 0) {
			getBodyStatements().acceptChildren(v);
		}
		if (getExceptionClause() != null) {
			getExceptionClause().acceptChildren(v);
		}
		v.postVisit(this);
	}

	public void setDeterministic(boolean isDeterministic) {
		this.isDeterministic = isDeterministic;
	}

	public void setInvokerRightsClause(TInvokerRightsClause invokerRightsClause) {
		this.invokerRightsClause = invokerRightsClause;
	}

	public void setParallelEnableClause(
			TParallelEnableClause parallelEnableClause) {
		this.parallelEnableClause = parallelEnableClause;
	}

	public void setResultCacheClause(TResultCacheClause resultCacheClause) {
		this.resultCacheClause = resultCacheClause;
	}

	public void setImplementionType(TObjectName implementionType) {
		this.implementionType = implementionType;
	}

	public void setFunctionName(TObjectName functionName) {
		this.functionName = functionName;
	}

	public void setCallSpec(TCallSpec callSpec) {
		this.callSpec = callSpec;
	}
}

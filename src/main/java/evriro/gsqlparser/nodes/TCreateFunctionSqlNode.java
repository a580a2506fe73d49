/*
 * Collects every clause of a function definition into one node. init sets the name, the parameters
 * and the return shape. setFunctionOptions then walks the written options and spreads them into
 * the language, object file, link symbol and body fields, handing block bodies to setBody. Oracle
 * clauses, labels and the Hive class name come through their own setters. Options and direct
 * setters write the same fields, so whichever call runs last decides the stored value.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.nodes.oracle.TInvokerRightsClause;
import evriro.gsqlparser.nodes.oracle.TParallelEnableClause;
import evriro.gsqlparser.nodes.oracle.TResultCacheClause;

/**
 * CREATE FUNCTION of every dialect: name, parameters, RETURNS (a type, or a table in list1 of a
 * TDummy), the body (declarations, statements and exception clause, or a string) and options.
 */
public class TCreateFunctionSqlNode extends TParseTreeNode {
    private TObjectName functionName;
    private TParameterDeclarationList parameters;
    private TTypeName returnDataType;
    private TDummy returnTable;

    /**
     * Set only through setLabelName; init and setFunctionOptions leave it untouched.
     */
    private TObjectName labelName;
    private TStatementListSqlNode declareStmts;
    private TStatementListSqlNode stmts;
    private TExceptionClause exceptionClause;

    // body or definition given as a string, and its language
    private TConstant functionBody;
    private TConstant functionDefinition;
    private TConstant procedureLanguage;
    /**
     * Written together with linkSymbol by an objfile option, or alone by setObjfile.
     */
    private TConstant objfile;
    private TConstant linkSymbol;

    // Hive CREATE FUNCTION name AS 'class'
    private TObjectName asName;

    // Oracle options
    private TInvokerRightsClause invokerRightsClause;
    /**
     * False unless setDeterministic(true) is called.
     */
    private boolean deterministic;
    private TParallelEnableClause parallelEnableClause;
    private TResultCacheClause resultCacheClause;
    private TObjectName implementionType;
    private TCallSpec callSpec;

    /** parameters may be null; returnType is a TTypeName, or a TDummy whose list1 is a TTableElementList. */
    public void init(Object functionName, Object parameters, Object returnType) {
        this.functionName = (TObjectName) functionName;
        this.parameters = (TParameterDeclarationList) parameters;
        // Only one of returnTable and returnDataType is set. A TDummy, as for RETURNS TABLE (...),
        // goes to returnTable; anything else goes through the TTypeName cast, so null leaves
        // returnDataType null and another node type throws ClassCastException.
        if (returnType instanceof TDummy) {
            returnTable = (TDummy) returnType;
        } else {
            returnDataType = (TTypeName) returnType;
        }
    }

    /** Declarations, statements and exception clause of a block body; each may be null. */
    public void setBody(TStatementListSqlNode declareStmts, TStatementListSqlNode stmts, TExceptionClause exceptionClause) {
        // Overwrites all three fields together, so a later call with nulls clears a body given
        // earlier.
        this.declareStmts = declareStmts;
        this.stmts = stmts;
        this.exceptionClause = exceptionClause;
    }

    /**
     * Kept as written, in source order, next to the fields filled from it.
     */
    private TPTNodeList<TCreateFunctionOption> functionOptions;

    /** The options as written (LANGUAGE, AS body, ...); each one also fills its field here. */
    public void setFunctionOptions(TPTNodeList<TCreateFunctionOption> functionOptions) {
        this.functionOptions = functionOptions;
        // functionOptions must not be null, since size() is called on it. Options are applied in
        // order, so a later option of the same kind overwrites an earlier one; two LANGUAGE
        // options, for example, leave the second one's language.
        for (int i = 0; i < functionOptions.size(); i++) {
            TCreateFunctionOption option = functionOptions.getElement(i);
            switch (option.getOptionType()) {
                case language:
                    procedureLanguage = option.getLanguage();
                    break;
                case objfile:
                    objfile = option.getObjfile();
                    // The object file and link symbol come from the same option and are always
                    // replaced as a pair.
                    linkSymbol = option.getLinkSymbol();
                    break;
                case block:
                    // A block option with no parsed block stores its text in functionBody. With a
                    // parsed block, its declarations, statements and exception clause replace the
                    // body fields, and functionBody keeps whatever it held.
                    if (option.getBlockSqlNode() == null) functionBody = option.getFunctionBody();
                    else setBody(option.getBlockSqlNode().getDeclareStmts(), option.getBlockSqlNode().getStmts(),
                            option.getBlockSqlNode().getExceptionClause());
                    break;
                case stmts:
                    // A stmts option with a parsed list makes that list the body with no
                    // declarations and no exception clause, clearing earlier ones through setBody;
                    // without a list, its text goes to functionBody.
                    if (option.getSqlNodes() == null) functionBody = option.getFunctionBody();
                    else setBody(null, option.getSqlNodes(), null);
                    break;
                // Other option kinds are only kept in functionOptions; no field here is filled
                // from them.
                default:
                    break;
            }
        }
    }

    public TPTNodeList<TCreateFunctionOption> getFunctionOptions() {
        return functionOptions;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TParameterDeclarationList getParameters() {
        return parameters;
    }

    public TTypeName getReturnDataType() {
        return returnDataType;
    }

    public TDummy getReturnTable() {
        return returnTable;
    }

    public TStatementListSqlNode getDeclareStmts() {
        return declareStmts;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    public TExceptionClause getExceptionClause() {
        return exceptionClause;
    }

    public TObjectName getLabelName() {
        return labelName;
    }

    public void setLabelName(TObjectName labelName) {
        this.labelName = labelName;
    }

    public TConstant getFunctionBody() {
        return functionBody;
    }

    public void setFunctionBody(TConstant functionBody) {
        this.functionBody = functionBody;
    }

    public TConstant getFunctionDefinition() {
        return functionDefinition;
    }

    public void setFunctionDefinition(TConstant functionDefinition) {
        this.functionDefinition = functionDefinition;
    }

    public TConstant getProcedureLanguage() {
        return procedureLanguage;
    }

    public void setProcedureLanguage(TConstant procedureLanguage) {
        this.procedureLanguage = procedureLanguage;
    }

    public TConstant getObjfile() {
        return objfile;
    }

    public void setObjfile(TConstant objfile) {
        this.objfile = objfile;
    }

    public TConstant getLinkSymbol() {
        return linkSymbol;
    }

    public void setLinkSymbol(TConstant linkSymbol) {
        this.linkSymbol = linkSymbol;
    }

    public TObjectName getAsName() {
        return asName;
    }

    public void setAsName(TObjectName asName) {
        this.asName = asName;
    }

    public TInvokerRightsClause getInvokerRightsClause() {
        return invokerRightsClause;
    }

    public void setInvokerRightsClause(TInvokerRightsClause invokerRightsClause) {
        this.invokerRightsClause = invokerRightsClause;
    }

    public boolean isDeterministic() {
        return deterministic;
    }

    public void setDeterministic(boolean deterministic) {
        this.deterministic = deterministic;
    }

    public TParallelEnableClause getParallelEnableClause() {
        return parallelEnableClause;
    }

    public void setParallelEnableClause(TParallelEnableClause parallelEnableClause) {
        this.parallelEnableClause = parallelEnableClause;
    }

    public TResultCacheClause getResultCacheClause() {
        return resultCacheClause;
    }

    public void setResultCacheClause(TResultCacheClause resultCacheClause) {
        this.resultCacheClause = resultCacheClause;
    }

    public TObjectName getImplementionType() {
        return implementionType;
    }

    public void setImplementionType(TObjectName implementionType) {
        this.implementionType = implementionType;
    }

    public TCallSpec getCallSpec() {
        return callSpec;
    }

    public void setCallSpec(TCallSpec callSpec) {
        this.callSpec = callSpec;
    }
}

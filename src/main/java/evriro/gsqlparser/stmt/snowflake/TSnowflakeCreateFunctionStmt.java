/*
 * Holds the parsed form of a function-creation statement: the name, either a scalar return type or
 * a returned table's column definitions, the parameter list, and the body as text.
 * doParseStatement copies these from a TCreateFunctionSqlNode root and parses any table
 * definitions against this statement. Around reading the body, it pushes the parameters onto the
 * top statement's symbol table and then pops the same number, so the table ends at its starting
 * depth. The setters write fields directly, with no parsing.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;

public class TSnowflakeCreateFunctionStmt extends TCommonStoredProcedureSqlStatement
{
    //function name
    private TObjectName functionName = null;
    //return type
    private TTypeName returnDataType = null;
    // 1: return data type, 2: return table type
    private int returnMode = 1;
    // return table definitions
    private TTableElementList returnTableDefinitions = null;

    /**
     * Body text taken from the parse node's toString, not a parsed structure.
     */
    private String functionDefinition;

    public void setFunctionName( TObjectName  functionName){
        this.functionName = functionName;
    }

    public void setReturnDataType (TTypeName returnDataType) {this.returnDataType = returnDataType;}

    public void setReturnMode(int returnMode) {
        this.returnMode = returnMode;
    }

    public void setReturnTableDefinitions(TTableElementList returnTableDefinitions) {this.returnTableDefinitions = returnTableDefinitions;}

    public void setFunctionDefinition(String functionDefinition) {
        this.functionDefinition = functionDefinition;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TTypeName getReturnDataType() {
        return returnDataType;
    }

    public int getReturnMode() {
        return returnMode;
    }

    public TTableElementList getReturnTableDefinitions() {
        return returnTableDefinitions;
    }

    public String getFunctionDefinition() {
        return functionDefinition;
    }

    public TSnowflakeCreateFunctionStmt(EDbVendor dbvendor){
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatefunction;
    }

    public int doParseStatement( TCustomSqlStatement psql){
        // The cast precedes the base parse, so a root of the wrong type throws before anything
        // else happens.
        if (rootNode == null) return -1;

        TCreateFunctionSqlNode createFunctionNode = (TCreateFunctionSqlNode)rootNode;
        // Unlike the simpler statements, a non-zero base result stops here with -1 before any
        // field is read from the node.
        if (super.doParseStatement( psql ) != 0){
            return -1;
        }
        functionName = createFunctionNode.getFunctionName();
        // A return type takes precedence when both are present. If neither is present, returnMode
        // keeps its current value (1 unless a setter changed it), and both return fields stay as
        // they were.
        if (createFunctionNode.getReturnDataType() != null){
            this.returnMode = 1;
            returnDataType = createFunctionNode.getReturnDataType();
        }else if (createFunctionNode.getReturnTable() != null){
            TDummy dmy = createFunctionNode.getReturnTable();
            this.returnMode = 2;
            returnTableDefinitions = (TTableElementList)dmy.list1;
            // The column definitions are parsed with this statement as their owner and no specific
            // clause.
            returnTableDefinitions.doParse( this, ESqlClause.unknown  );
        }

        // This must precede both loops, because each reads the list through
        // getParameterDeclarations.
        setParameterDeclarations(createFunctionNode.getParameters());

        // 9: parameter declaration item kind
        if (getParameterDeclarations() != null) {
            for(int i=0;i<getParameterDeclarations().size();i++){
                getTopStatement().getSymbolTable().push(new TSymbolTableItem(9,this, getParameterDeclarations().getParameterDeclarationItem((i))));
            }
        }

        // This is the only step run while the parameters are on the symbol table.
        functionDefinition = createFunctionNode.getFunctionDefinition().toString();

        // remove declared parameters from the table.
        if (getParameterDeclarations() != null) {
            // Pops as many items as were pushed, e.g. three parameters give three pushes and then
            // three pops. This holds only if the list size does not change between the loops.
            for(int i=0;i<getParameterDeclarations().size();i++){
                getTopStatement().getSymbolTable().pop();
            }
        }

        return 0;
    }

    /**
     * Visitors see only this statement; the name, return definitions and parameters are not
     * visited.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}

/*
 * Turns a parsed PostgreSQL CREATE FUNCTION node into a statement. doParseStatement copies the
 * name, language, link details and return shape, registers parameters and declarations, and parses
 * any inline declarations, body and exception clause. For sql or plpgsql, the string body is
 * re-parsed by a second TGSqlParser on this statement's frame stack. Its token and error columns
 * are mapped back through toScriptColumn, and the result is merged into this statement's
 * declarations and body, or its errors are reported. Every symbol table push and the stack frame
 * are popped before it returns.
 */
package evriro.gsqlparser.stmt.postgresql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TStackFrame;
import evriro.gsqlparser.TSymbolVariable;
import evriro.gsqlparser.TSyntaxError;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;

public class TPostgresqlCreateFunction extends TCommonStoredProcedureSqlStatement {
    private TObjectName outerLabelName = null;
    private TObjectName functionName = null;
    private TTypeName returnDataType = null;

    private TConstant objfile;
    private TConstant linkSymbol;
    private TConstant procedureLanguage;

    public TConstant getProcedureLanguage() {
        return procedureLanguage;
    }

    public TObjectName getOuterLabelName() {
        return outerLabelName;
    }

    public TConstant getLinkSymbol() {
        return linkSymbol;
    }

    public TConstant getObjfile() {
        return objfile;
    }

    /**
     * Set to 1 when the node gives a return data type and 2 when it gives a return table; it stays
     * 1 when the node gives neither.
     */
    private int returnMode = 1;
    /**
     * Set only in mode 2, from the return table node's list1, and parsed with this statement as
     * its owner.
     */
    private TTableElementList returnTableDefinitions = null;

    public int getReturnMode() {
        return returnMode;
    }

    public TTableElementList getReturnTableDefinitions() {
        return returnTableDefinitions;
    }

    public TPostgresqlCreateFunction(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstpostgresqlCreateFunction;
    }


    /**
     * The script's column of a token of the re-parsed body: a body on the script's first line shares
     * it with the delimiter word, and each '' of a quoted body was read as one quote.
     */
    private long toScriptColumn(long line, long column, long bodyLine, int bodyColumn, int prefix, String[] lines, boolean quoted) {
        // Index of the token's line within the written body; a token on a line outside the body
        // text keeps its column.
        int k = (int) (line - bodyLine);
        if ((k < 0) || (k >= lines.length)) {
            return column;
        }
        long start = 1;
        long at = column;
        // On the body's first line the text starts just after the opening quote, at bodyColumn +
        // 1, and the delimiter word's width is taken off the column first; later lines start at
        // column 1.
        if (k == 0) {
            start = bodyColumn + 1;
            at = column - prefix;
        }
        if (!quoted) {
            return at;
        }
        // Walks the written line one unescaped character at a time, stepping two written
        // characters over each ''. Example: for the written line a''b c with c re-parsed at start
        // + 4, the walk covers a, '', b and the space, so i = 5 and c lands at start + 5.
        int i = 0;
        // The loop also stops at the end of the written line, so a column past it adds at most the
        // line's length.
        for (long c = start; (c < at) && (i < lines[k].length()); c++) {
            if (lines[k].startsWith("''", i)) {
                i += 2;
            } else {
                i += 1;
            }
        }
        return start + i;
    }

    /**
     * Returns -1 when there is no root node or the base parse fails, otherwise 0. A failed
     * re-parse of the body still returns 0 and reports its errors through parseerrormessagehandle.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        TCreateFunctionSqlNode createFunctionNode = (TCreateFunctionSqlNode) rootNode;

        if (super.doParseStatement(psql) != 0) return -1;

        // This statement's scope frame is pushed here and popped at the end. The early -1 returns
        // come before the push, so they leave nothing on the frame stack.
        TStackFrame currentStackFrame = new TStackFrame(stmtScope);

        currentStackFrame.pushStack(getFrameStack());

        functionName = createFunctionNode.getFunctionName();
        procedureLanguage = createFunctionNode.getProcedureLanguage();
        outerLabelName = createFunctionNode.getLabelName();

        objfile = createFunctionNode.getObjfile();
        linkSymbol = createFunctionNode.getLinkSymbol();

        if (createFunctionNode.getReturnDataType() != null){
            returnMode = 1;
            returnDataType = createFunctionNode.getReturnDataType();
        }else if (createFunctionNode.getReturnTable() != null){
            TDummy dmy = createFunctionNode.getReturnTable();
            returnMode = 2;
            returnTableDefinitions = (TTableElementList) dmy.list1;
            returnTableDefinitions.doParse(this, ESqlClause.unknown);
        }


        setParameterDeclarations(createFunctionNode.getParameters());
        if (getParameterDeclarations() != null){
            for(int i=0;i<getParameterDeclarations().size();i++){
                TParameterDeclaration parameterDeclaration = getParameterDeclarations().getParameterDeclarationItem(i);
                // Each parameter is pushed as a kind 9 item and stays until after the body is
                // parsed; the loop at the end pops one item per parameter. Named parameters are
                // also added to this statement's scope, tagged with the function name.
                getTopStatement().getSymbolTable().push(new TSymbolTableItem(9, this, parameterDeclaration));

                if (parameterDeclaration.getParameterName() != null){
                    stmtScope.addSymbol(new TSymbolVariable(parameterDeclaration.getParameterName(),
                            parameterDeclaration, functionName));
                }

            }
        }

        // Each declaration is pushed as it is parsed, so the ones after it, the body and the
        // exception clause below can resolve it. They are popped again before the string body is parsed.
        if (createFunctionNode.getDeclareStmts() != null){
            parseDeclarations(createFunctionNode.getDeclareStmts());
            for(int i=0;i<createFunctionNode.getDeclareStmts().size();i++){
                getDeclareStatements().add(createFunctionNode.getDeclareStmts().getStatementSqlNode(i).getStmt());
            }
        }

        // Statements the node already holds as its body are parsed with this statement as parent
        // and then collected as body statements.
        if (createFunctionNode.getStmts() != null){
            createFunctionNode.getStmts().doParse(this, ESqlClause.unknown);
            for(int i=0;i<createFunctionNode.getStmts().size();i++){
                getBodyStatements().add(createFunctionNode.getStmts().getStatementSqlNode(i).getStmt());
            }
        }

        if (createFunctionNode.getExceptionClause() != null){
            createFunctionNode.getExceptionClause().doParse(this, ESqlClause.unknown);
            setExceptionClause(createFunctionNode.getExceptionClause());
        }

        if (createFunctionNode.getDeclareStmts() != null){
            for(int i=0;i<createFunctionNode.getDeclareStmts().size();i++){
                getTopStatement().getSymbolTable().pop();
            }
        }

        if (createFunctionNode.getFunctionBody() != null){

            // Only sql and plpgsql bodies, compared without regard to case, are re-parsed. With
            // any other language, or none, the body text stays unparsed.
            if ( (getProcedureLanguage() != null) &&
                    ((getProcedureLanguage().toString().equalsIgnoreCase("sql"))||
                    (getProcedureLanguage().toString().equalsIgnoreCase("plpgsql")))){
                String written = createFunctionNode.getFunctionBody().getStartToken().getQuotedString();
                String bodyStr = written;
                // A body written in single quotes has each '' turned into one quote before
                // parsing, while a dollar-quoted body is used as written. written keeps the raw
                // text so columns can be mapped back.
                boolean quoted = createFunctionNode.getFunctionBody().getStartToken().toString().startsWith("'");
                if (quoted){
                    bodyStr = bodyStr.replaceAll("''","'");
                }

                // prefixStr is the first nine characters of the trimmed body in lower case and
                // suffixStr its last seven, or the whole trimmed body when it is shorter. Both
                // feed only the block test below.
                String prefixStr = bodyStr.trim().length() <= 9 ? bodyStr.trim().toLowerCase() : bodyStr.trim().substring(0,9).toLowerCase();
                String suffixStr = bodyStr.trim().length() <= 7 ? bodyStr.trim() : bodyStr.trim().substring(bodyStr.trim().length()-7);

                boolean isSQLBlock = true;
                // The body text starts after its opening quote, ' or $tag$.
                TSourceToken bodyToken = createFunctionNode.getFunctionBody().getStartToken();
                // For a dollar tag the text begins after the tag's closing $. With $fn$ at column
                // 10, indexOf gives 3, bodyColumn is 13 and the text starts at 14. For $$ the text
                // starts at 12, and for a single quote at 11.
                int bodyColumn = (int) bodyToken.columnNo + (bodyToken.toString().startsWith("$") ? bodyToken.toString().indexOf('$', 1) : 0);
                // The padding is built from the body's line and bodyColumn and placed before the
                // text, so the re-parsed tokens can be mapped back to the script's lines and
                // columns.
                String padding = TBaseType.stringBlock((int) bodyToken.lineNo - 1, bodyColumn);

                // re-parse the body text, either as a plpgsql block or as a plain sql statement
                TGSqlParser newParser = new TGSqlParser(EDbVendor.dbvpostgresql);
                // In a plpgsql body, a leading declare, begin or "<<" label, or a trailing end,
                // marks a block. Anything else, and every sql body, is parsed as a plain SQL statement.
                if (getProcedureLanguage().toString().equalsIgnoreCase("plpgsql") &&
                    (prefixStr.startsWith("declare")||prefixStr.startsWith("begin")||
                    prefixStr.startsWith("<<")||(suffixStr.toLowerCase().endsWith("end")))
                ){
                    // The delimiter word tells the second parser the text is a plpgsql function
                    // block. Its 27 characters, with the space, are the prefix taken off
                    // first-line columns below.
                    newParser.sqltext = "plpgsql_function_delimiter "+ padding + bodyStr;
                }else{
                    newParser.sqltext = padding + bodyStr;
                    isSQLBlock = false;
                }

                // The second parser shares this statement's frame stack, which still holds the
                // scope with the named parameters.
                newParser.setFrameStack(getFrameStack());
                int iRet = newParser.parse();
                // Columns go back to the script's.
                int prefix = isSQLBlock && bodyToken.lineNo == 1 ? "plpgsql_function_delimiter ".length() : 0;
                // Splitting with limit -1 keeps trailing empty lines, so line indexes match the
                // written body.
                String[] lines = written.split("\n", -1);
                // Columns of every token and every syntax error are remapped whether or not the
                // parse succeeded, so the errors reported below point into the script.
                for (int i = 0; i < newParser.getSqlstatements().size(); i++) {
                    for (TSourceToken st : newParser.getSqlstatements().get(i).sourcetokenlist) {
                        st.columnNo = toScriptColumn(st.lineNo, st.columnNo, bodyToken.lineNo, bodyColumn, prefix, lines, quoted);
                    }
                }
                for (TSyntaxError error : newParser.getSyntaxErrors()) {
                    error.columnNo = toScriptColumn(error.lineNo, error.columnNo, bodyToken.lineNo, bodyColumn, prefix, lines, quoted);
                }
                // Success needs both a zero return and at least one parsed statement.
                if ((iRet == 0) && (newParser.getSqlstatements().size() > 0)){

                    if (isSQLBlock){
                        // In block mode the first statement is taken as the block. Its label
                        // replaces any outer label copied from the node.
                        TCommonBlock commonBlock = (TCommonBlock)newParser.getSqlstatements().get(0);
                        setOuterLabelName(commonBlock.getLabelName());


                        // Each block declaration is pushed as a kind 10 item and added to this
                        // statement's declarations. The pushes are popped after the body and
                        // exception clause are copied, so the symbol table ends as it began.
                        for(int i=0;i<commonBlock.getDeclareStatements().size();i++){
                            getTopStatement().getSymbolTable().push(new TSymbolTableItem(10, this,
                                    commonBlock.getDeclareStatements().get(i)));
                            getDeclareStatements().add(commonBlock.getDeclareStatements().get(i));
                        }

                        for(int i=0;i<commonBlock.getBodyStatements().size();i++){
                            // Body statements move from the block to this function: each is marked
                            // as not yet added to a parent and given this statement as its parent.
                            commonBlock.getBodyStatements().get(i).setAlreadyAddToParent(false);
                            commonBlock.getBodyStatements().get(i).setParentStmt(this);
                            getBodyStatements().add(commonBlock.getBodyStatements().get(i));
                        }

                        if (commonBlock.getExceptionClause() != null){
                            setExceptionClause(commonBlock.getExceptionClause());
                        }

                        for(int i=0;i<commonBlock.getDeclareStatements().size();i++){
                            getTopStatement().getSymbolTable().pop();
                        }
                    }else{
                        // A plain SQL body contributes only its first parsed statement.
                        getBodyStatements().add(newParser.getSqlstatements().get(0));
                    }
                }else{
                    // Each of the second parser's errors, already holding script columns, is
                    // reported as an error of this statement.
                    for(int j=0;j<newParser.getErrorCount();j++){
                        parseerrormessagehandle(newParser.getSyntaxErrors().get(j));
                    }
                }
            }
        }


        // Pops one symbol table item per parameter, matching the pushes made before the
        // declarations.
        if (getParameterDeclarations() != null){
            for(int i=0;i<getParameterDeclarations().size();i++){
                getTopStatement().getSymbolTable().pop();
            }
        }

        currentStackFrame.popStack(getFrameStack());


        return 0;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TTypeName getReturnDataType() {
        return returnDataType;
    }

    /**
     * The stored procedure name is the function name.
     */
    public TObjectName getStoredProcedureName()
    {
        return functionName;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * Visits parameters, declarations, body statements and the exception clause in that order,
     * skipping any that are empty or absent; accept visits only this statement.
     */
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        if (getParameterDeclarations() != null){
            getParameterDeclarations().accept(v);
        }
        if (getDeclareStatements().size() > 0){
            getDeclareStatements().accept(v);
        }
        if (getBodyStatements().size()>0){
            getBodyStatements().accept(v);
        }
        if (getExceptionClause() != null){
            getExceptionClause().accept(v);
        }
        v.postVisit(this);
    }

    public void setOuterLabelName(TObjectName outerLabelName) {
        this.outerLabelName = outerLabelName;
    }


    public void setFunctionName(TObjectName functionName) {
        this.functionName = functionName;
    }

    public void setReturnDataType(TTypeName returnDataType) {
        this.returnDataType = returnDataType;
    }

    public void setObjfile(TConstant objfile) {
        this.objfile = objfile;
    }

    public void setLinkSymbol(TConstant linkSymbol) {
        this.linkSymbol = linkSymbol;
    }

    public void setReturnMode(int returnMode) {
        this.returnMode = returnMode;
    }

    public void setReturnTableDefinitions(TTableElementList returnTableDefinitions) {
        this.returnTableDefinitions = returnTableDefinitions;
    }

  public void setProcedureLanguage(TConstant procedureLanguage)
  {
    this.procedureLanguage = procedureLanguage;
  }
}

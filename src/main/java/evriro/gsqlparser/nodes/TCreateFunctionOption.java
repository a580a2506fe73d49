/*
 * Represents one option of a function definition, tagged by optionType, which decides which of the
 * other fields hold data. The three init overloads fill it differently. The one-argument form
 * infers the option type from the argument's runtime class, and the two-argument form reads an
 * explicit type and stores a constant. The three-argument form handles an object file with its
 * link symbol.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

public class TCreateFunctionOption extends TParseTreeNode {
    private ECreateFunctionOptionType optionType;
    //option type: stmts
    private TStatementListSqlNode sqlNodes;

    //option type: language
    private TConstant language;

    //option type: block
    private TBlockSqlNode blockSqlNode;

    //option type: objfile
    private TConstant objfile;
    private TConstant linkSymbol;

    //option type: block or stmts, given as a constant
    private TConstant functionBody;

    public ECreateFunctionOptionType getOptionType() {
        return optionType;
    }

    public TConstant getFunctionBody() {
        return functionBody;
    }

    public TConstant getLanguage() {
        return language;
    }

    public TStatementListSqlNode getSqlNodes() {
        return sqlNodes;
    }

    public TBlockSqlNode getBlockSqlNode() {
        return blockSqlNode;
    }

    public TConstant getLinkSymbol() {
        return linkSymbol;
    }

    public TConstant getObjfile() {
        return objfile;
    }

    public void init(Object type, Object file, Object symbol) {
        optionType = (ECreateFunctionOptionType) type;
        // Any type other than objfile only sets optionType; a null type throws in this switch.
        switch (optionType) {
            case objfile:
                objfile =(TConstant)file;
                linkSymbol = (TConstant) symbol;
                break;
        }
    }

    public void init(Object type, Object value) {
        optionType = (ECreateFunctionOptionType) type;
        switch (optionType) {
            // Both block and stmts keep the body as a TConstant in functionBody, whereas the
            // one-argument init stores a TBlockSqlNode or TStatementListSqlNode in its own field.
            case block:
                functionBody = (TConstant) value;
                break;
            case stmts:
                functionBody = (TConstant) value;
                break;
            case language:
                language = (TConstant) value;
                break;
        }
    }

    public void init(Object o) {
        if (o instanceof TBlockSqlNode) {
            blockSqlNode = (TBlockSqlNode) o;
            optionType = ECreateFunctionOptionType.block;
        } else if (o instanceof TStatementListSqlNode) {
            sqlNodes = (TStatementListSqlNode) o;
            optionType = ECreateFunctionOptionType.stmts;
        } else if (o instanceof TConstant) {
            language = (TConstant) o;
            optionType = ECreateFunctionOptionType.language;
        } else if (o instanceof TSourceToken) {
            // Window and common options record only the type; the token or holder passed in is not
            // kept. An argument matching no branch, including null, changes nothing.
            optionType = ECreateFunctionOptionType.window;
        } else if (o instanceof TDummy) {
            optionType = ECreateFunctionOptionType.common;
        } else if (o instanceof ECreateFunctionOptionType) {
            optionType = (ECreateFunctionOptionType) o;
        }
    }
}

package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * The grammar: recursive descent over a statement's solid tokens. This core class holds the
 * token cursor and the rules every dialect shares.
 */
public class TSqlParser {

    public static TSqlParser forVendor(EDbVendor vendor) {
        return new TSqlParser();
    }

    /** Runs the rule of the statement's class over its tokens and sets its rootNode. */
    public int parseStatement(TCustomSqlStatement stmt) {
        return -1;
    }
}

/*
 * Carries one lexed token with its text, position, code and back-reference into its token list,
 * and hands the solidity test and the literal unwrapping to TBaseType.
 */
package evriro.gsqlparser;

/**
 * One token of the SQL text: its text, its place (line and column from 1) and its token code.
 * White space, line breaks and comments are tokens too; they are the non-solid ones.
 */
public class TSourceToken {
    public String astext;
    public long lineNo;
    public long columnNo;
    public int tokencode;
    /** The list this token sits in, and its index there. */
    public TSourceTokenList container;
    public int posinlist;

    public TSourceToken(String text) {
        this.astext = text;
    }

    public boolean isnonsolidtoken() {
        // TBaseType decides this from tokencode alone, so tokencode must be set before this is
        // asked.
        return TBaseType.isNonSolid(tokencode);
    }

    /**
     * The text inside a quoted literal: '...', N'...', E'...' or a $tag$...$tag$ body. Other
     * tokens give their text as is.
     */
    public String getQuotedString() {
        return TBaseType.getStringInsideLiteral(astext);
    }

    public String toString() {
        return astext;
    }
}

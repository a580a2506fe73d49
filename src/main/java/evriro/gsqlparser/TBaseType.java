package evriro.gsqlparser;

/**
 * Token codes and text helpers shared by the lexer, the grammar and the statements.
 */
public class TBaseType {
    /** Token codes of the non-solid tokens: white space (line breaks too), comments. */
    public static final int whitespace = 259;
    public static final int simplecomment = 261;
    public static final int bracketedcomment = 262;
    public static final int sconst = 263;
    /** A plain identifier or a keyword the statements do not test by code. */
    public static final int ident = 264;
    /** A quoted identifier: "x", `x` or [x]. */
    public static final int qident = 265;
    public static final int iconst = 266;
    public static final int fconst = 267;
    /** :x, @x, @@x, $1, ? */
    public static final int hostvariable = 268;
    /** A two-character operator: <=, >=, <>, !=, ||, ::, :=, =>, ... A one-character token's code is the character. */
    public static final int operator = 270;

    public static boolean isNonSolid(int tokencode) {
        return tokencode >= whitespace && tokencode <= bracketedcomment;
    }

    /**
     * The text inside a literal: 'x' (also N'x', E'x'), "x", `x`, [x] or $tag$x$tag$. Other text
     * is given back as is.
     */
    public static String getStringInsideLiteral(String literal) {
        String s = literal;
        if (s.length() > 1 && (s.charAt(0) == 'N' || s.charAt(0) == 'n' || s.charAt(0) == 'E' || s.charAt(0) == 'e')
                && s.charAt(1) == '\'') {
            s = s.substring(1);
        }
        if (s.length() >= 2) {
            char first = s.charAt(0), last = s.charAt(s.length() - 1);
            if ((first == '\'' || first == '"' || first == '`') && last == first || first == '[' && last == ']') {
                return s.substring(1, s.length() - 1);
            }
            if (first == '$') {
                int tagEnd = s.indexOf('$', 1);
                if (tagEnd > 0) {
                    String tag = s.substring(0, tagEnd + 1);
                    if (s.length() >= 2 * tag.length() && s.endsWith(tag)) {
                        return s.substring(tag.length(), s.length() - tag.length());
                    }
                }
            }
        }
        return literal;
    }

    /** lines line breaks then columns spaces: text that shifts what follows to that place. */
    public static String stringBlock(int lines, int columns) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines; i++) sb.append('\n');
        for (int i = 0; i < columns; i++) sb.append(' ');
        return sb.toString();
    }
}

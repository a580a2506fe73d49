/*
 * Holds one syntax error in plain public fields and formats it for display.
 */
package evriro.gsqlparser;

/**
 * A syntax error: the offending token's text and place, a message, its type and number.
 */
public class TSyntaxError {
    public String tokentext;
    public long lineNo;
    public long columnNo;
    public String hint;
    public EErrorType errortype;
    public int errorno;

    public TSyntaxError(String tokentext, long lineNo, long columnNo, String hint, EErrorType errortype, int errorno) {
        this.tokentext = tokentext;
        this.lineNo = lineNo;
        this.columnNo = columnNo;
        this.hint = hint;
        this.errortype = errortype;
        this.errorno = errorno;
    }

    public String toString() {
        return String.format("%s(%d,%d) near: %s", hint, lineNo, columnNo, tokentext);
    }
}

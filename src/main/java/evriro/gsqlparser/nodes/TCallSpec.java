/*
 * Holds the parts of an Oracle call specification as init gives them: the language keyword token,
 * the NAME string constant and the library name.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

/**
 * Oracle call specification: LANGUAGE JAVA NAME 'signature' or LANGUAGE C [NAME name] LIBRARY lib.
 */
public class TCallSpec extends TParseTreeNode {
    private TSourceToken language;
    private TConstant declaration;
    private TObjectName libraryName;

    /** language is the JAVA or C keyword; declaration (the NAME string) and libraryName may be null. */
    public void init(Object language, Object declaration, Object libraryName) {
        // The language is kept as the raw token, so its keyword text is read from
        // getLanguage().astext.
        this.language = (TSourceToken) language;
        this.declaration = (TConstant) declaration;
        this.libraryName = (TObjectName) libraryName;
    }

    public TSourceToken getLanguage() {
        return language;
    }

    public TConstant getDeclaration() {
        return declaration;
    }

    public TObjectName getLibraryName() {
        return libraryName;
    }
}

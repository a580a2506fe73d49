/*
 * Holds one literal value of a parsed statement, and literalType decides which token fields are
 * filled. A single value token serves numbers, strings, dates, timestamps and intervals. Bind
 * variables use two bind tokens plus an optional indicator, and string literal sequences use a
 * token list. The constructors and init overloads take the literal type first and route the
 * remaining arguments by that type, while setters fill optional parts such as sign, precision and
 * cast type. The text form is kept in stringValue, set eagerly by setValueToken or setStringValue,
 * or computed from toString on first read.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EIntervalType;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;

public class TConstant extends TParseTreeNode {

    /**
     * Drives every switch in the init overloads; when it is null those switches throw before any
     * value is stored.
     */
    private ELiteralType literalType;

    /* etBindVar */
    private TSourceToken bind1;
    private TSourceToken bind2;
    private TSourceToken indicator;
    /* etNumber and etFloat: sign */
    private TSourceToken sign;
    /* etTimestamp */
    private TSourceToken leadingPrecision;
    private TSourceToken fractionalSecondsPrecision;
    /* etInterval */
    private EIntervalType intervalType;
    /**
     * Single token carrying the literal text for the scalar literal types; constructors and init
     * overloads set it directly, so only setValueToken refreshes stringValue alongside it.
     */
    private TSourceToken valueToken;
    private TSourceToken charSetName;
    private TSourceToken char_String_SetLiteral;
    /* etStringLiteralSequence */
    private TSourceTokenList stringLiteralSequence;
    /*　Cast 为常量时有此属性 */
    private TTypeName castType;

    public void setCastType(TTypeName type) {
        castType = type;
    }

    public TTypeName getCastType() {
        return castType;
    }

    public void setIntervalType(EIntervalType pIntervalType) {
        intervalType = pIntervalType;
    }

    public EIntervalType getIntervalType() {
        return intervalType;
    }

    public void setValueToken(TSourceToken pValueToken) {
        valueToken = pValueToken;
        // Caches the token text at once, replacing any earlier cached value; a null token throws
        // here after the field has already been assigned.
        stringValue = (valueToken.toString());
    }

    public void setLeadingPrecision(TSourceToken pLeadingPrecision) {
        leadingPrecision = pLeadingPrecision;
    }

    public void setFractionalSecondsPrecision(TSourceToken pFractionalSecondsPrecision) {
        fractionalSecondsPrecision = pFractionalSecondsPrecision;
    }

    public TSourceToken getLeadingPrecision() {
        return leadingPrecision;
    }

    public TSourceToken getFractionalSecondsPrecision() {
        return fractionalSecondsPrecision;
    }

    public TConstant() {
    }

    /**
     * Cached text of the literal; stays null until setValueToken, setStringValue or the first
     * getStringValue call fills it, and nothing clears it afterwards.
     */
    private String stringValue;

    public TConstant(ELiteralType pLiteralType) {
        literalType = pLiteralType;
    }

    public TConstant(ELiteralType pLiteralType, TSourceToken pValueToken) {
        this(pLiteralType);
        valueToken = pValueToken;
        // The single value token is both the first and last token of this node, so the node's span
        // covers exactly that literal.
        setStartToken(pValueToken);
        setEndToken(pValueToken);
    }

    public TConstant(ELiteralType pLiteralType, TSourceToken pValueToken, EIntervalType pIntervalType) {
        this(pLiteralType, pValueToken);
        intervalType = pIntervalType;
    }


    public void setStringValue(String s) {
        stringValue = s;
    }

    /**
     * Alias for getStringValue, so both return the same cached string.
     */
    public String getValue() {
        return getStringValue();
    }

    public String getStringValue() {
        if (stringValue == null) {
            // Fallback for nodes built through constructors or init, which set valueToken without
            // caching its text; the result is stored so later calls skip toString.
            stringValue = (toString());
        }
        return stringValue;
    }

    public ELiteralType getLiteralType() {
        return literalType;
    }

    public void setStringLiteralSequence(TSourceTokenList pStringLiteralSequence) {
        stringLiteralSequence = pStringLiteralSequence;
    }

    public TSourceTokenList getStringLiteralSequence() {
        return stringLiteralSequence;
    }

    public void setSign(TSourceToken pSign) {
        sign = pSign;
    }

    public TSourceToken getSign() {
        return sign;
    }

    public TSourceToken getValueToken() {
        return valueToken;
    }

    public void accept(TParseTreeVisitor v) {
        // A constant has no child nodes, so the visitor only sees the pre and post hooks for this
        // node, and acceptChildren does the same.
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void init(Object type) {
        literalType = (ELiteralType) type;
    }

    public void setLiteralType(ELiteralType pLiteralType) {
        literalType = pLiteralType;
    }

    /**
     * type must be an ELiteralType. value is a single token for the scalar types and a
     * TSourceTokenList for etStringLiteralSequence. Any other literal type stores nothing from value.
     */
    public void init(Object type, Object value) {
        init(type);
        switch (literalType) {
            case etNumber:
                valueToken = (TSourceToken) value;
                break;
            case etFloat:
                valueToken = (TSourceToken) value;
                break;
            case etString:
                valueToken = (TSourceToken) value;
                break;
            case etTimestamp:
                valueToken = (TSourceToken) value;
                break;
            case etDate:
                valueToken = (TSourceToken) value;
                break;
            case etInterval:
                valueToken = (TSourceToken) value;
                break;
            case etStringLiteralSequence:
                stringLiteralSequence = (TSourceTokenList) value;
                break;
        }

        // Only a single token defines the node span; a token list for etStringLiteralSequence
        // leaves the start and end tokens as they were.
        if (value instanceof TSourceToken) {
            this.setStartToken((TSourceToken) value);
            this.setEndToken((TSourceToken) value);
        }
    }

    public void setBind1(TSourceToken bind1) {
        this.bind1 = bind1;
    }

    public void setBind2(TSourceToken bind2) {
        this.bind2 = bind2;
    }

    public void setIndicator(TSourceToken indicator) {
        this.indicator = indicator;
    }

    public TSourceToken getBind1() {
        return bind1;
    }

    public TSourceToken getBind2() {
        return bind2;
    }

    public TSourceToken getIndicator() {
        return indicator;
    }

    /**
     * Only etInterval (value token, interval type) and etBindVar (the two bind tokens) use first
     * and second. Unlike the two-argument form, this does not set start or end tokens.
     */
    public void init(Object type, Object first, Object second) {
        init(type);
        switch (literalType) {
            case etInterval:
                valueToken = (TSourceToken) first;
                intervalType = (EIntervalType) second;
                break;
            case etBindVar:
                bind1 = (TSourceToken) first;
                bind2 = (TSourceToken) second;
                break;
        }
    }

    /**
     * Only etBindVar stores the three tokens; for any other literal type the call just sets
     * literalType and leaves the bind fields untouched.
     */
    public void init(Object type, Object firstBind, Object secondBind, Object indicatorToken) {
        init(type);
        switch (literalType) {
            case etBindVar:
                bind1 = (TSourceToken) firstBind;
                bind2 = (TSourceToken) secondBind;
                indicator = (TSourceToken) indicatorToken;
                break;
        }
    }


}

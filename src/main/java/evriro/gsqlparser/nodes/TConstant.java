package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EIntervalType;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;

/**
 * Parse tree node for a literal. literalType decides which fields are filled; fields that belong
 * to other literal types stay null.
 */
public class TConstant extends TParseTreeNode {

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

    /**
     * pValueToken must not be null, because its text is read at once. Setting it also replaces any
     * string value cached earlier by getStringValue.
     */
    public void setValueToken(TSourceToken pValueToken) {
        valueToken = pValueToken;
        // Keeps the cached string in step with the new token, so getStringValue does not return
        // the old literal text.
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

    private String stringValue;

    public TConstant(ELiteralType pLiteralType) {
        literalType = pLiteralType;
    }

    /**
     * The value token also marks the node's start and end. stringValue is left unset, so the first
     * getStringValue call fills it from toString().
     */
    public TConstant(ELiteralType pLiteralType, TSourceToken pValueToken) {
        this(pLiteralType);
        valueToken = pValueToken;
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

    public String getValue() {
        return getStringValue();
    }

    /**
     * The string is computed once and then cached. A later change to sign or other tokens is not
     * reflected unless setValueToken or setStringValue is called.
     */
    public String getStringValue() {
        if (stringValue == null) {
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

    /**
     * A constant has no child nodes, so accept and acceptChildren both only pre-visit and
     * post-visit this node.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void init(Object o1) {
        literalType = (ELiteralType) o1;
    }

    public void setLiteralType(ELiteralType pELiteralType) {
        literalType = pELiteralType;
    }

    /**
     * o1 must be an ELiteralType. o2 is a single token for the scalar types and a TSourceTokenList
     * for etStringLiteralSequence. Any other literal type stores nothing from o2.
     */
    public void init(Object o1, Object o2) {
        init(o1);
        switch (literalType) {
            case etNumber:
                valueToken = (TSourceToken) o2;
                break;
            case etFloat:
                valueToken = (TSourceToken) o2;
                break;
            case etString:
                valueToken = (TSourceToken) o2;
                break;
            case etTimestamp:
                valueToken = (TSourceToken) o2;
                break;
            case etDate:
                valueToken = (TSourceToken) o2;
                break;
            case etInterval:
                valueToken = (TSourceToken) o2;
                break;
            case etStringLiteralSequence:
                stringLiteralSequence = (TSourceTokenList) o2;
                break;
        }

        // Start and end are set only for a single-token value, so a string literal sequence gets
        // no bounds here.
        if (o2 instanceof TSourceToken) {
            this.setStartToken((TSourceToken) o2);
            this.setEndToken((TSourceToken) o2);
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
     * Only etInterval and etBindVar use o2 and o3. Unlike the two-argument form, this does not set
     * start or end tokens.
     */
    public void init(Object o1, Object o2, Object o3) {
        init(o1);
        switch (literalType) {
            case etInterval:
                valueToken = (TSourceToken) o2;
                intervalType = (EIntervalType) o3;
                break;
            case etBindVar:
                bind1 = (TSourceToken) o2;
                bind2 = (TSourceToken) o3;
                break;
        }
    }

    /**
     * Only etBindVar uses the extra arguments. Any other literal type records just the literal
     * type.
     */
    public void init(Object o1, Object o2, Object o3, Object o4) {
        init(o1);
        switch (literalType) {
            case etBindVar:
                bind1 = (TSourceToken) o2;
                bind2 = (TSourceToken) o3;
                indicator = (TSourceToken) o4;
                break;
        }
    }


}

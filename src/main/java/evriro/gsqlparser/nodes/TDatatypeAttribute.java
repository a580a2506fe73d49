/*
 * Parse node pairing a data type attribute keyword with its optional value, passing parse and
 * visit calls on to that value.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;

/**
 * A Teradata data type attribute: its keyword (FORMAT, TITLE, NAMED, CHARACTER SET, NOT NULL,
 * CASESPECIFIC, ...) and its value, if any.
 */
public class TDatatypeAttribute extends TParseTreeNode {
    private TSourceToken attributeName;
    private TParseTreeNode attributeValue;

    /** attributeValue (a constant, a name or an expression) may be null. */
    public void init(Object attributeName, Object attributeValue) {
        this.attributeName = (TSourceToken) attributeName;
        this.attributeValue = (TParseTreeNode) attributeValue;
    }

    public TSourceToken getAttributeName() {
        return attributeName;
    }

    public TParseTreeNode getAttributeValue() {
        return attributeValue;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Only the value is parsed; a keyword-only attribute such as CASESPECIFIC, whose value is
        // null, does nothing here.
        if (attributeValue != null) attributeValue.doParse(psql, plocation);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        // The visitor sees this node before and after the value's children, so its post-visit runs
        // once the value has been walked.
        v.preVisit(this);
        if (attributeValue != null) attributeValue.acceptChildren(v);
        v.postVisit(this);
    }
}

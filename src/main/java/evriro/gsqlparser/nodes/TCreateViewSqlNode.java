/*
 * Parse node for a view definition. init fixes the name, the column alias clause and the defining
 * select. The restriction, row type, view attributes and the REPLACE and FORCE keyword tokens
 * arrive through setters. setStForce is the only member that derives state, turning the keyword
 * token into the force and noForce flags.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

/**
 * CREATE [OR REPLACE] [[NO] FORCE] VIEW name [(aliases)] AS select [restriction].
 */
public class TCreateViewSqlNode extends TParseTreeNode {
    private TObjectName viewName;
    private TViewAliasClause viewAliasClause;
    private TSelectSqlNode selectSqlNode;
    private TRestrictionClause restrictionClause;
    private TObjectName rowTypeName;
    private TObjectNameList viewAttributeList;
    /**
     * Null unless setStReplace is called with the keyword token.
     */
    private TSourceToken stReplace;
    private TSourceToken stForce;
    /**
     * Only setStForce writes the two flags, so without it both read false.
     */
    private boolean force;
    private boolean noForce;

    /** viewAliasClause may be null. */
    public void init(Object viewName, Object viewAliasClause, Object selectSqlNode) {
        this.viewName = (TObjectName) viewName;
        this.viewAliasClause = (TViewAliasClause) viewAliasClause;
        this.selectSqlNode = (TSelectSqlNode) selectSqlNode;
    }

    public TObjectName getViewName() {
        return viewName;
    }

    public TViewAliasClause getViewAliasClause() {
        return viewAliasClause;
    }

    public TSelectSqlNode getSelectSqlNode() {
        return selectSqlNode;
    }

    public TRestrictionClause getRestrictionClause() {
        return restrictionClause;
    }

    public void setRestrictionClause(TRestrictionClause restrictionClause) {
        this.restrictionClause = restrictionClause;
    }

    /** DB2 OF row-type name. */
    public TObjectName getRowTypeName() {
        return rowTypeName;
    }

    public void setRowTypeName(TObjectName rowTypeName) {
        this.rowTypeName = rowTypeName;
    }

    /** SQL Server WITH view attributes (SCHEMABINDING, ...). */
    public TObjectNameList getViewAttributeList() {
        return viewAttributeList;
    }

    public void setViewAttributeList(TObjectNameList viewAttributeList) {
        this.viewAttributeList = viewAttributeList;
    }

    public TSourceToken getStReplace() {
        return stReplace;
    }

    public void setStReplace(TSourceToken stReplace) {
        this.stReplace = stReplace;
    }

    public TSourceToken getStForce() {
        return stForce;
    }

    /** The FORCE or NOFORCE keyword; sets isForce or isNoForce from its text. */
    public void setStForce(TSourceToken stForce) {
        this.stForce = stForce;
        // A null token returns early and leaves force and noForce as they were.
        if (stForce == null) return;
        // Both flags come from the token text, compared ignoring case: FORCE gives force true and
        // noForce false, NoForce gives the reverse, and any other text leaves both false.
        force = stForce.toString().equalsIgnoreCase("force");
        noForce = stForce.toString().equalsIgnoreCase("noforce");
    }

    public boolean isForce() {
        return force;
    }

    public boolean isNoForce() {
        return noForce;
    }
}

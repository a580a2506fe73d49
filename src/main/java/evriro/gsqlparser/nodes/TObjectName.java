/*
 * Holds a dotted name as its list of tokens and derives the text of each part from them. The
 * various init overloads add parts left to right, dropping nulls, and keep the node's start and
 * end tokens at the first and last part. The part getters count from the right end, so a name read
 * with three parts and one read with two give the same object string. doParse hands the name to
 * the statement so it can be linked to a table as a column.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;

import java.util.ArrayList;
import java.util.List;

/**
 * A name of one to four dotted parts: [server.][database.][schema.]object, or for a column
 * [schema.]table.column. toString() and getObjectString() keep quoted parts' quotes;
 * getColumnNameOnly() and getTableString() drop them.
 */
public class TObjectName extends TParseTreeNode {
    /**
     * Holds only the non-null parts, in source order; getPartCount is its size.
     */
    private final List<TSourceToken> parts = new ArrayList<TSourceToken>();
    /**
     * Stays unknown unless the two-argument constructor or setDbObjectType sets it.
     */
    private EDbObjectType dbObjectType = EDbObjectType.unknown;
    private int objectType;
    private ESqlClause location;
    private TTable sourceTable;

    public TObjectName() {
    }

    /**
     * Builds a one-part name; a null part leaves the name empty.
     */
    public TObjectName(TSourceToken part, EDbObjectType dbObjectType) {
        init(part);
        this.dbObjectType = dbObjectType;
    }

    /** The dotted parts, left to right; null parts are skipped. */
    public void init(Object part1) {
        addPart(part1);
    }

    public void init(Object part1, Object part2) {
        addPart(part1);
        addPart(part2);
    }

    /**
     * Each wider overload calls the one below it and then adds one more part. For example, init(a,
     * null, c) gives two parts, a and c.
     */
    public void init(Object part1, Object part2, Object part3) {
        init(part1, part2);
        addPart(part3);
    }

    public void init(Object part1, Object part2, Object part3, Object part4) {
        init(part1, part2, part3);
        addPart(part4);
    }

    private void addPart(Object part) {
        if (part == null) return;
        TSourceToken st = (TSourceToken) part;
        parts.add(st);
        // The start token is set only by the first part added, while the end token moves to every
        // new part. After parts s and t, the name covers s through t.
        if (getStartToken() == null) setStartToken(st);
        setEndToken(st);
    }

    public int getPartCount() {
        return parts.size();
    }

    /** The last part: the column of a column name, the object of any other name. */
    public String getColumnNameOnly() {
        // With no parts this gives the empty string, not null.
        return parts.isEmpty() ? "" : unquoted(parts.get(parts.size() - 1));
    }

    private static String unquoted(TSourceToken st) {
        String text = st.toString();
        // A token whose code is qident loses its first and last characters. Any other token is
        // returned as written.
        return st.tokencode == TBaseType.qident ? text.substring(1, text.length() - 1) : text;
    }

    /** The last part as written, quotes kept. */
    public String getObjectString() {
        return parts.isEmpty() ? "" : parts.get(parts.size() - 1).toString();
    }

    /** The part before the last one (the table of t.c, the schema of s.t); null when none. */
    public String getTableString() {
        // For s.t.c this is t. For a one-part name it is null.
        return parts.size() < 2 ? null : unquoted(parts.get(parts.size() - 2));
    }

    /**
     * Returns the same part as getTableString: the second part from the right.
     */
    public String getSchemaString() {
        return getTableString();
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    public void setDbObjectType(EDbObjectType dbObjectType) {
        this.dbObjectType = dbObjectType;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public ESqlClause getLocation() {
        return location;
    }

    public void setLocation(ESqlClause location) {
        this.location = location;
    }

    public TTable getSourceTable() {
        return sourceTable;
    }

    public void setSourceTable(TTable sourceTable) {
        this.sourceTable = sourceTable;
    }

    /** A name in a clause is a column: it is linked to its table. */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // The caller's clause goes along, so the statement knows where the name appeared.
        psql.linkColumnToTable(this, plocation);
    }

    /**
     * Joins the raw token texts with '.', keeping quotes. An empty name gives the empty string.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (TSourceToken st : parts) {
            if (sb.length() > 0) sb.append('.');
            sb.append(st.toString());
        }
        return sb.toString();
    }
}

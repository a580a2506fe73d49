/*
 * Describes a Hive ROW FORMAT clause in either of its two forms. A new node counts as DELIMITED.
 * The two-argument init switches it to the SERDE form and stores the serde name with its
 * properties, while the delimiter tokens are filled in one by one through setters. Every delimiter
 * getter returns null for a part that was never set.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * ROW FORMAT DELIMITED [FIELDS TERMINATED BY c [ESCAPED BY c]] [COLLECTION ITEMS TERMINATED BY c]
 * [MAP KEYS TERMINATED BY c] [LINES TERMINATED BY c] [NULL DEFINED AS c]
 * | ROW FORMAT SERDE 'name' [WITH SERDEPROPERTIES (...)].
 * The DELIMITED parts are set through the setters.
 */
public class THiveRowFormat extends TParseTreeNode {
    /**
     * Starts true so that a node built only through the setters reads as DELIMITED; only the SERDE
     * init clears it.
     */
    private boolean delimited = true;
    private TSourceToken fieldsTerminatedBy, escapedBy, collectionItemsTerminatedBy,
            mapKeysTerminatedBy, linesTerminatedBy, nullDefinedAs;
    private TSourceToken serdeName;
    private TPTNodeList<THiveKeyValueProperty> serdeProperties;

    /** The SERDE form. */
    @SuppressWarnings("unchecked")
    @Override
    public void init(Object serdeName, Object serdeProperties) {
        // Delimiter fields set earlier keep their values; only this flag tells which form applies.
        delimited = false;
        this.serdeName = (TSourceToken) serdeName;
        this.serdeProperties = (TPTNodeList<THiveKeyValueProperty>) serdeProperties;
    }

    public boolean isDelimited() { return delimited; }
    public TSourceToken getSerdeName() { return serdeName; }
    public TPTNodeList<THiveKeyValueProperty> getSerdeProperties() { return serdeProperties; }

    /**
     * Each setter stores the token as given and replaces any earlier one; passing null clears that
     * part.
     */
    public TSourceToken getFieldsTerminatedBy() { return fieldsTerminatedBy; }
    public void setFieldsTerminatedBy(TSourceToken t) { fieldsTerminatedBy = t; }
    public TSourceToken getEscapedBy() { return escapedBy; }
    public void setEscapedBy(TSourceToken t) { escapedBy = t; }
    public TSourceToken getCollectionItemsTerminatedBy() { return collectionItemsTerminatedBy; }
    public void setCollectionItemsTerminatedBy(TSourceToken t) { collectionItemsTerminatedBy = t; }
    public TSourceToken getMapKeysTerminatedBy() { return mapKeysTerminatedBy; }
    public void setMapKeysTerminatedBy(TSourceToken t) { mapKeysTerminatedBy = t; }
    public TSourceToken getLinesTerminatedBy() { return linesTerminatedBy; }
    public void setLinesTerminatedBy(TSourceToken t) { linesTerminatedBy = t; }
    public TSourceToken getNullDefinedAs() { return nullDefinedAs; }
    public void setNullDefinedAs(TSourceToken t) { nullDefinedAs = t; }
}

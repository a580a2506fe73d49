/*
 * Holds the key/value pairs of an IDXPROPERTIES clause; init stores the list it is given through
 * an unchecked cast, and the getter returns that same list, null until init runs.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * IDXPROPERTIES (key = value, ...) of CREATE INDEX.
 */
public class THiveIndexProperties extends TParseTreeNode {
    private TPTNodeList<THiveKeyValueProperty> keyValueProperties;

    @SuppressWarnings("unchecked")
    @Override
    public void init(Object keyValueProperties) {
        this.keyValueProperties = (TPTNodeList<THiveKeyValueProperty>) keyValueProperties;
    }

    public TPTNodeList<THiveKeyValueProperty> getKeyValueProperties() {
        return keyValueProperties;
    }
}

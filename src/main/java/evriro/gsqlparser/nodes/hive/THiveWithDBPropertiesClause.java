/*
 * Holds the key/value pairs of a WITH DBPROPERTIES clause; init stores the given list through an
 * unchecked cast, and the getter returns that same list, which stays null until init runs.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * WITH DBPROPERTIES (key = value, ...) of CREATE DATABASE.
 */
public class THiveWithDBPropertiesClause extends TParseTreeNode {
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

/*
 * Lists the modifier keywords a Hive DESCRIBE statement can take, one constant each.
 */
package evriro.gsqlparser.nodes.hive;

public enum EHiveDescOption {
    doExtended, doFormatted, doPretty
}

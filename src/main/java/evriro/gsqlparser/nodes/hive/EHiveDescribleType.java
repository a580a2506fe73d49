/*
 * Tells which object a DESCRIBE names: table or partition, function, or database.
 */
package evriro.gsqlparser.nodes.hive;

/** DESCRIBE [EXTENDED|FORMATTED] table [partition] | DESCRIBE FUNCTION | DESCRIBE DATABASE. */
public enum EHiveDescribleType {
    dtTablePartition, dtFunction, dtDatabase
}

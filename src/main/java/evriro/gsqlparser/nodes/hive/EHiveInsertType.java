/*
 * Lists the Hive INSERT target forms, table or directory, plus intoUnknown.
 */
package evriro.gsqlparser.nodes.hive;

/** INSERT INTO TABLE | INSERT OVERWRITE TABLE | INSERT OVERWRITE [LOCAL] DIRECTORY. */
public enum EHiveInsertType {
    intoUnknown, intoTable, overwriteTable, overwriteDirectory, overwriteLocalDirectory
}

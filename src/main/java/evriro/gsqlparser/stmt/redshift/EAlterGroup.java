/*
 * Kinds of ALTER GROUP change: adding users, dropping users or renaming.
 */
package evriro.gsqlparser.stmt.redshift;

public enum EAlterGroup {
    eagAddUser, eagDropUser, eagRename
}

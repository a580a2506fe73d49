/*
 * Lists the forms an ALTER VIEW statement takes, from renaming to recompiling.
 */
package evriro.gsqlparser;

public enum EAlterViewOption {
    renameTo, setTblProperties, unsetTblProperties, addPartition, dropPartition, asSelect, ownerTo, compile
}

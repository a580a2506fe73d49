/*
 * Lists the actions an ALTER INDEX statement can perform: rebuild, rename, set properties.
 */
package evriro.gsqlparser;

public enum EAlterIndexOption {
    rebuild, rename, setProperties
}

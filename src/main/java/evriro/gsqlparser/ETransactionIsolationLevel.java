/*
 * Transaction isolation levels, from read uncommitted up to snapshot.
 */
package evriro.gsqlparser;

public enum ETransactionIsolationLevel {
    readUncommitted, readCommitted, repeatableRead, serializable, snapshot
}

/*
 * The DML events, insert, update or delete, that fire a trigger.
 */
package evriro.gsqlparser;

public enum ETriggerDmlType {
    tdtInsert, tdtUpdate, tdtDelete
}

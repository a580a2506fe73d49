/*
 * Names the clause a node sits in; linkColumnToTable stores it on each column as its location,
 * whether or not the column gets linked.
 */
package evriro.gsqlparser;

/** Where in a statement a node sits; doParse(psql, clause) passes it down to the names it finds. */
public enum ESqlClause {
    unknown, cte, selectList, resultColumn, from, join, joinCondition, where, groupby, having,
    window, orderby, limit, top, forUpdate, set, unSet, setVariable, spAssignValue,
    insertColumn, insertValues, mergeInsert, output, returning, viewAlias,
    createTable, alterTable
}

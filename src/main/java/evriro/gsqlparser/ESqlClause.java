package evriro.gsqlparser;

/** Where in a statement a node sits; doParse(psql, clause) passes it down to the names it finds. */
public enum ESqlClause {
    unknown, cte, selectList, resultColumn, selectInto, from, join, joinCondition, where, groupby, having,
    qualify, window, hierarchical, orderby, limit, top, forUpdate, set, unSet, setVariable, spAssignValue,
    insertColumn, insertValues, mergeInsert, mergeUpdate, output, returning, viewAlias, partitionBy,
    createTable, alterTable
}

/*
 * Classifies the database object a name refers to, with unknown when it is not determined;
 * linkColumnToTable treats an unqualified name typed as cursor as no column.
 */
package evriro.gsqlparser;

public enum EDbObjectType {
    unknown, database, schema, table, view, materializedView, materializedViewLog, column, index, constraint,
    sequence, synonym, alias, module, function, procedure, trigger, package_, type, library, directory,
    databaseLink, user, role, group, profile, projection, credential, auditPolicy, variable, cursor,
    stage, warehouse, fileFormat, pipe, share, networkPolicy, resourceMonitor, macro, tablespace, login, extension,
    stream, task, scope, collection
}

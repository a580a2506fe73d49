/*
 * The SQL dialects supported; a statement's vendor picks its lexer and grammar.
 */
package evriro.gsqlparser;

public enum EDbVendor {
    dbvoracle, dbvmssql, dbvmysql, dbvpostgresql, dbvdb2, dbvhive, dbvhana, dbvmdx, dbvteradata,
    dbvredshift, dbvsnowflake, dbvnetezza, dbvcouchbase, dbvdax, dbvsybase, dbvbigquery
}

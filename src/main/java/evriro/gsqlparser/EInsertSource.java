/*
 * Where an INSERT statement takes its rows from, such as VALUES or a subquery.
 */
package evriro.gsqlparser;

public enum EInsertSource {
    default_values, execute, hive_query, set_column_value, subquery, values, values_empty, values_function, values_multi_table, values_oracle_record
}

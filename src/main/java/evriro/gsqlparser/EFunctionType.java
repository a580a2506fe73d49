/*
 * Classifies a function call as user-defined, built-in, or a form with its own syntax such as
 * CAST, EXTRACT or TRIM, or as one of the named DAX functions.
 */
package evriro.gsqlparser;

public enum EFunctionType {
    udf_t, builtin_t, cast_t, extract_t, trim_t,
    // DAX functions that DAX nodes treat specially
    addcolumns_t, all_t, allexcept_t, allnoblankrow_t, allselected_t, calculate_t, calculatetable_t,
    concatenatex_t, crossfilter_t, crossjoin_t, distinct_t, filter_t, maxx_t, minx_t, relatedtable_t,
    rollupaddissubtotal_t, rollupgroup_t, row_t, sample_t, selectcolumns_t, stdevx_p_t, stdevx_s_t, sumx_t,
    topn_t, values_t, varx_p_t, varx_s_t
}

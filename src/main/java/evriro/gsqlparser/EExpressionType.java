/*
 * Classifies an expression node by its form or operator, such as a constant, function call,
 * subquery, comparison or logical connective; linkSetColumn acts only on simple_comparison_t.
 */
package evriro.gsqlparser;

public enum EExpressionType {
    simple_object_name_t, simple_constant_t, function_t, subquery_t, case_t,
    list_t, parenthesis_t, unary_minus_t, arithmetic_plus_t, arithmetic_minus_t, arithmetic_times_t,
    arithmetic_divide_t, arithmetic_modulo_t, exponentiate_t, bitwise_and_t, bitwise_or_t, bitwise_xor_t, concatenate_t,
    simple_comparison_t, logical_and_t, logical_or_t, logical_not_t, null_t, between_t, in_t, pattern_matching_t,
    exists_t
}

/*
 * Names the quantifier forms of an N1QL collection predicate, one constant per form.
 */
package evriro.gsqlparser.nodes.couchbase;

/** ANY | SOME | EVERY | ANY AND EVERY | SOME AND EVERY ... SATISFIES ... END. */
public enum ECollectionType {
    ctAny, ctSome, ctEvery, ctAnyAndEvery, ctSomeAndEvery
}

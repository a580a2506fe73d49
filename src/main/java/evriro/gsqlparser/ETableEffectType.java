/*
 * How a statement affects a table: read, written, altered or dropped.
 */
package evriro.gsqlparser;

public enum ETableEffectType {
    tetAlter, tetDelete, tetDrop, tetInsert, tetMerge, tetSelect, tetUpdate, tetUpsert
}

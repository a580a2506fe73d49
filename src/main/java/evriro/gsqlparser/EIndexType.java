/*
 * Kinds of index, from a normal one to unique, bitmap, full-text and spatial.
 */
package evriro.gsqlparser;

public enum EIndexType {
    itNormal, itUnique, itBitMap, itFulltext, itSpatial, itGSI, itView
}

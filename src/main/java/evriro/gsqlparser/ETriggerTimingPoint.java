/*
 * When a trigger runs relative to its event: before, after or instead of it.
 */
package evriro.gsqlparser;

public enum ETriggerTimingPoint {
    ttpBefore, ttpAfter, ttpInsteadOf
}

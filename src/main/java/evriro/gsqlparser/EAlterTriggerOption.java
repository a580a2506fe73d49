/*
 * Lists what an ALTER TRIGGER statement does: enable, disable, compile or rename.
 */
package evriro.gsqlparser;

public enum EAlterTriggerOption {
    enable, disable, compile, rename
}

/*
 * Records one option of an SQL Server EXECUTE: its kind and, for a RESULT SETS definition list,
 * the list of definitions.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeNodeList;

/**
 * EXECUTE ... WITH RECOMPILE | RESULT SETS UNDEFINED | RESULT SETS NONE | RESULT SETS (definition, ...).
 */
public class TExecuteOption extends TParseTreeNode {
    public enum EExecuteOptionType { recompile, resultSetsUndefined, resultSetsNone, resultSetsDefinition }

    private EExecuteOptionType optionType;
    private TParseTreeNodeList resultSetsDefinitions;

    @Override
    public void init(Object optionType) {
        // The argument must be an EExecuteOptionType constant, since anything else fails the cast;
        // when only this form is called, resultSetsDefinitions stays null.
        this.optionType = (EExecuteOptionType) optionType;
    }

    /** RESULT SETS (...): each element is one result set definition. */
    @Override
    public void init(Object optionType, Object resultSetsDefinitions) {
        // Delegates so the kind is stored the same way as in the one-argument form.
        init(optionType);
        this.resultSetsDefinitions = (TParseTreeNodeList) resultSetsDefinitions;
    }

    public EExecuteOptionType getOptionType() {
        return optionType;
    }

    public TParseTreeNodeList getResultSetsDefinitions() {
        return resultSetsDefinitions;
    }
}

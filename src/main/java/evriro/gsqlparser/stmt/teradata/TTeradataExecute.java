/*
 * Captures a Teradata EXECUTE statement. doParseStatement runs the base parse, reads the macro
 * name and parameter list from the execute node, and parses each parameter in this statement's
 * context. Neither visitor method descends into the name or the parameters.
 */
package evriro.gsqlparser.stmt.teradata;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExecParameterList;
import evriro.gsqlparser.nodes.TExecuteSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TTeradataExecute extends TCustomSqlStatement {
    public TTeradataExecute(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstteradataexecute;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }


    public TObjectName getMacroName() {
        return macroName;
    }

    public TExecParameterList getParameters() {
        return parameters;
    }

    /**
     * Both fields stay null until doParseStatement or the setters fill them.
     */
    private TObjectName macroName;
    private TExecParameterList parameters;

    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) return -1;

        super.doParseStatement(psql);

        // Once the root node is known to be non-null, doParseStatement expects it to be an execute
        // node for this cast.
        TExecuteSqlNode executeSqlNode = (TExecuteSqlNode) rootNode;
        macroName = executeSqlNode.getModuleName();
        parameters = executeSqlNode.getParameters();
        // A null list means there are no parameters and the loop is skipped, and each item is
        // parsed with an unknown clause.
        if (parameters != null) {
            for (int i = 0; i < parameters.size(); i++) {
                parameters.getExecParameter(i).doParse(this, evriro.gsqlparser.ESqlClause.unknown);
            }
        }
        return 0;
    }

    public void setMacroName(TObjectName macroName) {
        this.macroName = macroName;
    }

    public void setParameters(TExecParameterList parameters) {
        this.parameters = parameters;
    }
}

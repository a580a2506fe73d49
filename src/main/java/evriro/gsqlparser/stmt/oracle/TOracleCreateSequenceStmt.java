/*
 * Captures an Oracle CREATE SEQUENCE statement's sequence name and data type from the
 * TCreateSequenceSqlNode root. doParseStatement does this after the inherited parse. The
 * constructor replaces the sstunknown type set by TCustomOracleSqlStmt, and the four
 * package-private overrides are empty.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCreateSequenceSqlNode;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTypeName;

public class TOracleCreateSequenceStmt extends TCustomOracleSqlStmt {

    public TOracleCreateSequenceStmt(EDbVendor dbvendor) {
	super(dbvendor);
	sqlstatementtype = ESqlStatementType.sstoraclecreatesequence;
    }

    @Override
    void buildsql() {
    }

    @Override
    void clear() {

    }

    @Override
    String getasprettytext() {
	return "";
    }

    @Override
    void iterate(TVisitorAbs pvisitor) {

    }

    /**
     * These fields stay null until doParseStatement assigns them from the syntax node.
     */
    private TObjectName sequenceName = null;
    private TDummyList options = null;
    private TTypeName data_type = null;

    public TTypeName getData_type() {
		return data_type;
	}

	public TDummyList getOptions() {
	return options;
    }

    public TObjectName getSequenceName() {
	return sequenceName;
    }


    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 when no syntax node exists. Otherwise the cast requires the root to be a
        // TCreateSequenceSqlNode.
        if (rootNode == null) return -1;
        super.doParseStatement(psql);

        TCreateSequenceSqlNode node = (TCreateSequenceSqlNode)rootNode;

        sequenceName = node.getSequenceName();
        // The data type is copied as the node holds it, so it is null when the statement has none.
        data_type = node.getData_type();

        return 0;
    }
}

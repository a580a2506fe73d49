/*
 * Represents a describe statement whose target is a table or partition, a function, or a database,
 * plus an optional output option. init takes the target kind first and uses it to pick which one
 * of three fields receives the value, so the other two stay null; setDescOption maps a keyword
 * token to the option on its own.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class THiveDescribeSqlNode extends TParseTreeNode {

    /**
     * Decides which of tablePartition, functionName or dbName holds the target.
     */
    private EHiveDescribleType describleType;
    private TObjectName functionName;
    private TObjectName dbName;
    private THiveDescTablePartition tablePartition;
    private EHiveDescOption descOption;

    /**
     * A null token, or any token code other than the three tested, leaves descOption as it was,
     * null on a fresh node.
     */
    public void setDescOption(TSourceToken token) {
        if (token == null) return;

        // token codes of the FORMATTED, EXTENDED and PRETTY keywords
        if (token.tokencode == 535) {
            descOption = EHiveDescOption.doFormatted;
        } else if (token.tokencode == 536) {
            descOption = EHiveDescOption.doExtended;
        } else if (token.tokencode == 537) {
            descOption = EHiveDescOption.doPretty;
        }

    }

    public EHiveDescOption getDescOption() {
        return descOption;
    }

    public THiveDescribeSqlNode() {
    }

    public TObjectName getDbName() {
        return dbName;
    }

    public EHiveDescribleType getDescribleType() {
        return describleType;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public THiveDescTablePartition getTablePartition() {
        return tablePartition;
    }

    @Override
    public void init(Object describleType, Object value) {
        // A kind outside the three handled cases is stored with no value kept; for a handled kind
        // the value is cast to that kind's type, so a mismatched value throws ClassCastException.
        this.describleType = (EHiveDescribleType) describleType;
        switch (this.describleType) {
            case dtTablePartition:
                this.tablePartition = (THiveDescTablePartition) value;
                break;
            case dtFunction:
                functionName = (TObjectName) value;
                break;
            case dtDatabase:
                dbName = (TObjectName) value;
                break;
            default:
        }
    }
}

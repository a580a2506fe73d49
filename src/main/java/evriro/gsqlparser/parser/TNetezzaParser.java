/*
 * Parses Netezza's GENERATE STATISTICS and GROOM TABLE statements into their parse-tree nodes and
 * hands every other statement type to the shared block grammar. registerStatements maps each
 * leading-word pattern to a statement constructor. statementRule then reads that statement's
 * tokens by its sqlstatementtype, with modeChoice and reclaimChoice reading GROOM TABLE's optional
 * clauses.
 */
package evriro.gsqlparser.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TBaseType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.netezza.TGenerateStatisticsSqlNode;
import evriro.gsqlparser.nodes.netezza.TGroomTableSqlNode;
import evriro.gsqlparser.nodes.netezza.TModeChoice;
import evriro.gsqlparser.nodes.netezza.TReclaimChoice;
import evriro.gsqlparser.stmt.netezza.TNetezzaGenerateStatistics;
import evriro.gsqlparser.stmt.netezza.TNetezzaGroomTable;

/**
 * The Netezza grammar: its own statements, over the shared rules.
 */
public class TNetezzaParser extends TBlockParser {

    public TNetezzaParser(EDbVendor vendor) {
        super(vendor);
    }

    protected void registerStatements() {
        // EXPRESS? makes that word optional, so both GENERATE STATISTICS and GENERATE EXPRESS
        // STATISTICS map to this statement.
        statement("GENERATE EXPRESS? STATISTICS", TNetezzaGenerateStatistics::new);
        statement("GROOM TABLE", TNetezzaGroomTable::new);
        // The Netezza patterns are registered before the shared ones that the superclass adds.
        super.registerStatements();
    }

    protected TParseTreeNode statementRule(TCustomSqlStatement stmt) {
        TSourceToken start = peek();
        switch (stmt.sqlstatementtype) {
            case sstnetezzaGenerateStatistics: {
                expect("GENERATE");
                // The EXPRESS token, or null when it is absent, is handed to the node, which is
                // how the node records the EXPRESS form.
                TSourceToken express = acceptAny("EXPRESS");
                expect("STATISTICS");
                TObjectName table = null;
                TObjectNameList columns = null;
                // Without ON, table and columns both stay null; a column list is read only when a
                // parenthesis follows the table name.
                if (accept("ON")) {
                    table = objectName();
                    if (is("(")) columns = columnList();
                }
                TGenerateStatisticsSqlNode node = new TGenerateStatisticsSqlNode();
                node.init(express, table, columns);
                return mark(node, start);
            }
            case sstnetezzaGroomTable: {
                expect("GROOM");
                expect("TABLE");
                TObjectName table = objectName();
                // modeChoice is called only when one of its three leading words comes next,
                // because its final branch otherwise demands PAGES.
                TModeChoice mode = is("RECORDS") || is("PAGES") || is("VERSIONS") ? modeChoice() : null;
                TReclaimChoice reclaim = is("RECLAIM") ? reclaimChoice() : null;
                TGroomTableSqlNode node = new TGroomTableSqlNode();
                node.init(table, mode, reclaim);
                return mark(node, start);
            }
            default:
                return super.statementRule(stmt);
        }
    }

    /** RECORDS READY | RECORDS ALL | PAGES ALL | PAGES START | VERSIONS */
    protected TModeChoice modeChoice() {
        TSourceToken start = peek();
        TModeChoice.EModeType type;
        if (accept("VERSIONS")) {
            type = TModeChoice.EModeType.versions;
        } else if (accept("RECORDS")) {
            // For example, RECORDS ALL gives recordsAll, since only the word READY selects
            // recordsReady.
            type = expectAny("READY", "ALL").toString().equalsIgnoreCase("READY")
                    ? TModeChoice.EModeType.recordsReady : TModeChoice.EModeType.recordsAll;
        } else {
            expect("PAGES");
            type = expectAny("ALL", "START").toString().equalsIgnoreCase("ALL")
                    ? TModeChoice.EModeType.pagesAll : TModeChoice.EModeType.pagesStart;
        }
        TModeChoice mode = new TModeChoice();
        mode.init(type);
        return mark(mode, start);
    }

    /** RECLAIM BACKUPSET NONE | DEFAULT | backupset_id */
    protected TReclaimChoice reclaimChoice() {
        TSourceToken start = expect("RECLAIM");
        expect("BACKUPSET");
        TReclaimChoice reclaim = new TReclaimChoice();
        if (accept("NONE")) {
            reclaim.init(TReclaimChoice.EReclaimType.none);
        } else if (accept("DEFAULT")) {
            reclaim.init(TReclaimChoice.EReclaimType.defaultBackupset);
        } else {
            // Any word other than NONE or DEFAULT must be a token with code TBaseType.iconst,
            // which becomes the backup set id.
            reclaim.init(TReclaimChoice.EReclaimType.backupsetId, expectCode(TBaseType.iconst));
        }
        return mark(reclaim, start);
    }
}

/*
 * Reads the schema and owner names from the parse node and parses the schema element statements as
 * children of this statement. Only the element statements are parsed; the two names are stored
 * exactly as the node gives them.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateSchemaSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TStatementListSqlNode;

/**
 * CREATE SCHEMA [name] [AUTHORIZATION owner] [schema element statements]. The element
 * statements are parsed as children of this one.
 */
public class TCreateSchemaSqlStatement extends TCustomSqlStatement {
    private TObjectName schemaName;
    private TObjectName ownerName;
    private TStatementListSqlNode statementList;

    public TCreateSchemaSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreateschema;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // A null or different root node returns -1 before any field is set.
        if (!(rootNode instanceof TCreateSchemaSqlNode)) return -1;
        TCreateSchemaSqlNode node = (TCreateSchemaSqlNode) rootNode;
        super.doParseStatement(psql);
        schemaName = node.getSchemaName();
        ownerName = node.getOwnerName();
        statementList = node.getStatementListSqlNode();
        // The element statements are parsed with this statement as their context, after super has
        // set up this statement's own state; when none is written, nothing is parsed.
        if (statementList != null) statementList.doParse(this, ESqlClause.unknown);
        return 0;
    }

    public TObjectName getSchemaName() {
        return schemaName;
    }

    public TObjectName getOwnerName() {
        return ownerName;
    }

    /** The schema element statements; null when none is written. */
    public TStatementListSqlNode getStatementList() {
        return statementList;
    }
}

/*
 * Pulls the target of a TRUNCATE out of its TTruncateTableSqlNode root. When the node carries a
 * from-table list, each entry becomes a TJoin appended to the inherited joins list. Otherwise the
 * single table name is read and analyzed. The partition clause and the column list are copied in
 * both cases, and the setters let callers replace all three afterwards.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TPartitionExtensionClause;
import evriro.gsqlparser.nodes.TTruncateTableSqlNode;

public class TTruncateStatement extends TCustomSqlStatement
{

    private TPartitionExtensionClause partitionExtensionClause;

	public TPartitionExtensionClause getPartitionExtensionClause() {
		return partitionExtensionClause;
	}


	public TTruncateStatement( EDbVendor dbvendor )
	{
		super( dbvendor );
		sqlstatementtype = ESqlStatementType.sstTruncate;
	}

    /**
     * Copied from the node in both branches of doParseStatement and may be null.
     */
    private TObjectNameList columns;


    private TObjectName tableName;

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectNameList getColumns() {
        return columns;
    }

    public int doParseStatement(TCustomSqlStatement psql){
        // With no root node it returns -1 before the parent runs.
        if (this.rootNode == null) return -1;
        super.doParseStatement(psql);
        // The cast assumes the root is a TTruncateTableSqlNode and throws ClassCastException
        // otherwise.
        TTruncateTableSqlNode node = (TTruncateTableSqlNode)rootNode;
        if (node.getFromTableList() != null){
            TFromTable lcFromTable = null;
            TJoin lcJoin = null;
            for(int i=0;i<node.getFromTableList().size();i++){
                lcFromTable = node.getFromTableList().getFromTable(i);

                // A plain table is wrapped in a new TJoin so that every entry in joins has the
                // same shape. The join copies the table's start and end tokens, so both span the
                // same source text.
                if ( lcFromTable.getFromtableType() != ETableSource.join )
                {
                    lcJoin = new TJoin( );

                    lcJoin.setTable( analyzeFromTable( lcFromTable, true ) );
                    lcJoin.setStartToken( lcJoin.getTable( ).getStartToken( ) );
                    lcJoin.setEndToken( lcJoin.getTable( ).getEndToken( ) );
                    lcJoin.setGsqlparser( getGsqlparser( ) );
                }
                else
                { 
                	// A join entry is analyzed from its expression and then parsed with this
                	// statement as parent, in the join clause.
                	lcJoin = analyzeJoin( lcFromTable.getJoinExpr( ), null , true);
                   lcJoin.doParse( this, ESqlClause.join );
                }

                // Entries are appended in list order, so a list of two tables yields two joins at
                // positions 0 and 1.
                joins.addJoin( lcJoin );
            }
        }else{
            // tableName is set only in this branch. When a from-table list is present,
            // getTableName returns null unless setTableName is used.
            tableName = node.getTableName();
            analyzeTablename(tableName);
        }

        partitionExtensionClause = node.getPartitionExtensionClause();

        columns = node.getColumns();

        return 0;
    }

    public void accept(TParseTreeVisitor v)
    {
        v.preVisit( this );
        v.postVisit( this );
    }

    public void acceptChildren( TParseTreeVisitor v )
    {
        v.preVisit( this );
        v.postVisit( this );
    }

    public void setPartitionExtensionClause( TPartitionExtensionClause partitionExtensionClause )
    {
        this.partitionExtensionClause = partitionExtensionClause;
    }


    public void setColumns( TObjectNameList columns )
    {
        this.columns = columns;
    }


    public void setTableName( TObjectName tableName )
    {
        this.tableName = tableName;
    }

}

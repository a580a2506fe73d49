/*
 * Turns a parsed Hive FROM-first query node into a statement object. doParseStatement reads the
 * THiveFromQuerySqlNode held in rootNode, parses its CTE list, and stores each FROM entry as one
 * TJoin in the inherited joins collection. It then builds a child select or insert statement for
 * each body node and appends it to hiveBodyList, in source order. acceptChildren walks that body
 * list, while accept visits only this statement; rootNode must be set first, or doParseStatement
 * returns -1 and changes nothing.
 */
package evriro.gsqlparser.stmt.hive;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.hive.THiveFromQuerySqlNode;
import evriro.gsqlparser.stmt.TInsertSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

public class THiveFromQuery extends TCustomSqlStatement{

	//body
	private TStatementList hiveBodyList = null; 

	/**
	 * Creates an empty list on the first call, so doParseStatement and callers can add to it
	 * without a null check. The field stays null until then, which lets acceptChildren skip it.
	 */
	public TStatementList getHiveBodyList() {
		if (hiveBodyList == null){
			hiveBodyList = new TStatementList();
		}
		return hiveBodyList;
	}

	public THiveFromQuery(EDbVendor dbvendor) {
		super(dbvendor);
		this.sqlstatementtype = ESqlStatementType.ssthiveFromQuery;
	}
	
	public int doParseStatement(TCustomSqlStatement psql){
		if (rootNode == null) return -1;
		super.doParseStatement(psql);
		
	    THiveFromQuerySqlNode node = (THiveFromQuerySqlNode)rootNode;
		
		// CTEs are attached and parsed in the cte clause before any FROM table is analyzed.
		if (node.getCteList() != null)
		{
			this.setCteList( node.getCteList());
			getCteList( ).doParse(this, ESqlClause.cte);
		} 
		
		TFromTable lcFromTable = null;
		TJoin lcJoin = null;
		for (int i=0;i<node.getFromTableList( ).size();i++){
			
			lcFromTable = node.getFromTableList( ).getFromTable(i);
			// A plain table source gets a fresh TJoin whose token span and parser are copied from
			// the analyzed table. A join source is analyzed straight into a TJoin and then parsed
			// in the join clause. Either way, each FROM entry adds exactly one TJoin to joins.
			if (lcFromTable.getFromtableType() != ETableSource.join)
			{
				lcJoin = new TJoin();
				lcJoin.setTable(analyzeFromTable(lcFromTable,true));
				lcJoin.setStartToken(lcJoin.getTable().getStartToken());
				lcJoin.setEndToken(lcJoin.getTable().getEndToken());
				lcJoin.setGsqlparser(this.getGsqlparser());
			}
			else
			{
				lcJoin = analyzeJoin(lcFromTable.getJoinExpr(),null,true);
			   
				//parse join
				lcJoin.doParse(this, ESqlClause.join);
			}
			
			joins.addJoin(lcJoin);
		}
		
		//hive body list
		if (node.getHiveBodyList() != null){
			for (int i=0; i< node.getHiveBodyList().size();i++){
				TParseTreeNode bodyNode = node.getHiveBodyList().getElement(i);
				
				// Body nodes are matched by numeric node type, and only the two codes below are
				// handled, so a body node of any other type adds nothing to the list. Each child
				// is parsed with this statement as its parent before it is appended.
				switch(bodyNode.getNodeType()){
				case 100: // select statement node
					TSelectSqlStatement select = new TSelectSqlStatement(EDbVendor.dbvhive);
					select.rootNode = bodyNode;
					select.doParseStatement(this);
					this.getHiveBodyList().add(select);
					break;
				case 103: // insert statement node
					TInsertSqlStatement insert = new TInsertSqlStatement(EDbVendor.dbvhive);
					insert.rootNode = bodyNode;
					insert.doParseStatement(this);
					this.getHiveBodyList().add(insert);
					break;
				}
			}
		
		}
		
		return 0;
	}
	
	/**
	 * Nested body statements are reached only through acceptChildren, not here.
	 */
	public void accept(TParseTreeVisitor v){
		v.preVisit(this);
		v.postVisit(this);
	}
	
	public void acceptChildren(TParseTreeVisitor v) {
	    v.preVisit(this);
	    if (hiveBodyList != null) hiveBodyList.accept(v); //body list
	    
	    v.postVisit(this);
	  }

	public void setHiveBodyList(TStatementList hiveBodyList) {
		this.hiveBodyList = hiveBodyList;
	}
}

/*
 * Represents CREATE TYPE BODY. init stores the type name and the member statement list on the
 * object the grammar builds. doParseStatement is called on a statement whose root node is that
 * object: it copies the name, parses the list with this statement as parent and appends each
 * resulting statement to the body statements. Visitors see only this node, not its members.
 */
package evriro.gsqlparser.stmt.oracle;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;

/*
  CREATE [ OR REPLACE ] TYPE BODY [ schema. ]
      object_type_name { IS | AS}
      { MAP MEMBER FUNCTION function_spec
       | ORDER MEMBER FUNCTION function_spec
       | [ [ NOT ]
          { OVERRIDING | FINAL }
         |
          {
            { INSTANTIABLE [NOT] FINAL
            | FINAL [NOT] INSTANTIABLE
           }
           [ OVERRIDING ]
       }
       { MEMBER | STATIC }
       { subprogram_spec | call_spec }
      } ,...
  [END [name]]
*/

public class TPlsqlCreateTypeBody extends TCommonStoredProcedureSqlStatement {

    public TPlsqlCreateTypeBody() {
        this(EDbVendor.dbvoracle);
    }

    public TPlsqlCreateTypeBody(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_createtypebody;
    }

    public TObjectName getStoredProcedureName() {
        return typeName;
    }

    private TObjectName typeName = null;

    public TObjectName getTypeName() {
        return typeName;
    }

    private TStatementListSqlNode stmts = null;

    /**
     * Both arguments must be of the cast types; the name is tagged with object type 27.
     */
    public void init(Object name,Object stmtList) {
        typeName = (TObjectName)name;
        typeName.setObjectType(27);
        stmts = (TStatementListSqlNode)stmtList;
    }

    public TStatementListSqlNode getStmts() {
        return stmts;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Returns -1 without changes when there is no root node or the superclass parse fails.
        if (rootNode == null) return -1;

        if (super.doParseStatement(psql) != 0) return -1;

        TPlsqlCreateTypeBody typeBody = (TPlsqlCreateTypeBody) rootNode;
        typeName = typeBody.getTypeName();

        // The root node's statement list is used without a null check, so init must have run on it
        // with a list.
        typeBody.getStmts().doParse(this,ESqlClause.unknown);
        for(int i=0;i<typeBody.getStmts().size();i++){
            getBodyStatements().add(typeBody.getStmts().getStatementSqlNode(i).getStmt());
        }

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v){
        v.preVisit(this);
        v.postVisit(this);
    }

    public void setTypeName(TObjectName typeName) {
        this.typeName = typeName;
    }
}

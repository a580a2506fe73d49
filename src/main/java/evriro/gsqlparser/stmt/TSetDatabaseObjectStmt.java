/*
 * Works out which database object a SET statement targets once the parser has built its root node.
 * doParseStatement accepts two root shapes. One is a TDummy that carries the name and object type
 * directly. The other is a TSetSqlNode whose assignments are scanned for a single "current schema
 * = name" comparison. Whatever name is found is tagged as a schema, and the getters then return
 * the name, type and assignments. Visitors see only this node.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TSetAssignment;
import evriro.gsqlparser.nodes.TSetSqlNode;

public class TSetDatabaseObjectStmt extends TCustomSqlStatement {
    private TObjectName databaseObjectName;

    public TSetDatabaseObjectStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstSetDatabaseObject;
    }

    public TObjectName getDatabaseObjectName() {
        return databaseObjectName;
    }

    /**
     * Defaults to table and keeps that value whenever no branch overrides it, for example a
     * TSetSqlNode whose only assignment is not a current-schema comparison.
     */
    private EDbObjectType objectType = EDbObjectType.table;

    public EDbObjectType getObjectType() {
        return objectType;
    }

    private TPTNodeList<TSetAssignment> assignments;

    public TPTNodeList<TSetAssignment> getAssignments() {
        return assignments;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // With no root node it returns -1 at once and never calls the parent.
        if (this.rootNode == null) return -1;
        super.doParseStatement(psql);
        if (rootNode instanceof TDummy) {
            databaseObjectName = (TObjectName) ((TDummy) this.rootNode).node1;
            // The name is tagged as a schema here, while objectType is copied from whatever the
            // TDummy carries.
            if (databaseObjectName != null) databaseObjectName.setDbObjectType(EDbObjectType.schema);
            objectType = ((TDummy) rootNode).objectType;
            return 0;
        } else if (this.rootNode instanceof TSetSqlNode) {
            TSetSqlNode setSqlNode = (TSetSqlNode) rootNode;
            assignments = setSqlNode.getAssignments();

            // a single "current schema = name" assignment switches the schema
            if (assignments != null && assignments.size() == 1){
                // Only a list of exactly one assignment is examined. With two assignments,
                // objectType stays table and databaseObjectName stays null.
                TSetAssignment setAssignment = assignments.getElement(0);
                // Each nested test must pass in turn: the value is a simple comparison, its left
                // side is a constant, and that constant's literal type is current_schema. Only
                // then is the right side read as the schema name.
                if (setAssignment.getParameterValue().getExpressionType() == EExpressionType.simple_comparison_t){
                    TExpression left = setAssignment.getParameterValue().getLeftOperand();
                    if (left.getExpressionType() == EExpressionType.simple_constant_t){
                        TConstant constant = left.getConstantOperand();
                        if (constant.getLiteralType() == ELiteralType.current_schema){
                            objectType = EDbObjectType.schema;
                            databaseObjectName = setAssignment.getParameterValue().getRightOperand().getObjectOperand();
                            // The null check covers a right operand that yields no object name. In
                            // that case objectType is already schema but the name stays null.
                            if (databaseObjectName != null) databaseObjectName.setDbObjectType(EDbObjectType.schema);
                        }
                    }
                }
            }

            return 0;
        }

        // A root of any other node type still returns 0, leaving objectType as table and the name
        // and assignments null.
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}

/*
 * Marks a schema object as dotProcedure, which is the kind findSchemaObject must be asked for in
 * order to find it.
 */
package evriro.gsqlparser.sqlenv;

/**
 * A stored routine (procedure or function) of a schema; triggers are routines too.
 */
public class TSQLRoutine extends TSQLSchemaObject {
    public TSQLRoutine(TSQLSchema sqlSchema, String routineName) {
        super(sqlSchema, routineName);
        dataObjectType = ESQLDataObjectType.dotProcedure;
    }
}

/*
 * Trigger modelled as a routine in a schema; after the routine constructor registers it, its type
 * is set to trigger.
 */
package evriro.gsqlparser.sqlenv;

public class TSQLTrigger extends TSQLRoutine {
    public TSQLTrigger( TSQLSchema sqlSchema,String triggerName) {
        super( sqlSchema,triggerName );
        dataObjectType = ESQLDataObjectType.dotTrigger;
    }
}

/*
 * Schema object for a synonym: the base constructor registers it with the schema, and then its
 * type is set to synonym.
 */
package evriro.gsqlparser.sqlenv;

public class TSQLSynonyms extends TSQLSchemaObject{
    public TSQLSynonyms( TSQLSchema sqlSchema,String synonymsName) {
        super( sqlSchema,synonymsName );
        dataObjectType = ESQLDataObjectType.dotSynonyms;
    }
}

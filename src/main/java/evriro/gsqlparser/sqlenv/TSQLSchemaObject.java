/*
 * Base for objects that live in a schema. The constructor takes the SQL environment from the
 * schema and registers the new object with it. The qualified name is the schema's qualified name,
 * a dot, then this object's name.
 */
package evriro.gsqlparser.sqlenv;

public abstract class TSQLSchemaObject extends TSQLObject {
   TSQLSchema schema;

    public TSQLSchema getSchema( ){
       return schema;
    }

    public String getQualifiedName( ) {
        return schema.getQualifiedName( ) + "." + name;
    }

   public TSQLSchemaObject( TSQLSchema schema,String objectName) {
       super( schema.getSqlEnv( ),objectName );
       this.schema = schema;
       // Registration happens inside the super constructor chain, so addSchemaObject receives the
       // object before a subclass constructor has set its dataObjectType.
       this.schema.addSchemaObject( this );
   }
}

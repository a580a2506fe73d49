/*
 * Holds the name, kind and environment shared by all environment objects; subclasses set
 * dataObjectType in their constructors. The name is stored exactly as passed, so code that
 * compares names unquotes them first.
 */
package evriro.gsqlparser.sqlenv;

/**
 * Base of every object of the SQL environment: its name, its kind and the environment it lives in.
 */
public class TSQLObject {
    public enum ESQLDataObjectType {
        dotUnknown, dotSchema, dotTable, dotColumn, dotProcedure, dotTrigger, dotSynonyms
    }

    protected String name;
    protected ESQLDataObjectType dataObjectType = ESQLDataObjectType.dotUnknown;
    private final TSQLEnv sqlEnv;

    public TSQLObject(TSQLEnv sqlEnv, String name) {
        this.sqlEnv = sqlEnv;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public TSQLEnv getSqlEnv() {
        return sqlEnv;
    }

    public String toString() {
        return name;
    }
}

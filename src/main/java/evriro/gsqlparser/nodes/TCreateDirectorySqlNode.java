package evriro.gsqlparser.nodes;

public class TCreateDirectorySqlNode extends TParseTreeNode {
    private TObjectName directoryName = null;
    private TConstant path = null;

    public TCreateDirectorySqlNode() {
    }

    public TObjectName getDirectoryName() {
        return directoryName;
    }

    public TConstant getPath() {
        return path;
    }

    /**
     * Both values are stored as given. name must be a TObjectName and directoryPath a TConstant, or null.
     */
    public void init(Object name, Object directoryPath) {
        directoryName = (TObjectName) name;
        path = (TConstant) directoryPath;
    }
}

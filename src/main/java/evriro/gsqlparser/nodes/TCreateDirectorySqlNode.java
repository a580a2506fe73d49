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
     * Both values are stored as given. o1 must be a TObjectName and o2 a TConstant, or null.
     */
    public void init(Object o1, Object o2) {
        directoryName = (TObjectName) o1;
        path = (TConstant) o2;
    }
}

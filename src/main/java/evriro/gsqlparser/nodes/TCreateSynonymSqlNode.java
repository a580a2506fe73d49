/*
 * Parse tree node pairing a synonym name with its target name, both set by init, plus a public
 * flag that starts false and changes only through setPublic.
 */
package evriro.gsqlparser.nodes;

public class TCreateSynonymSqlNode extends TParseTreeNode{
    private TObjectName synonymName = null;
    private boolean isPublic = false;
    private TObjectName forName = null;

    public void setPublic(boolean aPublic) {
        isPublic = aPublic;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public TObjectName getForName()
    {
        return forName;
    }


    public TCreateSynonymSqlNode()
    {
    }

    @Override
    public void init(Object name,Object target)
    {
        this.synonymName = (TObjectName)name;
        // A null target is cast without error, leaving forName null.
        this.forName = (TObjectName)target;
    }

    public TObjectName getSynonymName()
    {
        return synonymName;
    }
}

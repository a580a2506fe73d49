/*
 * Reads the synonym name, its target name and the PUBLIC flag from the parse node. The synonym
 * name is tagged as a synonym object, so later users of that name know its kind; the target name
 * is stored without a type.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCreateSynonymSqlNode;
import evriro.gsqlparser.nodes.TObjectName;

/**
 * CREATE [OR REPLACE] [PUBLIC] SYNONYM name FOR object.
 */
public class TCreateSynonymStmt extends TCustomSqlStatement {
    private TObjectName synonymName;
    private TObjectName forName;
    private boolean isPublic;

    public TCreateSynonymStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatesynonym;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // A null or different root node returns -1 and leaves every field at its default.
        if (!(rootNode instanceof TCreateSynonymSqlNode)) return -1;
        TCreateSynonymSqlNode node = (TCreateSynonymSqlNode) rootNode;
        super.doParseStatement(psql);
        synonymName = node.getSynonymName();
        // Called on the node's name without a null check, so the node must always carry a synonym
        // name.
        synonymName.setDbObjectType(EDbObjectType.synonym);
        forName = node.getForName();
        isPublic = node.isPublic();
        return 0;
    }

    public TObjectName getSynonymName() {
        return synonymName;
    }

    public TObjectName getForName() {
        return forName;
    }

    public boolean isPublic() {
        return isPublic;
    }
}

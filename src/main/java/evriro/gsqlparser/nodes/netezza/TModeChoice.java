/*
 * Wraps the chosen GROOM TABLE mode as an EModeType constant; getModeType returns null until init
 * stores one.
 */
package evriro.gsqlparser.nodes.netezza;

import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * The mode of GROOM TABLE: RECORDS READY | RECORDS ALL | PAGES ALL | PAGES START | VERSIONS.
 */
public class TModeChoice extends TParseTreeNode {
    public enum EModeType { recordsReady, recordsAll, pagesAll, pagesStart, versions }

    private EModeType modeType;

    @Override
    public void init(Object modeType) {
        this.modeType = (EModeType) modeType;
    }

    public EModeType getModeType() {
        return modeType;
    }
}

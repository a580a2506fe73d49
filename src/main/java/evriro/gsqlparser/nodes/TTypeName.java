/*
 * Stores a data type's name as text along with its optional size constants; the one-argument init
 * leaves length, precision and scale null.
 */
package evriro.gsqlparser.nodes;

/**
 * A data type: its name, with [length | precision [, scale]] where written. toString() gives its
 * source text.
 */
public class TTypeName extends TParseTreeNode {
    private String dataTypeName;
    private TConstant length;
    private TConstant precision;
    private TConstant scale;

    /** The name: a token or a TObjectName (user types may be dotted). */
    public void init(Object name) {
        dataTypeName = name.toString();
    }

    public void init(Object name, Object precision, Object scale) {
        init(name);
        this.precision = (TConstant) precision;
        // length and precision are the same object: VARCHAR(20) gives length 20 and precision 20,
        // and NUMBER(10, 2) gives precision 10, length 10 and scale 2.
        this.length = this.precision;
        this.scale = (TConstant) scale;
    }

    public String getDataTypeName() {
        return dataTypeName;
    }

    public TConstant getLength() {
        return length;
    }

    public TConstant getPrecision() {
        return precision;
    }

    public TConstant getScale() {
        return scale;
    }
}

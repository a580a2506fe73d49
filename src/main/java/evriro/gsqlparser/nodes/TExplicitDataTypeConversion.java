/*
 * Stores the target type name and up to two data type attribute lists of an explicit conversion
 * node. The init overloads set fields by arity: one value sets either the type or the first list,
 * two values set the type and the first list, and three set all fields. The setters can replace
 * any field afterwards.
 */
package evriro.gsqlparser.nodes;

public class TExplicitDataTypeConversion extends TParseTreeNode
{

    private TTypeName  dataType;
    private TPTNodeList<TDatatypeAttribute> dataTypeAttributeList1;
    private TPTNodeList<TDatatypeAttribute> dataTypeAttributeList2;

    /**
     * Anything that is not a TTypeName, including null, takes the list branch, so a null value
     * leaves the first list null.
     */
    public void init(Object value)
    {

        if (value instanceof TTypeName)
        {
            dataType = (TTypeName) value;
        }
        else
        {
            dataTypeAttributeList1 = (TPTNodeList<TDatatypeAttribute>) value;
        }
    }

    public void init(Object type, Object attributes)
    {

        dataType = (TTypeName) type;
        dataTypeAttributeList1 = (TPTNodeList<TDatatypeAttribute>) attributes;
    }

    public TTypeName getDataType()
    {
        return dataType;
    }

    public TPTNodeList<TDatatypeAttribute> getDataTypeAttributeList1()
    {
        return dataTypeAttributeList1;
    }

    public TPTNodeList<TDatatypeAttribute> getDataTypeAttributeList2()
    {
        return dataTypeAttributeList2;
    }
    
    /**
     * The second attribute list is set only here or through its setter.
     */
    public void init(Object type, Object attributes1, Object attributes2)
    {
        dataType = (TTypeName) type;
        dataTypeAttributeList1 = (TPTNodeList<TDatatypeAttribute>) attributes1;
        dataTypeAttributeList2 = (TPTNodeList<TDatatypeAttribute>) attributes2;
    }

    public void setDataType(TTypeName dataType) {
        this.dataType = dataType;
    }

    public void setDataTypeAttributeList1(TPTNodeList<TDatatypeAttribute> dataTypeAttributeList1) {
        this.dataTypeAttributeList1 = dataTypeAttributeList1;
    }

    public void setDataTypeAttributeList2(TPTNodeList<TDatatypeAttribute> dataTypeAttributeList2) {
        this.dataTypeAttributeList2 = dataTypeAttributeList2;
    }
}

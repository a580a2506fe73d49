package evriro.gsqlparser.nodes;

/**
 * The attribute lists can only be set through init or the setters.
 */
public class TExplicitDataTypeConversion extends TParseTreeNode
{

    private TTypeName  dataType;
    private TPTNodeList<TDatatypeAttribute> dataTypeAttributeList1;
    private TPTNodeList<TDatatypeAttribute> dataTypeAttributeList2;

    /**
     * Any argument that is not a TTypeName is taken as the first attribute list, and dataType
     * stays null.
     */
    public void init(Object $arg1)
    {

        if ($arg1 instanceof TTypeName)
        {
            dataType = (TTypeName) $arg1;
        }
        else
        {
            // This generic cast is unchecked, so the element types are not verified here. A wrong
            // element only fails when it is read.
            dataTypeAttributeList1 = (TPTNodeList<TDatatypeAttribute>) $arg1;
        }
    }

    /**
     * The second attribute list is left as it was.
     */
    public void init(Object $arg1, Object $arg2)
    {

        dataType = (TTypeName) $arg1;
        dataTypeAttributeList1 = (TPTNodeList<TDatatypeAttribute>) $arg2;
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
    
    public void init(Object $arg1, Object $arg2, Object $arg3)
    {
        dataType = (TTypeName) $arg1;
        dataTypeAttributeList1 = (TPTNodeList<TDatatypeAttribute>) $arg2;
        dataTypeAttributeList2 = (TPTNodeList<TDatatypeAttribute>) $arg3;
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

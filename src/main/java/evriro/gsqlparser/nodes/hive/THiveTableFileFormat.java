/*
 * Holds the storage part of a Hive table definition in one of three forms, each filled by its own
 * entry point. The one-argument init takes a named format, the two-argument init takes input and
 * output format classes, and setStorageHandler takes a handler with serde properties. Each entry
 * point writes only its own fields, so the fields of the other forms stay null.
 */
package evriro.gsqlparser.nodes.hive;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * STORED AS file_format | STORED AS INPUTFORMAT 'in' OUTPUTFORMAT 'out'
 * | STORED BY 'handler' [WITH SERDEPROPERTIES (...)].
 */
public class THiveTableFileFormat extends TParseTreeNode {
    private TSourceToken fileFormat;
    private TSourceToken inputFormat;
    private TSourceToken outputFormat;
    private TSourceToken storageHandler;
    private TPTNodeList<THiveKeyValueProperty> serdeProperties;

    /** STORED AS file_format (SEQUENCEFILE, TEXTFILE, RCFILE, ORC, PARQUET, ...). */
    @Override
    public void init(Object fileFormat) {
        this.fileFormat = (TSourceToken) fileFormat;
    }

    /** STORED AS INPUTFORMAT 'in' OUTPUTFORMAT 'out'. */
    @Override
    public void init(Object inputFormat, Object outputFormat) {
        this.inputFormat = (TSourceToken) inputFormat;
        this.outputFormat = (TSourceToken) outputFormat;
    }

    /** STORED BY 'handler' [WITH SERDEPROPERTIES (...)]. */
    public void setStorageHandler(TSourceToken storageHandler, TPTNodeList<THiveKeyValueProperty> serdeProperties) {
        // Both fields are set together, so a later call replaces the handler and its properties as
        // a pair.
        this.storageHandler = storageHandler;
        this.serdeProperties = serdeProperties;
    }

    public TSourceToken getFileFormat() { return fileFormat; }
    public TSourceToken getInputFormat() { return inputFormat; }
    public TSourceToken getOutputFormat() { return outputFormat; }
    public TSourceToken getStorageHandler() { return storageHandler; }
    public TPTNodeList<THiveKeyValueProperty> getSerdeProperties() { return serdeProperties; }
}

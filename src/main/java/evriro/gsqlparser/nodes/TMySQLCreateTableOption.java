/*
 * Records a MySQL table option as its name token and its value token. Nothing else is parsed or
 * walked.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

/**
 * A MySQL table option, such as ENGINE = InnoDB or COMMENT 'text': its name and value tokens.
 */
public class TMySQLCreateTableOption extends TParseTreeNode {
    private TSourceToken optionName;
    private TSourceToken optionValue;

    /**
     * Both arguments are cast to TSourceToken; either may be null.
     */
    public void init(Object optionName, Object optionValue) {
        this.optionName = (TSourceToken) optionName;
        this.optionValue = (TSourceToken) optionValue;
    }

    public TSourceToken getOptionName() {
        return optionName;
    }

    public TSourceToken getOptionValue() {
        return optionValue;
    }
}

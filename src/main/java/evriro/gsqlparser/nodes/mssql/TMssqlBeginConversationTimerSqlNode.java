/*
 * Holds the two operands of BEGIN CONVERSATION TIMER, the conversation handle name and the timeout
 * expression, as passed to init; both getters return null until init runs, and init accepts null
 * for either part.
 */
package evriro.gsqlparser.nodes.mssql;

import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * BEGIN CONVERSATION TIMER ( conversation_handle ) TIMEOUT = timeout.
 */
public class TMssqlBeginConversationTimerSqlNode extends TParseTreeNode {
    private TObjectName conversationHandle;
    private TExpression timeoutValue;

    @Override
    public void init(Object conversationHandle, Object timeoutValue) {
        this.conversationHandle = (TObjectName) conversationHandle;
        this.timeoutValue = (TExpression) timeoutValue;
    }

    public TObjectName getConversationHandle() {
        return conversationHandle;
    }

    public TExpression getTimeoutValue() {
        return timeoutValue;
    }
}

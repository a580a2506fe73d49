/*
 * Wraps one scope so the parser can push it onto a shared Stack on entering a routine and pop it
 * on leaving.
 */
package evriro.gsqlparser;

import java.util.Stack;

/**
 * One frame of the parser's frame stack: the scope of the routine or block being parsed.
 */
public class TStackFrame {
    private final TScope scope;

    public TStackFrame(TScope scope) {
        this.scope = scope;
    }

    public TScope getScope() {
        return scope;
    }

    public void pushStack(Stack<TStackFrame> stack) {
        stack.push(this);
    }

    /**
     * Removes the top frame, not necessarily this one, so pushes and pops must pair in nesting
     * order.
     */
    public void popStack(Stack<TStackFrame> stack) {
        stack.pop();
    }
}

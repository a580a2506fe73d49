package evriro.gsqlparser;

import java.util.ArrayList;

/**
 * The tokens of a script or of one statement, in source order.
 */
public class TSourceTokenList extends ArrayList<TSourceToken> {
}

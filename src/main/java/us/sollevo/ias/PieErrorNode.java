/*
 * Tree node for a parse error; keeps only the start token, ignoring the stop token and the
 * exception.
 */
package us.sollevo.ias;

import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;

public class PieErrorNode extends PieAST {
    public PieErrorNode(TokenStream input, Token start, Token stop,
            RecognitionException e)
    {
        super(start);
    }
}

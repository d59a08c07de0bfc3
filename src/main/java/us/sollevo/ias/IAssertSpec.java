/*
 * Runs one assertion string through a fresh Interpreter and returns the List it yields; main
 * prints that List for a sample or command-line assertion.
 */
package us.sollevo.ias;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.antlr.runtime.RecognitionException;

public class IAssertSpec {
    
    Interpreter interp;

    private static List getAssertion(String[] args) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
        
    protected void setUp() {
        interp = new Interpreter();
    }
    
	/**
	 * Gives null when the input is null or when interpretation throws an IOException,
	 * IASRuntimeException or RecognitionException, since all three are caught here and not
	 * rethrown.
	 */
	public static List getAssertion(String assertion) throws RecognitionException, IOException {
		List engVal = null;
        System.err.println("IAS Core will xform " + assertion);
        if(assertion != null) {
        	Interpreter interp = new Interpreter();
        	// Uses the platform default charset to turn the text into the stream the interpreter
        	// reads.
        	InputStream is = new ByteArrayInputStream(assertion.getBytes());
            try {
				engVal = interp.interp(is);
			} catch (IOException | IASRuntimeException e) {
			} catch (RecognitionException e) {
			}
        }
        return engVal;
    }

    public static void main(String[] args) throws RecognitionException, IOException {
    	String input = "assert property (@(posedge clk) A |-> B.C );";
        // args is optional; fall back to the sample assertion
        if (args.length > 0) {
            input = args[0];
        }
        // Prints "null" when interpretation failed.
        List text = getAssertion(input);
 
        System.out.println(text);
	}
}

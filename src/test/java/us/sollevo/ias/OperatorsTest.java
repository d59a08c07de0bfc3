/*
 * Checks operator translations end to end: translates wraps each property in a clocked assert
 * statement and joins them into one input. It then compares IAssertSpec.getAssertion's sentence
 * list with the expected sentences, in order.
 */
package us.sollevo.ias;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/** Each operator rule of the grammar and assert2nlg.xsl, through IAssertSpec.getAssertion. */
public class OperatorsTest {

    /**
     * Arguments alternate property and expected sentence; an odd count throws
     * ArrayIndexOutOfBoundsException when the loop reads the missing last sentence.
     */
    static void translates(String... pairs) throws Exception {
        StringBuilder input = new StringBuilder();
        String[] expected = new String[pairs.length / 2];
        for (int i = 0; i < pairs.length; i += 2) {
            // Each property goes on its own line, so an input built from n pairs must yield
            // exactly n sentences.
            input.append("assert property (@(posedge clk) ").append(pairs[i]).append(");\n");
            expected[i / 2] = pairs[i + 1];
        }
        assertEquals(Arrays.asList(expected), IAssertSpec.getAssertion(input.toString()));
    }

    @Test
    public void implications() throws Exception {
        translates("req |=> ack", "If req occurs, then ack must occur 1 cycle later.");
    }

    @Test
    public void delays() throws Exception {
        // The last case shows that the non-overlapping |=> adds one cycle, so ##[2:3] after it
        // reads as between 3 and 4 cycles later.
        translates(
            "EN |-> ##5 READY", "If EN occurs, then READY must occur 5 cycles later.",
            "EN |-> ##[2:8] READY", "If EN occurs, then READY must occur between 2 and 8 cycles later.",
            "A ##1 B |-> C", "If A occurs and B occurs 1 cycle later, then C must occur.",
            "A |=> ##[2:3] B", "If A occurs, then B must occur between 3 and 4 cycles later.");
    }

    @Test
    public void repetitions() throws Exception {
        translates(
            "EN |-> DPULSE[*3]", "If EN occurs, then DPULSE must occur 3 times in a row.",
            "EN |-> DPULSE[*2:8]", "If EN occurs, then DPULSE must occur between 2 and 8 times in a row.");
    }

    @Test
    public void booleanOperators() throws Exception {
        // The last case expects De Morgan's law: a negated "or" becomes "and" with each operand
        // negated.
        translates(
            "A && B |-> C", "If A occurs and B occurs, then C must occur.",
            "A || B |-> C", "If A occurs or B occurs, then C must occur.",
            "!A |-> B", "If A does not occur, then B must occur.",
            "A |-> !B", "If A occurs, then B must not occur.",
            "!(A || B) |-> C", "If A does not occur and B does not occur, then C must occur.");
    }
}

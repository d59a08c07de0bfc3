/*
 * Runs the command-line programs and public entry points the way a user would from the repository
 * root, and checks what they print or write. stdout swaps System.out for a buffer during a run and
 * always restores it, and the error-path test does the same for System.err. These tests therefore
 * must not run alongside other code that prints. The file test reads InterPie.main's output from
 * the working directory.
 */
package us.sollevo.ias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

/** The programs and public calls, run from the repo root as the README starts them. */
public class ProgramsTest {

    interface Program {
        void run() throws Exception;
    }

    /**
     * The finally block restores System.out even when the program throws, so later tests print
     * normally; autoflush pushes each println into the buffer before it is read.
     */
    static String stdout(Program program) throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            program.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void iAssertSpecPrintsItsSample() throws Exception {
        assertEquals("[If A occurs, then B.C must occur.]",
            stdout(() -> IAssertSpec.main(new String[0])).trim());
    }

    @Test
    public void getAssertionTranslatesEachStatementInOrder() throws Exception {
        // A labelled, clocked statement and an unlabelled, unclocked one must each give one
        // sentence, in statement order.
        assertEquals(Arrays.asList("If A occurs, then B.C must occur.", "A must occur."),
            IAssertSpec.getAssertion("a1: assert property (@(posedge clk) A |-> B.C );\n"
                + "assert property (A);"));
    }

    @Test
    public void getAssertionReturnsNullWhenTheInputDoesNotParse() throws Exception {
        // A missing operand, a stray $, and a missing semicolon between statements must each give
        // null rather than a partial list.
        assertNull(IAssertSpec.getAssertion("assert property (@(posedge clk) A |-> );"));
        assertNull(IAssertSpec.getAssertion("assert property (A $ B);"));
        assertNull(IAssertSpec.getAssertion("assert property (A) assert property (B);"));
    }

    @Test
    public void xformAssertionToEngThrowsThroughItsListenerWhenTheInputDoesNotParse() {
        PrintStream old = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        try {
            // Unlike getAssertion, this entry point lets the listener's exception escape, and the
            // message it prints to System.err carries the line prefix checked below.
            InterPie.xformAssertionToEng("assert property (@(posedge clk) |-> B);");
            fail("no IASRuntimeException");
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof IASRuntimeException);
        } finally {
            System.setErr(old);
        }
        assertTrue(err.toString(), err.toString().contains("ERROR: line 1:"));
    }

    @Test
    public void interPieWritesTheAstAndNlgFiles() throws Exception {
        // Deleting the NLG file first ensures the assertion below reads a file that main wrote,
        // not one left by an earlier run.
        Files.deleteIfExists(Paths.get("sample1.sv.nlg.xml"));
        InterPie.main(new String[0]);
        String ast = new String(Files.readAllBytes(Paths.get("sample1.sv.ast.xml")));
        String nlg = new String(Files.readAllBytes(Paths.get("sample1.sv.nlg.xml")));
        // Elements are named after token types and keep the operator's text escaped, so |->
        // appears as |-&gt;.
        assertTrue(ast, ast.contains("<ASSERT text=\"assert\"><LABEL text=\"LABEL\"><ID text=\"a1\"/></LABEL>"
            + "<POSEDGE text=\"posedge\"><ID text=\"clk\"/></POSEDGE>"
            + "<IMPLIES text=\"|-&gt;\"><ID text=\"A\"/><ID text=\"B.C\"/></IMPLIES></ASSERT>"));
        assertTrue(nlg, nlg.contains("<NLGSpec xmlns=\"http://simplenlg.googlecode.com/svn/trunk/res/xml\""));
        // Whitespace is stripped so the check does not depend on how the transformer indents its
        // output.
        assertTrue(nlg, nlg.replaceAll("\\s+", "").contains("<frontModxsi:type=\"StringElement\"><val>then</val>"
            + "</frontMod><subjxsi:type=\"NPPhraseSpec\"><headcat=\"NOUN\"><base>B.C</base>"));
    }

    @Test
    public void testSimpleNLGPrintsTheRealisedSentence() throws Exception {
        String out = stdout(() -> testSimpleNLG.main(new String[0]));
        assertTrue(out, out.contains("if EN occurs, then DPULSE must occur between 2 and 8 times"
            + " over the next 15 cycles, READY occurs and 5 cycles later READY_123 occurs"));
        // The program must also run to completion, with Done as its last output.
        assertTrue(out, out.trim().endsWith("Done"));
    }
}

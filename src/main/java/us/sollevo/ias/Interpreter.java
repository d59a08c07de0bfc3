/*
 * Turns SystemVerilog assertion text into English in three stages: an ANTLR lexer and parser build
 * a PieAST, toXML mirrors that tree as dom4j elements, and interp runs the XML through the Saxon
 * stylesheet assert2nlg.xsl and realises the resulting SimpleNLG request. The lexer and parser
 * share one listener, and its error methods throw, so errors reported through it stop the run with
 * IASRuntimeException. getXML can be called alone to inspect the AST, and interp always calls it
 * first.
 */
package us.sollevo.ias;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.antlr.runtime.ANTLRInputStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.DocumentSource;

import simplenlg.framework.DocumentElement;
import simplenlg.framework.NLGElement;
import simplenlg.lexicon.Lexicon;
import simplenlg.realiser.english.Realiser;
import simplenlg.xmlrealiser.UnWrapper;
import simplenlg.xmlrealiser.XMLRealiser;
import simplenlg.xmlrealiser.XMLRealiserException;

/**
 * Parses SystemVerilog assertions into a PieAST, writes it as XML, and turns that XML into
 * English through assert2nlg.xsl and SimpleNLG.
 */
public class Interpreter {

    /** Reports to System.err; the error methods throw IASRuntimeException. */
    public InterpreterListener listener = new InterpreterListener() {
        public void info(String msg) {
            System.err.println(msg);
        }

        public void error(String msg) {
            System.err.println(msg);
            // Throwing here, not just printing, is what aborts the current run wherever an error
            // is reported; callers get IASRuntimeException instead of a result.
            throw new IASRuntimeException(msg);
        }

        public void error(String msg, Exception e) {
            e.printStackTrace(System.err);
            // Delegates so the exception and its message stay in one place; the cause's stack
            // trace is printed first.
            error(msg);
        }

        public void error(String msg, Token t) {
            error("line " + t.getLine() + ": " + msg);
        }
    };

    /** Parses the input and returns its AST as an element with no document. */
    public Element getXML(InputStream input) throws RecognitionException, IOException {
        PieLexer lexer = new PieLexer(new ANTLRInputStream(input));
        // Both are given the listener before parsing so that errors from either stage reach it.
        lexer.listener = listener;
        PieParser parser = new PieParser(new CommonTokenStream(lexer));
        parser.listener = listener;
        // The cast to PieAST below relies on this adaptor building the tree's nodes.
        parser.setTreeAdaptor(InterPie.pieAdaptor);
        return toXML((PieAST) parser.assertions().getTree());
    }

    /** Each node becomes an element named after its token type, its text in attribute text. */
    private Element toXML(PieAST node) {
        // tokenNames is indexed by token type, so an implication node becomes an IMPLIES element
        // whose text attribute keeps the source text "|->".
        Element element = DocumentHelper.createElement(PieParser.tokenNames[node.getType()]);
        element.addAttribute("text", node.getText());
        // Children are added in order, so the XML keeps the operand order that the stylesheet
        // reads.
        for (int i = 0; i < node.getChildCount(); i++) {
            element.add(toXML((PieAST) node.getChild(i)));
        }
        return element;
    }

    /** Returns one English sentence per assertion of the input, in input order. */
    public List interp(InputStream input) throws RecognitionException, IOException {
        // Parse errors surface here as IASRuntimeException from the listener, before any
        // transformation runs.
        Element root = getXML(input);
        StringWriter nlg = new StringWriter();
        List<String> sentences = new ArrayList<String>();
        try {
            // DocumentSource takes a whole dom4j Document, so the detached root from getXML is
            // placed in a new one; the stylesheet is loaded from the classpath root.
            new TransformerFactoryImpl()
                .newTransformer(new StreamSource(Interpreter.class.getResource("/assert2nlg.xsl").toString()))
                .transform(new DocumentSource(DocumentHelper.createDocument(root)), new StreamResult(nlg));
            // One lexicon serves both the unwrapper and the realiser, so both steps look words up
            // in the same place.
            Lexicon lexicon = Lexicon.getDefaultLexicon();
            DocumentElement text = new UnWrapper(lexicon).UnwrapDocumentElement(
                XMLRealiser.getRequest(new StringReader(nlg.toString())).getDocument());
            Realiser realiser = new Realiser(lexicon);
            // Each child of the unwrapped document is one sentence, realised and trimmed, so the
            // list follows the order of the assertions.
            for (NLGElement sentence : text.getChildren()) {
                sentences.add(realiser.realise(sentence).getRealisation().trim());
            }
        } catch (TransformerException | XMLRealiserException e) {
            // Stylesheet and realiser failures are wrapped as IOException, so callers handle only
            // the declared checked types.
            throw new IOException(e);
        }
        return sentences;
    }
}

/*
 * Turns SystemVerilog-style assertions into parse trees and, through an XSLT stylesheet, into an
 * NLG XML file. pieAdaptor makes the parser build PieAST nodes. main reads sample1.sv, gets the
 * tree as a dom4j Element, writes it as XML, then runs assert2nlg.xsl over it with Saxon and
 * writes the result. The stylesheet's xsl:message output goes to a StringWriter, and transform
 * problems are printed by an error listener. xformAssertionToEng interprets one assertion string
 * with a listener that turns every report into an IASRuntimeException.
 */
package us.sollevo.ias;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.Configuration;
import net.sf.saxon.Controller;
import net.sf.saxon.TransformerFactoryImpl;
import net.sf.saxon.dom4j.DocumentWrapper;
import net.sf.saxon.event.Emitter;
import net.sf.saxon.event.MessageEmitter;
import net.sf.saxon.trans.XPathException;

import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.antlr.runtime.tree.CommonTreeAdaptor;
import org.antlr.runtime.tree.TreeAdaptor;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class InterPie {
	
	/**
	 * Created lazily in main and kept for later calls in the same JVM; casts later in main rely on
	 * it being Saxon's TransformerFactoryImpl.
	 */
	private static TransformerFactory tfactory;
	
	
    /**
     * Makes the parser build PieAST nodes, which carry a scope field, instead of plain CommonTree
     * nodes, and PieErrorNode nodes for parse errors.
     */
    public static TreeAdaptor pieAdaptor = new CommonTreeAdaptor() {
    	
        public Object create(Token token) {
            return new PieAST(token);
        }

        // What if $concrete_rule : x y ^(UNARY y) ;
        // how does copying the payload of a token Go AHEAD and
        // ruin me by getting me a new type when I wanted to be the same
        // as UnaryExpressionTree (an artificial node).
        public Object dupNode(Object t) {
            if ( t==null ) return null;
            // The copy is a new PieAST built from the same token, so scope is not copied and a
            // PieErrorNode copies as a plain PieAST.
            return create(((PieAST) t).token);
        }

        public Object errorNode(TokenStream input, Token start, Token stop,
                                RecognitionException e)
        {
            return new PieErrorNode(input, start, stop, e);
        }
    };
    
    public static void main ( String[] args ) throws Exception {
    	System.out.println("Running ..." );
    	InputStream input = null;
    	// Paths are relative to the working directory, and outputs add suffixes to the input name,
    	// e.g. sample1.sv.ast.xml and sample1.sv.nlg.xml.
    	String inFile =  "sample1.sv" ;
    	String outASTFile = inFile + ".ast.xml";
    	String outNLGFile = inFile + ".nlg.xml";

    	input = new FileInputStream(inFile);

    	Interpreter interp = new Interpreter();
    	System.out.println("Interpreter created ..." );
    	Element root = interp.getXML(input);
    	input.close();
    	
    	Document document = DocumentHelper.createDocument();
    	// Wrapping the root in a Document lets it be serialized here and passed to Saxon later.
    	document.add(root);
    	// Write AST as XML!
    	try {
    		FileWriter fstream = new FileWriter(outASTFile);
    		BufferedWriter out = new BufferedWriter(fstream);
    		out.write(document.asXML());
    		out.close();
    		System.err.println("File " +outASTFile+ " created.");
    	} catch (Exception e) { // Catch exception if any
    		System.err.println("Error: " + e.getMessage());
    	}

    	// Now xform it
    	if(tfactory == null) {
    		tfactory = new TransformerFactoryImpl() ;
    	}
    	String xslFileName = "assert2nlg.xsl";

    	// get the xslfile under img
    	StringBuffer xslPathString = new StringBuffer();
    	// Default stylesheet location, used when IAS_XFORM_PATH is unset or none of its
    	// directories holds the file.
    	xslPathString.append( "img"+File.separatorChar+xslFileName);
    	File xslFile = new File(xslPathString.toString());
    	// IAS_XFORM_PATH is a semicolon-separated directory list; blank entries are skipped and
    	// the first directory containing the stylesheet wins, e.g. "a; ;b" tries a/assert2nlg.xsl,
    	// then b/assert2nlg.xsl.
    	String xform_root = System.getenv("IAS_XFORM_PATH");
        if( xform_root != null) {
            String[] dirs = xform_root.split(";");
            for(String dir : dirs) {
            	dir = dir.trim();
            	if(dir.equalsIgnoreCase("")) {
            		continue;
            	}
            	File f = new File(dir+File.separatorChar+xslFileName);
            	if(f != null && f.exists()){
            		xslFile = f;
            		break;
            	}
            }
        }
        System.out.println("Using xfrom file = "+xslFile);
        System.out.println("Using xfrom file from = "+xslFile.getAbsolutePath());
        Templates templates = null;
    	Transformer transformer = null;
    	/* create a transformer for the provided stylesheet. */
    	try {
    		// The stylesheet is compiled once into Templates; a configuration error is rethrown
    		// and ends main.
    		templates = tfactory.newTemplates( new StreamSource(xslFile));
    		transformer =  templates.newTransformer() ;
    	} catch (TransformerConfigurationException ex) {
    		throw ex;
    	}
    	// Error handling
    	Configuration config = ((TransformerFactoryImpl ) tfactory).getConfiguration();
    	StringWriter writer = new StringWriter();
    	Controller controller = (Controller ) transformer ;
    	// Saxon hands xsl:message output to the message emitter; a new one is made if the
    	// controller has none, and pointing it at writer collects those messages in memory.
    	Emitter messageEmitter = (Emitter ) controller.getMessageEmitter();
    	if(messageEmitter == null) {
    		messageEmitter = new MessageEmitter();
    	}
    	try {
    		messageEmitter.setWriter(writer);
    	} catch (XPathException ex) {
    		System.err.println(ex);
    	}
    	controller.setMessageEmitter(messageEmitter);
    	// Inject the parameters here
    	String username = System.getProperty("user.name");
    	String ias_rev = "1.0";
    	// Values passed to the stylesheet as global parameters; p_user comes from the user.name
    	// system property.
    	transformer.setParameter( "p_tense" , "PRESENT" );
    	transformer.setParameter( "p_clockedge" , Boolean.FALSE);
    	transformer.setParameter( "p_user" , username );
    	transformer.setParameter( "p_ias_rev" , ias_rev );

    	// set the error handler for syntax transformation
    	config.setErrorListener(new ErrorListener() {
    		String msgPrefix = "" ;
    		public void warning(TransformerException exception)
    				throws TransformerException {
    			String localMsg = exception.getLocalizedMessage();
    			int startIndex = localMsg.indexOf( ":" );
    			String message = "";
    			if (startIndex == -1) {
    				startIndex = 0;
    			}
    			message = localMsg.substring( startIndex , localMsg.length() );
    			String formattedMsg = msgPrefix+" : ";
    			formattedMsg = formattedMsg.concat( message );
    			System.err.println(formattedMsg);
    		}
    		public void error(TransformerException exception)
    				throws TransformerException {
    			String localMsg = exception.getLocalizedMessage();
    			int startIndex = localMsg.indexOf( ":" );
    			String message = "";
    			if (startIndex == -1) {
    				startIndex = 0;
    			}
    			message = localMsg.substring( startIndex , localMsg.length() );
    			String formattedMsg = msgPrefix+" : ";
    			formattedMsg = formattedMsg.concat( message );
    			System.err.println(formattedMsg);
    		}
    		public void fatalError(TransformerException exception)
    				throws TransformerException {
    			String localMsg = exception.getLocalizedMessage();
    			int startIndex = localMsg.indexOf( ":" );
    			String message = "";
    			if (startIndex == -1) {
    				startIndex = 0;
    			}
    			message = localMsg.substring( startIndex , localMsg.length() );
    			String formattedMsg = msgPrefix+" : ";
    			formattedMsg = formattedMsg.concat( message );
    			System.err.println(formattedMsg);
    		}
    	}); //end of error handler
    	// run the transformation
    	DocumentWrapper docw;
    	String sourceID = "SRC_DOC_NAME";
    	StreamResult sr = new StreamResult(outNLGFile);
    	// DocumentWrapper lets Saxon read the dom4j tree directly as its source, with sourceID as
    	// its system id.
    	docw = new DocumentWrapper ( document , sourceID , config );
    	try {
    		transformer.transform( docw , sr );
    	} catch (TransformerException ex) {
    		String localMsg = ex.getLocalizedMessage();
    		int startIndex = localMsg.indexOf( ":" );
    		String message = "";
    		if (startIndex == -1) {
    			startIndex = 0;
    		}
    		message = localMsg.substring( startIndex , localMsg.length());
    		String formattedMsg = " : ";
    		formattedMsg = formattedMsg.concat( message );
    		System.err.append( formattedMsg );
    		throw ex;
    	}
    	// process the string collected from the message emitter
    	if (writer.getBuffer().length() > 0) {
    		StringReader strRead = new StringReader(writer.toString());
    		BufferedReader reader = new BufferedReader( strRead);
    		// read the collected messages line by line
    		String str ;
    		try {
    			while ((str = reader.readLine()) != null) {
    				str = str.trim();
    				if ( str.equalsIgnoreCase( "" ) ) {
    					continue;
    				}
    			}
    		} catch (IOException ex) {
    		}
    		// close the reader
    		strRead.close();
    		try {
    			reader.close();
    		} catch (IOException ex) {
    			ex.printStackTrace();
    		}
    	}
    	try {
    		writer.close();
    	} catch (IOException ex) {
    		ex.printStackTrace();
    	}
    	System.err.println("File " +outNLGFile+ " created.");
    }
    
    /**
     * Unlike IAssertSpec.getAssertion, this installs a listener before interpreting. Every
     * listener callback throws IASRuntimeException, which is not caught here, so any report made
     * through it ends this call with that exception.
     */
    public static List xformAssertionToEng(String assertionString) throws RecognitionException, IASRuntimeException {
    	List engVal = null;
    	System.err.println("IAS Core will xform " + assertionString);
    	if(assertionString != null) {
    		Interpreter interp = new Interpreter();
    		InputStream is = new ByteArrayInputStream(assertionString.getBytes());
    		try {
    			// Set before interp is called so that reports made while interpreting reach this
    			// listener.
    			interp.listener = new InterpreterListener() {

    				@Override
    				public void info(String msg) {
    					System.err.println("INFO: "+msg);
    					// Assumming info messages are errors
    					throw new IASRuntimeException(msg);
    				}

    				@Override
    				public void error(String msg) {
    					System.err.println("ERROR: "+msg);

    					System.err.println("throw ias exception w/ msg " + msg);
    					throw new IASRuntimeException(msg);
    				}

    				@Override
    				public void error(String msg, Exception e) {
    					e.printStackTrace(System.err);
    					// Prints the stack trace, then throws through the single-message error.
    					error(msg);
    				}

    				@Override
    				public void error(String msg, Token t) {
    					error("line "+t.getLine()+": "+msg);
    				}
    			};
    			engVal = interp.interp(is);
    		} catch (IOException ex) {
    			ex.printStackTrace();
    		} 
    	}
    	System.err.println("IAS Core returning " + engVal);
    	// Null when the input was null or reading threw an IOException.
    	return engVal;
    }
}

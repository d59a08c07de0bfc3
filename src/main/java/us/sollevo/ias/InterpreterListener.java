/*
 * Receives info and error reports, optionally with an exception or token.
 */
package us.sollevo.ias;

import org.antlr.runtime.Token;

public interface InterpreterListener {
	void info (String msg);
	void error(String msg);
	void error(String msg, Exception e);
	void error(String msg, Token t);
}

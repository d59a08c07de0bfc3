/*
 * Unchecked exception carrying only a message, constructible only within its package.
 */
package us.sollevo.ias;

public class IASRuntimeException extends RuntimeException {
	IASRuntimeException(String msg){
		super(msg);
	}
}

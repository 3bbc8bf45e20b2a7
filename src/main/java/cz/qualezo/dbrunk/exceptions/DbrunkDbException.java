/*
 * Unchecked exception that keeps a message and cause, so callers need not declare it.
 */
package cz.qualezo.dbrunk.exceptions;

public class DbrunkDbException extends RuntimeException {

	private static final long serialVersionUID = -2635744796645236216L;

	public DbrunkDbException(String message, Throwable cause) {
		super(message, cause);
	}
}

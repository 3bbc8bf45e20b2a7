/*
 * Checked exception that keeps a message and cause; callers must catch or declare it.
 */
package cz.qualezo.dbrunk.exceptions;

public class DbrunkInitException extends Exception {

	private static final long serialVersionUID = -2635744796645236216L;

	public DbrunkInitException(String message, Throwable cause) {
		super(message, cause);
	}
}

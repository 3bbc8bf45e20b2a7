/*
 * Declares how to open typed maps by name, drop them, commit, and close.
 */
package cz.qualezo.dbrunk;

import java.io.IOException;

public interface Database {

	<T> DbConcurrentMap<T> createOrOpen(String name, Class<T> clazz);

	void drop(String name);

	void commit() throws IOException;

	void close() throws IOException;
}

package cz.qualezo.dbrunk;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One collection: its entities by id.
 */
public class DbConcurrentMap<T> extends ConcurrentHashMap<Long, T> {

	/**
	 * Fixed so that stores written earlier still deserialize; changing it makes reading an
	 * existing file fail.
	 */
	private static final long serialVersionUID = 1L;
}

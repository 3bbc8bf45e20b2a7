package cz.qualezo.dbrunk.repositories;

import java.io.Serializable;

/**
 * Base class of entities, serializable for FILE and GZIP stores.
 */
public abstract class AbstractEntity implements Serializable {

	/**
	 * Fixed so that entities stored earlier still deserialize.
	 */
	private static final long serialVersionUID = 1L;
}

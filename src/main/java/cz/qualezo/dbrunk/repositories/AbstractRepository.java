package cz.qualezo.dbrunk.repositories;

import cz.qualezo.dbrunk.DbrunkService;

import java.io.Serializable;
import java.util.List;

/**
 * Abstract Database repository with methods like save, find, findAll, remove
 *
 * @param <T>
 *            Object type, which have to extend {@link AbstractEntity}
 */
public abstract class AbstractRepository<T extends AbstractEntity> implements Serializable {

	private static final long serialVersionUID = 1922380533400857928L;

	private final Class<T> clazz;

	private DbrunkService databaseService;

	/**
	 * With useDefault false the service stays null until setDbrunkService is called; every data
	 * method fails before that.
	 */
	public AbstractRepository(Class<T> clazz, boolean useDefault) {
		if (useDefault) {
			this.databaseService = DbrunkService.getInstance();
		}
		this.clazz = clazz;
	}

	/**
	 * Lets a caller supply its own service instead of the shared default instance.
	 */
	public AbstractRepository(Class<T> clazz, DbrunkService databaseService) {
		this.databaseService = databaseService;
		this.clazz = clazz;
	}

	/**
	 * Protected so subclasses can inject or replace the service after construction.
	 */
	protected void setDbrunkService(DbrunkService databaseService) {
		this.databaseService = databaseService;
	}

	protected DbrunkService getDbrunkService() {
		return databaseService;
	}

	/**
	 * Saves entity to the database.
	 *
	 * @param entity
	 *            entity to be saved
	 * @return saved entity
	 */
	public T save(T entity) {
		// Every operation passes clazz so the service can pick the storage for this entity type.
		return getDbrunkService().save(clazz, entity);
	}

	/**
	 * Finds entity by id.
	 *
	 * @param id
	 *            id of entity to be found
	 * @return entity found by id
	 */
	public T find(Long id) {
		return getDbrunkService().find(clazz, id);
	}

	/**
	 * Finds all entities.
	 *
	 * @return all entities
	 */
	public List<T> findAll() {
		return getDbrunkService().findAll(clazz);
	}

	/**
	 * Removes entity by id.
	 *
	 * @param id
	 *            id of entity to be removed
	 */
	public void remove(Long id) {
		getDbrunkService().remove(clazz, id);
	}

	/**
	 * Removes entity from the database
	 *
	 * @param entity
	 *            entity to be removed
	 */
	public void remove(T entity) {
		getDbrunkService().remove(clazz, entity);
	}

	/**
	 * Removes all entities from database.
	 */
	public void removeAll() {
		getDbrunkService().removeAll(clazz);
	}
}

/*
 * Stores entities in a Database, one collection per class named by its Entity annotation value,
 * and finds each entity's id through the field marked Id. Each save or remove commits the database
 * at once, so a file store reflects every completed change; I/O and reflection failures are
 * rethrown as DbrunkDbException. init sets a shared instance that getInstance returns, null until
 * init runs.
 */
package cz.qualezo.dbrunk;

import cz.qualezo.dbrunk.annotations.Entity;
import cz.qualezo.dbrunk.annotations.Id;
import cz.qualezo.dbrunk.exceptions.DbrunkDbException;
import cz.qualezo.dbrunk.exceptions.DbrunkInitException;
import cz.qualezo.dbrunk.repositories.AbstractEntity;
import cz.qualezo.dbrunk.utils.DbrunkType;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps entities in a {@link Database}, a collection per {@link Entity} value.
 */
public class DbrunkService {

	private static DbrunkService instance;

	private final Database database;

	public DbrunkService(DbrunkType type, File file) throws DbrunkInitException {
		try {
			database = new DbrunkDatabase(type, file);
		} catch (IOException | ClassNotFoundException e) {
			throw new DbrunkInitException("Cannot open " + file, e);
		}
	}

	/**
	 * Sets the shared instance, taken by repositories with useDefault true.
	 */
	public static void init(DbrunkType type, File file) throws DbrunkInitException {
		instance = new DbrunkService(type, file);
	}

	public static DbrunkService getInstance() {
		return instance;
	}

	/**
	 * Stores the entity; a null id becomes the largest id plus one.
	 */
	public synchronized <T extends AbstractEntity> T save(Class<T> clazz, T entity) {
		DbConcurrentMap<T> map = database.createOrOpen(clazz.getAnnotation(Entity.class).value(), clazz);
		try {
			Field id = idField(clazz);
			if (id.get(entity) == null) {
				// The new id is the largest existing key plus one, starting from 0: an empty
				// collection gives 1, keys {1, 3} give 4, and freed lower ids are not reused. The
				// method is synchronized so two saves cannot compute the same id.
				id.set(entity, map.keySet().stream().reduce(0L, Long::max) + 1);
			}
			map.put((Long) id.get(entity), entity);
			database.commit();
		} catch (IllegalAccessException | IOException e) {
			throw new DbrunkDbException("Cannot save " + clazz, e);
		}
		return entity;
	}

	public <T extends AbstractEntity> T find(Class<T> clazz, Long id) {
		// Looking up an unknown collection creates it empty, though that is only written at the
		// next commit.
		return database.createOrOpen(clazz.getAnnotation(Entity.class).value(), clazz).get(id);
	}

	public <T extends AbstractEntity> List<T> findAll(Class<T> clazz) {
		return new ArrayList<>(database.createOrOpen(clazz.getAnnotation(Entity.class).value(), clazz).values());
	}

	public synchronized <T extends AbstractEntity> void remove(Class<T> clazz, Long id) {
		database.createOrOpen(clazz.getAnnotation(Entity.class).value(), clazz).remove(id);
		try {
			database.commit();
		} catch (IOException e) {
			throw new DbrunkDbException("Cannot remove " + clazz, e);
		}
	}

	public synchronized <T extends AbstractEntity> void remove(Class<T> clazz, T entity) {
		try {
			// Reads the entity's id and delegates; the lock is reentrant, so the nested
			// synchronized call does not block.
			remove(clazz, (Long) idField(clazz).get(entity));
		} catch (IllegalAccessException e) {
			throw new DbrunkDbException("Cannot remove " + clazz, e);
		}
	}

	public synchronized <T extends AbstractEntity> void removeAll(Class<T> clazz) {
		database.drop(clazz.getAnnotation(Entity.class).value());
		try {
			database.commit();
		} catch (IOException e) {
			throw new DbrunkDbException("Cannot remove " + clazz, e);
		}
	}

	public void close() throws IOException {
		database.close();
	}

	private static Field idField(Class<?> clazz) {
		// Only fields declared on the class itself are searched, not inherited ones; the first one
		// marked Id is made accessible and used.
		for (Field field : clazz.getDeclaredFields()) {
			if (field.isAnnotationPresent(Id.class)) {
				field.setAccessible(true);
				return field;
			}
		}
		return null;
	}
}

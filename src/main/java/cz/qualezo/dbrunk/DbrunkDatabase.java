/*
 * Holds all collections in one in-memory map from name to entities by id and persists the whole
 * map with Java serialization. For FILE and GZIP the constructor loads the map from an existing
 * file, and commit overwrites the file with the current map, compressed for GZIP; MEMORY never
 * touches the file. Edits to returned collections reach disk only at the next commit or close.
 */
package cz.qualezo.dbrunk;

import cz.qualezo.dbrunk.utils.DbrunkType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Keeps all collections in one map; FILE and GZIP read it from the file.
 */
public class DbrunkDatabase implements Database {

	private final DbrunkType type;

	private final File file;

	private ConcurrentHashMap<String, DbConcurrentMap<?>> collections = new ConcurrentHashMap<>();

	@SuppressWarnings("unchecked")
	public DbrunkDatabase(DbrunkType type, File file) throws IOException, ClassNotFoundException {
		this.type = type;
		this.file = file;
		// The type is tested first, so a MEMORY store may be given a null file.
		if (type != DbrunkType.MEMORY && file.exists()) {
			try (InputStream in = new FileInputStream(file);
					ObjectInputStream ois = new ObjectInputStream(type == DbrunkType.GZIP ? new GZIPInputStream(in) : in)) {
				collections = (ConcurrentHashMap<String, DbConcurrentMap<?>>) ois.readObject();
			}
		}
		// Writing at once creates the file for a FILE or GZIP store that did not exist yet.
		commit();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> DbConcurrentMap<T> createOrOpen(String name, Class<T> clazz) {
		return (DbConcurrentMap<T>) collections.computeIfAbsent(name, n -> new DbConcurrentMap<T>());
	}

	@Override
	public void drop(String name) {
		collections.remove(name);
	}

	@Override
	public void commit() throws IOException {
		if (type != DbrunkType.MEMORY) {
			try (OutputStream out = new FileOutputStream(file);
					ObjectOutputStream oos = new ObjectOutputStream(type == DbrunkType.GZIP ? new GZIPOutputStream(out) : out)) {
				oos.writeObject(collections);
			}
		}
	}

	@Override
	public void close() throws IOException {
		commit();
	}
}

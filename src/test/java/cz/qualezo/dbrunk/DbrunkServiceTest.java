/*
 * Exercises DbrunkService through repositories: a MEMORY store via the shared instance, FILE and
 * GZIP stores written and then read back by fresh services on the same file, and a file that holds
 * no serialized store.
 */
package cz.qualezo.dbrunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.qualezo.dbrunk.annotations.Entity;
import cz.qualezo.dbrunk.annotations.Id;
import cz.qualezo.dbrunk.exceptions.DbrunkInitException;
import cz.qualezo.dbrunk.repositories.AbstractEntity;
import cz.qualezo.dbrunk.repositories.AbstractRepository;
import cz.qualezo.dbrunk.utils.DbrunkType;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Stores, finds and removes entities through repositories.
 */
public class DbrunkServiceTest {

	@Entity("notes")
	public static class Note extends AbstractEntity {
		private static final long serialVersionUID = 1L;
		@Id
		Long id;
		String text;

		Note(String text) {
			this.text = text;
		}
	}

	static class Notes extends AbstractRepository<Note> {
		private static final long serialVersionUID = 1L;

		Notes(DbrunkService service) {
			super(Note.class, service);
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void memoryStoreThroughDefaultService() throws Exception {
		// MEMORY never touches the file, so null is accepted here.
		DbrunkService.init(DbrunkType.MEMORY, null);
		AbstractRepository<Note> notes = new AbstractRepository<Note>(Note.class, true) {
		};
		Note first = notes.save(new Note("a"));
		// The empty collection gives id 1, then 2 from the largest key plus one.
		assertEquals(1L, (long) first.id);
		assertEquals(2L, (long) notes.save(new Note("b")).id);
		assertEquals("b", notes.find(2L).text);
		notes.remove(first);
		assertEquals(1, notes.findAll().size());
		notes.remove(2L);
		assertTrue(notes.findAll().isEmpty());
	}

	@Test
	public void fileStoresAreReadBack() throws Exception {
		for (DbrunkType type : new DbrunkType[] { DbrunkType.FILE, DbrunkType.GZIP }) {
			// Each type gets its own file, so the GZIP run never reads the plain FILE output.
			File file = new File(folder.getRoot(), type.name());
			new Notes(new DbrunkService(type, file)).save(new Note("kept"));
			// A new service reads the file written by the first save's commit.
			Notes reopened = new Notes(new DbrunkService(type, file));
			assertEquals("kept", reopened.find(1L).text);
			reopened.removeAll();
			// removeAll committed the drop, so a third service opening the file sees no notes.
			assertTrue(new Notes(new DbrunkService(type, file)).findAll().isEmpty());
		}
	}

	@Test(expected = DbrunkInitException.class)
	public void fileThatIsNotAStoreFailsToOpen() throws Exception {
		// newFile creates an empty file, and ObjectInputStream fails reading its missing stream
		// header, which surfaces as DbrunkInitException.
		new DbrunkService(DbrunkType.FILE, folder.newFile());
	}
}

/*
 * Puts a DiskJournal behind the CacheStore interface. Every key is hashed the same way before any
 * journal lookup, so callers never see journal keys. Reads return a DiskSnapshot, which exposes
 * clean file 0 as metadata and clean file 1 as data. Writes go through a DiskEditor into dirty
 * file 0, and commitAndGet turns the edit back into a snapshot.
 */
package app.diskcache

import ll.C_2
import ll.j_2
import ll.n_2
import ll.w_2

class DiskCache(
    maxSize: Long,
    @JvmField val fileSystem: w_2,
    directory: C_2,
    taskRunner: nk.a_2,
) : CacheStore {

  @JvmField
  val journal = DiskJournal(maxSize, fileSystem, directory, taskRunner)

  // Entries are keyed by the SHA-256 hex digest of the key.
  override fun openEditor(key: String): DiskEditor? {
    val diskKey = j_2.a_2.c(key).e("SHA-256").i()
    val internalEditor = journal.edit(diskKey)
    if (internalEditor != null) {
      return DiskEditor(internalEditor)
    }
    return null
  }


  /**
   * Returns null when the journal has nothing readable for the hashed key.
   */
  override fun openSnapshot(key: String): DiskSnapshot? {
    val diskKey = j_2.a_2.c(key).e("SHA-256").i()
    val internalSnapshot = journal.get(diskKey)
    return internalSnapshot?.let(::DiskSnapshot)
  }

  class DiskSnapshot(
      val snapshot: DiskJournal.JournalSnapshot,
  ) : CacheStore.CacheSnapshot {

    override val metadata: C_2
      get() {
        // Both getters throw IllegalStateException once the snapshot is closed.
        check(!snapshot.closed) { "snapshot is closed" }
        return snapshot.entry.cleanFiles[0]
      }

    override val data: C_2
      get() {
        check(!snapshot.closed) { "snapshot is closed" }
        return snapshot.entry.cleanFiles[1]
      }

    /**
     * Returns null whenever snapshot.edit() does.
     */
    override fun edit(): DiskEditor? {
      return snapshot.edit()?.let(::DiskEditor)
    }

    override fun close() {
      snapshot.close()
    }

  }

  class DiskEditor(
    val entry: DiskJournal.JournalEntry,
  ) {

    /**
     * Only index 0 is exposed, so an editor writes a single file.
     */
    val dirtyFile: C_2
        get() = entry.file(0)

    fun commitAndGet(): DiskSnapshot? {
      return entry.commitAndGet()?.let(::DiskSnapshot)
    }

  }

  /**
   * Returns the delegate-free file system passed to the constructor.
   */
  override fun getFileSystem(): n_2 = fileSystem
}

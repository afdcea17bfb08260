/*
 * Adapts a JournalStore to CacheApi, passing each string key through keyFor before any journal
 * lookup or edit. Journal snapshots and editors are wrapped in private adapters that expose file
 * index 0 as metadata and index 1 as data. A null from the journal stays null through each
 * wrapper.
 */
package app.diskcache

import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString
import okio.FileSystem
import okio.Path

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    override val fileSystem: FileSystem,
    cleanupDispatcher: CoroutineDispatcher
) : CacheApi {

    companion object
    // Two files per entry: metadata (0) and data (1)
    private val journal: JournalStore = JournalStore(fileSystem, directory, cleanupDispatcher, maxSize, 1, 2)

    override fun getSnapshot(key: String): CacheApi.CacheSnapshot? {
        val snapshot = journal.get(key.keyFor())
        return snapshot?.let { DiskCacheSnapshot(it) }
    }

    override fun openEditor(key: String): CacheApi.CacheEditor? {
        val editor = journal.edit(key.keyFor())
        return editor?.let { DiskCacheEditor(it) }
    }

    private class DiskCacheEditor(private val editor: JournalStore.Editor) : CacheApi.CacheEditor {
        override val metadataSink: Path
            get() = editor.file(0)
        override val sink: Path
            get() = editor.file(1)

        override fun abort() {
            editor.abort()
        }

        /**
         * Committing reads a snapshot back from the editor; if the journal returns null, the
         * caller gets null instead of a snapshot.
         */
        override fun commit(): CacheApi.CacheSnapshot? {
            val snapshot = editor.snapshot()
            return snapshot?.let { DiskCacheSnapshot(it) }
        }
    }

    private class DiskCacheSnapshot(private val snapshot: JournalStore.Snapshot) : CacheApi.CacheSnapshot {
        override val metadata: Path
            get() = snapshot.file(0)
        override val source: Path
            get() = snapshot.file(1)

        override fun edit(): CacheApi.CacheEditor? {
            val editor = snapshot.edit()
            return editor?.let { DiskCacheEditor(it) }
        }

        override fun close() {
            snapshot.close()
        }
    }

    /**
     * Every public entry point passes its key through these ByteString calls before the journal
     * sees it.
     */
    private fun String.keyFor() = ByteString.z.d(this).S().D()
}

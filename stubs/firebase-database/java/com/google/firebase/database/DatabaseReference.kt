// Stand-in for Firebase Realtime Database (not served): a location in the in-memory tree.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>,
) {
    /** The reference at [pathString] below this one; "a/b" goes two levels down. */
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + pathString.split('/').filter { it.isNotEmpty() })

    /** Reads the current value; the task is already complete. */
    fun get(): Task<DataSnapshot> = Tasks.forResult(DataSnapshot(database.read(path)))

    /** Writes [value] here, replacing what was stored; null removes it. The task is already complete. */
    /** Removes the value here and under it. */
    fun removeValue(): Task<Void> = setValue(null)

    fun setValue(value: Any?): Task<Void> {
        database.write(path, value)
        return Tasks.forResult(null)
    }

    /**
     * Path only; the SDK gives the full URL.
     */
    override fun toString(): String = "/" + path.joinToString("/")
}

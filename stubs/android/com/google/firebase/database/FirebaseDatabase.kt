/*
 * Stand-in for the realtime database client (com.google.firebase.database), which no registry here
 * serves: an in-memory tree in the process, with values, children, listeners and their callbacks.
 * A host and a guest in one process see each other's writes through their listeners; nothing leaves
 * the process and nothing is persisted. As in Firebase, listeners are called on the main thread,
 * first with the current value and then after every write at, above or below their path.
 */
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** One database: the root of its tree and the listeners registered on it. */
class FirebaseDatabase private constructor() {
    private val root = HashMap<String, Any>()
    private val registrations = ArrayList<Registration>()
    private val main by lazy { Handler(Looper.getMainLooper()) }

    private class Registration(val path: List<String>, val listener: ValueEventListener) {
        @Volatile var active = true
    }

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, split(path))

    /** The value at [path]: a plain value, a map of children, or null when nothing is there. */
    internal fun read(path: List<String>): Any? = synchronized(this) { copy(find(path)) }

    /** Writes [value] at [path] (null removes it) and tells the listeners it concerns. */
    internal fun write(path: List<String>, value: Any?) {
        val notify = synchronized(this) {
            val v = normalize(value)
            if (path.isEmpty()) {
                root.clear()
                @Suppress("UNCHECKED_CAST")
                (v as? Map<String, Any>)?.let { root.putAll(it) }
            } else if (v == null) {
                remove(path)
            } else {
                var node: MutableMap<String, Any> = root
                for (seg in path.dropLast(1)) {
                    @Suppress("UNCHECKED_CAST")
                    node = node[seg] as? MutableMap<String, Any> ?: HashMap<String, Any>().also { node[seg] = it }
                }
                node[path.last()] = v
            }
            registrations.filter { startsWith(it.path, path) || startsWith(path, it.path) }
                .map { it to DataSnapshot(it.path.lastOrNull(), copy(find(it.path))) }
        }
        notify.forEach { (reg, snap) -> deliver(reg, snap) }
    }

    internal fun addListener(path: List<String>, listener: ValueEventListener) {
        val reg = Registration(path, listener)
        val snap = synchronized(this) {
            registrations.add(reg)
            DataSnapshot(path.lastOrNull(), copy(find(path)))
        }
        deliver(reg, snap)
    }

    internal fun removeListener(path: List<String>, listener: ValueEventListener) = synchronized(this) {
        registrations.filter { it.path == path && it.listener === listener }.forEach {
            it.active = false
            registrations.remove(it)
        }
    }

    private fun deliver(reg: Registration, snap: DataSnapshot) {
        // A listener removed before its turn on the main thread hears nothing more.
        main.post { if (reg.active) reg.listener.onDataChange(snap) }
    }

    private fun find(path: List<String>): Any? {
        var node: Any? = root
        for (seg in path) node = (node as? Map<*, *>)?.get(seg) ?: return null
        return node
    }

    /** Removes the value at [path] and any parent left empty, as Firebase keeps no empty nodes. */
    private fun remove(path: List<String>) {
        val chain = ArrayList<MutableMap<String, Any>>()
        var node: MutableMap<String, Any> = root
        for (seg in path.dropLast(1)) {
            chain.add(node)
            @Suppress("UNCHECKED_CAST")
            node = node[seg] as? MutableMap<String, Any> ?: return
        }
        node.remove(path.last())
        for (i in chain.indices.reversed()) {
            if (node.isNotEmpty()) break
            chain[i].remove(path[i])
            node = chain[i]
        }
    }

    companion object {
        private val shared = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = shared

        internal fun split(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

        private fun startsWith(path: List<String>, prefix: List<String>): Boolean =
            path.size >= prefix.size && path.subList(0, prefix.size) == prefix

        /** Maps and lists become maps of children; whole numbers are kept as Long, as Firebase does. */
        private fun normalize(v: Any?): Any? = when (v) {
            null -> null
            is String, is Boolean, is Long, is Double -> v
            is Int, is Short, is Byte -> (v as Number).toLong()
            is Float -> v.toDouble()
            is Map<*, *> -> HashMap<String, Any>().also { m ->
                v.forEach { (k, x) -> normalize(x)?.let { m[k.toString()] = it } }
            }.takeIf { it.isNotEmpty() }
            is List<*> -> HashMap<String, Any>().also { m ->
                v.forEachIndexed { i, x -> normalize(x)?.let { m[i.toString()] = it } }
            }.takeIf { it.isNotEmpty() }
            else -> throw DatabaseException("The stand-in stores maps, lists, strings, numbers and booleans, not ${v.javaClass.name}")
        }

        /** A deep copy, so a snapshot does not change after later writes. */
        private fun copy(v: Any?): Any? = if (v is Map<*, *>) HashMap<String, Any>().also { m ->
            v.forEach { (k, x) -> m[k.toString()] = copy(x)!! }
        } else v
    }
}

/** A place in the tree. */
class DatabaseReference internal constructor(
    private val db: FirebaseDatabase,
    private val path: List<String>,
) {
    fun child(pathString: String): DatabaseReference = DatabaseReference(db, path + FirebaseDatabase.split(pathString))

    fun setValue(value: Any?): Task<Void> = attempt { db.write(path, value) }

    fun removeValue(): Task<Void> = attempt { db.write(path, null) }

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        db.addListener(path, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        db.removeListener(path, listener)
    }

    private fun attempt(block: () -> Unit): Task<Void> =
        try { block(); Tasks.forResult(null) } catch (e: DatabaseException) { Tasks.forException(e) }
}

/** The value at a place in the tree, as it was when the snapshot was taken. */
class DataSnapshot internal constructor(
    val key: String?,
    /** A String, Long, Double, Boolean, a Map of children, or null. */
    val value: Any?,
) {
    fun child(path: String): DataSnapshot {
        var v: Any? = value
        val parts = FirebaseDatabase.split(path)
        for (seg in parts) v = (v as? Map<*, *>)?.get(seg)
        return DataSnapshot(parts.lastOrNull() ?: key, v)
    }

    val children: Iterable<DataSnapshot>
        get() = (value as? Map<*, *>)?.entries
            ?.sortedBy { it.key.toString() }
            ?.map { DataSnapshot(it.key.toString(), it.value) } ?: emptyList()

    /** The value converted to [valueType]: numbers convert between Long, Int, Double and Float. */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(valueType: Class<T>): T? {
        val v = value ?: return null
        val converted: Any = when (valueType) {
            java.lang.Double::class.java, java.lang.Double.TYPE -> (v as? Number)?.toDouble()
            java.lang.Long::class.java, java.lang.Long.TYPE -> (v as? Number)?.toLong()
            java.lang.Integer::class.java, java.lang.Integer.TYPE -> (v as? Number)?.toInt()
            java.lang.Float::class.java, java.lang.Float.TYPE -> (v as? Number)?.toFloat()
            java.lang.Boolean::class.java, java.lang.Boolean.TYPE -> v as? Boolean
            else -> v.takeIf { valueType.isInstance(it) }
        } ?: throw DatabaseException("Can't convert ${v.javaClass.simpleName} to ${valueType.simpleName}")
        return converted as T
    }
}

/** Called with the value at a reference, on the main thread. */
interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

/** Why a listener was cancelled. The stand-in never cancels one, since it has no server or rules. */
class DatabaseError(val code: Int, val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)

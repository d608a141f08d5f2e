// Stand-in for the Cloud Firestore client (com.google.firebase.firestore), which is not served
// here: an in-process document store with just the members the app calls. Documents are kept per
// collection in memory; add() is how a run or a test puts them in, as the news desk does on the
// server. Every listener is sent a fresh snapshot on the main thread when it starts listening and
// after each add to its collection.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper

class FirebaseFirestore private constructor() {
    internal val collections = HashMap<String, MutableList<Map<String, Any?>>>()
    internal val registrations = ArrayList<ListenerRegistration>()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    companion object {
        private val shared by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared
    }
}

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val orders: List<Pair<String, Direction>>
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun orderBy(field: String, direction: Direction): Query = Query(firestore, path, orders + (field to direction))

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val registration = ListenerRegistration(this, listener)
        firestore.registrations += registration
        registration.post()
        return registration
    }

    /** As Firestore does, a document without an ordering field is left out of the result. */
    internal fun snapshot(): QuerySnapshot {
        var documents = firestore.collections[path].orEmpty().filter { document -> orders.all { it.first in document } }
        for ((field, direction) in orders.reversed()) {
            val ascending = Comparator<Map<String, Any?>> { a, b -> compare(a[field], b[field]) }
            documents = documents.sortedWith(if (direction == Direction.ASCENDING) ascending else ascending.reversed())
        }
        return QuerySnapshot(documents.map { DocumentSnapshot(it) })
    }

    @Suppress("UNCHECKED_CAST")
    private fun compare(a: Any?, b: Any?): Int =
        if (a is Number && b is Number) a.toDouble().compareTo(b.toDouble())
        else compareValues(a as Comparable<Any>?, b as Comparable<Any>?)
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, path, emptyList()) {

    fun add(data: Map<String, Any?>) {
        firestore.collections.getOrPut(path) { ArrayList() } += HashMap(data)
        firestore.registrations.filter { it.query.path == path }.forEach { it.post() }
    }
}

class ListenerRegistration internal constructor(
    internal val query: Query,
    private val listener: EventListener<QuerySnapshot>
) {
    private var active = true

    fun remove() {
        active = false
        query.firestore.registrations.remove(this)
    }

    internal fun post() {
        val snapshot = query.snapshot()
        Handler(Looper.getMainLooper()).post { if (active) listener.onEvent(snapshot, null) }
    }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

class DocumentSnapshot internal constructor(private val data: Map<String, Any?>) {
    /** A new object of that class with each field set through its setter of the same name. */
    fun <T> toObject(valueType: Class<T>): T? {
        val item = valueType.getDeclaredConstructor().newInstance()
        for ((name, value) in data) {
            val setter = valueType.methods.firstOrNull {
                it.name == "set" + name.replaceFirstChar(Char::uppercaseChar) && it.parameterTypes.size == 1
            } ?: continue
            setter.invoke(item, convert(value, setter.parameterTypes[0]))
        }
        return item
    }

    private fun convert(value: Any?, type: Class<*>): Any? = when {
        value !is Number -> value
        type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> value.toLong()
        type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> value.toInt()
        type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> value.toDouble()
        else -> value
    }
}

class FirebaseFirestoreException(message: String) : Exception(message)

// Stand-in for the Realm database library (io.realm), whose Android-native code does not load on this JVM:
// an in-memory store with just the members the app calls. As with Realm, query results are live.
package io.realm

import android.content.Context

abstract class RealmObject

class Realm private constructor() {
    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun executeTransaction(transaction: Transaction) = transaction.execute(this)

    fun insert(obj: RealmObject) {
        objects.add(obj)
    }

    fun delete(clazz: Class<out RealmObject>) {
        objects.removeAll { clazz.isInstance(it) }
    }

    fun <E : RealmObject> where(clazz: Class<E>) = RealmQuery(clazz, emptyList())

    companion object {
        internal val objects = mutableListOf<RealmObject>()
        private val instance = Realm()

        fun init(context: Context) {}

        fun getDefaultInstance() = instance
    }
}

class RealmQuery<E : RealmObject>(private val clazz: Class<E>, private val conditions: List<Pair<String, String>>) {
    fun equalTo(field: String, value: String) = RealmQuery(clazz, conditions + (field to value))

    fun findAll() = RealmResults {
        Realm.objects.filter { obj ->
            clazz.isInstance(obj) && conditions.all { (field, value) ->
                clazz.getDeclaredField(field).apply { isAccessible = true }.get(obj) == value
            }
        }.map(clazz::cast)
    }

    fun findFirst(): E? = findAll().firstOrNull()
}

/** Each read runs the query again, so an object saved later shows in results taken earlier. */
class RealmResults<E>(private val query: () -> List<E>) : AbstractList<E>() {
    override val size get() = query().size

    override fun get(index: Int) = query()[index]
}

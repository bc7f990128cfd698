package app.di

import java.util.UUID
import keys.KeyMapper
import org.koin.core.instance.c_2

class KoinScope(val isRoot: Boolean) {
    val id: String = UUID.randomUUID().toString()
    val instances: ArrayList<Any> = ArrayList()
    val factories: HashMap<String, c_2<*>> = HashMap()
    val seenKeys: HashSet<Any> = HashSet()
    val excludedTypes: HashSet<Any> = HashSet()

    /**
     * A factory with the same key replaces the earlier one.
     */
    fun register(factory: c_2<*>) {
        val key = KeyMapper.buildKey(factory.a.b, null, factory.a.a)
        factories[key] = factory
    }

    /**
     * Equality depends only on id, which is a fresh random UUID per construction.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KoinScope) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}

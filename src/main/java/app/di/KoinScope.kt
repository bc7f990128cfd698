/*
 * Holds one scope's registries: a random UUID id, collected instances, and factories keyed by the
 * bean definition's type and qualifiers. Equality and hashing use only the id, so two scope
 * objects are equal only when their ids match.
 */
package app.di

import java.util.UUID
import org.koin.core.definition.indexKey
import org.koin.core.instance.InstanceFactory

class KoinScope(val isRoot: Boolean) {
    val id: String = UUID.randomUUID().toString()
    val instances: ArrayList<Any> = ArrayList()
    val factories: HashMap<String, InstanceFactory<*>> = HashMap()
    val seenKeys: HashSet<Any> = HashSet()
    val excludedTypes: HashSet<Any> = HashSet()

    fun register(factory: InstanceFactory<*>) {
        val key = indexKey(factory.beanDefinition.primaryType, factory.beanDefinition.qualifier, factory.beanDefinition.scopeQualifier)
        // A factory registered under an existing key replaces the earlier one.
        factories[key] = factory
    }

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

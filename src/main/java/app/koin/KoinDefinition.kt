/*
 * Pairs a Koin scope with the instance factory registered for it.
 */
package app.koin

import app.di.KoinScope
import org.koin.core.instance.InstanceFactory

data class KoinDefinition(val module: KoinScope, val factory: InstanceFactory<out Any>)

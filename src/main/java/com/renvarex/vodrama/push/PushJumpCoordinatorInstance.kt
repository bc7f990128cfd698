/*
 * Exposes the push jump coordinator's shared instance, fetched once on first access.
 */
@file:JvmName("PushJumpCoordinatorKt")

package com.renvarex.vodrama.push

val pushJumpCoordinator: PushJumpCoordinator by lazy {
    PushJumpCoordinator.instance
}

package com.renvarex.vodrama.player

import com.bytedance.playerkit.player.playback.PlayerPool

/** The drama detail pages' own player pool, kept apart from PlayerPool.DEFAULT. */
class DetailPlayerPoolManager private constructor() {
    val playerPool = PlayerPool()

    companion object {
        val instance: DetailPlayerPoolManager by lazy { DetailPlayerPoolManager() }
    }
}

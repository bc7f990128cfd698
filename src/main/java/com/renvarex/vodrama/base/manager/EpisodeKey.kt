/*
 * Pairs a drama id with an episode number; data-class equality lets it key maps.
 */
package com.renvarex.vodrama.base.manager

data class EpisodeKey(val dramaId: String, val episodeNum: Int)

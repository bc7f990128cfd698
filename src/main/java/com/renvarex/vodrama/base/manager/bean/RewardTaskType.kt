package com.renvarex.vodrama.base.manager.bean

/** Reward tasks the app counts itself: b() is the server taskType, a() the markIdx. */
enum class RewardTaskType(private val type: Int, private val subType: Int) {
    THEATER_BROWSE(4, 1),
    NEW_DRAMA(4, 4),
    FINISH_ONE_DRAMA(5, 1);

    fun b(): Int = type

    fun a(): Int = subType
}

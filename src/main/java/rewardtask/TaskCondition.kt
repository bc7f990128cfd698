package rewardtask

/** When a reward task counts as done. */
sealed class TaskCondition

/** Done once current reaches target (e.g. seconds watched). */
class CountCondition(var current: Int = 0, val target: Int) : TaskCondition()

/** Done once flagged. */
class FlagCondition(var done: Boolean = false) : TaskCondition()

/** Done as soon as it is registered. */
object ImmediateCondition : TaskCondition()

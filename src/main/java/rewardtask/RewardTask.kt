package rewardtask

/** One reward task (server taskType and markIdx) and its completion condition. */
class RewardTask(
    val type: Int,
    val subType: Int,
    val condition: TaskCondition,
    var isSubmitted: Boolean = false
)

/*
 * Opens the drama detail pages through an activity result launcher and drops any jump that comes
 * within 800 ms of the last launched one of the same kind. Detail jumps and compliance jumps keep
 * separate timestamps. The list helper and the by-id helper both go through jumpDramaDetail, so
 * they share its debounce.
 */
@file:JvmName("CommonUtils")
@file:JvmMultifileClass

package app.common

import android.os.SystemClock
import androidx.activity.result.ActivityResultLauncher
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.model.DramaItem
import com.renvarex.vodrama.ui.model.convertToDramaItem
import com.renvarex.vodrama.ui.view.drama.DramaDetailComplianceVideoInput
import com.renvarex.vodrama.ui.view.drama.DramaDetailVideoInput
import com.renvarex.vodrama.util.KvStoreUtil

// Drama-detail jump helpers of the CommonUtils facade.

private var lastDetailJumpTime = 0L
/**
 * One window serves both debounces and is measured on the uptime clock, which does not jump when
 * the wall clock is changed.
 */
private const val JUMP_DEBOUNCE_MS = 800L

fun jumpDramaDetail(
    dramas: List<DramaItem>,
    index: Int,
    launcher: ActivityResultLauncher<in DramaDetailVideoInput>,
    isFree: Boolean = false,
    isTf: Boolean = false,
    scene: String? = null,
    dramaCardType: String? = null,
    orderId: String? = null,
    from: String? = null
) {
    val now = SystemClock.uptimeMillis()
    // Example: a tap at 1000 ms launches and a tap at 1500 ms gives 500 < 800, so it is dropped.
    // Only launched jumps update the timestamp, so a tap at 2000 ms launches again.
    if (now - lastDetailJumpTime < JUMP_DEBOUNCE_MS) {
        return
    }
    lastDetailJumpTime = SystemClock.uptimeMillis()

    // Null orderId and null from are passed on as empty strings.
    launcher.launch(DramaDetailVideoInput(dramas, index, isFree, isTf, scene, dramaCardType, orderId ?: "", from ?: ""))
}

/**
 * Kept apart from lastDetailJumpTime, so a compliance jump right after a detail jump still
 * launches.
 */
private var  lastComplianceJumpTime  = 0L

fun launchComplianceDetail(dramas: List<DramaBean>, index: Int, launcher: ActivityResultLauncher<in DramaDetailComplianceVideoInput>) {
    val now = SystemClock.uptimeMillis()
    if (now - lastComplianceJumpTime < JUMP_DEBOUNCE_MS) {
        return
    }
    lastComplianceJumpTime = SystemClock.uptimeMillis()
    // Only the list and the index vary; every other argument is fixed, with the source set to
    // theater_page.
    launcher.launch(
        DramaDetailComplianceVideoInput(dramas, index, false, false, null, null, "", "theater_page")
    )
}

fun jumpDramaDetailList(
    jumpList: List<DramaItem>,
    index: Int,
    launcher: ActivityResultLauncher<in DramaDetailVideoInput>,
    isFree: Boolean = false,
    from: String?
) {
    // isTf is fixed to false, and scene, card type and orderId are left null, so only isFree and
    // the source are carried through.
    jumpDramaDetail(jumpList, index, launcher, isFree, false,
        from = from)
}


/**
 * 根据短剧id跳转到详情页（单条下标0）：
 * - 临时Bean仅设置id，名称、地址和封面为空串，其余为默认值。
 * - id无法转为整数时记录日志并直接返回。
 */
fun jumpDramaDetailById(
    dramaId: String,
    launcher: ActivityResultLauncher<in DramaDetailVideoInput>,
    isTf: Boolean = false,
    tjScene: String? = null,
    dramaCardType: String? = null,
    from: String?
) {
    // Example: "12" opens drama 12, while "12a" fails toIntOrNull, is recorded through
    // KvStoreUtil.recordStep and opens nothing.
    val id = dramaId.toIntOrNull() ?: run {
        KvStoreUtil.recordStep("jumpDramaDetail_badId", "dramaId=$dramaId isTf=$isTf — toInt failed")
        return
    }
    val drama = DramaBean().apply {
        this.id = id
        dramaName = ""
        url = ""
        dramaCover = ""
    }
    // A one-item list at index 0 opens this drama alone, under the same debounce as the other
    // detail jumps.
    val list = arrayListOf(drama.convertToDramaItem())
    jumpDramaDetail(list, 0, launcher, isFree = false, isTf = isTf,
        scene = tjScene, dramaCardType = dramaCardType, from = from)
}

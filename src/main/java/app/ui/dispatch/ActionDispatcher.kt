/*
 * Adapts many unrelated callback interfaces onto one class: each callback casts the shared target
 * to the type it expects and hands the call on, either to a member of that object or to a static
 * helper that takes it. The kind value is fixed at construction and is read only by the callbacks
 * serving several targets (window insets, message clicks, log text, dialog item clicks); elsewhere
 * it is ignored. A dispatcher must be built with a target matching the interface it is registered
 * as, and where kind matters, with the kind for that target. Otherwise the cast throws
 * ClassCastException at callback time.
 */
package app.ui.dispatch

import android.app.Application
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.recyclerview.widget.RecyclerView

import app.res.DrawableResources
import app.res.LayoutResourceIds
import app.res.ViewIds
import com.bytedance.volc.vod.scenekit.ui.video.layer.dialog.DialogListLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.dialog.QualitySelectDialogLayer
import com.bytedance.volc.vod.scenekit.ui.video.layer.dialog.SubtitleSelectDialogLayer
import com.bytedance.volc.vod.settingskit.SettingItem
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hihonor.push.sdk.BaseExtensionService
import com.hihonor.push.sdk.RemoteNotificationContent
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import com.ss.mediakit.downloader.AVMDLResponse
import com.ss.mediakit.medialoader.AVMDLCopyOperation
import com.ss.mediakit.medialoader.AVMDLDataLoader
import com.ss.mediakit.medialoader.AVMDLLog
import com.ss.texturerender.VideoSurface
import com.ss.ttvideoengine.TTVideoEngineImpl
import com.ss.ttvideoengine.strategy.StrategyManager1
import com.ss.ttvideoengine.strategy.preload.PreloadListener
import com.renvarex.vodrama.base.BaseSysBarCompatFragment
import com.renvarex.vodrama.base.CommonContainerActivity
import com.renvarex.vodrama.base.manager.MessageRow
import com.renvarex.vodrama.base.point.SensorsDeviceInfo
import com.renvarex.vodrama.base.point.SensorsManager
import com.renvarex.vodrama.ui.fragment.RecommendFragment
import com.renvarex.vodrama.ui.view.drama.DramaDetailActivity
import com.renvarex.vodrama.ui.view.message.MessageCenterFragment
import com.renvarex.vodrama.ui.view.message.MessageDetailFragment
import com.renvarex.vodrama.ui.view.message.SystemMessageListFragment
import com.renvarex.vodrama.ui.view.user.vip.FooterItem
import com.renvarex.vodrama.ui.view.user.vip.RechargeDetailActivity
import kotlin.math.max
import okhttp3.Call
import okhttp3.EventListener
import org.json.JSONObject

/**
 * Shared listener implementation: every callback forwards to [target],
 * and [kind] selects the behaviour where one callback serves several targets.
 */
class ActionDispatcher(val kind: Int, val target: Any) :
    InputConnectionCompat.OnCommitContentListener, DialogListLayer.OnItemClickListener, SettingItem.Setter,
    AVMDLLog.LogMessageSupplier, VideoSurface.OnSetSurfaceListener, PreloadListener,
    OnApplyWindowInsetsListener, SensorsDataDynamicSuperProperties,
    BaseQuickAdapter.OnItemClickListener<MessageRow>,
    AccessibilityViewCommand, EventListener.Factory,
    BaseExtensionService.IExtensionCallback, TabLayoutMediator.TabConfigurationStrategy {

    /** Hands content committed by an input method to the edit text as received content. */
    override fun onCommitContent(holder: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        // On API 25 and above, when flag bit 1 is set, read access must be granted before the URI
        // is used, and the wrapped platform object travels in the extras.
        val bundle = if (Build.VERSION.SDK_INT >= 25 && flags and 1 != 0) {
            try {
                holder.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed", e)
                // Returning false tells the input method that the content was not accepted, so
                // nothing is inserted.
                return false
            }
            val ip = holder.unwrap() as Parcelable
            // A copy is made so the caller's bundle is not changed by the added entry.
            val b = if (opts == null) Bundle() else Bundle(opts)
            b.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", ip)
            b
        } else opts
        // The committed content becomes a clip with the description and one item holding the
        // content URI.
        val clip = ClipData(holder.description,
            ClipData.Item(holder.contentUri))
        val info = if (Build.VERSION.SDK_INT >= 31) {
            ContentInfoCompat.Builder(clip, 2)
        } else {
            ContentInfoCompat.Builder(clip, 2)
        }
        // Extras are null when the permission branch did not run and no options were passed.
        info.setLinkUri(holder.linkUri)
        info.setExtras(bundle)
        val completion = info.build()
        // A null remainder means the view consumed all of the content.
        return ViewCompat.performReceiveContent(target as AppCompatEditText, completion) == null
    }

    /**
     * Request and media id pass unchanged to the static helper along with the target.
     */
    override fun onResult(request: Int, mediaId: String) {
        StrategyManager1.a(target as StrategyManager1, request, mediaId)
    }

    /**
     * The accessibility action behaves like a tap on the drag handle and reports the click result.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
        (target as BottomSheetDragHandleView).performClick()

    /**
     * Kinds 8 and 10 pad the incoming view; every other kind pads the target view instead; every
     * branch returns the insets unconsumed.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            8 -> {
                val frag = target as BaseSysBarCompatFragment<*, *>
                val impl = windowInsets
                // The top comes from type mask 1 and the bottom from type mask 2; with top 48 and
                // bottom 24 the fragment gets 48 and the view gets bottom padding 24.
                val top = impl.getInsets(1).top
                val bottom = impl.getInsets(2).bottom
                frag.onTopInsetChanged(top)
                // Left, top and right padding are reset to zero here, so any padding set in the
                // layout is lost.
                view.setPadding(0, 0, 0, bottom)
                return windowInsets
            }
            10 -> {
                val activity = target as DramaDetailActivity
                val impl = windowInsets
                // Mask 7 combines types 1, 2 and 4; its left and right insets are passed on as
                // they are.
                val bars = impl.getInsets(7)
                // The larger bottom wins: a type-2 bottom of 24 against a mask-7 bottom of 30
                // passes 30.
                activity.applyBottomPadding(max(impl.getInsets(2).bottom, bars.bottom), bars.left, bars.right, view)
                // The posted object runs later on the view's message queue, after this inset pass
                // returns.
                view.post(androidx.appcompat.app.s_2(12, view, activity))
                return windowInsets
            }
        }
        // Fallback for the other kinds: only top and bottom system window insets are applied, with
        // side padding set to zero.
        val paddingTop = windowInsets.systemWindowInsetTop
        val paddingBottom = windowInsets.systemWindowInsetBottom
        val top = target as View
        top.setPadding(0, paddingTop, 0, paddingBottom)
        return windowInsets
    }

    /**
     * Positions at or past the end of the title list keep the tab's default look and get no custom
     * view.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as RecommendFragment
        if (position < fragment.titles.size) {
            // Both views must exist in the inflated layout; the !! assertions throw otherwise.
            val view = LayoutInflater.from(fragment.context).inflate(LayoutResourceIds.item_custom_tab, null)
            val title = view.findViewById<TextView>(ViewIds.tv_tab_title)!!
            val rankIcon = view.findViewById<ImageView>(ViewIds.iv_rank_icon)!!
            val titles = fragment.titles
            // The ranking tab shows an image instead of its text title.
            if (titles[position] == "\u70ed\u64ad\u699c") {
                title.visibility = View.GONE
                rankIcon.visibility = View.VISIBLE
                rankIcon.setImageResource(DrawableResources.icon_rank_title)
            } else {
                title.visibility = View.VISIBLE
                rankIcon.visibility = View.GONE
                // The title element is assigned as it stands, so titles must be CharSequence
                // values.
                title.text = titles[position] as CharSequence
            }
            tab.setCustomView(view)
        }
    }

    /**
     * Every call gets the same listener instance, the target itself, rather than a new one per
     * call.
     */
    override fun create(call: Call): EventListener =
        target as EventListener

    /**
     * Kind 4 reads from the target as a response; any other kind casts it to a copy operation.
     */
    override fun get(): String {
        return when (kind) {
            4 -> AVMDLResponse.b(target as AVMDLResponse)
            else -> AVMDLDataLoader.a(target as AVMDLCopyOperation)
        }
    }

    /**
     * The application context is passed so the device info can be built from it on each request.
     */
    override fun getDynamicSuperProperties(): JSONObject {
        val context = target as Application
        // Makes sure the lazily created device info exists.
        return SensorsManager.deviceInfo.value.buildDeviceInfo(context)
    }

    /**
     * Kinds 12 and 13 open a message detail screen; every other kind treats the target as the
     * recharge screen.
     */
    override fun onClick(
        adapter: BaseQuickAdapter<MessageRow, *>,
        view: View,
        position: Int
    ) {
        when (kind) {
            12 -> {
                val fragment = target as MessageCenterFragment
                // A position with no item ends the click quietly.
                val item = fragment.normalAdapter.getItem(position) ?: return
                val args = Bundle().apply {
                    putString("msg_id", item.id)
                    putString("msg_title", item.title)
                    // Blank or whitespace-only content falls back to the summary.
                    putString(
                        "msg_content",
                        item.content.ifBlank { item.summary }
                    )
                    putLong("msg_time_ms", item.timeMillis)
                    // This flag is what tells the detail screen apart from the system-message path
                    // below, which sets it true.
                    putBoolean("msg_is_system", false)
                }
                (fragment.activity as? CommonContainerActivity)
                    ?.addFragment(MessageDetailFragment::class.java, args)
            }
            13 -> {
                val fragment = target as SystemMessageListFragment
                val item = fragment.adapter.getItem(position) ?: return
                val args = Bundle().apply {
                    putString("msg_id", item.id)
                    putString("msg_title", item.title)
                    putString(
                        "msg_content",
                        item.content.ifBlank { item.summary }
                    )
                    putLong("msg_time_ms", item.timeMillis)
                    putBoolean("msg_is_system", true)
                }
                (fragment.activity as? CommonContainerActivity)
                    ?.addFragment(MessageDetailFragment::class.java, args)
            }
            else -> {
                // Only a click on the footer itself acts; clicks on ordinary rows are ignored
                // here.
                val activity = target as RechargeDetailActivity
                // A click on the footer retries or continues loading the next page.
                if (activity.adapter.items.getOrNull(position) is FooterItem) {
                    // The footer is looked up again by its own index, and a null from either
                    // lookup stops the click.
                    val tail = activity.adapter.findFooterIndex()
                    val hint = activity.adapter.items.getOrNull(tail) as? FooterItem
                    // Only footer statuses 0 and 1 respond; other statuses ignore the click.
                    if (hint != null && (hint.status == 0 || hint.status == 1)) {
                        // With no further pages the footer is switched to state 2 and no request
                        // is made.
                        if (!activity.hasMore) {
                            activity.setFooterState(2)
                        } else if (!activity.requesting) {
                            activity.requesting = true
                            activity.setFooterState(0)
                            activity.page++
                            activity.viewModel.getRechargeList(activity.page)
                        }
                    }
                }
            }
        }
    }

    /**
     * The content passes unchanged to the static helper along with the target.
     */
    override fun onFinish(content: RemoteNotificationContent) {
        com.hihonor.push.sdk.c_2.a(target as com.hihonor.push.sdk.c_2, content)
    }

    /**
     * Kind 1 forwards to the quality dialog; every other kind casts the target to the subtitle
     * dialog.
     */
    override fun onItemClick(position: Int, item: RecyclerView.ViewHolder) {
        when (kind) {
            1 -> QualitySelectDialogLayer.c(
                target as QualitySelectDialogLayer,
                position,
                item
            )
            else -> SubtitleSelectDialogLayer.c(
                target as SubtitleSelectDialogLayer,
                position,
                item
            )
        }
    }

    /**
     * The result of the engine helper is returned unchanged to the surface caller.
     */
    override fun onSetSurface(surface: VideoSurface, androidSurface: Surface?): Int =
        TTVideoEngineImpl.f(target as TTVideoEngineImpl, surface, androidSurface)

    /**
     * Writes the new setting value straight into the target text view.
     */
    override fun set(text: String) {
        (target as TextView).text = text
    }

}

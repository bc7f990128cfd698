/*
 * Binds message rows: a title, a preview text, a formatted time and one fixed icon that every row
 * shares.
 */
package search

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.renvarex.vodrama.base.manager.MessageRow

import app.res.DrawableResources
import app.res.LayoutResourceIds
import app.res.ViewIds

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MessageAdapter : BaseQuickAdapter<MessageRow, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MessageRow?) {
        item ?: return
        holder.setText(ViewIds.tv_title, item.title)
        // A blank summary falls back to the full content as the preview.
        holder.setText(ViewIds.tv_preview, if (item.summary.isBlank()) item.content else item.summary)
        val time = item.timeMillis
        // A zero or negative timestamp shows no time.
        val timeText = if (time <= 0L) {
            ""
        } else {
            // 当年的消息不显示年份
            val calendar = Calendar.getInstance()
            val currentYear = calendar.get(Calendar.YEAR)
            calendar.timeInMillis = time
            // The year is compared in the device's default time zone. A message from the current
            // year shows as, for example, 3月5日 14:07, while older ones gain the year prefix.
            val pattern = if (calendar.get(Calendar.YEAR) == currentYear) "M月d日 HH:mm" else "yyyy年M月d日 HH:mm"
            SimpleDateFormat(pattern, Locale.CHINA).format(time)
        }
        holder.setText(ViewIds.tv_time, timeText)
        holder.setImageResource(ViewIds.iv_msg_icon, DrawableResources.icon_msg_deduction_tips)
    }


    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(LayoutResourceIds.item_message_normal, parent)
    }

}

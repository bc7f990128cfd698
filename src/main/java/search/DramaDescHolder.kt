/*
 * Caches the cover, title, hot count, description and tag container of one row at construction,
 * along with the BoutiqueAdapter it belongs to.
 */
package search

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.res.ViewIds

import com.renvarex.vodrama.ui.adapter.BoutiqueAdapter

class DramaDescHolder(val adapter: BoutiqueAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    val cover: ImageView = itemView.findViewById<ImageView>(ViewIds.iv_cover)!!
    val title: TextView = itemView.findViewById<TextView>(ViewIds.tv_title)!!
    val hotCount: TextView = itemView.findViewById<TextView>(ViewIds.tv_hot_count)!!
    val desc: TextView = itemView.findViewById<TextView>(ViewIds.tv_desc)!!
    /**
     * As with every field here, a missing ID throws when the holder is built, because of the
     * non-null assertion.
     */
    val tags: LinearLayout = itemView.findViewById<LinearLayout>(ViewIds.ll_tags)!!

}

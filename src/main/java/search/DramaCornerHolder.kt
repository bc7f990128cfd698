/*
 * Holds the cover, title, hot count, tags and corner views of one item row, looked up once when
 * the holder is built.
 */
package search

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.res.ViewIds

import com.renvarex.vodrama.ui.adapter.BoutiqueAdapter

class DramaCornerHolder(val adapter: BoutiqueAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Each lookup is forced non-null, so a layout missing any of these IDs throws at construction.
     */
    val cover: ImageView = itemView.findViewById<ImageView>(ViewIds.iv_cover)!!
    val title: TextView = itemView.findViewById<TextView>(ViewIds.tv_title)!!
    val hotCount: TextView = itemView.findViewById<TextView>(ViewIds.tv_hot_count)!!
    val tags: TextView = itemView.findViewById<TextView>(ViewIds.tv_tags)!!
    val corner: TextView = itemView.findViewById<TextView>(ViewIds.tv_corner)!!

}

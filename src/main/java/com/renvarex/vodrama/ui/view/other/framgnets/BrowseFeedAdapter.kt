/*
 * Binds each DramaBean to a page that holds a VideoView. On bind it resets the holder's ready,
 * pendingPlay and paused flags, stops old playback, wires fresh prepared, info, error, completion
 * and click listeners, and loads the item's url as the video source. Those listeners change the
 * flags as the player advances. onViewAttachedToWindow starts only the holder at the fragment's
 * currentPosition, and boundHolders tracks holders between bind and recycle.
 */
package com.renvarex.vodrama.ui.view.other.framgnets

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutResourceIds
import com.renvarex.vodrama.ui.model.DramaBean

class BrowseFeedAdapter(private val fragment: BrowseOnlyFeedFragment) :
    RecyclerView.Adapter<VideoFeedViewHolder>() {
    /**
     * Filled from outside, and getItemCount and onBindViewHolder read it directly, so any change
     * needs a matching notify call.
     */
    val items = ArrayList<DramaBean>()
    /**
     * A holder is added on each bind and removed on recycle. The set ignores a rebind of the same
     * holder and keeps insertion order.
     */
    val boundHolders = LinkedHashSet<VideoFeedViewHolder>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VideoFeedViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutResourceIds.item_browse_only_video_page,
            parent,
            false
        )
        return VideoFeedViewHolder(fragment, view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: VideoFeedViewHolder,
        position: Int
    ) {
        val item = items[position]
        val posterUrl = item.url ?: ""
        val title = item.dramaCover
        val total = items.size

        val videoView = holder.videoView

        // Reset first so flags left from the item this holder showed before do not carry over to
        // the new one.
        holder.ready = false
        holder.pendingPlay = false
        holder.paused = false

        holder.loadingBar.visibility = View.VISIBLE
        holder.playStateIcon.visibility = View.GONE

        // Any exception from stopping the previous source is swallowed so that binding continues.
        runCatching {
            videoView.stopPlayback()
        }

        videoView.setOnPreparedListener(VideoPreparedListener(holder))
        videoView.setOnInfoListener(VideoInfoListener(holder))
        videoView.setOnErrorListener(VideoErrorListener(holder))
        videoView.setOnCompletionListener(BrowseFeedCompletionListener(holder.fragment))
        holder.itemView.setOnClickListener(com.bytedance.playerkit.player.playback.DispatchingClickListener(8, holder))
        videoView.setVideoURI(Uri.parse(posterUrl))

        boundHolders.add(holder)
    }

    override fun onViewAttachedToWindow(holder: VideoFeedViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Only the page the fragment treats as current starts on attach. Neighbouring pages get
        // their source loaded but are not started here.
        if (holder.bindingAdapterPosition == fragment.currentPosition) {
            holder.startPlayback()
        }
    }

    override fun onViewRecycled(holder: VideoFeedViewHolder) {
        // Clearing pendingPlay stops a late onPrepared from starting a view that has been
        // recycled.
        boundHolders.remove(holder)
        holder.pendingPlay = false
        holder.ready = false
        runCatching {
            holder.videoView.stopPlayback()
        }
        super.onViewRecycled(holder)
    }
}

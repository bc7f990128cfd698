/*
 * Plays the "extra_url" intent value in the platform `VideoView`, shows the title and URL as text,
 * and starts with the "preparing" state text and the loading bar visible. Prepared, error and
 * completion events go to separate listener classes that receive this activity. The activity gives
 * them `isPrepared` and `showLoading` to update.
 */
package com.renvarex.vodrama.ui.view.other

import android.net.Uri
import android.view.View
import com.renvarex.vodrama.base.BaseBindActivity
import com.renvarex.vodrama.databinding.ActivitySimplePlayerBinding

/**
 * 简单播放页：系统 VideoView 播放 extra_url，状态文字跟随准备、缓冲、完成、出错
 */
class SimplePlayerActivity : BaseBindActivity<ActivitySimplePlayerBinding>() {

    /**
     * `onPause` pauses the video only while this is true.
     */
    var isPrepared = false

    override fun initView() {
        // A missing extra becomes an empty string, which is then parsed as the video URI.
        val url = intent.getStringExtra("extra_url").orEmpty()
        binding.tvTitle.text = intent.getStringExtra("extra_title").orEmpty()
        binding.tvUrl.text = url
        binding.tvState.text = "准备中…"
        showLoading(true)
        binding.videoView.setOnPreparedListener(SimplePlayerPreparedListener(this, binding.videoView))
        binding.videoView.setOnErrorListener(SimplePlayerErrorListener(this))
        binding.videoView.setOnCompletionListener(SimplePlayerCompletionListener(this))
        binding.videoView.setVideoURI(Uri.parse(url))
    }

    fun showLoading(show: Boolean) {
        binding.loadingBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        if (isPrepared) binding.videoView.pause()
    }

    override fun onDestroy() {
        // Playback is stopped before the base class destroys the activity.
        binding.videoView.stopPlayback()
        super.onDestroy()
    }
}

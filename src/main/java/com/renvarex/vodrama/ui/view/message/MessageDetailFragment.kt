/*
 * Shows one message read from the fragment arguments (title, content, time in milliseconds and a
 * system flag) and handles the back button.
 */
package com.renvarex.vodrama.ui.view.message

import android.view.View
import com.renvarex.vodrama.databinding.FragmentMessageDetailBinding
import com.renvarex.vodrama.ui.vm.MessageCenterViewModel
import com.renvarex.vodrama.util.CommonUtils.setSafeClickListener
import java.text.SimpleDateFormat
import java.util.Locale

class MessageDetailFragment : BaseMessageFragment<MessageCenterViewModel, FragmentMessageDetailBinding>() {

    override fun initView() {
        setSafeClickListener(binding.ivBack) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // Without arguments only the back button is wired, and the text views keep their layout
        // defaults.
        val args = arguments ?: return
        val title = args.getString("msg_title") ?: ""
        val content = args.getString("msg_content") ?: ""
        // A missing time reads as 0 and leaves the time line blank.
        val timeMs = args.getLong("msg_time_ms", 0L)
        val isSystem = args.getBoolean("msg_is_system", false)

        binding.tvDetailTitle.text = title
        binding.tvDetailTime.text = if (timeMs > 0) {
            // Positive times are formatted with a Chinese-locale pattern of year, month, day and
            // 24-hour time.
            SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(timeMs)
        } else ""
        binding.tvDetailContent.text = content

        // The footer shows only for system messages.
        binding.tvDetailFooter.visibility = if (isSystem) View.VISIBLE else View.GONE
    }
}

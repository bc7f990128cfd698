/*
 * Shows the system messages in a vertical list. initView wires the back icon to the activity's
 * back dispatcher, attaches a lazily created adapter to the RecyclerView, and fills it once from
 * the repository's current system message list.
 */
package com.renvarex.vodrama.ui.view.message

import androidx.recyclerview.widget.LinearLayoutManager
import com.renvarex.vodrama.base.manager.MessageCenterRepositoryProvider
import com.renvarex.vodrama.databinding.FragmentSystemMessageListBinding
import com.renvarex.vodrama.ui.vm.MessageCenterViewModel
import com.renvarex.vodrama.util.MmkvUtil
import app.ui.dispatch.ActionDispatcher
import search.MessageAdapter

class SystemMessageListFragment : BaseMessageFragment<MessageCenterViewModel, FragmentSystemMessageListBinding>() {
    // 懒加载适配器，只在第一次用到时才创建
    val adapter by lazy { MessageAdapter() }

    @Suppress("DEPRECATION")
    override fun initView() {
        MmkvUtil.setSafeClickListener(binding.ivBack) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        val context = this.context ?: binding.root.context
        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = adapter
        // This reads state.value once and starts no collection, so the list shows only the
        // messages present when the view is built.
        adapter.submitList(MessageCenterRepositoryProvider.messageCenterRepositoryLazy.value.state.value.systemMessages)
        adapter.setOnItemClickListener(
            ActionDispatcher(13, this),
        )
    }
}

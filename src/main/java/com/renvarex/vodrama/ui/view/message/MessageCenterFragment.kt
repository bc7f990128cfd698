/*
 * Message center screen: a list of normal messages fed by the view model's snapshot, plus entries
 * for going back and opening the system message list. The snapshot is collected only while the
 * fragment is started, and the fragment refreshes it in initData and again on each resume.
 */
package com.renvarex.vodrama.ui.view.message

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.renvarex.vodrama.base.CommonContainerActivity
import com.renvarex.vodrama.databinding.FragmentMessageCenterBinding
import com.renvarex.vodrama.ui.view.drama.adapter.ActionFlowCollector
import com.renvarex.vodrama.ui.vm.MessageCenterViewModel
import com.renvarex.vodrama.util.CommonUtils.setSafeClickListener
import app.ui.dispatch.ActionDispatcher
import kotlinx.coroutines.launch
import search.MessageAdapter

class MessageCenterFragment : BaseMessageFragment<MessageCenterViewModel, FragmentMessageCenterBinding>() {

    val normalAdapter by lazy { MessageAdapter() }

    override fun initData() {
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so no updates reach a hidden
            // view.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.snapshot.collect(ActionFlowCollector(5, this@MessageCenterFragment))
                }
            }
        }
        viewModel.refresh()
    }

    override fun initView() {
        // Falls back to the root view's context when the fragment has no context.
        binding.rvNormalMessages.layoutManager = LinearLayoutManager(context ?: binding.root.context)
        binding.rvNormalMessages.adapter = normalAdapter

        setSafeClickListener(binding.ivBack) {
            activity?.finish()
        }

        // The system list opens only when the host is a CommonContainerActivity; otherwise the
        // click does nothing.
        setSafeClickListener(binding.layoutSystemEntry) {
            (activity as? CommonContainerActivity)?.addFragment(
                SystemMessageListFragment::class.java, null
            )
        }

        normalAdapter.setOnItemClickListener(ActionDispatcher(12, this@MessageCenterFragment))
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is fetched again when the user comes back from
        // another screen.
        viewModel.refresh()
    }
}

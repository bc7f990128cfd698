/*
 * Shows a three-column grid of watch history or favorites, chosen by the FLAG_KEY argument, where
 * the user selects items and deletes them. History data comes from the user manager's sync
 * handler, and favorites come from UserViewModel. Each source's observer refills the adapter and
 * clears the selection. Selection lives both in each DramaBean's isSelected flag and in
 * selectedList, which ItemClickHandler and the select-all button keep in step. updateSelectionUi
 * renders the labels from it, and deletion results arrive through a flow collected by
 * DeleteResultCollector.
 */
package com.renvarex.vodrama.ui.view.history

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.res.ResourceIds
import com.renvarex.vodrama.base.BaseVmBindFragment
import com.renvarex.vodrama.base.manager.UserManagerProvider
import com.renvarex.vodrama.databinding.FragmentMineDramaEditBinding
import com.renvarex.vodrama.ui.model.DramaBean
import com.renvarex.vodrama.ui.vm.UserViewModel
import com.renvarex.vodrama.util.CommonUtils.dpToPx
import com.renvarex.vodrama.util.CommonUtils.getColor
import com.renvarex.vodrama.util.CommonUtils.intOrZero
import com.renvarex.vodrama.util.CommonUtils.setSafeClickListener
import drama.DramaGridAdapter
import kotlinx.coroutines.launch

class MineEditFragment : BaseVmBindFragment<UserViewModel, FragmentMineDramaEditBinding>() {

    val flag by lazy { intOrZero(arguments?.getInt("FLAG_KEY"))/*0代表历史 1代表收藏*/ }
    val adapter by lazy { DramaGridAdapter(true, flag == 0) }
    /**
     * Holds the same bean objects that the adapter shows, and is cleared whenever a new list
     * arrives.
     */
    val selectedList = ArrayList<DramaBean>()

    override fun onRegisterListeners() {
        if (flag == 0) {
            // Uses data that is already loaded when present. Otherwise it requests a refresh,
            // whose result reaches the adapter through the observer set in initListener.
            val currentVaue = UserManagerProvider.getUserManager().syncHandler.relateData.value
            if (currentVaue == null) {
                UserManagerProvider.getUserManager().syncHandler.refreshUserRelate()
            } else {
                adapter.submitList(currentVaue.recentList)
            }
        } else {
            val currentVaue = viewModel.userFavoriteData.value
            if (currentVaue == null) {
                viewModel.getFavoriteList()
            } else {
                adapter.submitList(currentVaue.list)
            }
        }
    }

    override fun initListener() {
        if (flag == 0) {
            // Each new history list replaces the grid and empties the selection, so selectedList
            // never holds beans from an earlier list.
            UserManagerProvider.getUserManager().syncHandler.relateData.observe(this) {
                adapter.submitList(it?.recentList)
                selectedList.clear()
                updateSelectionUi()
            }

            val userRelateDataEventFlow = UserManagerProvider.getUserManager().syncHandler.relateFlow
            // Collected in lifecycleScope, so collection stops when the fragment is destroyed.
            lifecycleScope.launch {
                userRelateDataEventFlow.collect(
                    DeleteResultCollector(this@MineEditFragment, 0)
                )
            }
        } else {
            viewModel.userFavoriteData.observe(this) {
                adapter.submitList(it?.list)
                selectedList.clear()
                updateSelectionUi()
            }

            lifecycleScope.launch {
                viewModel.onDelete.collect(DeleteResultCollector(this@MineEditFragment, 1))
            }
        }

        // Type 2 sends item taps to the selection branch of ItemClickHandler.
        adapter.setOnItemClickListener(ItemClickHandler(this, 2))

        setSafeClickListener(binding.tvSelectAll) {
            if (adapter.itemCount != 0) {
                // If every item is selected, the button clears all. Otherwise it rebuilds
                // selectedList from every item, so no bean is added twice. With 5 items and 2
                // selected, a tap selects all 5.
                if (selectedList.size == adapter.itemCount) {
                    selectedList.clear()
                    for (item in adapter.items) {
                        item.isSelected = false
                    }
                } else {
                    selectedList.clear()
                    for (item in adapter.items) {
                        item.isSelected = true
                        selectedList.add(item)
                    }
                }
                // Every cell's flag may have changed, so the whole list is redrawn.
                adapter.notifyDataSetChanged()
                updateSelectionUi()
            }
        }

        setSafeClickListener(binding.tvDelete) {
            // Nothing is sent while the selection is empty. History goes to the sync handler, and
            // favorites go to the view model.
            if (selectedList.isNotEmpty()) {
                if (flag == 0) {
                    UserManagerProvider.getUserManager().syncHandler.deleteHistory(selectedList)
                } else {
                    viewModel.cancelCollection(selectedList)
                }
            }
        }

        setSafeClickListener(binding.ivDramaBack) { activity?.finish() }

        setSafeClickListener(binding.tvCancel) {
            // The beans are the same objects held in the LiveData values, so their flags are reset
            // here or they would stay set after finishing.
            selectedList.clear()
            for (item in adapter.items) {
                item.isSelected = false
            }
            activity?.finish()
        }
    }

    override fun initView() {
        // Returns the insets unchanged; the room for the status bar comes from spaceStatus below.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets -> insets }
        activity?.enableEdgeToEdge()
        binding.spaceStatus.apply {
            layoutParams = layoutParams.apply {
                // Status bar height, but never less than 44dp
                val result = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(binding.root.context).run {
                    if (this < dpToPx(44)) {
                        dpToPx(44)
                    } else {
                        this
                    }
                }
                height = result
            }
        }

        // Posted so that the margins use the root's measured width.
        binding.root.post(ListMarginAdjuster(this))

        binding.tvTitle.text = if (flag == 0) "观看历史" else "我的收藏"
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        // With no item animator, selection toggles redraw without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.adapter = adapter
    }

    fun updateSelectionUi() {
        // With an empty selection, the delete label is plain and uses color_666666. Otherwise it
        // shows the count in color_ff000c, and select-all switches to its cancel text once every
        // item is selected.
        if (selectedList.isEmpty()) {
            binding.tvDelete.text = "删除"
            binding.tvDelete.setTextColor(getColor(ResourceIds.color_666666))
            binding.tvSelectAll.text = "全选"
        } else {
            binding.tvDelete.text = "删除（${selectedList.size}）"
            binding.tvDelete.setTextColor(getColor(ResourceIds.color_ff000c))
            if (selectedList.size == adapter.itemCount) {
                binding.tvSelectAll.text = "取消全选"
            } else {
                binding.tvSelectAll.text = "全选"
            }
        }
    }

}

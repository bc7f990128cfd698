package com.renvarex.vodrama.ui.view.user.vip

import androidx.recyclerview.widget.RecyclerView
import com.renvarex.vodrama.databinding.ItemRechargeTierBinding

/**
 * 充值等级项
 */
class TierViewHolder(val binding: ItemRechargeTierBinding) : RecyclerView.ViewHolder(binding.root)

/*
 * Binds one SDA_DramaBean into a recommendation row. initViews caches the child views once from
 * the constructor, and a fills them on every bind with the cover, name, introduction, popularity
 * count, corner label, joined tag names and a follow button. The button's selected state comes
 * from HistoryManager, and tapping it adds or removes the follow by drama_id.
 */
package com.renlelia.dynamiccomic.ui.drama.rec.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pellatra.base.R;
import com.pellatra.base.bean.model.drama.DramaCornerBean;
import com.pellatra.base.bean.model.drama.SDA_DramaBean;
import com.pellatra.base.bean.model.drama.SDA_DramaTagBean;
import com.zhpan.bannerview.BaseViewHolder;

import format.NumberFormatUtil;

import java.util.ArrayList;
import java.util.List;

import manager.HistoryManager;

import util.ImageLoader;

/**
 * 推荐列表详情条目ViewHolder
 */
public class SDA_DramaComicDramaListDetailItemRecHolder extends BaseViewHolder<SDA_DramaBean> {
    public ImageView coverImage;
    public TextView titleText;
    public TextView topTagText;
    public TextView bottomTagText;
    public TextView tagsText;
    public TextView descText;
    public TextView playNowText;
    public TextView additionText;

    public SDA_DramaComicDramaListDetailItemRecHolder(@NonNull View view) {
        super(view);
        initViews();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void a(SDA_DramaBean sda_dramaBean, int position, int pageSize) {
        ImageLoader.loadImage(itemView.getContext(), sda_dramaBean.dramaCover, R.drawable.na_default_work_cover, coverImage);
        titleText.setText(sda_dramaBean.dramaName);
        descText.setText(sda_dramaBean.dramaIntroduce);
        String popularityText = NumberFormatUtil.formatCount(sda_dramaBean.addictionCount);
        bottomTagText.setText(popularityText + "人");
        // The selected flag mirrors HistoryManager's follow state and then drives the label and
        // colour. Followed rows get a grey with 80 alpha, about half transparent, and the others
        // get the opaque FF grey.
        additionText.setSelected(HistoryManager.getInstance().isFollowing(sda_dramaBean.drama_id));
        if (additionText.isSelected()) {
            additionText.setText("在追");
            additionText.setTextColor(Color.parseColor("#80666666"));
        } else {
            additionText.setText("加入追剧");
            additionText.setTextColor(Color.parseColor("#FF666666"));
        }
        // The listener is replaced on each bind, so a recycled row acts on the bean it currently
        // shows.
        additionText.setOnClickListener(v -> onAdditionClicked(sda_dramaBean, v));

        // A null tagNameList throws inside the loop, the exception is only printed, and the tags
        // text keeps its previous value. A null corner or corner name likewise leaves the top
        // label untouched.
        try {
            DramaCornerBean corner = sda_dramaBean.corner;
            if (corner != null && corner.cornerName != null) {
                topTagText.setText(corner.cornerName);
            }
            List<String> tempList = new ArrayList<>();
            for (SDA_DramaTagBean item : sda_dramaBean.tagNameList) {
                tempList.add(item.tagName);
            }
            // Tags named A, B and C become "A | B | C", and an empty list gives an empty string.
            tagsText.setText(String.join(" | ", tempList));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This decides by the button's selected state at tap time. The button itself is not changed
     * here, so its text updates only when the row is bound again.
     */
    private void onAdditionClicked(SDA_DramaBean sdaDramaBean, View view) {
        if (additionText.isSelected()) {
            HistoryManager.getInstance().removeFollow(sdaDramaBean.drama_id + "");
        } else {
            HistoryManager.getInstance().addFollow(sdaDramaBean.drama_id + "");
        }
    }

    /**
     * The ids resolve against this app's R class, while the placeholder drawable used in a comes
     * from the base module's R.
     */
    public final void initViews() {
        coverImage = itemView.findViewById(com.renlelia.dynamiccomic.R.id.rank_rec_imageview);
        titleText = itemView.findViewById(com.renlelia.dynamiccomic.R.id.rec_title);
        topTagText = itemView.findViewById(com.renlelia.dynamiccomic.R.id.rec_top_tag);
        bottomTagText = itemView.findViewById(com.renlelia.dynamiccomic.R.id.rec_bottom_tag);
        tagsText = itemView.findViewById(com.renlelia.dynamiccomic.R.id.rec_bottom_tag1);
        descText = itemView.findViewById(com.renlelia.dynamiccomic.R.id.rec_desc_TV);
        playNowText = itemView.findViewById(com.renlelia.dynamiccomic.R.id.play_now_TV);
        additionText = itemView.findViewById(com.renlelia.dynamiccomic.R.id.addition_TV);
    }
}

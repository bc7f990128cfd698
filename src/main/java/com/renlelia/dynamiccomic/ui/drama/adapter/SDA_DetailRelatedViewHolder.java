/*
 * Binds one related-drama entry into a banner item view, filling the cover, title, corner tag, tag
 * line and follower count from an SDA_DramaBean. The constructor looks up the child views once
 * through initViews. The banner library then calls a() for each item, which reuses those stored
 * views.
 */
package com.renlelia.dynamiccomic.ui.drama.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import utils.ImageLoader;

import com.pellatra.base.R;
import com.pellatra.base.bean.model.drama.SDA_DramaBean;
import com.pellatra.base.bean.model.drama.SDA_DramaTagBean;
import com.zhpan.bannerview.BaseViewHolder;

import format.CountFormatter;

import java.util.ArrayList;
import java.util.List;

public class SDA_DetailRelatedViewHolder extends BaseViewHolder<SDA_DramaBean> {
    public ImageView cover;
    public TextView title;
    public TextView topTag;
    public TextView bottomTag1;
    public TextView bottomTag2;

    /**
     * The child views are resolved here, once per holder, so that a() only sets content and does
     * no lookups.
     */
    public SDA_DetailRelatedViewHolder(@NonNull View itemView) {
        super(itemView);
        initViews();
    }

    /**
     * Text from the previous bean is replaced on every call. The image placeholder comes from the
     * base module's R, while the view ids come from the app module's R.
     */
    @Override
    public void a(SDA_DramaBean drama, int position, int pageSize) {
        ImageLoader.load(itemView.getContext(), drama.dramaCover, 8, R.drawable.na_default_work_cover, cover);
        title.setText(drama.dramaName);
        // Any exception here, such as a null tag list, is caught so the follower count
        // below is still bound.
        try {
            bottomTag1.setText(drama.seriesNum + "集 | " + drama.seriesNumAll + "集");
            // When the drama has no corner, the top tag is cleared to an empty string rather than
            // keeping the value from a reused holder.
            topTag.setText(drama.corner != null ? drama.corner.cornerName : "");
            List<String> strs = new ArrayList<>();
            for (SDA_DramaTagBean drama_tag: drama.tagNameList){
                strs.add(drama_tag.tagName);
            }
            // For example, tags "A" and "B" join to "A | B". An empty tag list joins to an empty
            // string.
            String labels = String.join(" | ", strs);
            bottomTag1.setText(labels);
        } catch (Exception e){
            e.printStackTrace();
        }
        // CountFormatter turns the raw count into display text, and "人在追" is then appended.
        String addCount = CountFormatter.format(drama.addictionCount);
        bottomTag2.setText(addCount + "人在追");
    }

    public final void initViews(){
        cover = itemView.findViewById(com.renlelia.dynamiccomic.R.id.related_imageview);
        title = itemView.findViewById(com.renlelia.dynamiccomic.R.id.related_title);
        topTag = itemView.findViewById(com.renlelia.dynamiccomic.R.id.related_top_tag);
        bottomTag1 = itemView.findViewById(com.renlelia.dynamiccomic.R.id.related_bottom_tag1);
        bottomTag2 = itemView.findViewById(com.renlelia.dynamiccomic.R.id.related_bottom_tag2);
    }
}

/*
 * Supplies one page fragment per tag for HomeFragment's ViewPager2 and chooses the class by tag
 * id: -1 gives RecHomeFragment, -2 gives RecRankFragment and any other id gives RecNormalFragment.
 * setTags replaces the tags and issues fresh item ids, so FragmentStateAdapter treats every old
 * page as removed and creates new fragments.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic_home;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.renlelia.dynamiccomic.ui.home.fragment.comic_home.child.RecHomeFragment;
import com.renlelia.dynamiccomic.ui.home.fragment.comic_home.child.RecNormalFragment;
import com.renlelia.dynamiccomic.ui.home.fragment.comic_home.child.RecRankFragment;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicMainRecTagBean;

import java.util.ArrayList;
import java.util.List;

public class RecFragmentAdapter extends FragmentStateAdapter {

    public List<SDA_DramaComicMainRecTagBean> tags = new ArrayList<>();
    public Context context;
    /**
     * Parallel to tags: itemIds[i] is page i's id. Ids only increase, e.g. 3 tags give 0,1,2, then
     * 2 tags give 3,4.
     */
    private final List<Long> itemIds = new ArrayList<>();
    private long nextItemId = 0;

    public RecFragmentAdapter(@NonNull FragmentActivity activity) {
        super(activity);
        context = activity;
    }

    public void setTags(List<SDA_DramaComicMainRecTagBean> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        itemIds.clear();
        for (int i = 0; i < this.tags.size(); i++) {
            itemIds.add(nextItemId++);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }

    /**
     * Overridden together with getItemId so that fragments whose ids disappeared after setTags are
     * dropped.
     */
    @Override
    public boolean containsItem(long itemId) {
        return itemIds.contains(itemId);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (tags.get(position).id == -1) {
            return new RecHomeFragment(tags.get(position), position);
        } else if (tags.get(position).id == -2) {
            return new RecRankFragment(tags.get(position), position);
        } else {
            return new RecNormalFragment(tags.get(position), position);
        }
    }

    @Override
    public int getItemCount(){
        return tags.size();
    }
}

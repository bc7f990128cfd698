/*
 * Bottom-sheet dialog that shows a drama's episode numbers in tabbed pages of 30 and, when a
 * number is tapped, sends the chosen episode's VideoItem as a local broadcast and then closes. The
 * DramaItem arrives as a Serializable argument and is read in onCreate. onViewCreated splits the
 * numbers 1..N into 30-number chunks and builds one SDA_DramaEpisodeSelectFragment per chunk. It
 * labels each tab with getRange, opens on the chunk that holds the current episode, and fills the
 * header through setDramaItem. Taps in the page fragments come back to onEpisodeNumberItemClick,
 * which indexes mDramaItem.episodeVideoItems.
 */
package com.bytedance.volc.voddemo.ui.sda.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import util.DensityUtil;

import com.bumptech.glide.Glide;
import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.vod.scenekit.ui.base.BaseBottomDialogFragment;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;
import com.bytedance.volc.voddemo.data.remote.model.base.BaseVideo;
import com.bytedance.volc.voddemo.data.remote.model.drama.DramaInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeVideo;
import com.bytedance.volc.voddemo.impl.R;
import com.bytedance.volc.voddemo.ui.minidrama.data.business.model.DramaItem;
import com.bytedance.volc.voddemo.ui.minidrama.scene.detail.episode.DramaEpisodeSelectAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SDA_DramaEpisodeSelectDialogFragment extends BaseBottomDialogFragment {

    public static final String EXTRA_DRAMA_ITEM = "extra_drama_item";
    /**
     * Action of the local broadcast sent on an episode tap; receivers read the VideoItem stored
     * under EXTRA_ITEM.
     */
    public static final String ACTION_DRAMA_EPISODE_SELECT_DIALOG_EPISODE_NUMBER_ITEM_CLICK = "action_drama_episode_select_dialog_click";

    public static final String EXTRA_ITEM = "extra_video_item";

    private TextView mTitleView;

    private TextView mDescView;
    private RecyclerView mRecyclerView;
    private RecyclerView mSeriNumRecyclerView;

    private ImageView mDramaImageView;
    /**
     * Set from the arguments in onCreate and replaced by setDramaItem; onViewCreated reads it
     * without a null check, so the fragment must be built through newInstance with a non-null
     * item.
     */
    private DramaItem mDramaItem;

    private GridLayoutManager gridLayoutManager;

    /**
     * The item goes into the arguments Bundle, so a recreated fragment gets it back in onCreate.
     */
    public static SDA_DramaEpisodeSelectDialogFragment newInstance(DramaItem dramaItem) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DRAMA_ITEM, dramaItem);
        SDA_DramaEpisodeSelectDialogFragment fragment = new SDA_DramaEpisodeSelectDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the label for a 1-based page; the page size of 30 matches the chunk size in
     * onViewCreated. Example: page 2 with 45 episodes gives start (2-1)*30+1 = 31 and end min(60,
     * 45) = 45, so the label is "31-45".
     */
    public String getRange(int page, int totalCount) {
        int startNum = (page - 1) * 30 + 1;
        int endNum = page * 30 <= totalCount ? page * 30 : totalCount;

        return startNum + "-" + endNum;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.sda_vevod_mini_drama_episode_select_dialog_fragment;
    }

    @Override
    public int getTheme() {
        return R.style.VEVodAppTheme_BottomSheetDialog_EpisodeSelector;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            mDramaItem = (DramaItem) arg.getSerializable(EXTRA_DRAMA_ITEM);
        }
        if (mDramaItem != null) {
            List<Item> episodeVideoItems = mDramaItem.episodeVideoItems;
            if (episodeVideoItems != null) {
                episodeVideoItems.isEmpty();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the sheet at least 100dp tall.
        view.setMinimumHeight(DensityUtil.dp2px(getContext(), 100));
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        mTitleView = view.findViewById(R.id.title);
        mDescView = view.findViewById(R.id.desc);
        mDramaImageView = view.findViewById(R.id.drama_imageview);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        ViewPager2 viewPager2 = view.findViewById(R.id.viewPager);

        // 分页
        List<Integer> pageList = new ArrayList<>();
        // One number per entry in episodeVideoItems, starting at 1.
        for (int i = 1; i <= mDramaItem.episodeVideoItems.size(); i++) {
            pageList.add(i);
        }
        List<List<Integer>> listGrid = new ArrayList<>();
        int current = 0;
        // The episode number of the current item, used below to find which page to open.
        int currentIndex = EpisodeVideo.getEpisodeNumber((EpisodeVideo) BaseVideo.get(mDramaItem.currentItem));
        // The chunks are subList views backed by pageList, which is not changed after this loop.
        // Each new chunk is checked for the current number between its first and last value.
        // Example: with 75 episodes and current 42, the chunks are 1-30, 31-60 and 61-75; 42 falls
        // in the second, so current = 1. If no chunk matches, current stays 0.
        for (int i = 0; i < pageList.size(); i += 30) {
            listGrid.add(pageList.subList(i, Math.min(i + 30, pageList.size())));
            if (currentIndex >= listGrid.get(listGrid.size() - 1).get(0)
                    && currentIndex <= listGrid.get(listGrid.size() - 1).get(listGrid.get(listGrid.size() - 1).size() - 1)) {
                current = listGrid.size() - 1;
            }
        }

        DramaEpisodeSelectAdapter adapter = new DramaEpisodeSelectAdapter(this);
        for (List<Integer> list : listGrid) {
            // Each page fragment gets its own chunk, and every tap is routed to
            // onEpisodeNumberItemClick.
            adapter.addFragment(SDA_DramaEpisodeSelectFragment.newInstance(list, mDramaItem, v -> onEpisodeNumberItemClick(v)));
        }
        viewPager2.setAdapter(adapter);
        new TabLayoutMediator(tabLayout, viewPager2,
                (tab, position) -> tab.setText(getRange(position + 1, mDramaItem.episodeVideoItems.size()))).attach();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager2.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Opens on the page found above instead of the first page.
        viewPager2.setCurrentItem(current);
        // Must run after the header views are looked up, since setDramaItem writes into them.
        setDramaItem(mDramaItem);
    }


    /**
     * position is used directly as an index into episodeVideoItems. An item with no VideoItem is
     * ignored, and the dialog stays open.
     */
    private void onEpisodeNumberItemClick(int position) {
        Item targetItem = mDramaItem.episodeVideoItems.get(position);
        VideoItem videoItem = VideoItem.findVideoItem(targetItem);
        if (videoItem == null) {
            return;
        }
        Intent intent = new Intent(ACTION_DRAMA_EPISODE_SELECT_DIALOG_EPISODE_NUMBER_ITEM_CLICK);
        intent.putExtra(EXTRA_ITEM, videoItem);
        LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
        // The dismiss is posted 100 ms later through the image view instead of being called at
        // once.
        mDramaImageView.postDelayed(this::dismiss, 100);
    }

    /**
     * 设置数据
     */
    public void setDramaItem(DramaItem dramaItem) {
        // A null argument leaves the current item and the views unchanged.
        if (dramaItem == null) {
            return;
        }
        mDramaItem = dramaItem;
        DramaInfo dramaInfo = dramaItem.dramaInfo;

        if (dramaInfo != null) {
            mTitleView.setText(dramaInfo.dramaTitle);
            // Fills the description from the string resource with totalEpisodeNumber. If dramaInfo
            // is null, none of the header views are touched.
            mDescView.setText(String.format(Locale.getDefault(), getString(R.string.vevod_mini_drama_episode_select_dialog_title_desc), dramaInfo.totalEpisodeNumber));
            // 加载封面
            Glide.with(mDramaImageView).load(dramaInfo.coverUrl).into(mDramaImageView);
        }
    }
}

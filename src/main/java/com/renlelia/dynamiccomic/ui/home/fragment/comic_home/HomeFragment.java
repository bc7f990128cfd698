/*
 * Hosts the comic home screen: a tab strip and a ViewPager2 with one page per recommendation tag,
 * plus a floating "continue watching" bar. bindView inflates the layout and wires the views, and
 * fetchData or reload requests the tag list. onTagsLoaded puts two local tags (ids -1 and -2)
 * ahead of the server's tags and hands the list to RecFragmentAdapter, which picks each page's
 * class by those ids. The history bar depends on historyDrama and historyVisible: onEventBus sets
 * historyDrama from HistoryManager's first recent entry or fades the bar in and out, and
 * updateHistoryView redraws it. Tapping the bar opens the player through launchDetail.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic_home;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import ba.ImageLoader;
import ba.ErrorLogger;

import ca.HistoryManager;

import cc.AndroidSchedulers;

import cd.Schedulers;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.voddemo.data.remote.model.drama.DramaInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeVideo;
import com.bytedance.volc.voddemo.ui.minidrama.data.business.model.DramaItem;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.drama.play.VideoDetailActivityResultContract;
import com.flyco.tablayout.SlidingTabLayout2;
import com.pellatra.base.bean.model.drama.SDA_DramaBean;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicMainRecTagBean;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicMainRecTagsPackage;
import com.pellatra.base.ui.NMBaseFragment;

import java.util.ArrayList;
import java.util.List;

import jf.EventBus;
import jf.Subscribe;

import k9.ApiClient;

import org.greenrobot.eventbus.ThreadMode;

import r7.TagSelectDialog;

public class HomeFragment extends NMBaseFragment {

    public RecFragmentAdapter adapter;
    public ViewPager2 viewPager;
    public SlidingTabLayout2 tabLayout;
    public ImageView moreTagView;
    public FrameLayout historyFlow;
    public ImageView historyImage;
    public TextView historyTitle;
    public TextView historySeriesNum;
    public ImageView historyClose;
    /**
     * Newest play-history entry, or null when history is empty; null hides the bar and turns its
     * clicks into no-ops.
     */
    public SDA_DramaBean historyDrama;
    /**
     * Registered in a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    public ActivityResultLauncher<VideoDetailActivityResultContract.ResultInput> detailLauncher =
            registerForActivityResult(new VideoDetailActivityResultContract(), result -> onDetailResult(result));

    /**
     * Tag i here is pager page i; the tag dialog receives this same list, and RecFragmentAdapter
     * gets a copy.
     */
    public List<SDA_DramaComicMainRecTagBean> tagList = new ArrayList<>();
    /**
     * Set false only by the close button and never set back in this class, so a dismissed bar
     * stays hidden for this fragment instance.
     */
    public boolean historyVisible = true;

    /**
     * Static accessor used by TabSelectListener to switch pages.
     */
    public static ViewPager2 getViewPager(HomeFragment fragment) {
        return fragment.viewPager;
    }

    @Override
    public void reload() {
        // Unlike fetchData, this reloads only the tags and does not refresh HistoryManager.
        mLoadingLayout.setVisibility(View.VISIBLE);
        loadTags();
    }

    private static void onDetailResult(VideoDetailActivityResultContract.ResultOutput result) {
    }

    @Override
    public void bindView() {
        mTitleBar.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        LayoutInflater.from(context).inflate(R.layout.fragment_home, mContentLayout, true);

        // layout内容
        View layout_rec = mContentLayout.findViewById(R.id.rec_fl);
        // Pads the content by the system bar insets so the tabs are not drawn under the status
        // bar; the insets are returned unconsumed so children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(layout_rec, (view, insets) -> {
            Insets in = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(in.left, in.top, in.right, in.bottom);
            return insets;
        });
        viewPager = mContentLayout.findViewById(R.id.rec_viewPager);
        tabLayout = mContentLayout.findViewById(R.id.rec_tl_CommonTabLayout);
        historyFlow = mContentLayout.findViewById(R.id.history_flow_FL);
        // Tapping the bar and tapping its play icon both open historyDrama the same way.
        historyFlow.setOnClickListener(this::onHistoryClick);
        historyImage = mContentLayout.findViewById(R.id.history_imageview);
        historyTitle = mContentLayout.findViewById(R.id.history_title_TV);
        historySeriesNum = mContentLayout.findViewById(R.id.history_seriseNum_TV);
        historyClose = mContentLayout.findViewById(R.id.history_close_TV);
        historyClose.setOnClickListener(this::onHistoryCloseClick);

        mContentLayout.findViewById(R.id.iv_history_play).setOnClickListener(this::onHistoryPlayClick);

        // adapter
        adapter = new RecFragmentAdapter(getActivity());
        // The adapter is built from the activity, so FragmentStateAdapter hosts the pages in the
        // activity's fragment manager and lifecycle.
        viewPager.setAdapter(adapter);

        // 标签
        moreTagView = mContentLayout.findViewById(R.id.more_tag_IV);
        moreTagView.setOnClickListener(this::onMoreTagClick);

        EventBus.getDefault().t(this);
    }

    @Override
    public void fetchData() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        HistoryManager.getInstance().refresh();
        loadTags();
    }

    @SuppressLint("SetTextI18n")
    public final void updateHistoryView() {
        // Dismissal takes priority: the bar stays hidden even when history exists.
        if (!historyVisible) {
            historyFlow.setVisibility(View.GONE);
            return;
        }
        try {
            if (historyDrama != null) {
                historyFlow.setVisibility(View.VISIBLE);
                // Alpha is reset because a fade-out may have left it at 0.
                historyFlow.setAlpha(1f);
                // Names longer than 7 characters keep the first 7 plus "...", so a 10-character
                // name shows as 7 characters + "...". Only the displayed text is shortened;
                // historyDrama keeps the full name.
                String shownName = historyDrama.dramaName;
                if (null != shownName && shownName.length() > 7) {
                    shownName = shownName.substring(0, 7) + "...";
                }
                historyTitle.setText(shownName);
                // seriesNum is printed as stored, so 3 shows as 第3集; launchDetail reads the same
                // value as 1-based.
                historySeriesNum.setText("第" + historyDrama.seriesNum + "集");
                ImageLoader.load(historyImage.getContext(), historyDrama.dramaCover, com.pellatra.base.R.drawable.na_default_work_cover, historyImage);
            } else {
                historyFlow.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while binding is logged and swallowed, and the bar keeps whatever
            // visibility it had.
            ErrorLogger.log(e);
        }
    }

    /***************************************************  标签 **************************************************/

    private void onMoreTagClick(View view) {
        // Marks the current page's tag before the dialog opens, so the dialog can show it as
        // selected.
        syncSelectedTag();
        // Picking a tag goes through TabSelectListener, which moves the pager to that index.
        new TagSelectDialog(getActivity(), tagList, new TabSelectListener(HomeFragment.this)).show();
    }

    public final void syncSelectedTag() {
        for (SDA_DramaComicMainRecTagBean bean : tagList) {
            // Example: with the pager on page 2, only the tag at index 2 ends up selected and all
            // others are cleared.
            if (tagList.indexOf(bean) == viewPager.getCurrentItem()) {
                bean.isSelected = true;
            } else {
                bean.isSelected = false;
            }
        }
    }

    /***************************************************  加载标签 **************************************************/

    public final void loadTags() {
        // Success goes to onTagsLoaded and failure to onTagsError; the subscription is handed to
        // addDisposable.
        addDisposable(ApiClient.getInstance().getComicRecTags().c1(Schedulers.d())
                .H0(AndroidSchedulers.mainThread())
                .a1(this::onTagsLoaded, this::onTagsError));
    }

    private void onTagsLoaded(SDA_DramaComicMainRecTagsPackage result) throws Exception {
        List<String> dataList = new ArrayList<>();

        // The ids -1 and -2 are the values RecFragmentAdapter checks to create the recommend and
        // ranking pages.
        SDA_DramaComicMainRecTagBean tagRec = new SDA_DramaComicMainRecTagBean();
        tagRec.id = -1;
        tagRec.tagName = "推荐";

        SDA_DramaComicMainRecTagBean tagRank = new SDA_DramaComicMainRecTagBean();
        tagRank.id = -2;
        tagRank.tagName = "番剧榜";

        // A null or empty reply yields a single 推荐 page with no ranking tab.
        if (result.getResult() == null || result.getResult().isEmpty()) {
            tagList.clear();
            tagList.add(tagRec);
            dataList.add(tagRec.tagName);
        } else {
            // Both tags are inserted into the response's own list, e.g. server [A, B] becomes [推荐,
            // 番剧榜, A, B].
            result.getResult().add(0, tagRec);
            result.getResult().add(1, tagRank);
            for (SDA_DramaComicMainRecTagBean tagBean : result.getResult()) {
                dataList.add(tagBean.tagName);
            }
            tagList.clear();
            tagList.addAll(result.getResult());
        }
        // setTags assigns new item ids, so every page is recreated even if the tags did not
        // change.
        adapter.setTags(tagList);
        if (!dataList.isEmpty()) {
            tabLayout.D(viewPager, dataList);
        }

        mLoadingLayout.setVisibility(View.GONE);
        // Both branches leave at least one tag, so a successful load always hides the error
        // layout.
        mWrongLayout.setVisibility(tagList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onTagsError(Throwable throwable) throws Exception {
        // On failure tagList and the existing pages are left unchanged.
        mLoadingLayout.setVisibility(View.GONE);
        mWrongLayout.setVisibility(View.VISIBLE);
    }

    private void onHistoryCloseClick(View view) {
        historyVisible = false;
        updateHistoryView();
    }

    private void onHistoryPlayClick(View view) {
        if (historyDrama != null) {
            launchDetail(historyDrama, true);
        }
    }

    private void onHistoryClick(View view) {
        if (historyDrama != null) {
            launchDetail(historyDrama, true);
        }
    }

    private void showHistoryFlow() {
        historyFlow.setVisibility(View.VISIBLE);
    }

    private void hideHistoryFlow() {
        historyFlow.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message msg) {
        switch (msg.what) {
            // play history changed
            case 2000001:
                // Entry 0 of recentList is treated as the most recent drama.
                if (HistoryManager.getInstance().getHistory().recentList != null && !HistoryManager.getInstance().getHistory().recentList.isEmpty()) {
                    historyDrama = HistoryManager.getInstance().getHistory().recentList.get(0);
                } else {
                    historyDrama = null;
                }
                updateHistoryView();
                break;
            // show the history bar
            case 4000004:
                // No animation runs when there is nothing to show or the user has dismissed the
                // bar.
                if (historyDrama != null && historyVisible) {
                    // The view is made visible at the start of the fade-in so the alpha change can
                    // be seen.
                    historyFlow.animate()
                            .alpha(1f)
                            .setDuration(300)
                            .withStartAction(() -> HomeFragment.this.showHistoryFlow())
                            .start();
                }
                break;
            // list scrolling: hide the history bar
            case 4000005:
                if (historyDrama != null && historyVisible) {
                    // GONE is set only when the fade-out ends, so the bar fades out before it
                    // leaves the layout.
                    historyFlow.animate()
                            .alpha(0f)
                            .setDuration(300)
                            .withEndAction(() -> HomeFragment.this.hideHistoryFlow())
                            .start();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on resume so that history changes, or a dismissal, made while the fragment was
        // paused appear.
        updateHistoryView();
    }

    /**
     * Wraps one drama in the player's model types and starts the detail screen with a one-item
     * playlist.
     */
    public final void launchDetail(SDA_DramaBean dramaBean, boolean autoFull) {
        if (dramaBean != null && detailLauncher != null) {
            // The VideoItem's vid, cover and url are copied into the EpisodeVideo and DramaInfo
            // below.
            VideoItem videoItem = VideoItem.createUrlItem(dramaBean.url, dramaBean.dramaCover);
            videoItem.title = dramaBean.dramaName;

            EpisodeVideo videoinfo = new EpisodeVideo();
            videoinfo.vid = videoItem.getVid();
            videoinfo.coverUrl = videoItem.getCover();
            videoinfo.videoUrl = videoItem.getUrl();

            DramaInfo dramaInfo = new DramaInfo();
            dramaInfo.dramaTitle = videoItem.getTitle();
            dramaInfo.description = videoItem.getTitle();
            dramaInfo.totalEpisodeNumber = dramaBean.seriesNumAll;
            dramaInfo.coverUrl = videoItem.getCover();
            // drama_id is converted to its string form for DramaInfo.
            dramaInfo.dramaId = dramaBean.drama_id + "";
            dramaInfo.auditNumber = dramaBean.auditNumber;

            EpisodeInfo episodeInfo = new EpisodeInfo();
            episodeInfo.dramaInfo = dramaInfo;
            videoinfo.episodeInfo = episodeInfo;

            videoItem.putExtra("extra_base_video", videoinfo);

            List<DramaInfo> dramas = new ArrayList<>();
            dramas.add(dramaInfo);

            // Converts the 1-based episode number to a 0-based index, e.g. 3 gives 2; 0 or a
            // negative value starts at 0.
            final int seriesIndex = dramaBean.seriesNum > 0 ? dramaBean.seriesNum - 1 : 0;
            detailLauncher.launch(new VideoDetailActivityResultContract.ResultInput(
                    DramaItem.createByDramaInfos(dramas), seriesIndex, false));
        }
    }


}

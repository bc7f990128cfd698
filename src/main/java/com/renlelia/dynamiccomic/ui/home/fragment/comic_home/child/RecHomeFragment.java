/*
 * Shows the recommend page (tag id -1) as a three-column grid of dramas with pull-to-refresh and a
 * load-more footer. fetchData shows the loading layout and requests the list. onItemsLoaded
 * replaces dramaList, turns off the footer and rebinds the adapter. onItemsError shows the error
 * layout only when nothing has loaded yet. Scrolling builds a message with code 4000005, which
 * HomeFragment's onEventBus handles by fading out its history bar. Tapping a cell opens the player
 * through startDetail, starting at the episode index HistoryManager returns for that drama.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic_home.child;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ba.DensityUtil;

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
import com.renlelia.dynamiccomic.ui.home.adapter.comic.RecAdapter;
import com.pellatra.base.bean.model.drama.SDA_DramaBean;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicMainRecTagBean;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicMainRecTagItemListPackage;
import com.pellatra.base.ui.NMBaseFragment;
import com.pellatra.base.ui.adapter.BaseRecycleAdapter;
import com.pellatra.base.ui.adapter.GridSpacingItemDecoration;
import com.pellatra.base.ui.freash.LoadFooterView;
import com.pellatra.base.ui.freash.RefreshHeaderView;
import com.pellatra.base.ui.freash.weight.BaseFooterView;
import com.pellatra.base.ui.freash.weight.BaseHeaderView;
import com.pellatra.base.ui.freash.weight.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import jf.EventBus;

import k9.ApiClient;

import t6.Analytics;

/**
 * 总的推荐
 */
public class RecHomeFragment extends NMBaseFragment {

    /**
     * Set by RecFragmentAdapter; stays null when the no-argument constructor is used.
     */
    public SDA_DramaComicMainRecTagBean tag;
    public int tagPosition;

    public List<SDA_DramaBean> dramaList = new ArrayList<>();
    public RecyclerView recyclerView;
    public RecAdapter adapter = new RecAdapter(false);
    public PullRefreshLayout refreshLayout;
    public RefreshHeaderView refreshHeader;
    public LoadFooterView loadFooter;
    /**
     * Reset to 1 by reload and refresh; it is read only to decide whether to log the analytics
     * event.
     */
    public int page = 1;

    /**
     * Android re-creates fragments through the no-argument constructor when restoring state, which
     * leaves tag null and tagPosition 0.
     */
    public RecHomeFragment(){}

    public RecHomeFragment(SDA_DramaComicMainRecTagBean tag, int tagPosition) {
        this.tag = tag;
        this.tagPosition = tagPosition;
    }

    /**
     * Registered as a field initializer because launchers must be registered before the fragment
     * is created.
     */
    public ActivityResultLauncher<VideoDetailActivityResultContract.ResultInput> detailLauncher =
            registerForActivityResult(new VideoDetailActivityResultContract(), result -> onDetailResult(result));

    private static void onDetailResult(VideoDetailActivityResultContract.ResultOutput result) {
    }

    @Override
    public void reload() {
        page = 1;
        fetchData();
    }

    @Override
    public void bindView() {
        mTitleBar.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        LayoutInflater.from(context).inflate(R.layout.fragment_home_rec, mContentLayout, true);

        // recycleView
        recyclerView = mContentLayout.findViewById(R.id.rc_home_recyclerview);
        // Three columns, and the grid scrolls only vertically.
        GridLayoutManager manager = new GridLayoutManager(context, 3) {
            //是否能横向滚动
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            //是否能竖向滚动
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(manager);
        // 设置每个item所占列数
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every cell spans one column, so each row holds three dramas.
                return 1;
            }
        });
        recyclerView.setAdapter(adapter);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, DensityUtil.dp2px(context, 4), false);
        recyclerView.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes dramaList, which is the same list given to the adapter.
                startDetail(dramaList.get(position));
            }
        });
        // refresh
        refreshLayout = mContentLayout.findViewById(R.id.rec_refreshLayout);
        refreshHeader = mContentLayout.findViewById(R.id.rec_freshHeader);
        refreshHeader.setOnRefreshListener(this::onRefresh);
        loadFooter = mContentLayout.findViewById(R.id.rec_loadFooter);
        loadFooter.setOnLoadListener(new BaseFooterView.OnLoadListener() {
            @Override
            public void onLoad(BaseFooterView footerView) {
                // Loading more goes through loadItems, the same path as fetchData but without
                // showing the loading layout.
                loadItems(tag);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Dragging and settling each send a message; the idle state sends none, so this
                // listener never brings the history bar back.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    // 发送滚动通知
                    Message msg = Message.obtain();
                    msg.what = 4000005;
                    EventBus.getDefault().o(msg);
                }
            }
        });
    }

    @Override
    public void fetchData() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        loadItems(tag);
    }

    public final void loadItems(SDA_DramaComicMainRecTagBean tag) {
        // Success goes to onItemsLoaded and failure goes to onItemsError.
        addDisposable(ApiClient.getInstance().getComicRecTagItems().c1(Schedulers.d())
                .H0(AndroidSchedulers.mainThread())
                .a1(this::onItemsLoaded, this::onItemsError));
    }

    private void onItemsLoaded(SDA_DramaComicMainRecTagItemListPackage data) throws Exception {
        // A null result keeps the previous list, but the header and footer are still stopped
        // below.
        if (data.getResult() != null) {
            dramaList.clear();
            // Replaces the list instead of appending to it, e.g. 12 shown items followed by a
            // 9-item reply leaves 9.
            dramaList.addAll(data.getResult().list);
            // The footer is turned off and marked as having no more data, so the list is treated
            // as complete.
            refreshLayout.setHasFooter(false);
            loadFooter.setMoreData(false);
            // The event is logged only when page is 1, which reload and refresh guarantee.
            if (page == 1) {
                // 加载成功
                Analytics.getInstance().logEvent("content_load_opera", "");
            }
        }
        refreshHeader.stopRefresh();
        loadFooter.stopLoad();
        adapter.setData(dramaList);
        adapter.notifyDataSetChanged();
        mLoadingLayout.setVisibility(View.GONE);
        // An empty list shows the no-data layout in place of the grid.
        mNoDataLayout.setVisibility(dramaList.isEmpty() ? View.VISIBLE : View.GONE);
        mWrongLayout.setVisibility(View.GONE);
    }

    private void onItemsError(Throwable throwable) throws Exception {
        refreshHeader.stopRefresh();
        loadFooter.stopLoad();
        mLoadingLayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        // The error layout appears only when nothing is loaded; otherwise the old items stay
        // visible.
        mWrongLayout.setVisibility(dramaList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onRefresh(BaseHeaderView baseHeaderView) {
        page = 1;
        fetchData();
    }

    /**
     * Builds the player input the same way as HomeFragment.launchDetail but takes the start
     * episode from history.
     */
    public final void startDetail(SDA_DramaBean dramaBean) {
        if (dramaBean != null && detailLauncher != null) {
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
            dramaInfo.dramaId = dramaBean.drama_id + "";
            dramaInfo.auditNumber = dramaBean.auditNumber;

            EpisodeInfo episodeInfo = new EpisodeInfo();
            episodeInfo.dramaInfo = dramaInfo;
            videoinfo.episodeInfo = episodeInfo;

            videoItem.putExtra("extra_base_video", videoinfo);

            List<DramaInfo> dramas = new ArrayList<>();
            dramas.add(dramaInfo);

            // The start index comes from HistoryManager by drama id instead of the bean's
            // seriesNum.
            final int seriesIndex = HistoryManager.getInstance().getEpisodeIndex(dramaBean.drama_id);
            detailLauncher.launch(new VideoDetailActivityResultContract.ResultInput(
                    DramaItem.createByDramaInfos(dramas), seriesIndex, false));
        }
    }
}

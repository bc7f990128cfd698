/*
 * Shows one recommendation tag's dramas as a paged three-column grid with pull-to-refresh and
 * load-more, and opens the player when an item is tapped. bindView builds the views and wires the
 * listeners; fetchData, a pull refresh or reload then calls requestTagData, whose response lands
 * in onDataLoaded or onDataError. The dramas list is the shared state: a page-1 response replaces
 * it, later pages append to it, the adapter is fed from it and item clicks index into it. Every
 * scroll-state change is also posted on the event bus as a Message.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic_home.child;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtil;

import history.HistoryManager;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.voddemo.data.remote.model.drama.DramaInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeVideo;
import com.bytedance.volc.voddemo.ui.minidrama.data.business.model.DramaItem;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.drama.play.VideoDetailActivityResultContract;
import com.renlelia.dynamiccomic.ui.home.adapter.comic.RecNormalItemAdapter;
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

import eventbus.EventBusHelper;

import api.ApiClient;

public class RecNormalFragment extends NMBaseFragment {

    public RecyclerView recyclerView;
    /**
     * Accumulates items across pages; it is what the adapter shows and what item clicks index
     * into, so the two must stay in step.
     */
    public List<SDA_DramaBean> dramas = new ArrayList<>();
    public RecNormalItemAdapter adapter = new RecNormalItemAdapter(false);

    /**
     * Number of the next page to request, starting at 1; onDataLoaded advances it only while the
     * server reports more pages, and refresh and reload set it back to 1.
     */
    public int page = 1;

    public PullRefreshLayout refreshLayout;
    public RefreshHeaderView refreshHeader;
    public LoadFooterView loadFooter;
    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to run
     * before the fragment is created; registering later, for example from a click, throws.
     */
    public ActivityResultLauncher<VideoDetailActivityResultContract.ResultInput> launcher =
            registerForActivityResult(new VideoDetailActivityResultContract(), RecNormalFragment::onVideoResult);

    /**
     * Tag whose items are listed; the no-argument constructor leaves it null, and requestTagData
     * then makes no request.
     */
    public SDA_DramaComicMainRecTagBean tagBean;
    public int index;

    public RecNormalFragment() {}

    public  RecNormalFragment(SDA_DramaComicMainRecTagBean bean, int i) {
        super();
        this.tagBean = bean;
        this.index = i;
    }


    @Override
    public void bindView() {
        mTitleBar.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);
        // With attachToRoot true, inflate returns mContentLayout itself, so the findViewById calls
        // below search the content area that now holds the inflated layout.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_home_rec, mContentLayout, true);

        recyclerView = view.findViewById(R.id.rc_home_recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        // A 3 dp gap converted to pixels, used by a decoration set up for the same 3 columns as
        // the layout manager.
        int space = DensityUtil.dp2px(context,3);
        recyclerView.setAdapter(adapter);
        GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(3, space, false);
        recyclerView.addItemDecoration(spacingItemDecoration);//设置分割线

        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Position i maps straight into dramas because the adapter is given this same list
                // in onDataLoaded.
                playDrama(dramas.get(i));
            }
        });



        refreshLayout = view.findViewById(R.id.rec_refreshLayout);
        refreshHeader = view.findViewById(R.id.rec_freshHeader);
        // A pull-down goes through onRefresh, which restarts from page 1.
        refreshHeader.setOnRefreshListener((BaseHeaderView view1) -> {
            onRefresh(view1);
        });
        loadFooter = view.findViewById(R.id.rec_loadFooter);
        loadFooter.setOnLoadListener(new BaseFooterView.OnLoadListener() {
            @Override
            public void onLoad(BaseFooterView listView) {
                // Load-more asks for whatever page is stored in page, already advanced by the last
                // successful response.
                requestTagData(tagBean);
            }
        });

       recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // One message code is posted when scrolling settles to idle and the other for
                // every other state (dragging or settling); a pooled Message is obtained for each
                // post.
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    Message msg = Message.obtain();
                    msg.what = 4000004;
                    EventBusHelper.getInstance().post(msg);
                }else {
                    Message msg = Message.obtain();
                    msg.what = 4000005;
                    EventBusHelper.getInstance().post(msg);
                }
            }
        });

    }

    @Override
    public void fetchData() {
        // The loading layout is shown for every fetch, including pull refresh and reload; both
        // callbacks hide it again.
        mLoadingLayout.setVisibility(View.VISIBLE);
        requestTagData(tagBean);
    }

    public final void requestTagData(SDA_DramaComicMainRecTagBean bean){
        // With no tag there is nothing to ask for, so the refresh and load indicators are stopped
        // and the loading layout is hidden; the empty and error layouts keep their current state.
        if (bean == null) {
            refreshHeader.stopRefresh();
            loadFooter.stopLoad();
            mLoadingLayout.setVisibility(View.GONE);
            return;
        }
        // Requests one page for the tag id, turned into a string, and the current page; results go
        // to onDataLoaded, failures to onDataError, and the subscription is handed to
        // addDisposable.
        addDisposable(ApiClient.getInstance().getTagItemList(bean.id + "",page)
                .c1(cd.b_2.d())
                .H0(cc.b_2.c()).a1(
                        this::onDataLoaded
                        , this::onDataError
                ));
    }

    private void onRefresh(BaseHeaderView baseHeaderView){
        // Resetting page first means the next response is page 1, which clears the old list in
        // onDataLoaded.
        page = 1;
        fetchData();
    }

    private void onDataLoaded(SDA_DramaComicMainRecTagItemListPackage response) throws Exception {
        // A null result skips the list update but still falls through to stop the indicators and
        // update the layouts.
        if (response.getResult() != null){

            // The page number in the response decides replace or append, so any page-1 response
            // replaces what was shown.
            if (response.getResult().page.page == 1){
                dramas.clear();
            }

            dramas.addAll(response.getResult().list);

            // Footer and load-more stay on only while totalPage exceeds the page just received:
            // page 1 of 3 enables them and moves page to 2, while page 3 of 3 disables them and
            // leaves page at 3.
            refreshLayout.setHasFooter(response.getResult().page.totalPage > response.getResult().page.page);
            loadFooter.setMoreData(response.getResult().page.totalPage > response.getResult().page.page);

            if ( response.getResult().page.totalPage > response.getResult().page.page){
                page++;
            }

        }

        refreshHeader.stopRefresh();
        loadFooter.stopLoad();

        // A whole-list notify, since a page-1 response may have replaced every item.
        adapter.setData(dramas);
        adapter.notifyDataSetChanged();

        mLoadingLayout.setVisibility(View.GONE);
        // The no-data view appears only when the list is still empty after a successful load.
        mNoDataLayout.setVisibility(dramas.isEmpty() ? View.VISIBLE : View.GONE);
        mWrongLayout.setVisibility(View.GONE);
    }

    /**
     * Already loaded items stay on screen: the error view shows only when nothing has been loaded,
     * and page is left unchanged, so the next load-more asks for the same page again.
     */
    private void onDataError(Throwable e) throws Exception{
        refreshHeader.stopRefresh();
        loadFooter.stopLoad();

        mLoadingLayout.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.GONE);
        mWrongLayout.setVisibility(dramas.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public final void playDrama(SDA_DramaBean bean){
        if (bean == null || launcher == null) {
            return;
        }

        // Builds a playback item from the drama's video URL and cover, then copies its id, cover
        // and URL into an EpisodeVideo whose DramaInfo carries the title (also used as
        // description), episode count, drama id as a string and audit number.
        VideoItem item = VideoItem.createUrlItem(bean.url,bean.dramaCover);
        item.title = bean.dramaName;

        EpisodeVideo baseVideo = new EpisodeVideo();
        baseVideo.vid = item.getVid();
        baseVideo.coverUrl = item.getCover();
        baseVideo.videoUrl = item.getUrl();
        DramaInfo info = new DramaInfo();
        info.dramaTitle = item.getTitle();
        info.description =  item.getTitle();
        info.totalEpisodeNumber = bean.seriesNumAll;
        info.coverUrl =  item.getCover();
        info.dramaId = bean.drama_id +"";
        info.auditNumber = bean.auditNumber;
        EpisodeInfo episodeInfo = new EpisodeInfo();
        episodeInfo.dramaInfo = info;
        baseVideo.episodeInfo = episodeInfo;
        item.putExtra("extra_base_video", baseVideo);

        // The player gets a list holding just this drama, together with the history HistoryManager
        // keeps for its drama id.
        List<DramaInfo> list = new ArrayList<>();
        list.add(info);


        launcher.launch(new VideoDetailActivityResultContract.ResultInput(DramaItem.createByDramaInfos(list),HistoryManager.getInstance().getHistory(bean.drama_id),false));
    }

    public static void onVideoResult( VideoDetailActivityResultContract.ResultOutput result) {
    }

    @Override
    public void reload() {
        // Same reset as a pull refresh: restart at page 1 and fetch, so the first response
        // replaces the list.
        page = 1;
        fetchData();
    }
}

/*
 * Shows a paged, pull-to-refresh vertical list of recommended dramas and opens the video detail
 * screen for a tapped item. bindView inflates the layout and wires up the adapter, the refresh
 * header and the load footer. fetchData, reload, a pull-down and a load-more each end in
 * loadDramaList, which requests page currentPage from ApiClient. The success handler appends the
 * page to the shared dramaList, advances currentPage and switches between the loading, empty and
 * error layouts. A tap passes the row's SDA_DramaBean to playDrama, which wraps it in the player's
 * drama models and launches videoDetailLauncher.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic_home.other;

import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ca.HistoryManager;

import cc.b_2;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.voddemo.data.remote.model.drama.DramaInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeVideo;
import com.bytedance.volc.voddemo.ui.minidrama.data.business.model.DramaItem;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.drama.play.VideoDetailActivityResultContract;
import com.renlelia.dynamiccomic.ui.home.adapter.comic.SDA_ComicHomeDramaListRecAdapter;
import com.pellatra.base.bean.model.drama.SDA_DramaBean;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicHomeDramaListRecBean;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicHomeDramaListRecPackage;
import com.pellatra.base.ui.NMBaseFragment;
import com.pellatra.base.ui.freash.LoadFooterView;
import com.pellatra.base.ui.freash.RefreshHeaderView;
import com.pellatra.base.ui.freash.weight.BaseHeaderView;
import com.pellatra.base.ui.freash.weight.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import k9.ApiClient;

public class SDA_ComicMainHomeDramaListRecFragment extends NMBaseFragment {

    public PullRefreshLayout refreshLayout;
    public RefreshHeaderView refreshHeader;
    public LoadFooterView loadFooter;
    /**
     * Rows accumulated across loaded pages; cleared only when a response reports page 1, and
     * handed to the adapter after every successful load.
     */
    public List<SDA_DramaComicHomeDramaListRecBean> dramaList = new ArrayList<>();
    public RecyclerView dramaListView;
    public SDA_ComicHomeDramaListRecAdapter adapter;
    /**
     * Registered as a field initializer so that registration happens before the fragment is
     * created, as the activity result API requires; results go to onVideoDetailResult.
     */
    public ActivityResultLauncher<VideoDetailActivityResultContract.ResultInput> videoDetailLauncher = registerForActivityResult(new VideoDetailActivityResultContract(), output -> onVideoDetailResult(output));

    /**
     * One-based page to request next; reset to 1 by a pull-down refresh and advanced by the
     * success handler.
     */
    public int currentPage = 1;

    @Override
    public void reload() {

        loadDramaList();
    }

    @Override
    public void bindView() {

        mTitleBar.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);

        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_sda_comic_main_home_drama_list_rec, mContentLayout, true);
        View recRefresh = rootView.findViewById(R.id.rec_refreshLayout);
        // Pads the refresh layout by the system bar insets so the list is not drawn under the
        // status or navigation bar; the insets are returned unconsumed so child views still
        // receive them.
        ViewCompat.setOnApplyWindowInsetsListener(recRefresh, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        dramaListView = rootView.findViewById(R.id.drama_list_RV);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        dramaListView.setLayoutManager(layoutManager);

        // Taps on a row arrive here with that row's bean and open the player.
        adapter = new SDA_ComicHomeDramaListRecAdapter(true, bean -> {
            playDrama(bean);
        });
        dramaListView.setAdapter(adapter);


        refreshLayout = rootView.findViewById(R.id.rec_refreshLayout);

        refreshHeader = rootView.findViewById(R.id.rec_freshHeader);
        refreshHeader.setOnRefreshListener(this::onRefresh);
        loadFooter = rootView.findViewById(R.id.rec_loadFooter);

        // Load-more requests currentPage, which the last successful load already moved to the next
        // page.
        loadFooter.setOnLoadListener(baseFooterView -> loadDramaList());
    }

    @Override
    public void fetchData() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        loadDramaList();
    }

    private void onRefresh(BaseHeaderView baseHeaderView) {
        // Restarting at page 1 makes the response clear dramaList instead of appending to it.
        currentPage = 1;
        fetchData();
    }

    public final void loadDramaList() {

        // Requests the page held in currentPage; the first lambda handles a response, the second a
        // failure, and the subscription is handed to addDisposable.
        addDisposable(ApiClient.getInstance().getComicHomeDramaListRec(currentPage).c1(cd.b_2.d()).H0(b_2.c()).a1((SDA_DramaComicHomeDramaListRecPackage dramaRecPackage) -> {

            // A null result leaves the list and the page number unchanged, but the indicators are
            // still stopped and the layouts below still updated.
            if (dramaRecPackage.getResult() != null) {
                if (dramaRecPackage.getResult().page.page == 1) {
                    dramaList.clear();
                }
                dramaList.addAll(dramaRecPackage.getResult().list);
                // Example: page 1 of totalPage 3 clears the list, adds its items, shows the footer
                // and moves currentPage to 2; page 3 of 3 hides the footer and leaves currentPage
                // at 3.
                refreshLayout.setHasFooter(dramaRecPackage.getResult().page.totalPage > dramaRecPackage.getResult().page.page);
                loadFooter.setMoreData(dramaRecPackage.getResult().page.totalPage > dramaRecPackage.getResult().page.page);
                // The next load asks for the following page only while more pages remain
                if (dramaRecPackage.getResult().page.totalPage > dramaRecPackage.getResult().page.page) {
                    currentPage++;
                }
            }

            // Both indicators are stopped whichever gesture started the load, since one handler
            // serves refresh and load-more alike.
            refreshHeader.stopRefresh();
            loadFooter.stopLoadMore();
            adapter.setData(dramaList);
            adapter.notifyDataSetChanged();

            mLoadingLayout.setVisibility(View.GONE);
            // The empty view depends on the whole accumulated list, not only on this page.
            mNoDataLayout.setVisibility(dramaList.isEmpty() ? View.VISIBLE : View.GONE);
            mWrongLayout.setVisibility(View.GONE);
        }, throwable -> {
            // On failure currentPage is unchanged, so the next attempt asks for the same page.
            refreshHeader.stopRefresh();
            loadFooter.stopLoadMore();
            mLoadingLayout.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.GONE);
            // The error view appears only when nothing has been loaded yet; earlier pages stay
            // visible after a failed load-more.
            mWrongLayout.setVisibility(dramaList.isEmpty() ? View.VISIBLE : View.GONE);
        }));
    }

    public final void playDrama(SDA_DramaBean model) {
        // A null bean or launcher makes the tap do nothing.
        if (model != null && videoDetailLauncher != null) {
            VideoItem videoItem = VideoItem.createUrlItem(model.url, model.dramaCover);
            videoItem.title = model.dramaName;


            // Copies the VideoItem's vid, cover and URL into an EpisodeVideo, and its title, cover
            // and the episode count into a DramaInfo linked to it through an EpisodeInfo.
            EpisodeVideo episodeVideo = new EpisodeVideo();
            episodeVideo.vid = videoItem.getVid();
            episodeVideo.coverUrl = videoItem.getCover();
            episodeVideo.videoUrl = videoItem.getUrl();
            DramaInfo dramaInfo = new DramaInfo();
            dramaInfo.dramaTitle = videoItem.getTitle();
            dramaInfo.description = videoItem.getTitle();
            dramaInfo.totalEpisodeNumber = model.seriesNumAll;
            dramaInfo.coverUrl = videoItem.getCover();
            dramaInfo.dramaId = model.drama_id + "";
            dramaInfo.auditNumber = model.auditNumber;
            EpisodeInfo episodeInfo = new EpisodeInfo();
            episodeInfo.dramaInfo = dramaInfo;
            episodeVideo.episodeInfo = episodeInfo;
            videoItem.putExtra("extra_base_video", episodeVideo);
            List<DramaInfo> dramaInfos = new ArrayList<>();
            dramaInfos.add(dramaInfo);

            // Only the single DramaInfo reaches the launcher, as a one-element list; playback
            // starts at the episode index HistoryManager returns for this drama_id.
            videoDetailLauncher.launch(new VideoDetailActivityResultContract.ResultInput(DramaItem.createByDramaInfos(dramaInfos), HistoryManager.getInstance().getHistoryEpisodeIndex(model.drama_id), false));
        }
    }

    public static void onVideoDetailResult(VideoDetailActivityResultContract.ResultOutput output) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Shows the user's addiction list from HistoryManager as a three-column grid and opens the video
 * detail screen for a tapped drama. fetchData shows the loading view, calls EventBus.f().t(this)
 * and asks HistoryManager to request the user's related results. The grid is filled later in
 * onEventBus, which reads the results back from HistoryManager rather than from the message. A
 * click passes the bean at that position to playDrama, which builds the player's drama models and
 * launches videoDetailLauncher starting at the bean's seriesNum.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic_home.other;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ba.DensityUtil;

import ca.HistoryManager;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.voddemo.data.remote.model.drama.DramaInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeVideo;
import com.bytedance.volc.voddemo.ui.minidrama.data.business.model.DramaItem;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.base.customview.SDA_GridSpacingItemDecoration;
import com.renlelia.dynamiccomic.ui.drama.play.VideoDetailActivityResultContract;
import com.renlelia.dynamiccomic.ui.home.adapter.comic.SDA_ComicItemFingeAddcitionAdapter;
import com.pellatra.base.bean.model.drama.SDA_DramaBean;
import com.pellatra.base.bean.model.drama.SDA_UserRelateResults;
import com.pellatra.base.ui.NMBaseFragment;
import com.pellatra.base.ui.adapter.BaseRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

import jf.EventBus;
import jf.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class SDA_ComicMainHomeFingeFollowFragment extends NMBaseFragment {

    public RecyclerView recyclerView;
    public List<SDA_DramaBean> dramaList = new ArrayList<>();
    /**
     * Created along with the fragment, so bindView, the click listener and onEventBus all use this
     * one instance.
     */
    public SDA_ComicItemFingeAddcitionAdapter adapter = new SDA_ComicItemFingeAddcitionAdapter(true, false);

    /**
     * Registered as a field initializer so registration happens before the fragment is created, as
     * the activity result API requires.
     */
    public ActivityResultLauncher<VideoDetailActivityResultContract.ResultInput> videoDetailLauncher = registerForActivityResult(new VideoDetailActivityResultContract(), output -> onVideoDetailResult(output));

    @Override
    public void bindView() {

        mTitleBar.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);

        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_sda_comic_main_home_finge_follow, mContentLayout, true);
        View recyclerView = rootView.findViewById(R.id.rc_home_recyclerview);
        // Pads the grid by the system bar insets and passes the insets on unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // The local view above shadows this field, so the grid is looked up again to get a typed
        // RecyclerView.
        this.recyclerView = rootView.findViewById(R.id.rc_home_recyclerview);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        this.recyclerView.setLayoutManager(layoutManager);
        // 15 dp converted to pixels for the current density; the 3 given to the decoration matches
        // the span count of the layout manager.
        int spacing = DensityUtil.dp2px(context, 15);
        SDA_GridSpacingItemDecoration itemDecoration = new SDA_GridSpacingItemDecoration(3, spacing, spacing);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addItemDecoration(itemDecoration);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the adapter's current data, so the position indexes whatever list
                // onEventBus last set.
                playDrama((SDA_DramaBean) adapter.getData().get(position));
            }
        });
    }

    @Override
    public void fetchData() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        EventBus.f().t(this);
        // The loading view stays up until onEventBus receives the matching message.
        HistoryManager.getInstance().requestUserRelateResults();
    }

    public final void playDrama(SDA_DramaBean model) {
        // A null bean or launcher makes the click do nothing.
        if (model != null && videoDetailLauncher != null) {
            VideoItem videoItem = VideoItem.createUrlItem(model.url, model.dramaCover);
            videoItem.title = model.dramaName;


            // Builds the same EpisodeVideo, DramaInfo and EpisodeInfo chain as the recommendation
            // list does.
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

            // seriesNum counts from 1, the start index counts from 0
            videoDetailLauncher.launch(new VideoDetailActivityResultContract.ResultInput(DramaItem.createByDramaInfos(dramaInfos), model.seriesNum <= 0 ? 0 : model.seriesNum - 1, false));
        }
    }

    public static void onVideoDetailResult(VideoDetailActivityResultContract.ResultOutput output) {

    }

    /**
     * ThreadMode.MAIN asks for delivery on the main thread; messages whose what differs from
     * 2000001 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onEventBus(Message event) {
        if (event.what == 2000001) {
            mLoadingLayout.setVisibility(View.GONE);
            SDA_UserRelateResults relateResults = HistoryManager.getInstance().getUserRelateResults();
            if (relateResults != null && relateResults.addictionList != null) {
                // A fresh list holding the addictionList entries, so the adapter does not share
                // HistoryManager's list; it shadows the dramaList field.
                List<SDA_DramaBean> dramaList = new ArrayList<>();
                dramaList.addAll(relateResults.addictionList);
                adapter.setData(dramaList);
                adapter.notifyDataSetChanged();
            } else {
                // Missing results empty the adapter's current list in place so stale entries
                // disappear.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
            // The empty view follows the adapter's contents after either branch.
            mNoDataLayout.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}

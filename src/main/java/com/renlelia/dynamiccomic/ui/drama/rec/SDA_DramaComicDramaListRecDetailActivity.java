/*
 * Shows one recommended drama list. start passes the list id as a string extra, loadData requests
 * the detail package through ApiClient, showDetail fills the adapter and title, and showLoadError
 * hides the spinner and toasts the error. Tapping a row calls playDrama, which wraps the chosen
 * SDA_DramaBean into VideoItem, EpisodeVideo and DramaInfo objects and launches the player through
 * videoDetailLauncher with a one-item list. The activity also listens on the event bus, and
 * message code 2000001 redraws every row.
 */
package com.renlelia.dynamiccomic.ui.drama.rec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import cc.b_2;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.vod.scenekit.utils.UIUtils;
import com.bytedance.volc.voddemo.data.remote.model.drama.DramaInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeVideo;
import com.bytedance.volc.voddemo.ui.minidrama.data.business.model.DramaItem;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.drama.play.VideoDetailActivityResultContract;
import com.renlelia.dynamiccomic.ui.drama.rec.adapter.SDA_DramaComicDramaListDetailRecAdapter;
import com.pellatra.base.bean.model.drama.SDA_DramaBean;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicHomeDramaListDetailRecPackage;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicHomeDramaListRecBean;
import com.pellatra.base.ui.NMNaviBaseActivity;
import com.pellatra.base.ui.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import jf.Subscribe;

import manager.HistoryManager;

import org.greenrobot.eventbus.ThreadMode;

public class SDA_DramaComicDramaListRecDetailActivity extends NMNaviBaseActivity {

    /**
     * Holds the SDA_DramaBean rows; onItemClicked indexes its data by the clicked position, so row
     * positions must match getData.
     */
    public SDA_DramaComicDramaListDetailRecAdapter adapter;
    public TextView titleText;

    // Activity结果启动器，用于处理播放页面返回的结果
    public ActivityResultLauncher<VideoDetailActivityResultContract.ResultInput> videoDetailLauncher = registerForActivityResult(new VideoDetailActivityResultContract(), result -> {
        // 处理返回结果
        onVideoResult(result);
    });

    /**
     * 启动漫剧列表详情推荐页面
     * @param activity 当前活动上下文
     * @param recBean 推荐数据对象
     */
    public static void start(Activity activity, SDA_DramaComicHomeDramaListRecBean recBean) {
        Intent intent = new Intent(activity, SDA_DramaComicDramaListRecDetailActivity.class);
        // The id is turned into a String because loadData reads it back with getStringExtra, which
        // returns null for a non-string extra.
        intent.putExtra("rec_id", recBean.id + "");
        activity.startActivity(intent);
    }

    // 推荐列表视图，用于展示详情推荐列表
    public RecyclerView recyclerView;

    // 标题栏视图
    public TitleBar titleBar;

    @Override
    public boolean showNaviBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sda_drama_comic_drama_list_rec_detail;
    }

    @Override
    public void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        // This is null when the activity was not opened through start, and it goes to
        // getDramaListRecDetail unchanged.
        String recId = getIntent().getStringExtra("rec_id");
        // The subscription is registered with addDisposable. The two lambdas at the end route the
        // result package to showDetail and any failure to showLoadError, and both of those hide
        // the loading view.
        addDisposable(ApiClient.getInstance().getDramaListRecDetail(recId)
                .c1(cd.b_2.d())
                .H0(b_2.c())
                .a1(detailPackage -> showDetail(detailPackage), e -> showLoadError(e)));
        // Registration is what lets onEventBus receive message code 2000001.
        registerEventBus();
    }

    @Override
    public void initView() {
        naviBar.setVisibility(View.GONE);
        titleBar = findViewById(R.id.second_titleBar);
        titleBar.setLeftImageViewOnClickListener(view -> onBackClicked(view));

        //系统bar状态栏占位适配
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.content_LL), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Only the left and top system-bar insets become padding, while right and bottom are
            // set to zero. The insets are returned unchanged, so they are not consumed.
            v.setPadding(systemBars.left, systemBars.top, 0, 0);
            return insets;
        });

        recyclerView = findViewById(R.id.detail_rec_RV);
        titleText = findViewById(R.id.detail_title_TV);

        // 配置列表视图的布局管理器和适配器
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SDA_DramaComicDramaListDetailRecAdapter(false);

        recyclerView.setAdapter(adapter);

        // 设置列表点击事件
        adapter.j((pos) -> onItemClicked(pos));
        UIUtils.setSystemBarTheme(this, 0, false, true, Color.BLACK, false, false);
    }

    /**
     * 显示列表详情
     *
     * @param detailPackage 列表详情数据包
     */
    private void showDetail(SDA_DramaComicHomeDramaListDetailRecPackage detailPackage) throws Exception {
        loadingView.setVisibility(View.GONE);
        // The loading view is already hidden above, so an empty response ends with an empty list
        // and the old title instead of a spinner.
        if (detailPackage == null || detailPackage.getResult() == null) {
            return;
        }
        adapter.i(detailPackage.getResult().dramaList);
        adapter.notifyDataSetChanged();
        titleText.setText(detailPackage.getResult().title);
    }

    /**
     * 显示加载错误信息
     *
     * @param e 异常
     */
    private void showLoadError(Throwable e) throws Exception {
        loadingView.setVisibility(View.GONE);
        // String.valueOf on a Throwable yields its toString: the exception class name, followed by
        // its message when there is one.
        Toast.makeText(SDA_DramaComicDramaListRecDetailActivity.this, String.valueOf(e), Toast.LENGTH_LONG).show();
    }

    /**
     * 返回按钮点击事件处理
     */
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 列表项点击事件处理
     *
     * @param position 点击项的位置
     */
    private void onItemClicked(int position) {
        // 获取点击项的数据并启动播放
        playDrama((SDA_DramaBean) adapter.getData().get(position));
    }

    /**
     * 处理视频播放结果
     */
    public static void onVideoResult(VideoDetailActivityResultContract.ResultOutput result) {
    }

    /**
     * 启动视频播放
     *
     * @param dramaBean 要播放的漫剧数据
     */
    public final void playDrama(SDA_DramaBean dramaBean) {
        // Nothing is launched for a null bean.
        if (dramaBean == null || videoDetailLauncher == null) {
            return;
        }
        // 将漫剧数据转换为视频数据
        VideoItem video = VideoItem.createUrlItem(dramaBean.url, dramaBean.dramaCover);
        video.title = dramaBean.dramaName;

        // 构建播放信息
        EpisodeVideo episodeVideo = new EpisodeVideo();
        // The vid, cover and URL are read back out of the VideoItem, so they match what
        // createUrlItem built from dramaBean.url and dramaCover.
        episodeVideo.vid = video.getVid();
        episodeVideo.coverUrl = video.getCover();
        episodeVideo.videoUrl = video.getUrl();

        // 构建漫剧信息
        DramaInfo dramaInfo = new DramaInfo();
        dramaInfo.dramaTitle = video.getTitle();
        // Both the title and the description take the drama name.
        dramaInfo.description = video.getTitle();
        dramaInfo.totalEpisodeNumber = dramaBean.seriesNumAll;
        dramaInfo.coverUrl = video.getCover();
        // drama_id is stored here as a String, while getHistory at launch receives the raw
        // drama_id.
        dramaInfo.dramaId = dramaBean.drama_id + "";
        EpisodeInfo episodeInfo = new EpisodeInfo();
        episodeInfo.dramaInfo = dramaInfo;
        episodeVideo.episodeInfo = episodeInfo;
        // The EpisodeVideo, which reaches the DramaInfo through EpisodeInfo, is attached to the
        // VideoItem under the key extra_base_video.
        video.putExtra("extra_base_video", episodeVideo);

        // 添加到播放列表并启动播放
        List<DramaInfo> videos = new ArrayList<>();
        videos.add(dramaInfo);

        // The player gets a one-element drama list built from dramaInfo, the history
        // HistoryManager holds for this drama_id, and false. Its result comes back to
        // onVideoResult.
        videoDetailLauncher.launch(new VideoDetailActivityResultContract.ResultInput(DramaItem.createByDramaInfos(videos), HistoryManager.getInstance().getHistory(dramaBean.drama_id), false));
    }

    /**
     * 按系统栏的内边距为视图设置左、上padding
     */
    public static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {

        // This follows the same padding rule as the listener in initView: left and top come from
        // the system bars, right and bottom are cleared, and the insets are returned unconsumed.
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

        view.setPadding(systemBars.left, systemBars.top, 0, 0);
        return insets;
    }

    /**
     * 处理EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message) {
        // Code 2000001 triggers a full redraw, so each row rebinds and rereads values such as
        // follow state from HistoryManager. Other codes are ignored, and MAIN mode keeps the
        // adapter call on the UI thread.
        if (message.what == 2000001) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}

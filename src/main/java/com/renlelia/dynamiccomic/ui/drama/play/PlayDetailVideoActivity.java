/*
 * Full-screen drama playback screen that hosts PlayDetailVideoFragment and adds its own
 * transparent toolbar with a back icon and a speed label. Tapping the speed label sends a local
 * broadcast. EventBus messages flow back the other way: they update the label, close the screen,
 * or open another drama. Opening a drama goes through detailLauncher, whose contract starts this
 * same activity class with a single-drama list. The base class's title and status bars are hidden,
 * and screenshots can be blocked through a video setting.
 */
package com.renlelia.dynamiccomic.ui.drama.play;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import utils.DensityUtil;

import com.bytedance.volc.vod.scenekit.VideoSettings;
import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.vod.scenekit.utils.UIUtils;
import com.bytedance.volc.voddemo.data.remote.model.drama.DramaInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeVideo;
import com.bytedance.volc.voddemo.ui.minidrama.data.business.model.DramaItem;
import com.renlelia.dynamiccomic.R;
import com.pellatra.base.bean.model.drama.SDA_DramaBean;
import com.pellatra.base.ui.NMNaviBaseActivity;

import java.util.ArrayList;
import java.util.List;

import event.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class PlayDetailVideoActivity extends NMNaviBaseActivity {
    /**
     * Local broadcast action sent with no extras each time the speed label is tapped. Whatever
     * registers for this action decides what to show.
     */
    public static final String SPEED_SETTING_ACTION = "ACTION_DRAMA_COMIC_SPEED_SETTING_CLICK";
    /**
     * Created only in addSpeedView, so it stays null unless setActionBarTheme found a support
     * action bar. Speed messages in onEventBus rely on it being set.
     */
    public TextView speedView;
    /**
     * Registered while fields are initialised, because ActivityResultLauncher registration must
     * happen before the activity reaches STARTED. Launching it opens PlayDetailVideoActivity again
     * through VideoDetailActivityResultContract.
     */
    public ActivityResultLauncher<VideoDetailActivityResultContract.ResultInput> detailLauncher = this.registerForActivityResult(new VideoDetailActivityResultContract(), PlayDetailVideoActivity::onResult);

    @Override
    public boolean isTitleVisible() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sda_drama_comic_detail_play_video;
    }

    @Override
    public void initData() {
        // Registration is required for onEventBus to receive the finish, speed and play messages.
        registerEventBus();
    }

    @Override
    public void initViews() {
        titleBarView.setVisibility(View.GONE);
        statusBarView.setVisibility(View.GONE);
        // When the setting is true, FLAG_SECURE keeps the window out of screenshots and non-secure
        // displays.
        if (VideoSettings.booleanValue("drama_video_prevent_screen_shot")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // This must run before setActionBarTheme, because that method returns early when
        // getSupportActionBar() is null.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        View topView = findViewById(R.id.toolbar_FL);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
        // The system bars are made transparent below, so the toolbar container is pushed down by
        // the status bar height to stay clear of it.
        lp.topMargin = UIUtils.getStatusBarHeight(this);
        // isVideo is true, so the toolbar is styled and the speed label is added instead of the
        // action bar being hidden.
        setActionBarTheme(true, true, " ", Color.TRANSPARENT, getResources().getColor(android.R.color.white));
        UIUtils.setSystemBarTheme(this, Color.TRANSPARENT, false, true, Color.BLACK, false, false);
    }

    // The detail page result is not used.
    public static void onResult(VideoDetailActivityResultContract.ResultOutput output) {
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The home id is the toolbar's navigation icon, so tapping it behaves like the back
        // button.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void setActionBarTheme(final boolean isVideo, final boolean isLandscap, final String titleStr, final @ColorInt int bgColor,
                                   final @ColorInt int titleColor) {
        final Toolbar toolBar = this.findViewById(com.bytedance.volc.voddemo.impl.R.id.toolbar);
        final ActionBar supportActionBar = this.getSupportActionBar();
        // Without an action bar, nothing is styled and no speed label is created.
        if (supportActionBar == null) {
            return;
        }
        if (isVideo) {
            toolBar.setBackgroundColor(bgColor);
            toolBar.setNavigationIcon(ResourcesCompat.getDrawable(this.getResources(), com.bytedance.volc.voddemo.impl.R.drawable.vevod_actionbar_back, this.getTheme()));
            toolBar.setTitleTextColor(titleColor);
            // The back icon is tinted to the title colour so it stays visible on the transparent
            // toolbar.
            if (toolBar.getNavigationIcon() != null) {
                toolBar.getNavigationIcon().setTint(titleColor);
            }
            supportActionBar.setTitle(titleStr);
            addSpeedView(toolBar);
        } else {
            supportActionBar.hide();
        }
    }

    /**
     * Each call adds a new label to the toolbar and replaces the speedView reference. In this
     * class it runs once, from setActionBarTheme.
     */
    public final void addSpeedView(final Toolbar toolBar) {
        speedView = new TextView(this.context);
        speedView.setTextColor(Color.WHITE);
        speedView.setTextSize(12);
        int id = View.generateViewId();
        speedView.setId(id);
        speedView.setCompoundDrawablePadding(DensityUtil.dpToPx(context, 5));
        speedView.setGravity(Gravity.CENTER_VERTICAL);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END);
        speedView.setLayoutParams(lp);
        speedView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_speed, 0, 0, 0);
        // The layout params are read back so the gravity can be widened to END | CENTER_VERTICAL
        // and a 15 dp end margin added, and are then applied again.
        lp = (Toolbar.LayoutParams) speedView.getLayoutParams();
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        lp.setMarginEnd(DensityUtil.dpToPx(context, 15));
        speedView.setLayoutParams(lp);
        toolBar.addView(speedView); // 将目标View添加到ToolBar中
        speedView.setText("倍数");
        speedView.setOnClickListener(this::onSpeedClick);
    }

    /**
     * The broadcast is sent through LocalBroadcastManager, so it stays inside this app process.
     */
    private void onSpeedClick(final View v) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent(SPEED_SETTING_ACTION);
        lbm.sendBroadcast(intent);
    }
    /**
     * Delivered on the main thread so the handler can touch views and finish the activity. Codes
     * 3000005 and 9000001 both close the screen, 9000004 sets the speed label, and 9000003 plays
     * the drama carried in obj. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message){
        switch (message.what){
            case 3000005:
                this.finish();
                break;
            case 9000004:
                if (message.obj != null) {
                    // The string form is compared, so an obj of 1.0 shows the default "倍数" label.
                    // Any other value, such as 1.5, shows as "1.5x". A null obj leaves the label
                    // unchanged.
                    if ("1.0".equals(message.obj.toString())){
                        speedView.setText("倍数");
                        return;
                    }
                    speedView.setText(message.obj + "x");
                }
                break;
            case 9000003:
                if (message.obj != null){
                    // The new drama always starts at position 0.
                    playDrama((SDA_DramaBean) message.obj, 0);
                }
                break;
            case 9000001:
                this.finish();
                break;
            default:break;
        }
    }

    /**
     * Builds a one-drama list from the bean. A VideoItem made from the url and cover supplies the
     * vid, cover, url and title, which are copied into an EpisodeVideo and a DramaInfo. The drama
     * id is turned into a string, and the total episode count comes from seriesNumAll.
     */
    public final void playDrama(SDA_DramaBean drama, int position) {
        if (drama == null || this.detailLauncher == null) {
            return;
        }
        VideoItem video = VideoItem.createUrlItem(drama.url, drama.dramaCover);
        video.title = drama.dramaName;
        EpisodeVideo detailVideo = new EpisodeVideo();
        detailVideo.vid = video.getVid();
        detailVideo.coverUrl = video.getCover();
        detailVideo.videoUrl = video.getUrl();

        DramaInfo dramaInfo = new DramaInfo();
        dramaInfo.dramaTitle = video.getTitle();
        // The title is used as the description too, since the bean supplies no separate text here.
        dramaInfo.description = video.getTitle();
        dramaInfo.totalEpisodeNumber = drama.seriesNumAll;
        dramaInfo.coverUrl = video.getCover();
        dramaInfo.dramaId = drama.drama_id+"";

        EpisodeInfo episodeInfo = new EpisodeInfo();
        episodeInfo.dramaInfo = dramaInfo;
        detailVideo.episodeInfo = episodeInfo;

        video.putExtra("extra_base_video", detailVideo);
        List<DramaInfo> list = new ArrayList<>();
        list.add(dramaInfo);
        // Playback starts at the given position with autoPlay false.
        this.detailLauncher.launch(new VideoDetailActivityResultContract.ResultInput(DramaItem.createByDramaInfos(list), position, false));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would leave two copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.container, PlayDetailVideoFragment.class, null, "DramaDetailVideoFragment")
                    .commit();
        }
    }
}

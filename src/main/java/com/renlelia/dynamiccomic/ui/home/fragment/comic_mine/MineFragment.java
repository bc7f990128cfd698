/*
 * Renders the "mine" tab of the home screen: a header with the user's name, ID, coin balances and
 * VIP expiry, and two horizontal lists of dramas (followed and recently watched) built from data
 * held by the HistoryManager singleton. bindView inflates the layout and wires click handlers
 * first; fetchData then shows the loading layer, asks HistoryManager to request user info and
 * relation data, registers the fragment and renders whatever is already cached. Later Message
 * objects delivered to onEventBus rebuild the header or the two lists on the main thread. Tapping
 * a list item turns its SDA_DramaBean into playback models and starts the video detail screen
 * through an activity-result launcher.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic_mine;

import android.annotation.SuppressLint;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.ErrorLogger;
import util.DensityUtil;
import util.PreferenceHelper;
import util.ToastUtil;

import manager.HistoryManager;

import com.bytedance.volc.vod.scenekit.data.model.VideoItem;
import com.bytedance.volc.voddemo.data.remote.model.drama.DramaInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeVideo;
import com.bytedance.volc.voddemo.ui.minidrama.data.business.model.DramaItem;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.drama.play.VideoDetailActivityResultContract;
import com.renlelia.dynamiccomic.ui.home.adapter.comic.SDA_ComicItemMineHomeHistoryAdapter;
import com.renlelia.dynamiccomic.ui.login.LoginActivity;
import com.renlelia.dynamiccomic.ui.user.comic.AboutUsActivity;
import com.renlelia.dynamiccomic.ui.user.comic.SDA_ComicKCoinHistoryActivity;
import com.renlelia.dynamiccomic.ui.user.comic.SDA_DramaComicFeedBackActivity;
import com.renlelia.dynamiccomic.ui.user.comic.SDA_DramaComicUserSettingActivity;
import com.renlelia.dynamiccomic.ui.user.comic.recharge.SDA_DramaComicRechargeActivity;
import com.renlelia.dynamiccomic.ui.user.comic.recharge.SDA_DramaComicVipMenberActivity;
import com.pellatra.base.bean.model.drama.SDA_DramaBean;
import com.pellatra.base.bean.model.drama.SDA_UserRelateResults;
import com.pellatra.base.ui.NMBaseFragment;
import com.pellatra.base.ui.adapter.HorizontalItemDecoration;
import com.pellatra.novelappbase.ui.BaseNovelAppApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jf.c_2;
import jf.i_2;

import org.greenrobot.eventbus.ThreadMode;

import dialog.FreeRulesDialog;

public class MineFragment extends NMBaseFragment {
    /**
     * The views below are looked up in bindView and stay null until it runs, so updateUserInfo and
     * onEventBus depend on bindView having already run.
     */
    public TextView userNameText;
    public TextView userIdText;
    public LinearLayout loginLayout;

    public TextView coinAllText;
    public TextView kCoinText;
    public TextView giveCoinText;
    public TextView freeCoinText;
    public FrameLayout vipLayout;
    public FrameLayout freeCoinLayout;
    public LinearLayout rechargeLayout;
    public TextView vipEndTimeText;

    public LinearLayout addictionEmptyLayout;
    public LinearLayout historyEmptyLayout;

    public RecyclerView historyRecycler;
    public RecyclerView addictionRecycler;
    /**
     * Each list has its own adapter instance; the item click handlers read positions back from
     * these adapters' data, so the data they hold must match what is on screen.
     */
    public SDA_ComicItemMineHomeHistoryAdapter historyAdapter = new SDA_ComicItemMineHomeHistoryAdapter(false, false);
    public SDA_ComicItemMineHomeHistoryAdapter addictionAdapter = new SDA_ComicItemMineHomeHistoryAdapter(false, false);
    /**
     * AndroidX requires registerForActivityResult to be called before the fragment is created,
     * which a field initializer satisfies; moving this into a click handler or a later lifecycle
     * method would throw at registration time.
     */
    public ActivityResultLauncher<VideoDetailActivityResultContract.ResultInput> videoDetailLauncher =
            registerForActivityResult(new VideoDetailActivityResultContract(), MineFragment::onVideoDetailResult);

    /**
     * Pads the view on all four sides by the system bar insets so content stays clear of the
     * status and navigation bars, then returns the insets unchanged.
     */
    public static WindowInsetsCompat applyContentInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return insets;
    }

    /**
     * Same as applyContentInsets except the top padding is forced to zero, so this view is not
     * pushed down by the top system bar inset while left, right and bottom still follow the bars.
     */
    public static WindowInsetsCompat applyUserCenterInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
        return insets;
    }

    @Override
    public void bindView() {
        mTitleBar.setVisibility(View.GONE);
        // With attachToRoot true, inflate returns mContentLayout itself rather than the inflated
        // layout root, so every findViewById below searches inside the container; this works as
        // long as the IDs are unique within it.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_sda_comic_main_user, mContentLayout, true);
        // The outer container gets side and bottom padding only, while the inner ll_usercenter
        // (set at the end of this method) gets full padding including the top.
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.srv_user_center), MineFragment::applyUserCenterInsets);
        userNameText = view.findViewById(R.id.tx_user_name);
        userIdText = view.findViewById(R.id.tx_user_id);
        vipEndTimeText = view.findViewById(R.id.vip_endTime_TV);
        coinAllText = view.findViewById(R.id.coin_all_TV);
        kCoinText = view.findViewById(R.id.kcoin_TV);
        giveCoinText = view.findViewById(R.id.give_TV);
        freeCoinText = view.findViewById(R.id.free_TV);
        loginLayout = view.findViewById(R.id.ll_login);
        // Tapping the login strip always opens the login screen; updateUserInfo hides this strip
        // once the user is logged in.
        loginLayout.setOnClickListener(this::onLoginClick);
        addictionEmptyLayout = view.findViewById(R.id.noDataLayout_1);
        historyEmptyLayout = view.findViewById(R.id.noDataLayout_2);
        vipLayout = view.findViewById(R.id.fl_vip);
        freeCoinLayout = view.findViewById(R.id.free_coin_FL);
        rechargeLayout = view.findViewById(R.id.ll_recharge_btn);
        // 功能按钮
        view.findViewById(R.id.open_vip_TV).setOnClickListener(this::onOpenVipClick);
        view.findViewById(R.id.ll_recharge_btn).setOnClickListener(this::onRechargeClick);
        view.findViewById(R.id.free_rules_TV).setOnClickListener(this::showFreeRulesDialog);
        view.findViewById(R.id.ll_kcoin_history).setOnClickListener(this::openKCoinHistory);
        view.findViewById(R.id.ll_more_help).setOnClickListener(this::openFeedback);
        view.findViewById(R.id.ll_more_about_us).setOnClickListener(this::openAboutUs);
        view.findViewById(R.id.ll_more_setting).setOnClickListener(this::openSettings);
        // The three handlers bound as static method references touch no instance state; they read
        // only the preference flag and hand off a Message.
        view.findViewById(R.id.free_money_TV).setOnClickListener(MineFragment::onFreeMoneyClick);
        view.findViewById(R.id.addiction_more_IV).setOnClickListener(MineFragment::onAddictionMoreClick);
        view.findViewById(R.id.history_more_IV).setOnClickListener(MineFragment::onHistoryMoreClick);

        // 追剧、历史
        addictionRecycler = view.findViewById(R.id.mine_addiction_rc);
        historyRecycler = view.findViewById(R.id.mine_history_rc);

        // Both lists scroll horizontally and each gets its own layout manager and decoration
        // instance, because a RecyclerView takes ownership of its layout manager and one cannot be
        // shared between two recyclers.
        LinearLayoutManager addictionLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // 5 dp of item spacing, converted to pixels for the current screen density before being
        // passed to the decoration.
        HorizontalItemDecoration addictionItemDecoration = new HorizontalItemDecoration(DensityUtil.dp2px(getContext(), 5));
        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        HorizontalItemDecoration historyItemDecoration = new HorizontalItemDecoration(DensityUtil.dp2px(getContext(), 5));
        addictionRecycler.setLayoutManager(addictionLayoutManager);
        addictionRecycler.addItemDecoration(addictionItemDecoration);
        historyRecycler.setLayoutManager(historyLayoutManager);
        historyRecycler.addItemDecoration(historyItemDecoration);

        addictionRecycler.setAdapter(addictionAdapter);
        historyRecycler.setAdapter(historyAdapter);
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.ll_usercenter), MineFragment::applyContentInsets);
    }

    @Override
    public void fetchData() {
        // The loading layer stays visible until onEventBus receives a message with what 2000002;
        // no other path in this class hides it.
        mLoadingLayout.setVisibility(View.VISIBLE);
        // Both requests only start work here; their results are read back later from
        // HistoryManager when onEventBus runs.
        HistoryManager.getInstance().requestUserInfo();
        HistoryManager.getInstance().requestUserRelate();
        // 注册事件总线
        c_2.f().t(this);
        // 添加条目点击事件
        addictionAdapter.setOnItemClickListener(this::onAddictionItemClick);
        // Listeners are attached here rather than in bindView, so item taps do nothing until
        // fetchData has run.
        historyAdapter.setOnItemClickListener(this::onHistoryItemClick);

        // Renders the header right away from whatever HistoryManager already holds, so a returning
        // user sees cached values before the requests finish.
        updateUserInfo();
    }

    @i_2(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message) {
        // Each message carries a single what value, so at most one of the three independent
        // branches below runs for a given message.
        if (message.what == 2000002) {
            mLoadingLayout.setVisibility(View.GONE);
            // The returned value is discarded; the header is re-read inside updateUserInfo.
            HistoryManager.getInstance().getUserInfo();
            updateUserInfo();
        }
        if (message.what == 2000001) {
            // The list data comes from HistoryManager's stored results, not from the message
            // itself, so the message only signals that new results are ready.
            SDA_UserRelateResults userRelateBean = HistoryManager.getInstance().getUserRelateResults();
            // 追剧处理：有数据填充展示，为空则清空
            if (userRelateBean.addictionList != null && !userRelateBean.addictionList.isEmpty()) {
                // A fresh list is built so the adapter holds its own list object rather than the
                // one inside the results bean. Traced: 10 entries are copied whole, while 11 or
                // more give the first nine (subList end index 9 is exclusive).
                List<SDA_DramaBean> addictionListTmp = new ArrayList<>();
                // 超过10条时只展示前9条
                if (userRelateBean.addictionList.size() > 10)
                    addictionListTmp.addAll(userRelateBean.addictionList.subList(0, 9));
                else
                    addictionListTmp.addAll(userRelateBean.addictionList);
                addictionAdapter.setData(addictionListTmp);
                addictionAdapter.notifyDataSetChanged();
                addictionEmptyLayout.setVisibility(View.GONE);
            } else {
                // 清空展示
                addictionAdapter.getData().clear();
                addictionAdapter.notifyDataSetChanged();
                addictionEmptyLayout.setVisibility(View.VISIBLE);
            }
            // 历史记录处理：有数据填充展示，为空则清空
            if (userRelateBean.recentList != null && !userRelateBean.recentList.isEmpty()) {
                List<SDA_DramaBean> historyListTmp = new ArrayList<>();
                // 超过10条时只展示前9条
                if (userRelateBean.recentList.size() > 10)
                    historyListTmp.addAll(userRelateBean.recentList.subList(0, 9));
                else
                    historyListTmp.addAll(userRelateBean.recentList);
                historyAdapter.setData(historyListTmp);
                historyAdapter.notifyDataSetChanged();
                historyEmptyLayout.setVisibility(View.GONE);
            } else {
                // 清空展示
                historyAdapter.getData().clear();
                historyAdapter.notifyDataSetChanged();
                historyEmptyLayout.setVisibility(View.VISIBLE);
            }
            // 添加数据后，立即更新信息
            updateUserInfo();
        }
        // This branch only refreshes the header text and does not touch the loading layer or the
        // lists.
        if (message.what == 2000003)
            updateUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    // 功能列表
    private void onLoginClick(View v) {
        LoginActivity.intentInto(getActivity());
    }

    private void onOpenVipClick(View v) {
        // Flow shared with onRechargeClick: a logged-out user goes to login; a logged-in user in
        // youth mode (IS_YOUNG_APP_FLAG) gets a toast and no navigation; anyone else opens the VIP
        // screen.
        if (HistoryManager.getInstance().isLogin()) {
            Boolean isYoungApp = PreferenceHelper.getBoolean(BaseNovelAppApplication.getAppContext(), "IS_YOUNG_APP_FLAG");
            if (isYoungApp) {
                ToastUtil.show("青少年模式下，不允许开通VIP！");
            } else {
                SDA_DramaComicVipMenberActivity.intentInto(getActivity());
            }
        } else {
            LoginActivity.intentInto(getActivity());
        }
    }

    private void onRechargeClick(View v) {
        if (HistoryManager.getInstance().isLogin()) {
            // Same gate order as onOpenVipClick: login check first, then the youth-mode flag, and
            // only then the recharge screen.
            Boolean isYoungApp = PreferenceHelper.getBoolean(BaseNovelAppApplication.getAppContext(), "IS_YOUNG_APP_FLAG");
            if (isYoungApp) {
                ToastUtil.show("青少年模式下，不允许充值K币！");
            } else {
                SDA_DramaComicRechargeActivity.intentInto(getActivity());
            }
        } else {
            LoginActivity.intentInto(getActivity());
        }
    }

    private void showFreeRulesDialog(View view) {
        FreeRulesDialog dialog = new FreeRulesDialog(getContext());
        dialog.show();
    }

    private void openKCoinHistory(View view) {
        // The second argument 0 is passed through to the history screen as is.
        SDA_ComicKCoinHistoryActivity.intentInto(getActivity(), 0);
    }

    private void openFeedback(View view) {
        SDA_DramaComicFeedBackActivity.intentInto(getActivity());
    }

    private void openAboutUs(View v) {
        AboutUsActivity.intentInto(getActivity());
    }

    private void openSettings(View v) {
        SDA_DramaComicUserSettingActivity.intentInto(getActivity());
    }

    public static void onFreeMoneyClick(View v) {
        // In youth mode only a toast is shown; otherwise a Message with what 3000004 and arg1 0 is
        // handed to c_2.f().o, and this class itself does no further work.
        Boolean isYoungApp = PreferenceHelper.getBoolean(BaseNovelAppApplication.getAppContext(), "IS_YOUNG_APP_FLAG");
        if (isYoungApp) {
            ToastUtil.show("青少年模式下，不允许免费领币！");
        } else {
            Message message = Message.obtain();
            message.what = 3000004;
            message.arg1 = 0;
            c_2.f().o(message);
        }
    }

    private void onAddictionItemClick(int position) {
        // The position indexes straight into the adapter's current data, so it assumes the adapter
        // reports positions within that list.
        launchDramaDetail(addictionAdapter.getData().get(position));
    }

    private void onHistoryItemClick(int position) {
        launchDramaDetail(historyAdapter.getData().get(position));
    }

    public static void onAddictionMoreClick(View v) {
        // Hands a Message with what 3000002 and arg1 0 to c_2.f().o; unlike the free-coin handler,
        // no youth-mode check applies.
        Message message = Message.obtain();
        message.what = 3000002;
        message.arg1 = 0;
        c_2.f().o(message);
    }

    public static void onHistoryMoreClick(View v) {
        Boolean isYoungApp = PreferenceHelper.getBoolean(BaseNovelAppApplication.getAppContext(), "IS_YOUNG_APP_FLAG");
        // A Message with what 3000003 and arg1 0 is handed off the same way as for the followed
        // list.
        Message message = Message.obtain();
        message.what = 3000003;
        message.arg1 = 0;
        c_2.f().o(message);
    }

    public static void onVideoDetailResult(VideoDetailActivityResultContract.ResultOutput result) {
    }

    public final void launchDramaDetail(SDA_DramaBean dramaBean) {
        // A null bean or launcher leaves the method without doing anything.
        if (dramaBean == null || videoDetailLauncher == null)
            return;
        // The bean's url and cover seed a VideoItem, and every later model reads its vid, cover,
        // url and title back from that item, so those fields stay consistent with each other.
        VideoItem videoItem = VideoItem.createUrlItem(dramaBean.url, dramaBean.dramaCover);
        videoItem.title = dramaBean.dramaName;
        EpisodeVideo episodeVideo = new EpisodeVideo();
        episodeVideo.vid = videoItem.getVid();
        episodeVideo.coverUrl = videoItem.getCover();
        episodeVideo.videoUrl = videoItem.getUrl();
        DramaInfo dramaInfo = new DramaInfo();
        dramaInfo.dramaTitle = videoItem.getTitle();
        dramaInfo.description = videoItem.getTitle();
        dramaInfo.totalEpisodeNumber = dramaBean.seriesNumAll;
        dramaInfo.coverUrl = videoItem.getCover();
        // drama_id is turned into a String by concatenation because DramaInfo stores the id as
        // text.
        dramaInfo.dramaId = dramaBean.drama_id + "";
        EpisodeInfo episodeInfo = new EpisodeInfo();
        episodeInfo.dramaInfo = dramaInfo;
        episodeVideo.episodeInfo = episodeInfo;
        // The EpisodeVideo, which links through EpisodeInfo to the DramaInfo, rides on the
        // VideoItem under the key extra_base_video.
        videoItem.putExtra("extra_base_video", episodeVideo);
        // seriesNum is 1-based while the launcher takes a 0-based index: seriesNum 3 gives index
        // 2, and 0 or a negative value falls back to the first episode.
        int episodeIndex = dramaBean.seriesNum > 0 ? dramaBean.seriesNum - 1 : 0;
        List<DramaInfo> dramaList = new ArrayList<>();
        dramaList.add(dramaInfo);
        // A single-element DramaInfo list is wrapped into DramaItems, so the detail screen
        // receives just this one drama.
        VideoDetailActivityResultContract.ResultInput resultInput =
                new VideoDetailActivityResultContract.ResultInput(DramaItem.createByDramaInfos(dramaList), episodeIndex, false);
        videoDetailLauncher.launch(resultInput);
    }

    @SuppressLint("SetTextI18n")
    public final void updateUserInfo() {
        // Any exception inside, such as one from a view field that is still null, is logged by
        // ErrorLogger and not rethrown, so the header may be left partly updated.
        try {
            if (HistoryManager.getInstance().isLogin()) {
                // Name precedence: the phone from the fetched user info, else the phone from the
                // login info; if neither exists the existing text is kept.
                if (HistoryManager.getInstance().getUserInfo() != null && HistoryManager.getInstance().getUserInfo().phone != null) {
                    userNameText.setText(HistoryManager.getInstance().getUserInfo().phone.toString());
                } else if (HistoryManager.getInstance().getLoginInfo() != null && HistoryManager.getInstance().getLoginInfo().phone != null) {
                    userNameText.setText(HistoryManager.getInstance().getLoginInfo().phone.toString());
                }
                loginLayout.setVisibility(View.GONE);
            } else {
                userNameText.setText("吃瓜子皮的小番番");
                loginLayout.setVisibility(View.VISIBLE);
            }
            // The ID line is filled whether or not the user is logged in, preferring the user info
            // id over the login info memberId; with neither available the previous text is left in
            // place.
            if (HistoryManager.getInstance().getUserInfo() != null) {
                userIdText.setText("ID: " + HistoryManager.getInstance().getUserInfo().id);
            } else if (HistoryManager.getInstance().getLoginInfo() != null
                    && HistoryManager.getInstance().getLoginInfo().memberId != null) {
                userIdText.setText("ID: " + HistoryManager.getInstance().getLoginInfo().memberId);
            }
            // All balances default to 0 when no user info exists. Example: recharge 100, give 20
            // and task 5 are shown as 100, 20 and 5, with the total shown as "125K币".
            int coinAll = 0;
            int kcoin = 0;
            int giveCoins = 0;
            int freeCoins = 0;
            if (HistoryManager.getInstance().getUserInfo() != null) {
                kcoin = HistoryManager.getInstance().getUserInfo().coinRechargeRemain;
                giveCoins = HistoryManager.getInstance().getUserInfo().coinGiveRemain;
                freeCoins = HistoryManager.getInstance().getUserInfo().coinTaskRemain;
                coinAll = kcoin + giveCoins + freeCoins;
            }

            coinAllText.setText(coinAll + "K币");
            kCoinText.setText("" + kcoin);
            giveCoinText.setText("" + giveCoins);
            freeCoinText.setText("" + freeCoins);

            // The expiry line shows only when deadTime is non-blank and parses to a moment after
            // now. A parse failure returns -2, which fails the > 0 test, so an unreadable date
            // hides the line just as a past date does.
            if (HistoryManager.getInstance().getUserInfo() != null
                    && HistoryManager.getInstance().getUserInfo().deadTime != null
                    && !HistoryManager.getInstance().getUserInfo().deadTime.isBlank()
                    && compareWithNow(HistoryManager.getInstance().getUserInfo().deadTime) > 0) {
                vipEndTimeText.setText("会员到期：" + HistoryManager.getInstance().getUserInfo().deadTime);
                vipEndTimeText.setVisibility(View.VISIBLE);
            } else {
                vipEndTimeText.setVisibility(View.GONE);
            }

            // Youth mode hides both the recharge and the VIP sections; this is re-evaluated on
            // every call, so a changed flag takes effect at the next refresh.
            Boolean isYoungApp = PreferenceHelper.getBoolean(BaseNovelAppApplication.getAppContext(), "IS_YOUNG_APP_FLAG");
            rechargeLayout.setVisibility(isYoungApp ? View.GONE : View.VISIBLE);
            vipLayout.setVisibility(isYoungApp ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Parses the text as yyyy-MM-dd HH:mm:ss in the device's default time zone and compares it
     * with the current time, giving a negative, zero or positive result. For example, "2030-01-01
     * 00:00:00" read today compares as later, so the result is positive.
     */
    public final int compareWithNow(String inputTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            // 将输入的时间字符串解析为 Date 对象
            Date inputDate = sdf.parse(inputTime);
            // 获取当前时间
            Date currentDate = new Date();
            // 比较两个时间
            return Long.compare(inputDate.getTime(), currentDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // -2 is also negative, so callers testing > 0 treat an unparseable time the same as
            // one already in the past.
            return -2; // 返回 -2 表示解析错误
        }
    }

}

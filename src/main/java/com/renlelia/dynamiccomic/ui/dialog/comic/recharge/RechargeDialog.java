/*
 * Bottom-anchored dialog that sells coin or VIP packages and then unlocks the current episode.
 * onCreate inflates the layout, pins the window to the bottom and runs initViews, which wires the
 * controls and starts loading both package lists. Tapping a package in either list clears the
 * other list and stores the choice in selectedGoods. onPayClick validates and sends
 * createRechargeOrder, and onOrderCreated branches on contractFlag: 0 leads through requestPrepay
 * and onPrepayResult to startAlipaySdk, and any other value leads through requestSubOrder to
 * openAliSignWebView. startAliPay wraps the payment result in a Message with what 5000001, and
 * onEventBus handles that code by calling unlockEpisode on status "9000". Every request is added
 * to the shared disposable, which dismiss disposes before calling y(this) on c_2.f() when m(this)
 * holds, undoing the t(this) call in initViews.
 */
package com.renlelia.dynamiccomic.ui.dialog.comic.recharge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtil;
import util.ErrorLogger;
import util.ToastUtil;

import user.HistoryManager;

import com.alipay.sdk.app.PayTask;
import com.bytedance.playerkit.utils.L;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodePayInfo;
import com.bytedance.volc.voddemo.data.remote.model.drama.EpisodeVideo;
import com.renlelia.dynamiccomic.ui.base.customview.SDA_HorizontalSpaceItemDecoration;
import com.renlelia.dynamiccomic.ui.dialog.comic.recharge.adapter.SDA_DramaComicRechargeDailogAdapter;
import com.renlelia.dynamiccomic.ui.dialog.comic.recharge.adapter.SDA_DramaComicVipMemberDailogAdapter;
import com.renlelia.dynamiccomic.ui.login.LoginActivity;
import com.renlelia.dynamiccomic.ui.other.WebViewActivity;
import com.renvarex.vodrama.widget.IconCheckBox;
import com.google.gson.Gson;
import com.pellatra.base.R;
import com.pellatra.base.bean.BasePackageBean;
import com.pellatra.base.bean.model.drama.SDA_GoodsBean;
import com.pellatra.base.bean.model.drama.comic.AliSubPackage;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicFeeModelsPackage;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicPrepayAppPackage;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicRechargeOrderPackage;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicRechargeOrderResult;
import com.pellatra.base.login.NM_ServiceTermsActivity;
import com.pellatra.base.ui.AppContext;

import ec.b_2;

import java.util.HashMap;
import java.util.Map;

import jf.c_2;
import jf.i_2;

import api.ApiClient;

import loading.LoadingUtil;

import org.greenrobot.eventbus.ThreadMode;

import analytics.Analytics;

public class RechargeDialog extends Dialog implements DefaultLifecycleObserver {
    /**
     * Key under which onPaySuccess attaches the unlocked EpisodeVideo to its broadcast.
     */
    public static final String EXTRA_EPISODE_VIDEO = "extra_episode_video";
    /**
     * 金币充值
     */
    public RecyclerView recyclerCoin;
    /**
     * Holds the type 1 fee models; each item's selection lives in its own SDA_GoodsBean.isSelected
     * flag.
     */
    public SDA_DramaComicRechargeDailogAdapter coinAdapter;

    /**
     * vip充值
     */
    public RecyclerView recyclerVip;
    /**
     * Holds the type 2 fee models, with selection tracked per item as in coinAdapter.
     */
    public SDA_DramaComicVipMemberDailogAdapter vipAdapter;

    /**
     * Stays null until a package is tapped, and is then read by onPayClick, onOrderCreated,
     * updatePayButtonText and onEventBus.
     */
    public SDA_GoodsBean selectedGoods; // 当前选中的商品

    /**
     * The listeners set in initViews keep alipayCheckBox and wechatCheckBox from both being
     * checked; termCheckBox must be checked before onPayClick will send an order.
     */
    public IconCheckBox alipayCheckBox;
    public CheckBox wechatCheckBox;
    public IconCheckBox termCheckBox;


    public LinearLayout payButtonLayout;
    public TextView payButtonText;
    /**
     * Created lazily by addDisposable and shared by every request, so that dismiss can dispose all
     * of them in one call.
     */
    public b_2 disposable;
    /**
     * Indicator returned by LoadingUtil.show; showLoading hides any earlier one before replacing
     * it.
     */
    public AlertDialog loadingDialog;
    /**
     * param1 and param2 are passed as the second and fourth arguments of createRechargeOrder;
     * string concatenation turns a null into the text "null".
     */
    public String param1;
    public String param2;
    /**
     * Used only in the price line that initViews builds.
     */
    public String unlockPrice;
    /**
     * Episode to unlock; unlockEpisode returns early when it is null, and onUnlockResult replaces
     * its episodePayInfo on success.
     */
    public EpisodeVideo episode;

    /**
     * Returns silently unless the success flag is set, the result exists and both its sign URL and
     * term order id are non-null; only then does it open WebViewActivity with that URL and id.
     */
    private void openAliSignWebView(AliSubPackage response) throws Exception {
        if (!response.success || response.getResult() == null) {
            return;
        }

        // 1. 获取签约链接
        String signUrl;
        if (response.getResult().getSign() != null) {
            signUrl = response.getResult().getSign();
        } else {
            return;
        }

        String code = response.getResult().getTermOrdId();
        if (code == null) {
            return;
        }

        // 2. 启动 WebViewActivity
        // 参数解释：(Context, 加载的URL, 传递的签约号)
        WebViewActivity.start(getContext(), signUrl, code);
    }

    /**
     * A failed sign request shows nothing, and requestSubOrder never shows a loading indicator, so
     * there is nothing to hide.
     */
    public static void onSignError(Throwable throwable) throws Exception {
        // 签约链接请求失败，不做处理
    }

    /**
     * Runs on the thread created by startAlipaySdk, because payV2 returns its result map
     * synchronously. The SDK task is built from the current activity.
     */
    public static void startAliPay(String orderInfo) {
        PayTask alipay = new PayTask(AppContext.getInstance().getCurrentActivity());
        Map<String, String> result = alipay.payV2(orderInfo, true);


        ErrorLogger.logWithTag("pay_ALI   msp", result.toString());
        try {
            // Waits 500 ms before posting; if the thread is interrupted, the flag is restored and
            // the message is still posted.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
        // Code 5000001 is the case that onEventBus reads as this payment result, with the map as
        // msg.obj.
        Message msg = new Message();
        msg.what = 5000001; // 支付宝支付结果
        msg.obj = result;
        c_2.f().o(msg);


    }

    /**
     * A null result and a false success flag are treated the same: the server message is shown and
     * nothing else happens. contractFlag 0 requests a one-time prepay and logs order_create, and
     * any other flag logs a vip_sub order_create and requests a subscription sign.
     */
    private void onOrderCreated(SDA_DramaComicRechargeOrderPackage response) throws Exception {
        if (response.getResult() == null) {
            // 请求到错误数据
            ToastUtil.show(response.message);
            return;
        } else if (!response.success) {
            // 请求到错误数据
            ToastUtil.show(response.message);
            return;
        }
        // 2. 判断类型并调用 API
        if (selectedGoods.contractFlag == 0) {
            // --- 普通充值逻辑 ---
            requestPrepay(response.getResult());
            {

                Map<String, String> data = new HashMap<>();
                // 1 金币   2 VIP
                data.put("amount", selectedGoods.moneyRecharge + "");
                // Example: a type 1 package with moneyRecharge 30 logs amount "30" and type
                // "coin"; every other type value logs "vip".
                data.put("type", selectedGoods.type == 1 ? "coin" : "vip");

                Analytics.getInstance().onEvent("order_create", new Gson().toJson(data));
            }
        } else {
            {

                Map<String, String> data = new HashMap<>();
                data.put("amount", selectedGoods.moneyRecharge + "");
                data.put("type", "vip_sub");

                Analytics.getInstance().onEvent("order_create", new Gson().toJson(data));
            }
            requestSubOrder(response.getResult());
        }
    }

    /**
     * Shows a generic failure toast; onPayClick showed no loading indicator, so none needs hiding.
     */
    public static void onOrderError(Throwable throwable) throws Exception {
        ToastUtil.show("下单失败，请稍后重试");
    }

    /**
     * A null result keeps the previous list. The list is shown only when the adapter has at least
     * one item, and otherwise stays GONE as initViews left it.
     */
    private void onCoinGoodsLoaded(SDA_DramaComicFeeModelsPackage response) throws Exception {
        if (response.getResult() != null) {
            coinAdapter.setGoodsList(response.getResult());
        }
        coinAdapter.notifyDataSetChanged();
        recyclerCoin.setVisibility(coinAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public static void onCoinGoodsError(Throwable throwable) throws Exception {
    }

    /**
     * Same as the coin handler but for the VIP list: a null result keeps old data, and an empty
     * adapter keeps the list hidden.
     */
    private void onVipGoodsLoaded(SDA_DramaComicFeeModelsPackage response) throws Exception {
        if (response.getResult() != null) {
            vipAdapter.setGoodsList(response.getResult());
        }
        vipAdapter.notifyDataSetChanged();
        recyclerVip.setVisibility(vipAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public static void onVipGoodsError(Throwable throwable) throws Exception {
    }

    /**
     * Close button handler: dismisses the dialog and sends the local broadcast
     * ACTION_DRAMA_PAY_UNCLOCK_CLICK so that other screens can react to the close.
     */
    private void onUnlockClick(View v) {
        dismiss();
        Intent intent = new Intent("ACTION_DRAMA_PAY_UNCLOCK_CLICK");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Unchecking one box does not check the other, so both can end up unchecked, which onPayClick
     * rejects.
     */
    private void onAlipayChecked(IconCheckBox buttonView, boolean isChecked) {
        if (isChecked) wechatCheckBox.setChecked(false);
    }

    private void onWechatChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) alipayCheckBox.setChecked(false);
    }

    /**
     * Marks only the coin item whose first indexOf match equals i and copies it into
     * selectedGoods, then clears every VIP item, so at most one item across both lists is marked.
     * Example: with four coin items and i = 2, items 0, 1 and 3 are cleared and item 2 is
     * selected. If i is outside the list, nothing is marked and selectedGoods keeps its earlier
     * value.
     */
    private void onCoinGoodsSelected(int i) {
        for (SDA_GoodsBean goodsBean : coinAdapter.getData()) {
            // 设置选中状态
            if (coinAdapter.getData().indexOf(goodsBean) == i) {
                goodsBean.isSelected = true;
                selectedGoods = goodsBean;
            } else {
                goodsBean.isSelected = false;
            }
        }
        for (SDA_GoodsBean goodsBean : vipAdapter.getData()) {
            // 设置选中状态
            goodsBean.isSelected = false;
        }
        // 更新支付按钮文字
        updatePayButtonText();
        // Both adapters are refreshed because the selection flags in both lists may have changed.
        coinAdapter.notifyDataSetChanged();
        vipAdapter.notifyDataSetChanged();
    }

    private void onPayButtonClick(View v) {
        onPayClick();
    }

    /**
     * Mirror of onCoinGoodsSelected: selects VIP item i, clears every coin item, then refreshes
     * the button text and both lists.
     */
    private void onVipGoodsSelected(int i) {
        for (SDA_GoodsBean data : vipAdapter.getData()) {
            // 设置选中状态
            if (vipAdapter.getData().indexOf(data) == i) {
                data.isSelected = true;
                selectedGoods = data;
            } else {
                data.isSelected = false;
            }
        }
        for (SDA_GoodsBean goodsBean : coinAdapter.getData()) {
            // 设置选中状态
            goodsBean.isSelected = false;
        }
        // 更新支付按钮文字
        updatePayButtonText();
        vipAdapter.notifyDataSetChanged();
        coinAdapter.notifyDataSetChanged();
    }

    /**
     * Hides loading first. If there is no current activity, it returns without touching the
     * episode or dismissing. On success it sets EpisodePayInfo(2), passes the same object as both
     * old and new to onPaySuccess, and then dismisses. On failure the server message goes to
     * onPayError and the dialog stays open.
     */
    private void onUnlockResult(BasePackageBean response) throws Exception {
        hideLoading();
        Context context = AppContext.getInstance().getCurrentActivity();
        if (context == null) return;

        if (response.success) {
            // 解锁成功：更新 Episode 状态
            episode.episodePayInfo = new EpisodePayInfo(2);
            onPaySuccess(episode, episode);
            dismiss();
        } else {
            // 业务报错
            onPayError(episode, new Exception(response.message));
        }
    }

    /**
     * A failed unlock request is reported through the same toast as a rejected one, and the
     * episode is left unchanged.
     */
    private void onUnlockError(Throwable throwable) throws Exception {
        hideLoading();
        onPayError(episode, new Exception(throwable.getMessage()));
    }

    /**
     * The sign string in the result is passed unchanged to the payment SDK as the whole order
     * info.
     */
    private void onPrepayResult(SDA_DramaComicPrepayAppPackage response) throws Exception {
        if (response.getResult() == null) {
            // 请求到错误数据
            ToastUtil.show(response.message);
            return;
        } else if (!response.success) {
            // 请求到错误数据
            ToastUtil.show(response.message);
            return;
        }


        // 将获取到的 sign 传入支付方法
        String orderInfo = response.getResult().sign;

        startAlipaySdk(orderInfo);
    }

    /**
     * Shows a toast only; no loading indicator was shown before the prepay request.
     */
    public static void onPrepayError(Throwable throwable) throws Exception {
        ToastUtil.show("支付请求失败，请稍后重试");
    }

    /**
     * Sends two independent requests, type 1 for coins and type 2 for VIP, each wired to its own
     * handlers. A failure in one leaves the other list intact, and its empty error handler leaves
     * that list hidden.
     */
    public final void loadGoodsLists() {
        // 普通金币充值:type 1
        addDisposable(
                ApiClient.getInstance().getFeeModels(1)
                        .c1(cd.b_2.d())
                        .H0(cc.b_2.c())
                        .a1(this::onCoinGoodsLoaded, throwable -> onCoinGoodsError(throwable))
        );


        // VIP充值:type 2
        addDisposable(
                ApiClient.getInstance().getFeeModels(2)
                        .c1(cd.b_2.d())
                        .H0(cc.b_2.c())
                        .a1(this::onVipGoodsLoaded, throwable -> onVipGoodsError(throwable))
        );


    }


    /**
     * Must run after setContentView because every view is looked up here. Example: with
     * unlockPrice "30" and a balance of 12, the price line reads 解锁本集需30K币，当前账户余额：12K币.
     */
    public final void initViews() {
        ImageView closeButton = findViewById(com.renlelia.dynamiccomic.R.id.close_fuli_iv);
        closeButton.setOnClickListener(this::onUnlockClick);
        ((TextView) findViewById(com.renlelia.dynamiccomic.R.id.unclock_price_TV)).setText(
                "解锁本集需" + unlockPrice +
                        "K币，" + "当前账户余额：" + HistoryManager.getInstance().getCoinBalance() + "K币"
        );

        alipayCheckBox = findViewById(com.renlelia.dynamiccomic.R.id.cb_dialog_alipay);
        alipayCheckBox.setOnCheckedChangeListener((v, b) -> onAlipayChecked(v, b));
        wechatCheckBox = findViewById(com.renlelia.dynamiccomic.R.id.wxpay_pay_checkBox);
        wechatCheckBox.setOnCheckedChangeListener((v, b) -> onWechatChecked(v, b));
        termCheckBox = findViewById(com.renlelia.dynamiccomic.R.id.cb_pay_dialog_term);


        /**
         * 金币充值
         */
        recyclerCoin = findViewById(com.renlelia.dynamiccomic.R.id.sda_recyclerView1);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerCoin.setLayoutManager(manager);
        // The 15dp gap is converted to pixels once and reused by the decorations of both lists.
        int space = DensityUtil.dpToPx(getContext(), 15); // 15dp
        recyclerCoin.addItemDecoration(new SDA_HorizontalSpaceItemDecoration(space));
        coinAdapter = new SDA_DramaComicRechargeDailogAdapter();
        recyclerCoin.setAdapter(coinAdapter);
        coinAdapter.setOnGoodsSelectedListener(this::onCoinGoodsSelected);


        // Stays hidden until onCoinGoodsLoaded finds at least one item.
        recyclerCoin.setVisibility(View.GONE);
        /**
         * vip充值
         */
        recyclerVip = findViewById(com.renlelia.dynamiccomic.R.id.sda_recyclerView2);

        // 找到支付按钮
        payButtonLayout = findViewById(com.renlelia.dynamiccomic.R.id.pay_btn_LL);
        // Every tap goes through onPayClick's validation chain.
        payButtonLayout.setOnClickListener(this::onPayButtonClick);
        payButtonText = findViewById(com.renlelia.dynamiccomic.R.id.pay_btn_TV);

        LinearLayoutManager manager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerVip.setLayoutManager(manager2);
        recyclerVip.addItemDecoration(new SDA_HorizontalSpaceItemDecoration(space));
        vipAdapter = new SDA_DramaComicVipMemberDailogAdapter();
        vipAdapter.setOnGoodsSelectedListener(this::onVipGoodsSelected);
        recyclerVip.setAdapter(vipAdapter);

        // Stays hidden until onVipGoodsLoaded finds at least one item.
        recyclerVip.setVisibility(View.GONE);
        // Loading starts only after both adapters exist, so the load handlers never see a null
        // adapter.
        loadGoodsLists();

        // dismiss calls y(this) on the same object when m(this) holds, undoing this call.
        c_2.f().t(this);

        // 处理服务协议和隐私链接
        setupAgreementText();
    }


    /**
     * 支付失败
     *
     * @param episode
     * @param e
     */
    public final void onPayError(EpisodeVideo episode, Exception e) {
        // Uses the current activity as the toast context. The text appends e.toString(), so it
        // shows the exception class name followed by its message.
        Context context = AppContext.getInstance().getCurrentActivity();
        Toast.makeText(context, "解锁操作失败" + e.toString(), Toast.LENGTH_LONG).show();

        L.e(this, "onPayError", episode, e.getMessage());
    }


    /**
     * 支付成功
     *
     * @param oldEpisode
     * @param newInfo
     */
    public final void onPaySuccess(EpisodeVideo oldEpisode, EpisodeVideo newInfo) {
        // oldEpisode is only logged. The broadcast carries newInfo under EXTRA_EPISODE_VIDEO, and
        // user info is refreshed afterwards.
        L.d(this, "onPaySuccess", oldEpisode, newInfo, newInfo.vid, newInfo.playAuthToken, newInfo.videoModel);

        Context context = AppContext.getInstance().getCurrentActivity();

        Toast.makeText(context, com.bytedance.volc.voddemo.impl.R.string.vevod_mini_drama_pay_success_start_playback, Toast.LENGTH_SHORT).show();

        {
            String key = EXTRA_EPISODE_VIDEO;
            Intent intent = new Intent("action_drama_episode_pay_dialog_episode_unlocked");
            // Compiles only because EpisodeVideo matches one of Intent.putExtra's Serializable or
            // Parcelable overloads.
            intent.putExtra(key, newInfo);
            LocalBroadcastManager.getInstance(AppContext.getInstance().getCurrentActivity()).sendBroadcast(intent);

        }

        {
            HistoryManager.getInstance().refreshUserInfo();
        }

    }

    /**
     * 通知解锁成功
     */
    public final void notifyUnlockSuccess() {
        // Sends the unlock_hole_pay_success local broadcast from the current activity, then
        // refreshes user info.
        ErrorLogger.log("--->支付订阅成功");
        // 通知当前页面，需要解锁，进行播放
        Intent actionUnclockHolePaySuccess = new Intent("unlock_hole_pay_success");
        Context context = AppContext.getInstance().getCurrentActivity();

        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(actionUnclockHolePaySuccess);

        HistoryManager.getInstance().refreshUserInfo();


    }

    /**
     * 支付后解锁
     */
    public final void unlockEpisode() {
        // Called from onEventBus after a "9000" payment status. It requires episode.episodePayInfo
        // and episode.episodeInfo to be non-null, and sends the encryptionId and episode number to
        // the unlock request wired to onUnlockResult and onUnlockError.
        if (episode == null) {
            return;
        }
        L.d(this, "pay", episode);
        // 用户点击解锁
        showLoading();
        addDisposable(
                ApiClient.getInstance()
                        .unlockEpisode(
                                episode.episodePayInfo.encryptionId,

                                episode.episodeInfo.episodeNumber)
                        .c1(cd.b_2.d())
                        .H0(cc.b_2.c())
                        .a1(this::onUnlockResult, this::onUnlockError)
        );

    }

    /**
     * When the wechat box is checked, it shows an unsupported-method toast and stops, so only the
     * Alipay path sends the prepay request. The channel sent is the fixed string "20".
     */
    public final void requestPrepay(SDA_DramaComicRechargeOrderResult orderResult) {
        if (orderResult == null) return;
        boolean isAlipay = alipayCheckBox.isChecked();
        if (wechatCheckBox.isChecked()) {

            ToastUtil.show("暂不支持此充值方式");
            return;
        }

        String channel = "" + 20;
        // 发起获取签名请求
        addDisposable(
                ApiClient.getInstance()
                        .prepayApp(orderResult.encryptionId, channel)
                        .c1(cd.b_2.d())
                        .H0(cc.b_2.c())
                        .a1(this::onPrepayResult, throwable -> onPrepayError(throwable))
        );
    }

    /**
     * Full width, content height, gravity bottom; it is called from onCreate after the content
     * view is set.
     */
    public final void setBottomWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Only stores the arguments; no view exists until onCreate runs.
     */
    public RechargeDialog(@NonNull Context context, String param1, String param2, String unlockPrice, EpisodeVideo episode) {
        super(context, R.style.ComicCustomDialog);
        setCanceledOnTouchOutside(false); // 点击空白不消失
        this.param1 = param1;
        this.param2 = param2;
        this.unlockPrice = unlockPrice;
        this.episode = episode;
    }

    /**
     * Hiding first means at most one indicator is tracked. It skips showing while the dialog is
     * not showing, for example after dismiss.
     */
    public void showLoading() {
        hideLoading();
        // 再次判断dialog是否销毁
        if (isShowing() == false) return;
        loadingDialog = LoadingUtil.show(getContext(), "");
    }


    /**
     * Disposes the shared request container after the dialog closes, then unregisters from c_2.f()
     * only when m(this) reports that it is registered.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (disposable != null) {
            disposable.dispose();
        }
        if (c_2.f().m(this)) {
            c_2.f().y(this);
        }
    }


    /**
     * Each lifecycle override only calls the DefaultLifecycleObserver default, which does nothing.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);

    }

    /**
     * Code 5000001 carries the result map from startAliPay: loading is hidden, status "9000"
     * triggers unlockEpisode and a pay_success event, any other status shows the memo, and user
     * info is refreshed either way. Code 5000003 logs a vip_sub pay_success event, refreshes user
     * info and dismisses after 2000 ms. Any other code is ignored.
     */
    @i_2(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message msg) {
        switch (msg.what) {
            case 5000001: {
                // 支付宝支付结果
                hideLoading();
                // Unchecked cast; the object is the map returned by payV2.
                Map<String, String> result = (Map<String, String>) msg.obj;
                String resultStatus = result.get("resultStatus");
                String resultMemo = result.get("memo");

                // 解析结果
                if ("9000".equals(resultStatus)) {
                    // 支付成功
                    ToastUtil.show("支付成功");
                    {
                        unlockEpisode();
                    }
                    {
                        Map<String, String> data = new HashMap<>();
                        // 1 金币   2 VIP
                        data.put("amount", selectedGoods.moneyRecharge + "");
                        data.put("type", selectedGoods.type == 1 ? "coin" : "vip");


                        Analytics.getInstance().onEvent("pay_success", new Gson().toJson(data));

                    }
                } else {
                    ToastUtil.show(resultMemo);
                }
                {
                    HistoryManager.getInstance().refreshUserInfo();
                }

            }
            break;
            case 5000003: {
                ToastUtil.show("支付成功");
                {

                    Map<String, String> data = new HashMap<>();
                    data.put("amount", selectedGoods.moneyRecharge + "");
                    data.put("type", "vip_sub");


                    Analytics.getInstance().onEvent("pay_success", new Gson().toJson(data));

                }
                HistoryManager.getInstance().refreshUserInfo();
                // View.postDelayed runs dismiss 2000 ms later on the main thread.
                recyclerVip.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        dismiss();


                    }
                }, 2000);

            }
            break;
        }
    }


    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);

    }


    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    /**
     * Creates the container on first use; every request in this class passes through here so that
     * dismiss can dispose it.
     */
    public void addDisposable(ec.c_2 item) {
        if (disposable == null) {
            disposable = new b_2();
        }
        disposable.b(item);

    }

    /**
     * Sends the fixed channel "30" with the order id and wires the response to openAliSignWebView;
     * no loading indicator is shown.
     */
    public final void requestSubOrder(SDA_DramaComicRechargeOrderResult orderResult) {
        if (orderResult == null) return;

        // 1. 获取签约方式
        String channel = "" + 30;

        // 2. 发起请求获取签约链接
        addDisposable(
                ApiClient.getInstance()
                        .aliSubSign(orderResult.encryptionId, channel)
                        .c1(cd.b_2.d())
                        .H0(cc.b_2.c())
                        .a1(this::openAliSignWebView, throwable -> onSignError(throwable))
        );
    }

    // --- 统一的支付宝调起方法 ---
    public void startAlipaySdk(String orderInfo) {
        // 支付宝SDK需在子线程调用
        Runnable payRunnable = () -> startAliPay(orderInfo);
        // Loading is shown before the thread starts and hidden in onEventBus when message 5000001
        // arrives.
        showLoading();
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The click event is logged before any check, so it is logged even for rejected taps. The
     * checks run in this order: login (opens LoginActivity and dismisses), selected package, term
     * box, payment method. Only then is createRechargeOrder sent, with an empty third argument.
     */
    public final void onPayClick() {
        {


            Analytics.getInstance().onEvent("pay_button_click_play", "");

        }
        // 未登录时引导用户登录
        if (!HistoryManager.getInstance().isLogin()) {
            // 进入登录界面
            Context currentContext = AppContext.getInstance().getCurrentActivity();
            Intent intentLogin = new Intent(currentContext, LoginActivity.class);
            currentContext.startActivity(intentLogin);
            dismiss();
            return;
        }

        if (selectedGoods == null) {
            ToastUtil.show("请选择充值档位！");
            return;
        }


        if (!termCheckBox.isChecked()) {
            /**
             * 用户在进行操作时提示：
             * 请勾选充值协议！”
             */
            ToastUtil.show("请勾选充值协议！");
            return;
        }
        //支付方式的非空拦截
        if (!alipayCheckBox.isChecked() && !wechatCheckBox.isChecked()) {
            /**
             * 用户在进行操作时，提示：
             * “请勾选支付宝或者微信充值！”
             */
            ToastUtil.show("请勾选支付宝或者微信充值！");
            return;
        }


        // 2. 根据类型构造 API 请求
        addDisposable(
                ApiClient.getInstance()
                        .createRechargeOrder(
                                selectedGoods.encryptionId,
                                "" + param1,
                                "",
                                "" + param2)
                        .c1(cd.b_2.d())
                        .H0(cc.b_2.c())
                        .a1(this::onOrderCreated, throwable -> onOrderError(throwable))
        );


    }

    /**
     * Passes the current loadingDialog, which is still null before the first showLoading.
     */
    public void hideLoading() {
        LoadingUtil.dismiss(loadingDialog);
    }

    /**
     * Example: moneyRecharge 30 gives 立即支付￥30; with no selection only 立即支付 is shown.
     */
    public final void updatePayButtonText() {
        if (selectedGoods != null) {
            String priceText = "￥" + selectedGoods.moneyRecharge;
            payButtonText.setText("立即支付" + priceText);
        } else {
            payButtonText.setText("立即支付");
        }
    }

    /**
     * 处理“会员服务协议”
     */
    public final void setupAgreementText() {
        // Builds the agreement line with a clickable span that opens NM_ServiceTermsActivity with
        // type 2.
        TextView tvAgreement = findViewById(com.renlelia.dynamiccomic.R.id.user_and_privacy);
        String fullText = "我已阅读并同意《会员服务协议》";

        // The span from 7 to 15 exclusive covers 《会员服务协议》 including both brackets, because the
        // text has 15 characters and 《 is at index 7.
        SpannableString spannableString = new SpannableString(fullText);

        ClickableSpan mSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 跳转到会员协议页面
                Intent intent = NM_ServiceTermsActivity.newIntent(
                        getContext(),
                        "会员服务协议",
                        2// 协议类型
                );
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in a fixed purple with no underline.
                ds.setColor(Color.parseColor("#FF9054FF")); // 设置协议文字颜色
                ds.setUnderlineText(false); // 设置去除下划线
            }
        };

        // 设置《》部分的点击事件
        spannableString.setSpan(mSpan1, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 应用 SpannableString 并设置可点击
        tvAgreement.setText(spannableString);
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(Color.TRANSPARENT); // 避免点击时出现背景色
    }

    /**
     * The order matters: the content view must exist before the window layout is set and before
     * initViews looks up views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.renlelia.dynamiccomic.R.layout.dialog_sda_drama_comic_unlock_chapter_recharge_layout);
        setBottomWindowLayout(); // 设置底部窗口布局
        initViews();
    }
}

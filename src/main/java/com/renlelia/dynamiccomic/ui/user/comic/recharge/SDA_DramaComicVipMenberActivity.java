/*
 * Shows the VIP membership tiers in a three-column grid and runs Alipay payment for the tier the
 * user picks. The tier list comes from the server, and the first tier starts selected.
 * submitPayment checks the tier, the agreement box and the payment method, then creates a recharge
 * order. onRechargeOrderCreated branches on the tier's contractFlag: 0 requests a prepay sign and
 * hands it to the Alipay SDK on a background thread, while any other value requests a signing page
 * and opens it in a web view. Payment results come back as event bus messages handled in
 * onEventBus. selectedGoods is the shared state between these steps: it is written on load or
 * selection and read when ordering and when reporting success.
 */
package com.renlelia.dynamiccomic.ui.user.comic.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DensityUtil;
import utils.ErrorLogger;
import utils.ToastUtil;

import account.HistoryManager;

import mainthread.MainSchedulers;

import iothread.IoSchedulers;

import com.alipay.sdk.app.PayTask;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.login.LoginActivity;
import com.renlelia.dynamiccomic.ui.other.WebViewActivity;
import com.renlelia.dynamiccomic.ui.user.comic.recharge.adapter.SDA_DramaComicVipMemberAdapter;
import com.renvarex.vodrama.widget.IconCheckBox;
import com.google.gson.Gson;
import com.pellatra.base.bean.model.drama.SDA_GoodsBean;
import com.pellatra.base.bean.model.drama.comic.AliSubPackage;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicFeeModelsPackage;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicPrepayAppPackage;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicRechargeOrderPackage;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicRechargeOrderResult;
import com.pellatra.base.login.NM_ServiceTermsActivity;
import com.pellatra.base.ui.NMNaviBaseActivity;
import com.pellatra.base.ui.adapter.GridSpacingItemDecoration;

import java.util.HashMap;
import java.util.Map;

import bus.EventBusHelper;
import bus.Subscribe;

import network.ApiClient;

import org.greenrobot.eventbus.ThreadMode;

import tracking.Analytics;

public class SDA_DramaComicVipMenberActivity extends NMNaviBaseActivity {
    public RecyclerView recyclerView;
    public SDA_DramaComicVipMemberAdapter adapter;
    /**
     * The two payment boxes are kept exclusive only when one is checked, so both can end up
     * unchecked; submitPayment rejects that case.
     */
    public IconCheckBox alipayCheckBox, termCheckBox;
    public LinearLayout payButtonLayout;

    public CheckBox wxPayCheckBox;//微信

    /**
     * Null until the goods list loads with at least one item; every order and success report reads
     * its price and id from here.
     */
    public SDA_GoodsBean selectedGoods;
    public TextView payButtonText;

    public static void intentInto(Activity activity) {
        // A user who is not logged in is sent to the login screen instead of this page.
        if (!HistoryManager.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            activity.startActivity(new Intent(activity, SDA_DramaComicVipMenberActivity.class));
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sda_dramc_comic_vip;
    }

    @Override
    public void initData() {
        progressBar.setVisibility(View.VISIBLE);
        // The spinner shown above is hidden by both the success and the error callbacks; results
        // are observed on the main scheduler so the callbacks can update views directly.
        addDisposable(ApiClient.getApi().getGoodsList(2).subscribeOn(IoSchedulers.getScheduler())
                .observeOn(MainSchedulers.getScheduler())
                .subscribe(this::onGoodsLoaded, this::onGoodsLoadError));

        loadExtraData();
    }

    // 默认选中第一项
    private void onGoodsLoaded(SDA_DramaComicFeeModelsPackage response) throws Exception {
        // A null result leaves the adapter as it was, but the list is still refreshed and the
        // spinner hidden.
        if (response.getResult() != null) {
            adapter.setData(response.getResult());
            if (!response.getResult().isEmpty()) {
                selectedGoods = response.getResult().get(0);
                payButtonText.setText("立即支付 ￥" + selectedGoods.moneyRecharge);
                // The flag is set on the list item after setData, so the notifyDataSetChanged
                // below is what redraws the first tier as selected.
                response.getResult().get(0).isSelected = true;
            }
        }
        adapter.notifyDataSetChanged();
        progressBar.setVisibility(View.GONE);
    }

    private void onGoodsLoadError(Throwable throwable) throws Exception {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        titleBar.setVisibility(View.VISIBLE);
        // 页面标题
        titleBar.setMiddleText("开通VIP会员");
        // 回退事件监听
        titleBar.setLeftImageViewOnClickListener(this::onBackClicked);

        // 底部支付按钮
        payButtonLayout = findViewById(R.id.pay_vip_btn_LL);
        payButtonLayout.setOnClickListener(this::onPayButtonClicked);
        payButtonText = findViewById(R.id.pay_vip_btn_TV);

        // 支付方式管理
        alipayCheckBox = findViewById(R.id.cb_alipay);//支付宝
        // Checking Alipay unchecks WeChat; unchecking it leaves WeChat as it is.
        alipayCheckBox.setOnCheckedChangeListener(this::onAlipayCheckedChanged);

        wxPayCheckBox = findViewById(R.id.wxpay_pay_vip_checkBox);//微信
        wxPayCheckBox.setOnCheckedChangeListener(this::onWxPayCheckedChanged);

        // Read only in submitPayment, as the agreement gate.
        termCheckBox = findViewById(R.id.cb_pay_term);
        recyclerView = findViewById(R.id.sda_vip_recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new SDA_DramaComicVipMemberAdapter();
        recyclerView.setAdapter(adapter);
        //VIP充值档位选择回调
        adapter.setOnItemClickListener(this::onGoodsSelected);
        recyclerView.setAdapter(adapter);
        // The span count given to the layout manager and to the spacing decoration must stay equal
        // (3), or the gaps will not line up with the columns.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        int space = DensityUtil.dpToPx(context, 15);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, space, true);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(decoration);
        setupUserAgreement();
        // 上报  数据打点
        Analytics.getInstance().track("unit_page_view", "vip");
    }

    // 处理返回按钮点击事件
    private void onBackClicked(View view) {
        finish();
    }

    // 处理支付按钮点击事件
    private void onPayButtonClicked(View view) {
        submitPayment();
    }

    // 处理支付宝单选按钮状态更改
    private void onAlipayCheckedChanged(IconCheckBox checkBox, boolean isChecked) {
        if (isChecked) {
            wxPayCheckBox.setChecked(false);
        }
    }

    // 处理微信支付按钮状态更改
    private void onWxPayCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            alipayCheckBox.setChecked(false);
        }
    }

    // 处理VIP选项的选择事件
    private void onGoodsSelected(int position) {
        // Single selection: the tapped item is matched by its index and every other item is
        // cleared. For example, tapping position 2 in a three-item list selects item 2, clears
        // items 0 and 1, and puts item 2's price on the button.
        for (SDA_GoodsBean bean : adapter.getData()) {
            if (adapter.getData().indexOf(bean) == position) {
                bean.isSelected = true;
                payButtonText.setText("立即开通 ￥" + bean.moneyRecharge);
                selectedGoods = bean;
            } else {
                bean.isSelected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    // 处理预支付下单结果
    private void onPrepayResult(SDA_DramaComicPrepayAppPackage response) throws Exception {
        // Needs both a non-null result and the success flag; otherwise only the spinner is hidden,
        // with no message to the user.
        if (response.getResult() != null && response.success) {
            launchAliPay(response.getResult().sign);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    // 处理预支付下单失败
    private void onPrepayError(Throwable throwable) throws Exception {
        progressBar.setVisibility(View.GONE);
        ToastUtil.show("支付请求失败，请稍后重试");
    }

    private void onAliSignResult(AliSubPackage response) throws Exception {
        progressBar.setVisibility(View.GONE);
        // Opens the signing web view only when the sign and the term order id are both present; if
        // either is missing it returns silently, with the spinner already hidden.
        if (response.success && response.getResult() != null) {
            if (response.getResult().getSign() == null) {
                return;
            }
            if (response.getResult().getTermOrdId() == null) {
                return;
            }
            WebViewActivity.start(this, response.getResult().getSign(), response.getResult().getTermOrdId());
        }
    }

    private void onSignQueryError(Throwable throwable) throws Exception {
        progressBar.setVisibility(View.GONE);
    }

    private void onRechargeOrderError(Throwable throwable) throws Exception {
        progressBar.setVisibility(View.GONE);
        ToastUtil.show("下单失败，请稍后重试");
    }

    private void onRechargeOrderCreated(SDA_DramaComicRechargeOrderPackage response) throws Exception {

        // A failed or empty order response shows nothing; the spinner is still hidden at the end.
        if (response.getResult() != null && response.success) {
            HashMap<String, String> map = new HashMap<>();
            map.put("amount", "" + selectedGoods.moneyRecharge);
            map.put("type", "vip");
            Analytics.getInstance().track("order_create", new Gson().toJson(map));
            // A contractFlag of 0 means a single-period purchase; any other value goes through the
            // auto-renewal signing path.
            if (selectedGoods.contractFlag == 0) {
                // 单期
                createSubscriptionOrder(response.getResult());
            } else {
                // 自动续费
                requestAliSign(response.getResult());
            }
        }
        progressBar.setVisibility(View.GONE);
    }

    // 支付宝签约
    public final void requestAliSign(SDA_DramaComicRechargeOrderResult result) {
        if (result != null) {
            // Only Alipay can proceed; with WeChat checked the user just gets a toast and no
            // request is sent.
            if (wxPayCheckBox.isChecked()) {
                ToastUtil.show("暂不支持此充值方式");
            } else {
                progressBar.setVisibility(View.VISIBLE);
                // Sends the order's encryptionId, not the goods id, together with the fixed value
                // "30".
                addDisposable(ApiClient.getApi().signAliPay(result.encryptionId, 30 + "")
                        .subscribeOn(IoSchedulers.getScheduler())
                        .observeOn(MainSchedulers.getScheduler())
                        .subscribe(this::onAliSignResult, this::onSignQueryError));
            }
        }
    }

    // 单期开通：预支付下单
    public final void createSubscriptionOrder(SDA_DramaComicRechargeOrderResult response) {
        if (response != null) {
            alipayCheckBox.isChecked();
            if (wxPayCheckBox.isChecked()) {
                ToastUtil.show("暂不支持此开通方式");
            } else {
                progressBar.setVisibility(View.VISIBLE);
                // Sends the order's encryptionId with the fixed value "20"; the returned sign
                // becomes the Alipay order string.
                addDisposable(ApiClient.getApi().requestPrepay(response.encryptionId, 20 + "")
                        .subscribeOn(IoSchedulers.getScheduler())
                        .observeOn(MainSchedulers.getScheduler())
                        .subscribe(this::onPrepayResult, this::onPrepayError));
            }
        }
    }

    // 提交支付
    public final void submitPayment() {
        ErrorLogger.logDebug("--->" + (selectedGoods == null ? null : selectedGoods.moneyRecharge));

        Analytics.getInstance().track("pay_button_click_unit", "vip");

        // The checks run in this order, and only the first one that fails shows its toast: tier,
        // then agreement, then payment method.
        if (selectedGoods == null) {
            ToastUtil.show("请选择会员档位！");
        } else if (!termCheckBox.isChecked()) {
            ToastUtil.show("请勾选会员协议！");
        } else if (!alipayCheckBox.isChecked() && !wxPayCheckBox.isChecked()) {
            ToastUtil.show("请勾选支付宝或者微信进行开通！");
        } else {

            progressBar.setVisibility(View.VISIBLE);

            // Only the goods encryptionId is filled in; the other three arguments are empty
            // strings.
            addDisposable(ApiClient.getApi()
                    .createRechargeOrder(selectedGoods.encryptionId, "", "", "")
                    .subscribeOn(IoSchedulers.getScheduler())
                    .observeOn(MainSchedulers.getScheduler())
                    .subscribe(this::onRechargeOrderCreated,
                            this::onRechargeOrderError));
        }
    }

    /**
     * Delivered on the main thread, so the views and toasts can be used directly even though
     * payWithAliPay posts from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message msg) {
        switch (msg.what) {
            // Posted by payWithAliPay with the map returned by the Alipay SDK.
            case 5000001: {
                // hide loading
                hideLoading();
                progressBar.setVisibility(View.GONE);
                // Unchecked cast; it relies on payWithAliPay always putting the payV2 result map
                // in obj.
                final Map<String, String> obj = (Map<String, String>) msg.obj;
                final String resultStatus = obj.get("resultStatus");
                String memo = obj.get("memo");//支付详情
                // Only the status "9000" is treated as success; any other status shows the SDK's
                // memo text.
                if ("9000".equals(resultStatus)) {
                    ToastUtil.show("支付成功");
                    // 上报数据
                    HashMap<String, String> map = new HashMap<>();
                    map.put("amount", "" + selectedGoods.moneyRecharge);
                    map.put("type", "vip");
                    Analytics.getInstance().track("pay_success", new Gson().toJson(map));
                    finish();
                } else {
                    // 支付失败不上报
                    ToastUtil.show(memo);
                }
                // Runs on both success and failure, so the user info is refreshed either way.
                HistoryManager.getInstance().refreshUserInfo();
                break;
            }
            // Handled as an auto-renewal success: reported with type vip_sub, and after a 2000 ms
            // delay on the main thread the toast is shown and the page closes.
            case 5000003:
                HashMap<String, String> map = new HashMap<>();
                map.put("amount", "" + selectedGoods.moneyRecharge);
                map.put("type", "vip_sub");
                Analytics.getInstance().track("pay_success", new Gson().toJson(map));
                HistoryManager.getInstance().refreshUserInfo();
                payButtonText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("支付成功");
                        finish();
                    }
                }, 2000);
                break;
        }
    }

    public final void setupUserAgreement() {

        TextView privacyTextView = findViewById(R.id.user_and_privacy);

        String text = "我已阅读并同意《会员服务协议》";

        // The link covers the title including both brackets. In the text, 《 is at index 7 and 》 at
        // 14, so the span is [7, 15), because the end index given to setSpan is exclusive.
        int startNon = text.indexOf("《");
        int endNon = text.indexOf("》");

        SpannableString spannableString = new SpannableString(text);

        ClickableSpan sdaWebUserService = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {


                String userUrl = "会员服务协议";
                // Opens the terms screen using the agreement title and the fixed value 2.
                Intent intent = NM_ServiceTermsActivity.createIntent(context, userUrl, 2);
                context.startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FD4965"));
                ds.setUnderlineText(true);
            }
        };


        spannableString.setSpan(sdaWebUserService, startNon, endNon + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyTextView.setText(spannableString);
        // Without LinkMovementMethod, taps on a ClickableSpan do not reach its onClick.
        privacyTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // A highlight color of 0 is fully transparent, so no background flashes when the link is
        // tapped.
        privacyTextView.setHighlightColor(0);

    }

    // 在子线程中调起支付宝支付，并通过事件总线回传结果
    private void payWithAliPay(String orderInfo) {
        // Pay by Ali
        PayTask aliPay = new PayTask(SDA_DramaComicVipMenberActivity.this);
        // payV2 blocks until the Alipay flow ends, which is why it runs on the thread started by
        // launchAliPay and not on the main thread.
        Map<String, String> mapAli = aliPay.payV2(orderInfo, true);
        ErrorLogger.log("pay_ALI   msp", mapAli.toString());
        // Sleep briefly before posting the result
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, then goes on to post the result anyway.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
        Message msgResult = new Message();
        // This what value must match the first case in onEventBus, which reads resultStatus and
        // memo from the map.
        msgResult.what = 5000001;
        msgResult.obj = mapAli;
        EventBusHelper.getDefault().post(msgResult);
    }

    public void launchAliPay(String orderInfo) {
        // The spinner shown after the thread starts stays visible until onEventBus hides it when
        // the result message arrives.
        Runnable pay = () -> payWithAliPay(orderInfo);
        resetPayState();
        Thread payThread = new Thread(pay);
        payThread.start();
        progressBar.setVisibility(View.VISIBLE);
    }

}

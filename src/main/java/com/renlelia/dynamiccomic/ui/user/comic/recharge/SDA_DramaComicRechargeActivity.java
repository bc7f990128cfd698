/*
 * Lets a logged-in user buy K coins. It loads purchase tiers into a two-column grid, checks the
 * tier, the terms box and the payment method, then creates an order. It then fetches a signed
 * prepay string and passes it to the Alipay SDK. Each network step runs on an IO scheduler with
 * its callback on the main thread, and each success handler starts the next step: order creation
 * leads to createPrepay, then onPrepayLoaded, then launchPay. The SDK call runs on a plain worker
 * thread and sends its result back as an event-bus Message that onEventBus handles on the main
 * thread. selectedGoods is set by the first load or a grid tap, and order creation and the
 * analytics amounts read it.
 */
package com.renlelia.dynamiccomic.ui.user.comic.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ba.DensityUtil;
import ba.ErrorLogger;
import ba.ToastUtil;

import ca.HistoryManager;

import cc.MainSchedulers;

import cd.IoSchedulers;

import com.alipay.sdk.app.PayTask;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.login.LoginActivity;
import com.renlelia.dynamiccomic.ui.user.comic.recharge.adapter.SDA_DramaComicRechargeAdapter;
import com.renvarex.vodrama.widget.IconCheckBox;
import com.google.gson.Gson;
import com.pellatra.base.bean.model.drama.SDA_GoodsBean;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicFeeModelsPackage;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicPrepayAppPackage;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicRechargeOrderPackage;
import com.pellatra.base.bean.model.drama.comic.SDA_DramaComicRechargeOrderResult;
import com.pellatra.base.login.NM_ServiceTermsActivity;
import com.pellatra.base.ui.NMNaviBaseActivity;
import com.pellatra.base.ui.adapter.GridSpacingItemDecoration;

import g8.FastClickUtil;

import java.util.HashMap;
import java.util.Map;

import jf.EventBusHelper;
import jf.Subscribe;

import k9.ApiClient;

import org.greenrobot.eventbus.ThreadMode;

import t6.Analytics;

public class SDA_DramaComicRechargeActivity extends NMNaviBaseActivity {
    public LinearLayout payButtonLayout;
    public TextView payButtonText;
    public IconCheckBox alipayCheckBox;
    public CheckBox wechatCheckBox;
    public IconCheckBox termsCheckBox;
    public RecyclerView goodsRecycler;
    public SDA_GoodsBean selectedGoods;
    public SDA_DramaComicRechargeAdapter goodsAdapter;

    public LinearLayout termsLayout;

    /**
     * A user who is not logged in is sent to LoginActivity instead, and this method does not open
     * the recharge screen for them.
     */
    public static void intentInto(Activity activity) {
        if (!HistoryManager.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        activity.startActivity(new Intent(activity, SDA_DramaComicRechargeActivity.class));
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sda_drama_comic_recharge;
    }

    @Override
    public void initData() {
        this.mLoadingView.setVisibility(View.VISIBLE);
        // The loading view stays up until either onFeeModelsLoaded or onFeeModelsError hides it.
        addDisposable(ApiClient.getInstance().getComicFeeModels(1).subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(feeModelsPackage -> onFeeModelsLoaded(feeModelsPackage),
                        throwable -> onFeeModelsError(throwable)));
        // Registration is what lets onEventBus receive the payment result posted from the worker
        // thread.
        registerEventBus();
    }

    @Override
    public void initView() {
        this.mTitleBar.setVisibility(View.VISIBLE);
        this.mTitleBar.setMiddleText("K币充值");
        this.mTitleBar.setLeftImageViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SDA_DramaComicRechargeActivity.this.onBackClicked(view);
            }
        });
        this.payButtonLayout = (LinearLayout) findViewById(R.ResourceId.pay_btn_LL);
        this.payButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SDA_DramaComicRechargeActivity.this.onPayClicked(view);
            }
        });
        this.payButtonText = (TextView) findViewById(R.ResourceId.pay_btn_TV);
        this.alipayCheckBox = (IconCheckBox) findViewById(R.ResourceId.cb_alipay);
        this.alipayCheckBox.setOnCheckedChangeListener((iconCheckBox, checked) -> onAlipayChecked(iconCheckBox, checked));
        this.wechatCheckBox = (CheckBox) findViewById(R.ResourceId.wxpay_pay_checkBox);
        this.wechatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                SDA_DramaComicRechargeActivity.this.onWechatChecked(compoundButton, checked);
            }
        });
        this.termsCheckBox = (IconCheckBox) findViewById(R.ResourceId.cb_pay_term);
        this.goodsRecycler = (RecyclerView) findViewById(com.pellatra.base.R.ResourceId.sda_recyclerView1);
        this.goodsRecycler.setNestedScrollingEnabled(false);
        this.goodsAdapter = new SDA_DramaComicRechargeAdapter();
        this.goodsRecycler.setAdapter(this.goodsAdapter);
        // A tap on a grid cell goes to onGoodsSelected, which moves the single selection and the
        // price on the pay button.
        this.goodsAdapter.setOnItemClickListener(position -> onGoodsSelected(position));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.mContext, 2);
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(2, DensityUtil.dp2px(this.mContext, 15), true);
        this.goodsRecycler.setLayoutManager(gridLayoutManager);
        this.goodsRecycler.addItemDecoration(gridSpacingItemDecoration);
        initTermsLink();
        Analytics.getInstance().logEvent("unit_page_view", "coin");
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onPayClicked(View view) {
        // submitOrder runs only when isFastClick returns false, so taps it flags as too quick are
        // dropped and do not create repeat orders.
        if (!FastClickUtil.isFastClick()) {
            submitOrder();
        }
    }

    private void onAlipayChecked(IconCheckBox iconCheckBox, boolean checked) {
        // Checking one payment box unchecks the other. Unchecking does nothing, so both can be
        // off, and submitOrder rejects that state.
        if (checked) {
            this.wechatCheckBox.setChecked(false);
        }
    }

    private void onWechatChecked(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            this.alipayCheckBox.setChecked(false);
        }
    }

    /**
     * Checks run in a fixed order: a tier must be selected, then the terms box must be ticked,
     * then one payment box must be checked. Each failure shows its own toast and sends no request.
     */
    public final void submitOrder() {
        Analytics.getInstance().logEvent("pay_button_click_unit", "coin");
        if (this.selectedGoods != null) {
            if (!this.termsCheckBox.isChecked()) {
                ToastUtil.show("请勾选充值协议！");
            } else if (this.alipayCheckBox.isChecked() || this.wechatCheckBox.isChecked()) {
                this.mLoadingView.setVisibility(View.VISIBLE);
                // The order is built from the tier's encryptionId alone. The payment method is not
                // sent here and is only acted on later in createPrepay.
                addDisposable(ApiClient.getInstance().createComicRechargeOrder(this.selectedGoods.encryptionId, "", "", "")
                        .subscribeOn(IoSchedulers.io())
                        .observeOn(MainSchedulers.mainThread())
                        .subscribe(rechargeOrderPackage -> onOrderCreated(rechargeOrderPackage),
                                throwable -> onOrderError(throwable)));
            } else {
                ToastUtil.show("请勾选支付宝或者微信充值！");
            }
        } else {
            ToastUtil.show("请选择充值档位！");
        }
    }

    public final void initTermsLink() {
        TextView textView = (TextView) findViewById(R.ResourceId.user_and_privacy);
        SpannableString spannableString = new SpannableString("我已阅读并同意《会员服务协议》");
        // Only the agreement title becomes a link. Indices 7 to 15 cover the bracketed title,
        // which is characters 7 through 14 of the 15-character string.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setColor(Color.parseColor("#FD4965"));
                textPaint.setUnderlineText(true);
            }

            @Override
            public void onClick(View view) {
                SDA_DramaComicRechargeActivity.this.mContext.startActivity(NM_ServiceTermsActivity.createIntent(SDA_DramaComicRechargeActivity.this.mContext, "会员服务协议", 1));
            }
        }, 7, 15, 33);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is transparent, so tapping the link leaves no colored block
        // behind.
        textView.setHighlightColor(0);
    }

    private void onGoodsSelected(int position) {
        // Each item's index is compared with the tapped position. The matching item becomes
        // selected and sets the button price, and every other item is cleared, so at most one
        // stays selected.
        for (SDA_GoodsBean next : this.goodsAdapter.getData()) {
            if (this.goodsAdapter.getData().indexOf(next) == position) {
                next.isSelected = true;
                this.payButtonText.setText("立即支付 ￥" + next.moneyRecharge);
                this.selectedGoods = next;
            } else {
                next.isSelected = false;
            }
        }
        this.goodsAdapter.notifyDataSetChanged();
    }

    private void onFeeModelsLoaded(SDA_DramaComicFeeModelsPackage dramaComicFeeModelsPackage) throws Exception {
        if (dramaComicFeeModelsPackage.getResult() != null) {
            this.goodsAdapter.setData(dramaComicFeeModelsPackage.getResult());
            // The first tier is preselected so the pay button shows a price at once. An empty list
            // leaves selectedGoods unset, so submitOrder asks the user to choose a tier.
            if (!dramaComicFeeModelsPackage.getResult().isEmpty()) {
                this.selectedGoods = dramaComicFeeModelsPackage.getResult().get(0);
                this.payButtonText.setText("立即支付 ￥" + this.selectedGoods.moneyRecharge);
                this.selectedGoods.isSelected = true;
            }
        }
        this.mLoadingView.setVisibility(View.GONE);
        this.goodsAdapter.notifyDataSetChanged();
    }

    private void onFeeModelsError(Throwable throwable) throws Exception {
        this.mLoadingView.setVisibility(8);
    }

    private void onOrderCreated(SDA_DramaComicRechargeOrderPackage rechargeOrderPackage) throws Exception {
        // Both a non-null result and the success flag are needed to go on. Otherwise the loading
        // view is hidden without any toast.
        if (rechargeOrderPackage.getResult() != null && rechargeOrderPackage.success) {
            HashMap hashMap = new HashMap();
            // The logged amount comes from the currently selected tier, not from the order
            // response.
            hashMap.put("amount", selectedGoods.moneyRecharge + "");
            hashMap.put("type", "coin");
            Analytics.getInstance().logEvent("order_create", new Gson().toJson(hashMap));
            createPrepay(rechargeOrderPackage.getResult());
        }
        this.mLoadingView.setVisibility(8);
    }

    private void onOrderError(Throwable throwable) throws Exception {
        this.mLoadingView.setVisibility(8);
        ToastUtil.show("下单失败，请稍后重试");
    }

    public final void createPrepay(SDA_DramaComicRechargeOrderResult rechargeOrderResult) {
        if (rechargeOrderResult != null) {
            this.alipayCheckBox.isChecked();
            // With WeChat checked, the order already exists, but only a toast saying the method is
            // not supported follows. The prepay request is made only on the Alipay path.
            if (this.wechatCheckBox.isChecked()) {
                ToastUtil.show("暂不支持此充值方式");
                return;
            }
            this.mLoadingView.setVisibility(View.VISIBLE);
            // 20 is the Alipay payment type
            addDisposable(ApiClient.getInstance()
                    .getComicPrepayApp(rechargeOrderResult.encryptionId, "" + 20)
                    .subscribeOn(IoSchedulers.io())
                    .observeOn(MainSchedulers.mainThread())
                    .subscribe(prepayAppPackage -> onPrepayLoaded(prepayAppPackage),
                            throwable -> onPrepayError(throwable)));
        }
    }

    private void onPrepayError(Throwable throwable) throws Exception {
        this.mLoadingView.setVisibility(8);
        ToastUtil.show("支付请求失败，请稍后重试");
    }

    private void onPrepayLoaded(SDA_DramaComicPrepayAppPackage dramaComicPrepayAppPackage) throws Exception {
        if (dramaComicPrepayAppPackage.getResult() != null && dramaComicPrepayAppPackage.success) {
            // The sign field of the prepay result is the order string handed to the Alipay SDK.
            launchPay(dramaComicPrepayAppPackage.getResult().sign);
        } else {
            this.mLoadingView.setVisibility(8);
        }
    }

    public void launchPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                SDA_DramaComicRechargeActivity.this.payWithAlipay(orderInfo);
            }
        };
        // This dialog is dismissed in onEventBus when the payment result arrives.
        showLoadingDialog();
        new Thread(payRunnable).start();
        this.mLoadingView.setVisibility(View.VISIBLE);
    }

    // Runs on a worker thread; the result is delivered back through the event bus
    private void payWithAlipay(final String str) {
        final PayTask payTask = new PayTask(this);
        // payV2 blocks until the payment flow returns, which is why it runs on the thread started
        // in launchPay and not on the main thread.
        Map<String, String> payV2 = payTask.payV2(str, true);
        ErrorLogger.log("pay_ALI   msp", payV2.toString());
        try {
            // The 500 ms pause comes before the result is posted. If the sleep is interrupted, the
            // interrupt flag is restored and the result is still posted.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
        Message message = new Message();
        // This what value is the one onEventBus matches, tying the posted result to this screen's
        // handler.
        message.what = 5000001;
        message.obj = payV2;
        EventBusHelper.getDefault().post(message);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Message message) {
        // Any other Message on the bus is ignored.
        if (message.what == 5000001) {
            dismissLoadingDialog();
            this.mLoadingView.setVisibility(View.GONE);
            Map map = (Map) message.obj;
            String resultStatus = (String) map.get("resultStatus");
            String memo = (String) map.get("memo");
            String amountKey = "amount";
            // A resultStatus of "9000" counts as success: it logs pay_success with the selected
            // tier's amount and closes the screen. Any other status shows the SDK's memo text and
            // keeps the screen open.
            if ("9000".equals(resultStatus)) {
                ToastUtil.show("支付成功");
                HashMap hashMap = new HashMap();
                hashMap.put(amountKey, selectedGoods.moneyRecharge + "");
                hashMap.put("type", "coin");
                Analytics.getInstance().logEvent("pay_success", new Gson().toJson(hashMap));
                finish();
            } else {
                ToastUtil.show(memo);
            }
            // User info is refreshed after both success and failure.
            HistoryManager.getInstance().refreshUserInfo();
        }
    }
}

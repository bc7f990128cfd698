/*
 * Screen where a user picks reason tags, types a description and contact info, and sends them as
 * feedback. initView sets up the nav bar, builds the tag list through initTags, binds both edit
 * fields and keeps a character counter in step with the description. The send button calls
 * submitFeedback, which reads the fields and the first selected tag, sends them through ApiClient
 * on the IO scheduler, and reports the outcome on the main thread. initTags must run before
 * submitFeedback because it assigns tagFlowLayout.
 */
package com.renlelia.dynamiccomic.ui.user.comic;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import util.ToastUtil;

import mainthread.MainSchedulers;

import schedulers.IoSchedulers;

import com.renlelia.dynamiccomic.R;
import com.pellatra.base.bean.BasePackageBean;
import com.pellatra.base.ui.NMNaviBaseActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import api.ApiClient;

public class SDA_DramaComicSendFeedBackActivity extends NMNaviBaseActivity {

    /**
     * Assigned in initTags; submitFeedback reads its selected positions, so it is null until
     * initView has run.
     */
    public TagFlowLayout tagFlowLayout;
    /**
     * Counter label showing the description length against the 200 limit.
     */
    public TextView textView_X;
    public EditText editText1;
    public EditText editText2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sda_drama_comic_send_feed_back;
    }

    @Override
    public boolean useImmersiveMode() {
        return false;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        this.naviBar.setMiddleText("意见反馈");
        loadingView.setVisibility(View.GONE);
        naviBar.setLeftImageViewOnClickListener(v -> onBackClick(v));
        // Pads the nav bar by the system bars' left and top insets so it sits below the status
        // bar; the insets are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(naviBar, (v, insets) -> {
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBarsInsets.left, systemBarsInsets.top, 0, 0);
            return insets;
        });

        initTags();
        Button sendBtn = findViewById(R.id.help_feedback_btn);
        sendBtn.setOnClickListener(v -> onSubmitClick(v));

        editText1 = findViewById(R.id.add_feed_desc_ET);
        editText2 = findViewById(R.id.add_feed_phone_ET);

        textView_X = findViewById(R.id.desc_num_tv);
        // Seeds the counter from the trimmed initial text, while onTextChanged counts untrimmed
        // characters, so leading or trailing spaces are counted once typing starts.
        int length = editText1.getText().toString().trim().length();
        textView_X.setText(length + "/200字");

        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 编辑框变化时更新字数显示
                int length = s.toString().length();
                textView_X.setText(length + "/200字");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    private void onSubmitClick(View v) {
        submitFeedback();
    }

    private void onBackClick(View v) {
        finish();
    }

    public final void initTags() {
        tagFlowLayout = findViewById(R.id.feed_tags_flowlayout);
        // Order matters: submitFeedback derives the type sent to the server from a tag's index in
        // this list.
        List<String> tagsList = Arrays.asList("更新慢", "不流畅", "耗流量", "剧集少", "价格高", "界面少", "提示少");
        tagFlowLayout.setAdapter(new TagAdapter<String>(tagsList) {
            @Override
            public void onSelected(int position, View view) {
                // Marks the inner text view selected so its appearance can follow the tag's
                // selection; unSelected reverses this.
                super.onSelected(position, view);
                TextView rec_tag_textView = view.findViewById(R.id.rec_tag_textView);
                rec_tag_textView.setSelected(true);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView rec_tag_textView = view.findViewById(R.id.rec_tag_textView);
                rec_tag_textView.setSelected(false);
            }


            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflates with the flow layout as parent so layout params resolve, but with
                // attachToRoot false so the view is returned unattached for the layout to add.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comic_rec_tag_layout, getTagFlowLayout(SDA_DramaComicSendFeedBackActivity.this), false);
                TextView rec_tag_textView = view.findViewById(R.id.rec_tag_textView);
                rec_tag_textView.setText(s);
                return view;
            }
        });

        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                List<Integer> selectedList = new ArrayList<>(selectPosSet);
            }
        });
    }

    /**
     * Static accessor that the adapter's getView uses to reach the outer activity's tagFlowLayout.
     */
    public static TagFlowLayout getTagFlowLayout(SDA_DramaComicSendFeedBackActivity sda_dramaComicSendFeedBackActivity) {
        return sda_dramaComicSendFeedBackActivity.tagFlowLayout;
    }

    /**
     * Builds the request from trimmed contact info and description plus a type taken from the
     * first selected tag; empty fields are sent as empty strings, with no check here.
     */
    public final void submitFeedback() {
        String contactInfo = editText2.getText().toString().trim();
        String question = editText1.getText().toString().trim();
        // getSelectedList returns a set, copied into a list so a first element can be taken; with
        // several tags chosen, which one is first depends on the set's iteration order.
        List<Integer> selectedList = new ArrayList<>(tagFlowLayout.getSelectedList());
        // type is 1 plus the first selected index, or 1 when nothing is selected: the third tag
        // (index 2) gives 3, so the seven tags map to 1 through 7.
        int type = 1;
        if (!selectedList.isEmpty()) {
            type += selectedList.get(0);
        }
        // The request runs on the IO scheduler and both callbacks run on the main thread where
        // toasts and views are touched; the subscription is handed to the base activity's
        // addDisposable.
        addDisposable(ApiClient.getInstance().submitFeedback(contactInfo, type, question)
                .subscribeOn(IoSchedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribe(basePackageBean -> handleSubmitResult(basePackageBean),
                        throwable -> onSubmitError(throwable)));
    }

    /**
     * Toasts success, or the server's message when success is false; the screen stays open either
     * way.
     */
    public static void handleSubmitResult(BasePackageBean basePackageBean) throws Exception {
        if (basePackageBean.success) {

            ToastUtil.show("提交成功");
        } else {
            ToastUtil.show(basePackageBean.message);
        }
    }

    /**
     * Only hides the loading view; the error itself is not shown to the user.
     */
    private void onSubmitError(Throwable throwable) throws Exception {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void intentInto(Activity activity) {
        Intent intent = new Intent(activity, SDA_DramaComicSendFeedBackActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Static accessor for the character counter label.
     */
    public static TextView getDescNumTextView(SDA_DramaComicSendFeedBackActivity sda_dramaComicSendFeedBackActivity) {
        return sda_dramaComicSendFeedBackActivity.textView_X;
    }

}

/*
 * Shows reward tasks as list rows and handles taps on each row's action button. onBindViewHolder
 * fills in the title, description and coin amount, and picks the button's text, colour and
 * background from state and awardState. A tap on a completed but unclaimed task claims the reward
 * through TaskManager. A task of taskType 3 may instead open the login screen or ask for
 * notification permission, and once permission is granted TaskManager.startTask(3, 5) is called.
 * Any other tap posts a Message on the event bus. The permission flow needs the activity passed to
 * the constructor.
 */
package com.renlelia.dynamiccomic.ui.home.fragment.comic_rewards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import account.HistoryManager;

import callback.PermissionResultCallback;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.login.LoginActivity;
import com.pellatra.base.bean.model.drama.SDA_TaskBean;
import com.pellatra.base.ui.ActivityStackManager;

import java.util.List;

import eventbus.EventBusHelper;

import permission.PermissionRequester;

import task.TaskManager;

public class RewardsTaskAdapter extends BaseQuickAdapter<SDA_TaskBean, QuickViewHolder> {
    /**
     * Host activity for the permission request; when it is null, requestNotificationPermission
     * does nothing.
     */
    public FragmentActivity activity;
    public RewardsTaskAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * A completed but unclaimed task (state 1, awardState 0) is claimed. A claimed task does
     * nothing, and every other combination is dispatched by taskType and markIdx instead.
     */
    private void onTaskButtonClick(SDA_TaskBean bean, View view) {
        AppCompatTextView textView = (AppCompatTextView) view;
        CharSequence sb = textView.getText();
        // Matches the label onBindViewHolder sets when awardState is 1, so claimed rows ignore
        // taps without reading the bean.
        if ("已领取".contentEquals(sb)) {
            return;
        }
        String taskID = bean.taskID;
        if (bean.state == 1 && bean.awardState == 0) {
            TaskManager.getInstance().claimReward(bean);
        } else {
            if (bean.taskType == 3) {
                // 未登录时跳转登录页
                if (bean.markIdx == 3) {
                    // Opens login only for logged-out users; a logged-in tap with markIdx 3 does
                    // nothing.
                    if (!HistoryManager.getInstance().isLogin()) {
                        LoginActivity.intentInto(ActivityStackManager.getInstance().getTopActivity());
                    }
                }

                if (bean.markIdx == 5) {
                    requestNotificationPermission();
                }
            } else {
                // The Message comes from the platform pool and is sent only through
                // EventBusHelper, with what and arg1 as its payload.
                Message message = Message.obtain();
                message.what = 3000001;
                message.arg1 = 0;
                EventBusHelper.getDefault().post(message);
            }
        }
    }

    public final boolean hasNotificationPermission(Context context) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices count as
        // granted; 0 is PackageManager.PERMISSION_GRANTED.
        return Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable SDA_TaskBean bean) {
        if (bean == null) {
            return;
        }
        TextView btnView = holder.getView(R.id.tv_item_task_btn);
        TextView titleView = holder.getView(R.id.tv_item_task_title);
        TextView coinView = holder.getView(R.id.tv_item_task_coin);
        TextView desView = holder.getView(R.id.tv_item_task_des);
        titleView.setText(bean.task_title);
        desView.setText(bean.task_desc);
        coinView.setText("+" + bean.coin);

        // Rows are recycled, so the selected flag is cleared here; otherwise a row that once
        // showed a claimed task would stay selected.
        btnView.setSelected(false);
        if (bean.state == 0) {
            // 未完成
            btnView.setText("去完成");
            btnView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_red_1));
            btnView.setBackgroundResource(R.drawable.shape_btn_pink_14);
        } else {
            // 已完成
            btnView.setTextColor(Color.WHITE);
            if (bean.awardState == 1) {
                // 已领取
                btnView.setSelected(true);
                btnView.setText("已领取");
                btnView.setBackgroundResource(R.drawable.shape_btn_gray_14);
            } else {
                // 未领取
                btnView.setText("领取");
                btnView.setBackgroundResource(R.drawable.shape_btn_red_14);
            }
        }
        // The listener is set again on every bind so that it holds this position's current bean.
        btnView.setOnClickListener(view -> onTaskButtonClick(bean, view));
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored: every row uses the same layout.
        return new QuickViewHolder(R.layout.item_rewards_task, viewGroup);
    }

    public final void requestNotificationPermission() {
        if (activity == null) {
            return;
        }
        // 通知权限可用
        if (hasNotificationPermission(activity)) {
            // If permission is already held, the task starts at once with no prompt.
            TaskManager.getInstance().startTask(3, 5);
            return;
        }
        PermissionRequester.init(activity).permissions("android.permission.POST_NOTIFICATIONS").request(new PermissionResultCallback() {
            @Override
            public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                // A denial is ignored: the task is simply not started.
                if (allGranted) {
                    TaskManager.getInstance().startTask(3, 5);
                }
            }
        });
    }
}

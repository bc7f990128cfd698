/*
 * Routes a back press to one of five host kinds, chosen by callbackType and reached by casting
 * owner. BaseBindFragment and BaseVoDramaDialog hosts may consume the press through their own
 * onBackPressed. When they decline, the callback disables itself and replays the press on the
 * activity, so the dispatcher moves past it. CommonContainerActivity pops its fragment back stack
 * or finishes, and MainActivity exits only on a second press within two seconds.
 */
package com.renvarex.vodrama.base;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import app.res.StringResourceIds;

import com.renvarex.vodrama.ui.view.main.MainActivity;

public final class BackPressHandler extends OnBackPressedCallback {

    /**
     * 宿主类型：0 BaseBindFragment，1 BaseBottomSheetVoDramaDialog，2 BaseVoDramaDialog，
     * 3 CommonContainerActivity，其他 MainActivity。
     */
    public final int callbackType;
    public final Object owner;

    public BackPressHandler(int callbackType, Object owner) {
        // Starts enabled, so it receives presses as soon as it is registered.
        super(true);
        this.callbackType = callbackType;
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        // Codes other than 0 to 3 fall to default, which casts owner to MainActivity, so a
        // mismatched code and owner throws ClassCastException.
        switch (callbackType) {
            case 0: {
                BaseBindFragment fragment = (BaseBindFragment) owner;
                ComponentActivity fa = fragment.getActivity();
                // With no attached activity the press is swallowed and the enabled state is left
                // unchanged.
                if (fa != null) {
                    if (!fragment.onBackPressed()) {
                        // Disabling first stops the replayed press from coming back into this
                        // callback, and this branch leaves it disabled.
                        setEnabled(false);
                        fa.onBackPressed();
                    } else {
                        setEnabled(true);
                    }
                }
                break;
            }
            case 1: {
                BaseBottomSheetVoDramaDialog bottomSheetVoDramaDialog = (BaseBottomSheetVoDramaDialog) owner;
                // The bottom sheet gets no chance to consume the press, and the callback is
                // disabled even when no activity is attached.
                setEnabled(false);
                ComponentActivity fa2 = bottomSheetVoDramaDialog.getActivity();
                if (fa2 != null) {
                    fa2.onBackPressed();
                }
                break;
            }
            case 2: {
                BaseVoDramaDialog voDramaDialog = (BaseVoDramaDialog) owner;
                if (!voDramaDialog.onBackPressed()) {
                    setEnabled(false);
                    ComponentActivity fa3 = voDramaDialog.getActivity();
                    if (fa3 != null) {
                        fa3.onBackPressed();
                    }
                } else {
                    setEnabled(true);
                }
                break;
            }
            case 3: {
                CommonContainerActivity commonContainerActivity = (CommonContainerActivity) owner;
                FragmentManager supportFragmentManager = commonContainerActivity.getSupportFragmentManager();
                // 回退栈中有记录时弹出栈顶，否则关闭页面
                if (supportFragmentManager.getBackStackEntryCount() > 0) {
                    FragmentManager fragmentManager = commonContainerActivity.getSupportFragmentManager();
                    fragmentManager.popBackStack();
                } else {
                    commonContainerActivity.finish();
                }
                break;
            }
            default: {
                MainActivity mainActivity = (MainActivity) owner;
                BaseBindFragment currentFragment = mainActivity.currentFragment;
                // A consumed press returns before the timer code, so lastTabClickTime is
                // unchanged.
                if (currentFragment != null && currentFragment.onBackPressed()) {
                    break;
                }
                long currentTime = System.currentTimeMillis();
                // Example: a press at 10,000 ms stores that time and shows the toast. A second
                // press at 11,500 ms (gap 1,500) finishes, while one at 12,000 ms (gap 2,000) only
                // restarts the window.
                if (currentTime - mainActivity.lastTabClickTime < 2000) {
                    mainActivity.finish();
                } else {
                    mainActivity.lastTabClickTime = currentTime;
                    mainActivity.showToast(StringResourceIds.press_again_to_exit);
                }
                break;
            }
        }
    }

}

/*
 * Collects values from a Kotlin flow into a BrowseOnlyFeedFragment, choosing the branch by the
 * kind given at construction. With kind 0, each emitted BaseResult reaches handleLoadState only
 * while the feed adapter holds no items, together with a callback that reloads the feed. With any
 * other kind, each non-null UserInfoBean sets userInfoLoaded, logs the user id into
 * SensorsManager, flushes its init cache and reloads the feed. emit returns Unit directly and
 * never suspends.
 */
package com.renvarex.vodrama.ui.view.other.framgnets;

import com.renvarex.vodrama.base.BaseResult;
import com.renvarex.vodrama.base.point.SensorsManager;
import com.renvarex.vodrama.ui.model.UserInfoBean;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * kind picks how emit reads each value: 0 treats it as a BaseResult load state, and any other value
 * treats it as a nullable UserInfoBean.
 */
public final class FeedFlowCollector implements FlowCollector {
    public final int kind;
    public final BrowseOnlyFeedFragment fragment;

    public FeedFlowCollector(BrowseOnlyFeedFragment browseOnlyFeedFragment, int kind) {
        this.kind = kind;
        this.fragment = browseOnlyFeedFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        final BrowseOnlyFeedFragment browseOnlyFeedFragment = this.fragment;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The kind is fixed at construction, so one collector instance always takes the same
        // branch.
        switch (this.kind) {
            case 0:
                BaseResult baseResult = (BaseResult) value;
                // Only react to load state while the feed is still empty
                if (browseOnlyFeedFragment.getFeedAdapter().getItems().size() == 0) {
                    // The callback handed to handleLoadState calls loadFeed(true) when it runs and
                    // returns Unit as the Kotlin lambda type requires.
                    browseOnlyFeedFragment.handleLoadState(baseResult, () -> { browseOnlyFeedFragment.loadFeed(true); return kotlin.Unit.INSTANCE; });
                }
                return unit;
            default:
                UserInfoBean userInfoBean = (UserInfoBean) value;
                // A null user is ignored, so userInfoLoaded and the analytics login stay as they
                // were.
                if (userInfoBean != null) {
                    browseOnlyFeedFragment.userInfoLoaded = true;
                    String trackUrl = SensorsManager.trackUrl;
                    // The id goes to login as a string; for example id 42 becomes "42".
                    SensorsManager.INSTANCE.login(String.valueOf(userInfoBean.getId()));
                    SensorsManager.INSTANCE.flushInitCache();
                    // The reload comes after the login and the flush.
                    browseOnlyFeedFragment.loadFeed(true);
                }
                return unit;
        }
    }
}

// Stand-in for VolcEngine scenekit: a vertical ViewPager2 of video pages made by a ViewHolder.Factory; the selected page plays and the page left stops; the lifecycle pauses and resumes the current page.
package com.bytedance.volc.vod.scenekit.ui.video.scene.shortvideo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bytedance.volc.vod.scenekit.ui.video.viewholder.VideoViewHolder;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.Item;
import com.bytedance.volc.vod.scenekit.ui.widgets.adatper.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoPageView extends FrameLayout {

    /** The SDK's posted scroll-state hook (ShortVideoTask kind 0); the stand-in does nothing. */
    public static void a(ShortVideoPageView view, int from, int to) {}
    private final ViewPager2 viewPager;
    private final List<Item> items = new ArrayList<>();
    private ViewHolder.Factory factory;
    private Lifecycle lifecycle;
    private boolean interceptStartPlaybackOnResume, overlayPaused;
    private int playingPosition = -1;
    Runnable onPageSelectedHook;

    private final RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return factory.onCreateViewHolder(parent, viewType);
        }

        @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) { holder.bind(items, position); }

        @Override public int getItemCount() { return items.size(); }

        @Override public int getItemViewType(int position) { return items.get(position).itemType(); }

        @Override public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            holder.onViewAttachedToWindow();
            if (holder.getBindingAdapterPosition() == getCurrentItem()) viewPager.post(ShortVideoPageView.this::playCurrentIfMoved);
        }

        @Override public void onViewDetachedFromWindow(@NonNull ViewHolder holder) { holder.onViewDetachedFromWindow(); }

        @Override public void onViewRecycled(@NonNull ViewHolder holder) { holder.onViewRecycled(); }
    };

    public ShortVideoPageView(Context context) {
        super(context);
        viewPager = new ViewPager2(context);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override public void onPageSelected(int position) {
                viewPager.post(ShortVideoPageView.this::playCurrentIfMoved);
                if (onPageSelectedHook != null) onPageSelectedHook.run();
            }

            // A smooth scroll lays the new page out only while it moves: play it once the pager settles.
            @Override public void onPageScrollStateChanged(int state) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) playCurrentIfMoved();
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager2 viewPager() { return viewPager; }

    public void setViewHolderFactory(ViewHolder.Factory factory) { this.factory = factory; }

    public void setLifeCycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(new DefaultLifecycleObserver() {
            @Override public void onResume(@NonNull LifecycleOwner owner) {
                if (!interceptStartPlaybackOnResume && !overlayPaused) play();
                interceptStartPlaybackOnResume = false;
            }

            @Override public void onPause(@NonNull LifecycleOwner owner) { pause(); }

            @Override public void onDestroy(@NonNull LifecycleOwner owner) { stop(); }
        });
    }

    public void setInterceptStartPlaybackOnResume(boolean intercept) { interceptStartPlaybackOnResume = intercept; }

    public void setItems(List<? extends Item> list) {
        items.clear();
        items.addAll(list);
        playingPosition = -1;
        adapter.notifyDataSetChanged();
    }

    public void appendItems(List<? extends Item> list) {
        int start = items.size();
        items.addAll(list);
        adapter.notifyItemRangeInserted(start, list.size());
    }

    public void replaceItem(int position, Item item) {
        items.set(position, item);
        adapter.notifyItemChanged(position);
    }

    public List<Item> getItems() { return items; }

    public Item getItem(int position) { return position >= 0 && position < items.size() ? items.get(position) : null; }

    public int getItemCount() { return items.size(); }

    public int getCurrentItem() { return viewPager.getCurrentItem(); }

    public void setCurrentItem(int position, boolean smoothScroll) {
        viewPager.setCurrentItem(position, smoothScroll);
        viewPager.post(this::playCurrentIfMoved);
    }

    public Item getCurrentItemModel() { return getItem(getCurrentItem()); }

    public ViewHolder getCurrentViewHolder() { return holderAt(getCurrentItem()); }

    private ViewHolder holderAt(int position) {
        RecyclerView rv = (RecyclerView) viewPager.getChildAt(0);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return h instanceof ViewHolder ? (ViewHolder) h : null;
    }

    private boolean resumed() { return lifecycle == null || lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED); }

    private void playCurrentIfMoved() {
        int position = getCurrentItem();
        if (position == playingPosition) return;
        ViewHolder old = holderAt(playingPosition);
        if (old != null) { old.executeAction(5, null); old.executeAction(1, null); }
        playingPosition = -1;
        if (resumed() && !overlayPaused) play();
    }

    public void play() {
        ViewHolder holder = getCurrentViewHolder();
        if (holder == null) return;
        playingPosition = getCurrentItem();
        holder.executeAction(6, null);
        holder.executeAction(0, null);
    }

    public void pause() {
        ViewHolder holder = getCurrentViewHolder();
        if (holder != null) holder.executeAction(2, null);
    }

    public void stop() {
        ViewHolder holder = getCurrentViewHolder();
        if (holder != null) { holder.executeAction(5, null); holder.executeAction(1, null); }
        playingPosition = -1;
    }

    public void pauseForOverlay() {
        overlayPaused = true;
        pause();
    }

    public void resumeAfterOverlay() {
        overlayPaused = false;
        if (resumed()) play();
    }

    VideoViewHolder currentVideoHolder() {
        ViewHolder holder = getCurrentViewHolder();
        return holder instanceof VideoViewHolder ? (VideoViewHolder) holder : null;
    }
}

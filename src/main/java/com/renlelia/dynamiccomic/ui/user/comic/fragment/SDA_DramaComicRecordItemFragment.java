/*
 * Shows one paged list of the user's account records, picked by the record type given at
 * construction: 0 for recharge records, 1 for consumer records and 2 for K-coin records. bindView
 * attaches the matching adapter and wires pull-to-refresh and load-more to loadData, which calls
 * one of three request methods. Each request runs on an IO scheduler and delivers its result on
 * the main thread. Each success handler clears its list when the server reports page 1, advances
 * the shared page counter through updatePaging, appends the rows and toggles the loading, empty
 * and error layouts. Only the list and adapter that match the record type get filled.
 */
package com.renlelia.dynamiccomic.ui.user.comic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.MainSchedulers;

import cd.IoSchedulers;

import com.renlelia.dynamiccomic.R;
import com.renlelia.dynamiccomic.ui.user.adapter.SDA_UserComsumerRecordAdapter;
import com.renlelia.dynamiccomic.ui.user.adapter.SDA_UserRechargeRecordAdapter;
import com.renlelia.dynamiccomic.ui.user.adapter.comic.SDA_DramaComicKCoinRecordAdapter;
import com.pellatra.base.bean.model.drama.SDA_ConsumerRecordBean;
import com.pellatra.base.bean.model.drama.SDA_ConsumerRecordPackage;
import com.pellatra.base.bean.model.drama.SDA_ConsumerRecordResult;
import com.pellatra.base.bean.model.drama.SDA_DramaKFreeRechargeListPackage;
import com.pellatra.base.bean.model.drama.SDA_DramaKFreeRechargeListResult;
import com.pellatra.base.bean.model.drama.SDA_KCoinFreeRecordBean;
import com.pellatra.base.bean.model.drama.SDA_PageBean;
import com.pellatra.base.bean.model.drama.SDA_RechargeRecordBean;
import com.pellatra.base.bean.model.drama.SDA_RechargeRecordPackage;
import com.pellatra.base.bean.model.drama.SDA_RechargeRecordResult;
import com.pellatra.base.ui.NMBaseFragment;
import com.pellatra.base.ui.freash.LoadFooterView;
import com.pellatra.base.ui.freash.RefreshHeaderView;
import com.pellatra.base.ui.freash.weight.BaseFooterView;
import com.pellatra.base.ui.freash.weight.BaseHeaderView;
import com.pellatra.base.ui.freash.weight.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import k9.ApiClient;

public class SDA_DramaComicRecordItemFragment extends NMBaseFragment {
    public LoadFooterView loadFooter;
    public RefreshHeaderView refreshHeader;
    public PullRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Each list gathers rows across loaded pages and is cleared only when a response reports page
     * 1.
     */
    public List<SDA_ConsumerRecordBean> consumerRecords = new ArrayList<>();
    public List<SDA_RechargeRecordBean> rechargeRecords = new ArrayList<>();
    public List<SDA_KCoinFreeRecordBean> kcoinRecords = new ArrayList<>();
    public SDA_UserRechargeRecordAdapter rechargeAdapter;
    public SDA_UserComsumerRecordAdapter consumerAdapter;
    public SDA_DramaComicKCoinRecordAdapter kcoinAdapter;
    /**
     * Next page number to request: starts at 1, is set back to 1 by pull-to-refresh, and is raised
     * by updatePaging while more pages remain.
     */
    public int page = 1;
    /**
     * Picks both the adapter in bindView and the request in loadData. A value outside 0 to 2
     * leaves the RecyclerView without an adapter and makes loadData do nothing.
     */
    public int recordType = 0;

    /**
     * Used when the system restores the fragment. bindView reads the record type back from the
     * arguments.
     */
    public SDA_DramaComicRecordItemFragment() {
        this(0);
    }

    /**
     * The record type goes into both the field and the arguments bundle, so a fragment rebuilt
     * through the no-argument constructor still gets the right type in bindView.
     */
    public SDA_DramaComicRecordItemFragment(int recordType) {
        this.rechargeAdapter = new SDA_UserRechargeRecordAdapter();
        this.consumerAdapter = new SDA_UserComsumerRecordAdapter();
        this.kcoinAdapter = new SDA_DramaComicKCoinRecordAdapter();
        this.recordType = recordType;
        Bundle args = new Bundle();
        args.putInt("recordType", recordType);
        setArguments(args);
    }

    @Override
    public void bindView() {
        // The stored argument wins, and the field value is only the fallback when the key is
        // absent.
        this.recordType = requireArguments().getInt("recordType", this.recordType);
        mTitleBar.setVisibility(8);
        mLoadingLayout.setVisibility(8);
        // Inflating with attach set to true adds the layout to mContentLayout and returns that
        // container, so the lookups below search inside it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.fragment_sda_drama_comic_coin_item, this.mContentLayout, true);
        this.recyclerView = (RecyclerView) view.findViewById(R.ResourceId.drama_record_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context,
                RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        switch (this.recordType) {
            case 0:
                this.recyclerView.setAdapter(this.rechargeAdapter);
                break;
            case 1:
                this.recyclerView.setAdapter(this.consumerAdapter);
                break;
            case 2:
                this.recyclerView.setAdapter(this.kcoinAdapter);
                break;
        }
        this.refreshLayout = (PullRefreshLayout) view.findViewById(R.ResourceId.record_refreshLayout);
        this.refreshHeader = (RefreshHeaderView) view.findViewById(R.ResourceId.record_freshHeader);
        // A pull-to-refresh restarts paging from the first page rather than loading the next one.
        this.refreshHeader.setOnRefreshListener(headerView -> onRefresh(headerView));
        this.loadFooter = (LoadFooterView) view.findViewById(R.ResourceId.record_loadFooter);
        // Load-more requests this.page, which updatePaging has already moved to the next page
        // after the last success.
        this.loadFooter.setOnLoadListener(new BaseFooterView.OnLoadListener() {
            @Override
            public void onLoad(BaseFooterView baseFooterView) {
                SDA_DramaComicRecordItemFragment.this.loadData();
            }
        });
    }

    private void onRefresh(BaseHeaderView v) {
        // The page is reset before loadData so the request asks for page 1. The page-1 response
        // then clears the old rows instead of appending to them.
        this.page = 1;
        loadData();
    }

    @Override 
    public void fetchData() {
        // The full-screen loading layout covers only this first load. Both the success and error
        // handlers hide it again.
        this.mLoadingLayout.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * Example: a response with page 1 and totalPage 3 shows the footer, enables load-more and
     * moves this.page to 2. A response with page 3 and totalPage 3 hides the footer and leaves
     * this.page unchanged, so nothing further is requested.
     */
    public final void updatePaging(SDA_PageBean pageBean) {
        this.refreshLayout.setHasFooter(pageBean.totalPage > pageBean.page);
        this.loadFooter.setMoreData(pageBean.totalPage > pageBean.page);
        if (pageBean.totalPage > pageBean.page) {
            this.page++;
        }
    }

    public final void requestKCoinList() {
        // The subscription is handed to addDisposable. The callbacks run on the main thread, so
        // they can touch views directly.
        addDisposable(ApiClient.getInstance().getKFreeRechargeList(this.page).subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(
                kFreeRechargeListPackage -> onKCoinListLoaded(kFreeRechargeListPackage),
                throwable -> onKCoinListError(throwable)));
    }

    public final void requestRechargeList() {
        addDisposable(ApiClient.getInstance().getRechargeRecordList(this.page).subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(
                rechargeRecordPackage -> onRechargeListLoaded(rechargeRecordPackage),
                throwable -> onRechargeListError(throwable)));
    }

    /**
     * Dispatches on the same recordType values that bindView used to choose the adapter, so each
     * response fills the list shown on screen.
     */
    public final void loadData() {
        switch (this.recordType) {
            case 0:
                requestRechargeList();
                return;
            case 1:
                requestConsumerList();
                return;
            case 2:
                requestKCoinList();
                return;
            default:
                return;
        }
    }

    public final void requestConsumerList() {
        addDisposable(ApiClient.getInstance().getConsumerRecordList(this.page).subscribeOn(IoSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(
                consumerRecordPackage -> onConsumerListLoaded(consumerRecordPackage),
                throwable -> onConsumerListError(throwable)));
    }

    private void onConsumerListLoaded(SDA_ConsumerRecordPackage consumerRecordPackage) throws Exception {
        SDA_ConsumerRecordResult result = consumerRecordPackage.getResult();
        // A null result skips the list update, but the refresh and load indicators are still
        // stopped and the empty layout is still recomputed.
        if (result != null) {
            // Clearing follows the page number the server returns, not this.page. A refresh
            // response therefore replaces the rows, while later pages append to them.
            if (consumerRecordPackage.getResult().page.page == 1) {
                this.consumerRecords.clear();
            }
            updatePaging(consumerRecordPackage.getResult().page);
            // The no-more-data flag is the inverse of the test in updatePaging. For example, page
            // 3 of 3 gives true, and page 1 of 3 gives false.
            this.consumerAdapter.setNoMoreData(consumerRecordPackage.getResult().page.totalPage > consumerRecordPackage.getResult().page.page ? false : true);
            this.consumerRecords.addAll(consumerRecordPackage.getResult().list);
            this.consumerAdapter.setData(this.consumerRecords);
            this.consumerAdapter.notifyDataSetChanged();
        }
        this.refreshHeader.stopRefresh();
        this.loadFooter.stopLoad();
        this.mLoadingLayout.setVisibility(View.GONE);
        // The empty state appears only when nothing at all has been gathered, not when a later
        // page happens to be empty.
        this.mNoDataLayout.setVisibility(this.consumerRecords.isEmpty() ? View.VISIBLE : View.GONE);
        this.mWrongLayout.setVisibility(View.GONE);
    }

    private void onConsumerListError(Throwable throwable) throws Exception {
        this.refreshHeader.stopRefresh();
        this.loadFooter.stopLoad();
        this.mLoadingLayout.setVisibility(View.GONE);
        this.mNoDataLayout.setVisibility(View.GONE);
        // The error layout appears only when no rows have loaded yet. A failed load-more keeps the
        // rows already shown and hides both overlays.
        this.mWrongLayout.setVisibility(this.consumerRecords.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onRechargeListLoaded(SDA_RechargeRecordPackage rechargeRecordPackage) throws Exception {
        SDA_RechargeRecordResult result = rechargeRecordPackage.getResult();
        if (result != null) {
            // Same flow as the consumer handler: a page-1 response clears the recharge list, then
            // paging advances and the rows are appended.
            if (rechargeRecordPackage.getResult().page.page == 1) {
                this.rechargeRecords.clear();
            }
            updatePaging(rechargeRecordPackage.getResult().page);
            this.rechargeAdapter.setNoMoreData(rechargeRecordPackage.getResult().page.totalPage > rechargeRecordPackage.getResult().page.page ? false : true);
            this.rechargeRecords.addAll(rechargeRecordPackage.getResult().list);
            this.rechargeAdapter.setData(this.rechargeRecords);
            this.rechargeAdapter.notifyDataSetChanged();
        }
        this.refreshHeader.stopRefresh();
        this.loadFooter.stopLoad();
        this.mLoadingLayout.setVisibility(View.GONE);
        this.mNoDataLayout.setVisibility(this.rechargeRecords.isEmpty() ? View.VISIBLE : 8);
        this.mWrongLayout.setVisibility(View.GONE);
    }

    private void onRechargeListError(Throwable throwable) throws Exception {
        this.refreshHeader.stopRefresh();
        this.loadFooter.stopLoad();
        this.mLoadingLayout.setVisibility(View.GONE);
        this.mNoDataLayout.setVisibility(View.GONE);
        // Keeps the rows already loaded on screen after a failed page request. The error layout
        // shows only for a list that is still empty.
        this.mWrongLayout.setVisibility(this.rechargeRecords.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void onKCoinListLoaded(SDA_DramaKFreeRechargeListPackage kFreeRechargeListPackage) throws Exception {
        this.mLoadingLayout.setVisibility(View.GONE);
        SDA_DramaKFreeRechargeListResult result = kFreeRechargeListPackage.getResult();
        if (result != null) {
            // Same page-1 clearing and appending as the other two handlers, applied to the K-coin
            // list.
            if (kFreeRechargeListPackage.getResult().page.page == 1) {
                this.kcoinRecords.clear();
            }
            updatePaging(kFreeRechargeListPackage.getResult().page);
            this.kcoinAdapter.setNoMoreData(kFreeRechargeListPackage.getResult().page.totalPage > kFreeRechargeListPackage.getResult().page.page ? false : true);
            this.kcoinRecords.addAll(kFreeRechargeListPackage.getResult().list);
            this.kcoinAdapter.setData(this.kcoinRecords);
            this.kcoinAdapter.notifyDataSetChanged();
        }
        this.refreshHeader.stopRefresh();
        this.loadFooter.stopLoad();
        this.mLoadingLayout.setVisibility(View.GONE);
        this.mNoDataLayout.setVisibility(this.kcoinRecords.isEmpty() ? View.VISIBLE : View.GONE);
        this.mWrongLayout.setVisibility(View.GONE);
    }

    private void onKCoinListError(Throwable throwable) throws Exception {
        this.refreshHeader.stopRefresh();
        this.loadFooter.stopLoad();
        this.mLoadingLayout.setVisibility(View.GONE);
        this.mNoDataLayout.setVisibility(View.GONE);
        // Same rule as the other error handlers: the error layout appears only when no K-coin rows
        // are loaded.
        this.mWrongLayout.setVisibility(this.kcoinRecords.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

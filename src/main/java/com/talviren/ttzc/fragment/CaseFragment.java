/*
 * Shows a paged list of cases in a RecyclerView, fetched ten at a time and sorted either by the
 * default order or by price in either direction. onCreateView finds the views, sets up the adapter
 * and makes the first loadData call. Swipe-to-refresh, the empty view, the load-more callback and
 * the sort controls all call loadData again, and loadData builds its request from the shared page,
 * order and sort fields. Because only a non-empty success advances page, any caller that wants the
 * list to start over must reset page to 0 before calling loadData. The RecyclerView's scroll state
 * drives the bottom sort bar's animation through BottomBarAnimator.
 */
package com.talviren.ttzc.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.AnliDeActivity;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.adapter.AnliAdapter;
import com.talviren.ttzc.bean.AnliBean;
import com.talviren.ttzc.net.HttpClient;
import com.talviren.ttzc.net.ResultCallback;
import com.talviren.ttzc.util.BottomBarAnimator;
import com.talviren.ttzc.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例列表
 */

public class CaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, cast in onCreateView. It is the Context for the layout manager, the HTTP
     * requests and the detail intent.
     */
    MainActivity activity;
    RecyclerView recyclerView;
    AnliAdapter adapter;
    SwipeRefreshLayout refreshLayout;

    LinearLayout bottomLayout;//底部布局
    TextView defaultSortText;//默认排序text
    TextView priceSortText;//价格排序text
    LinearLayout priceLayout; //价格排序布局
    ImageView priceIcon;//价格排序图标

    View emptyView;
    /**
     * The adapter is built around this initially empty list. After each successful load the field
     * points at that response's list, which goes to the adapter through setNewData or addData.
     */
    List<AnliBean.DataBean> data = new ArrayList<>();
    /**
     * Index of the next page to fetch. The request's start value is page * 10, so page 3 asks for
     * items 30 to 39. Refresh, retry and sort changes reset it to 0, and only a non-empty success
     * advances it.
     */
    int page = 0;
    int loadState = 0;
    int order = 1;//排序顺序
    /**
     * Starts at 0, a value that neither sort control sets. After any sort tap that reloads, it
     * holds 1 or 2.
     */
    int sort = 0;//排序字段
    int sortMode = 1;//排序模式(1默认，2价格上，3价格下)

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.anli_fragment, container, false);
        activity = (MainActivity) getActivity();
        initViews(view);
        // The first request uses page 0 with the initial order 1 and sort 0.
        loadData();
        return view;
    }

    /**
     * Suppresses lint's API-level warnings for the calls in this method.
     */
    @SuppressLint("NewApi")
    private void initViews(View view) {
        bottomLayout = view.findViewById(R.id.ll_anli_bottom);
        refreshLayout = view.findViewById(R.id.refresh_anli);
        recyclerView = view.findViewById(R.id.rcl_anli);
        defaultSortText = view.findViewById(R.id.tv_moren);
        priceSortText = view.findViewById(R.id.tv_jiage);

        priceLayout = view.findViewById(R.id.ll_jiage);
        priceIcon = view.findViewById(R.id.iv_jiage);
        // Both sort controls use this fragment's onClick, which branches on the clicked view's id.
        defaultSortText.setOnClickListener(this);
        priceLayout.setOnClickListener(this);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The settling state leaves the bottom bar as it is.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滚动停止时
                    BottomBarAnimator.animateOnIdle(bottomLayout);
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //手指拖动时
                    BottomBarAnimator.animateOnDrag(bottomLayout);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Inflated once without a parent, so the same instance is handed to the adapter as its
        // empty view after every empty result or failed first page.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null, false);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page under the current sort. Because page is 0,
                // the response replaces the list instead of extending it.
                page = 0;
                loadData();
            }
        });
        // Must run after recyclerView is found, because setupAdapter attaches the adapter and
        // layout manager to it.
        setupAdapter();
    }


    /**
     * 初始化适配器
     */
    private void setupAdapter() {
        adapter = new AnliAdapter(R.layout.item_anli, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Load-more needs no increment here, because the last successful load already advanced
        // page to the next page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, AnliDeActivity.class);
                // The row is looked up in the adapter's current list, not in the data field.
                // Concatenating with an empty string turns its auto id into the String extra.
                intent.putExtra("id", "" + CaseFragment.this.adapter.getData().get(position).getAutoId());
                startActivity(intent);
            }
        });
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // Example: page 2, order 0, sort 2 gives start=20&size=10&order=0&sort=2.
        String url = "https://mb.izhaowo.com/api/case/v38/list?province=%E5%9B%9B%E5%B7%9D%E7%9C%81&start=" + page * 10 + "&size=10&order=" + order + "&sort=" + sort;
        // A response for a sort that is no longer chosen is dropped.
        final int requestedOrder = order;
        final int requestedSort = sort;
        HttpClient.get(activity, url, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (requestedOrder != order || requestedSort != sort) {
                    return;
                }
                // The response object is turned into text and parsed as AnliBean. The data field
                // is then overwritten with this page's list.
                AnliBean anliBean = JsonParser.fromJson(response.toString(), AnliBean.class);
                data = anliBean.getData();

                if (data == null || data.size() == 0) {
                    // An empty first page clears the list; either way loading and refreshing end.
                    if (page == 0) {
                        adapter.setNewData(data);
                    }
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                    adapter.setEmptyView(emptyView);
                    // Tapping the empty view reloads from page 0 under the current sort.
                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            page = 0;
                            loadData();
                        }
                    });
                } else {
                    // The first page replaces the rows, stops the refresh spinner and turns
                    // load-more back on. Any later page is appended after the existing rows.
                    if (page == 0) {
                        adapter.setNewData(data);
                        refreshLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.addData(data);
                    }
                    // A short page ends paging: 7 items calls loadMoreEnd, while exactly 10 items
                    // lets the next scroll request page + 1.
                    if (data.size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // Advanced only here, after rows were shown, so a failed or empty load leaves
                    // page unchanged and the next attempt asks for the same page.
                    page++;
                }
            }

            @Override
            public void onError(String error) {
                if (requestedOrder != order || requestedSort != sort) {
                    return;
                }
                // A failed first page stops the spinner and shows the empty view, whose tap
                // retries from page 0. A failed later page only marks load-more as failed, leaving
                // page unchanged.
                if (page == 0) {
                    adapter.setEnableLoadMore(true);
                    refreshLayout.setRefreshing(false);
                    adapter.removeAllHeaderView();
                    adapter.setEmptyView(emptyView);
                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            page = 0;
                            loadData();
                        }
                    });
                } else if (adapter != null) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Every branch that reloads first resets page to 0. Default sort reloads only when it is
        // not already active. The first price tap from mode 1 or 3 sets order 0, shows the up icon
        // and sets mode 2. A tap while in mode 2 sets order 1, shows the down icon and sets mode
        // 3, so repeated price taps alternate between modes 2 and 3.
        switch (view.getId()) {
            case R.id.tv_moren:
                if (sortMode != 1) {
                    // The active control gets the accent color and the other control is greyed.
                    defaultSortText.setTextColor(Color.parseColor("#4ec2bd"));
                    priceSortText.setTextColor(Color.parseColor("#333333"));
                    priceIcon.setBackgroundResource(R.drawable.ic_price_no);

                    order = 1;
                    sort = 1;
                    page = 0;
                    loadData();
                }
                // Set even when no reload happened, so a repeated tap on default sort does
                // nothing.
                sortMode = 1;
                break;
            case R.id.ll_jiage:
                if (sortMode != 2) {
                    defaultSortText.setTextColor(Color.parseColor("#333333"));
                    priceSortText.setTextColor(Color.parseColor("#4ec2bd"));
                    priceIcon.setBackgroundResource(R.drawable.ic_price_up);

                    order = 0;
                    sort = 2;
                    page = 0;
                    loadData();
                    sortMode = 2;
                } else {
                    defaultSortText.setTextColor(Color.parseColor("#333333"));
                    priceSortText.setTextColor(Color.parseColor("#4ec2bd"));
                    priceIcon.setBackgroundResource(R.drawable.ic_price_down);

                    order = 1;
                    sort = 2;
                    page = 0;
                    loadData();
                    sortMode = 3;
                }
                break;
        }
    }

}

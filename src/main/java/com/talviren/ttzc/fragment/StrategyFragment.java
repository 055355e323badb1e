/*
 * Shows a paged list of articles fetched ten per request. Tapping an article opens its web page in
 * MyWebviewActivity, with the article's title as the screen title. onCreateView sets up the views
 * and adapter and makes the first load. Refresh and the empty view reset page to 0 and then load,
 * while load-more reuses page as the last success left it. A response on page 0 replaces the list,
 * and a response on a later page is appended.
 */
package com.talviren.ttzc.fragment;

import android.content.Intent;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.activity.MyWebviewActivity;
import com.talviren.ttzc.adapter.GonglveAdapter;
import com.talviren.ttzc.bean.GonglveBean;
import com.talviren.ttzc.net.HttpClient;
import com.talviren.ttzc.net.ResultCallback;
import com.talviren.ttzc.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略列表
 */

public class StrategyFragment extends Fragment {
    MainActivity activity;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    GonglveAdapter adapter;

    View emptyView;
    /**
     * Sent directly as the start parameter. It is advanced by 1 after each non-empty success and
     * reset to 0 by refresh or retry.
     */
    int page = 0;
    /**
     * Starts empty for the adapter's constructor. After each successful load it points at that
     * response's list.
     */
    List<GonglveBean.DataBean> data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gonglve_fragment, container, false);
        activity = (MainActivity) getActivity();
        initViews(view);
        loadData();
        return view;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_gonglve);
        recyclerView = view.findViewById(R.id.rcl_gonglve);
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null, false);
        // Tapping the empty view restarts from page 0. onError sets the same behaviour again when
        // a first page fails.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 0;
                loadData();
            }
        });
        // The adapter is set up before the refresh listener. Both need only the views found above.
        setupAdapter();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadData();
            }
        });
    }


    /**
     * 初始化适配器
     */
    private void setupAdapter() {
        adapter = new GonglveAdapter(R.layout.item_gonglve, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Load-more calls loadData without changing page, relying on the last success having
        // already advanced it.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, MyWebviewActivity.class);
                // The web URL ends in the clicked item's id. The item's title becomes the screen
                // title passed in the extra.
                intent.putExtra("url", "http://m.izhaowo.com/school/view/" + StrategyFragment.this.adapter.getData().get(position).getId());
                intent.putExtra("title", StrategyFragment.this.adapter.getData().get(position).getTitle());

                startActivity(intent);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Example: page 2 gives start=2&size=10. The start value is page itself.
        String url = "https://mb.izhaowo.com/v3/school/page?start=" + page + "&size=10";
        HttpClient.get(activity, url, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The response is turned into text and parsed as GonglveBean. The data field is
                // then overwritten with this page's list.
                GonglveBean gonglveBean = JsonParser.fromJson(response.toString(), GonglveBean.class);
                data = gonglveBean.getData();

                if (data == null || data.size() == 0) {
                    // An empty first page clears the list; either way loading and refreshing end.
                    if (page == 0) {
                        adapter.setNewData(data);
                    }
                    // The spinner stops and load-more ends whether or not this was the first page.
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                    adapter.setEmptyView(emptyView);
                } else {
                    // The first page replaces the rows, stops the spinner and turns load-more back
                    // on. A later page is appended.
                    if (page == 0) {
                        adapter.setNewData(data);
                        refreshLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.addData(data);
                    }
                    // A short page ends paging: 4 items calls loadMoreEnd, while 10 items lets the
                    // next scroll ask for page + 1.
                    if (data.size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // Advanced only after a non-empty success, so an empty or failed page is
                    // requested again with the same value.
                    page++;
                }
            }

            @Override
            public void onError(String error) {
                // A failed first page shows the empty view, whose tap retries from 0. A failed
                // later page marks load-more as failed and keeps page as it was.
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

}

/*
 * Shows a list of hall entries fetched from a single endpoint whose URL has no paging parameters.
 * onCreateView finds the views, sets up the adapter and makes the first load. Swipe-to-refresh and
 * the empty view reset page to 0 before loading. The page field only decides whether a response
 * replaces the list or is appended to it. Tapping a row opens that hall's web page in
 * MyWebviewActivity.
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
import com.talviren.ttzc.adapter.JiudianAdapter;
import com.talviren.ttzc.bean.JiudiansBean;
import com.talviren.ttzc.net.HttpClient;
import com.talviren.ttzc.net.ResultCallback;
import com.talviren.ttzc.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店列表
 */

public class HotelFragment extends Fragment {
    MainActivity activity;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    JiudianAdapter adapter;

    View emptyView;
    /**
     * Starts empty for the adapter's constructor. After each successful load it points at that
     * response's list.
     */
    List<JiudiansBean.DataBean> data = new ArrayList<>();
    /**
     * 0 means the next successful response replaces the list. Any other value makes the response
     * append to the existing rows.
     */
    int page = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jiudian_fragment, container, false);

        activity = (MainActivity) getActivity();
        initViews(view);
        loadData();
        return view;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_jiudian);
        recyclerView = view.findViewById(R.id.rcl_jiudian);
        // Its click listener retries from page 0. onError installs an equivalent listener on the
        // same view again.
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null, false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 0;
                loadData();
            }
        });
        // The adapter is created before the refresh listener is set. Both steps need only the
        // views found above.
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
        adapter = new JiudianAdapter(R.layout.item_jiudian, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Load-more increments page before calling loadData, so the next response is appended. The
        // URL does not use page.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                loadData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, MyWebviewActivity.class);
                // The URL is built from the clicked row's hall id and hotel id, both read from the
                // adapter's current list at that position.
                intent.putExtra("url", "https://m.izhaowo.com/mobile/hotel/view.html?id=" + HotelFragment.this.adapter.getData().get(position).getHallId() + "&hotelId=" + HotelFragment.this.adapter.getData().get(position).getHotelId());
                intent.putExtra("title", "婚宴详情");

                startActivity(intent);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Fixed URL: every call sends the same request whatever page holds.
        String url = "https://mb.izhaowo.com/v33/hall/all";
        HttpClient.get(activity, url, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The response is turned into text and parsed as JiudiansBean. The data field then
                // refers to this response's list.
                JiudiansBean jiudiansBean = JsonParser.fromJson(response.toString(), JiudiansBean.class);
                data = jiudiansBean.getData();

                if (data == null || data.size() == 0) {
                    // An empty first page clears the list; either way loading and refreshing end.
                    if (page == 0) {
                        adapter.setNewData(data);
                    }
                    refreshLayout.setRefreshing(false);
                    adapter.loadMoreEnd();
                    adapter.setEmptyView(emptyView);
                } else {
                    // On the first load this replaces the rows and stops the spinner. On a later
                    // load this response's entries are appended after the existing rows.
                    if (page == 0) {
                        adapter.setNewData(data);
                        refreshLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.addData(data);
                    }
                    // The URL carries no page, so each response is the whole list and load-more ends.
                    adapter.loadMoreEnd();
                    page++;
                }
            }

            @Override
            public void onError(String error) {
                // A failed first load stops the spinner and shows the empty view with a retry. A
                // failed later load only marks load-more as failed.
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

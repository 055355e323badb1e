/*
 * Shows a paged list of workers for one vocation id, ten rows per request. Five header layouts
 * each switch the vocation id and reload from page 0. onCreateView sets up the views and adapter
 * and loads with the initial vocation id. loadData builds its request from the shared vocationId
 * and page fields, and a non-empty success advances page. Responses and failures for a vocation
 * that is no longer chosen are ignored. Tapping a row opens HunliDeActivity for that worker.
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
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.R;
import com.talviren.ttzc.activity.HunliDeActivity;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.adapter.PersonAdapter;
import com.talviren.ttzc.bean.PersonBean;
import com.talviren.ttzc.net.HttpClient;
import com.talviren.ttzc.net.ResultCallback;
import com.talviren.ttzc.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 婚礼人列表
 */

public class WorkerFragment extends Fragment implements View.OnClickListener {
    MainActivity activity;
    LinearLayout planningLayout;//策划
    LinearLayout photographyLayout;//摄影
    LinearLayout videoLayout;//摄像
    LinearLayout makeupLayout;//化妆
    LinearLayout hostLayout;//主持
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    PersonAdapter adapter;
    View emptyView;
    /**
     * Starts empty for the adapter's constructor. After each successful load it points at that
     * response's list.
     */
    List<PersonBean.RdataBean> data = new ArrayList<>();
    /**
     * Sent directly as the start parameter. It is advanced by 1 after each non-empty success and
     * reset to 0 by refresh, retry or a vocation change.
     */
    int page = 0;
    /**
     * Holds the same value that the ll_cehua case in onClick sets, so the first list is the one
     * that button shows.
     */
    String vocationId = "d677824c-bae7-11e7-99f0-408d5c0cd580";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.person_fragment, container, false);
        activity = (MainActivity) getActivity();
        initViews(view);
        loadData();
        return view;
    }

    private void initViews(View view) {
        planningLayout = view.findViewById(R.id.ll_cehua);
        photographyLayout = view.findViewById(R.id.ll_sheyin);
        videoLayout = view.findViewById(R.id.ll_shexiang);
        makeupLayout = view.findViewById(R.id.ll_huazhuang);
        hostLayout = view.findViewById(R.id.ll_zhuchi);
        refreshLayout = view.findViewById(R.id.refresh_person);
        recyclerView = view.findViewById(R.id.rcl_person);
        emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null, false);
        // Tapping the empty view reloads the current vocation from page 0.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                page = 0;
                loadData();
            }
        });
        setupAdapter();
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadData();
            }
        });

        // All five vocation layouts use this fragment's onClick, which branches on the clicked
        // view's id.
        planningLayout.setOnClickListener(this);
        photographyLayout.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        makeupLayout.setOnClickListener(this);
        hostLayout.setOnClickListener(this);
    }


    /**
     * 初始化适配器
     */
    private void setupAdapter() {
        adapter = new PersonAdapter(R.layout.item_person, data);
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
                Intent intent = new Intent(activity, HunliDeActivity.class);
                // isfirst is passed as false. The row's worker id, read from the adapter's current
                // list, is passed as text under id.
                intent.putExtra("isfirst", false);
                intent.putExtra("id", "" + WorkerFragment.this.adapter.getData().get(position).getWorkerId());
                startActivity(intent);
            }
        });
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // The province parameter is fixed, while vocationId and page vary. Example: page 1 gives
        // start=1&rows=10.
        String url = "https://appapi.izhaowo.com/app-api/worker/v1/query/worker/list?province=%E5%9B%9B%E5%B7%9D%E7%9C%81&caseShowNum=4&vocationId=" + vocationId + "&start=" + page + "&rows=10";
        // Prints the full request URL to standard output on every load.
        System.out.println("url--------" + url);
        // A response for a vocation that is no longer chosen is dropped.
        final String requestedVocationId = vocationId;
        HttpClient.get(activity, url, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                if (!requestedVocationId.equals(vocationId)) {
                    return;
                }
                // The response is turned into text and parsed as PersonBean. The list is read
                // through getRdata and stored in the data field.
                PersonBean personBean = JsonParser.fromJson(response.toString(), PersonBean.class);
                data = personBean.getRdata();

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
                    // on. A later page is appended to the current vocation's rows.
                    if (page == 0) {
                        adapter.setNewData(data);
                        refreshLayout.setRefreshing(false);
                        adapter.setEnableLoadMore(true);
                    } else {
                        adapter.addData(data);
                    }
                    // A short page ends paging: 3 rows calls loadMoreEnd, while 10 rows lets the
                    // next scroll ask for page + 1.
                    if (data.size() < 10) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                    // Advanced only after rows were shown, so an empty or failed load asks for the
                    // same page again.
                    page++;
                }
            }

            @Override
            public void onError(String error) {
                // A failure for an earlier vocation is ignored, so it cannot put the empty view
                // over the newly chosen list.
                if (!requestedVocationId.equals(vocationId)) {
                    return;
                }
                // A failed first page shows the empty view with a retry from 0. A failed later
                // page marks load-more as failed.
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
        // Each case sets a fixed vocation id, resets page to 0 and reloads, even when that
        // vocation is already shown. vocationId is set before loadData, because loadData captures
        // it for the check that ignores responses from earlier requests.
        switch (view.getId()) {
            case R.id.ll_cehua:
                vocationId = "d677824c-bae7-11e7-99f0-408d5c0cd580";
                page = 0;
                loadData();
                break;
            case R.id.ll_sheyin:
                vocationId = "e301a162-bae7-11e7-99f0-408d5c0cd580";
                page = 0;
                loadData();
                break;
            case R.id.ll_shexiang:
                vocationId = "e6d2c83c-bae7-11e7-99f0-408d5c0cd580";
                page = 0;
                loadData();
                break;
            case R.id.ll_huazhuang:
                vocationId = "daa09185-bae7-11e7-99f0-408d5c0cd580";
                page = 0;
                loadData();
                break;
            case R.id.ll_zhuchi:
                vocationId = "df853d06-bae7-11e7-99f0-408d5c0cd580";
                page = 0;
                loadData();
                break;
        }
    }

}

/*
 * Builds a recommendation screen: a main list with a header that holds a banner image and four
 * nested lists, each filled by its own HTTP request. requestHttp loads the main list first. Only
 * when that request returns data does a chain run banner, cases, workers, hotels and school, each
 * step started from the previous request's callback. Tapping an item opens a detail activity or a
 * web view built from that item's fields. The empty view appears when the main request fails or
 * returns nothing, and tapping it runs the whole load again.
 */
package com.talviren.ttzc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.talviren.ttzc.activity.HunliDeActivity;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.activity.MyWebviewActivity;
import com.talviren.ttzc.adapter.CbheadAdapter;
import com.talviren.ttzc.adapter.HlheadAdapter;
import com.talviren.ttzc.adapter.JdheadAdapter;
import com.talviren.ttzc.adapter.TjheadtjAdapter;
import com.talviren.ttzc.adapter.TuijianAdapter;
import com.talviren.ttzc.bean.CbheadBean;
import com.talviren.ttzc.bean.HlheadBean;
import com.talviren.ttzc.bean.ImageheadBean;
import com.talviren.ttzc.bean.JiudianBean;
import com.talviren.ttzc.bean.TjheadBean;
import com.talviren.ttzc.bean.TuijianBean;
import com.talviren.ttzc.net.HttpClient;
import com.talviren.ttzc.net.ResultCallback;
import com.talviren.ttzc.util.ImageLoader;
import com.talviren.ttzc.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class RecommendFragment extends Fragment implements View.OnClickListener {

    /**
     * Only mRecommendList comes from the fragment layout; the other four lists are found inside
     * mHeaderView.
     */
    RecyclerView mRecommendList, mCaseList, mHunliList, mjiudianList, mChoubeiList;
    TuijianAdapter recommendAdapter;
    View mHeaderView;
    ImageView mBannerImage;
    /**
     * This is cast from getActivity() in onCreateView, so the fragment must be hosted by
     * MainActivity or a ClassCastException is thrown.
     */
    MainActivity activity;
    TjheadtjAdapter caseAdapter;
    HlheadAdapter hlheadAdapter;
    JdheadAdapter jiudianadapter;
    CbheadAdapter choubeiadapter;
    TextView tvWatchAll, tvPersonAll, tvJiudianAll, tvChoubeiAll;

    /**
     * Each list starts empty and is given to its adapter in initAdapter; the request callbacks
     * later reassign these fields to the parsed lists and pass them on through setNewData.
     */
    List<TuijianBean.DataBean> tuijianData = new ArrayList<>();
    List<TjheadBean.DataBean> tjData = new ArrayList<>();
    List<HlheadBean.RdataBean> hlData = new ArrayList<>();
    List<JiudianBean.DataBean> jiudianData = new ArrayList<>();
    List<CbheadBean.DataBean> choubeiData = new ArrayList<>();
    /**
     * The empty view is hidden when a load starts and shown when the main request fails or returns
     * no items; tapping it retries.
     */
    LinearLayout mEmptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tuijian_fragment, container, false);
        activity = (MainActivity) getActivity();
        // initView must run before requestHttp, because requestHttp uses mEmptyView and its
        // callbacks use the adapters created in initAdapter.
        initView(view);
        requestHttp();
        return view;
    }

    private void initView(View v) {
        mRecommendList = v.findViewById(R.id.rcl_baodao);
        // The header is inflated without a parent. The four horizontal or vertical lists inside it
        // scroll as part of mRecommendList once they are attached as its header.
        mHeaderView = getLayoutInflater().inflate(R.layout.head_tuijian, null, false);
        mBannerImage = mHeaderView.findViewById(R.id.iv_tuijian);

        tvWatchAll = mHeaderView.findViewById(R.id.tv_watchall);
        tvPersonAll = mHeaderView.findViewById(R.id.tv_personall);
        tvJiudianAll = mHeaderView.findViewById(R.id.tv_jiudianall);
        tvChoubeiAll = mHeaderView.findViewById(R.id.tv_choubeiall);

        mCaseList = mHeaderView.findViewById(R.id.rcl_tuijian);
        mHunliList = mHeaderView.findViewById(R.id.rcl_hunliren);
        mjiudianList = mHeaderView.findViewById(R.id.rcl_jiudianall);
        mChoubeiList = mHeaderView.findViewById(R.id.rcl_choubei);

        // Unlike the lists above, the empty view comes from the fragment layout and not from the
        // header.
        mEmptyView = v.findViewById(R.id.ll_tuijian_empty);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestHttp();
            }
        });

        // initAdapter needs the header lists found above, and it ends by attaching mHeaderView to
        // the main adapter.
        initAdapter();

        // The banner and the four labels share this fragment's onClick, which tells them apart by
        // view id.
        mBannerImage.setOnClickListener(this);
        tvWatchAll.setOnClickListener(this);
        tvPersonAll.setOnClickListener(this);
        tvJiudianAll.setOnClickListener(this);
        tvChoubeiAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_tuijian:
                break;
            case R.id.tv_watchall:
                break;
            case R.id.tv_personall:
                break;
            case R.id.tv_jiudianall:
                break;

            case R.id.tv_choubeiall:
                break;
        }
    }

    private void initAdapter() {
        // The adapter starts on the same list object that tuijianData holds now; later loads
        // replace its list through setNewData.
        recommendAdapter = new TuijianAdapter(R.layout.item_tuijian, tuijianData);
        mRecommendList.setLayoutManager(new LinearLayoutManager(activity));
        mRecommendList.setAdapter(recommendAdapter);

        caseAdapter = new TjheadtjAdapter(R.layout.item_tjheadtj, tjData);
        // The case, worker and hotel lists scroll sideways inside the header, while the main list
        // and the school list use the default vertical layout.
        mCaseList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mCaseList.setAdapter(caseAdapter);
        caseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, AnliDeActivity.class);
                // The id is sent as a String: appending "" turns the case id into text, so an id
                // of 42 becomes "42".
                intent.putExtra("id", caseAdapter.getData().get(position).getCaseAutoId() + "");
                startActivity(intent);
            }
        });
        hlheadAdapter = new HlheadAdapter(R.layout.item_tjheadhlr, hlData);
        mHunliList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mHunliList.setAdapter(hlheadAdapter);
        hlheadAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, HunliDeActivity.class);
                // Only the first worker in the list is opened with isfirst true; every other
                // position sends false.
                if (position == 0) {
                    intent.putExtra("isfirst", true);
                } else {
                    intent.putExtra("isfirst", false);
                }

                // The position is used directly as an index into the adapter's current data list.
                intent.putExtra("id", hlheadAdapter.getData().get(position).getWorkerId() + "");
                startActivity(intent);
            }
        });
        jiudianadapter = new JdheadAdapter(R.layout.item_tjheadhjd, jiudianData);
        mjiudianList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mjiudianList.setAdapter(jiudianadapter);
        jiudianadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, MyWebviewActivity.class);
                // The page URL joins two ids of the tapped item: getSubRelateId() fills the id
                // parameter and getRelateId() fills hotelId.
                intent.putExtra("url", "https://m.izhaowo.com/mobile/hotel/view.html?id="
                        + jiudianadapter.getData().get(position).getSubRelateId() + "&hotelId=" + jiudianadapter.getData().get(position).getRelateId());
                // The title is a fixed string, unlike the school and main-list items, which take
                // their title from the item.
                intent.putExtra("title", "婚宴详情");
                startActivity(intent);
            }
        });

        choubeiadapter = new CbheadAdapter(R.layout.item_tjheadcb, choubeiData);
        // The school list uses a vertical LinearLayoutManager, and it is filled with at most the
        // number of items the school request asks for (size=3).
        mChoubeiList.setLayoutManager(new LinearLayoutManager(activity));
        mChoubeiList.setAdapter(choubeiadapter);
        choubeiadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //筹备学院跳转
                Intent intent = new Intent(activity, MyWebviewActivity.class);
                // The school item's id is appended to the URL path, and its own title becomes the
                // web view title.
                intent.putExtra("url", "http://m.izhaowo.com/school/view/" + choubeiadapter.getData().get(position).getId());
                intent.putExtra("title", choubeiadapter.getData().get(position).getTitle());
                startActivity(intent);
            }
        });

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, MyWebviewActivity.class);
                // Main-list items carry a full link, so the URL and title are passed through
                // unchanged.
                intent.putExtra("url", recommendAdapter.getData().get(position).getLink());
                intent.putExtra("title", recommendAdapter.getData().get(position).getName());
                startActivity(intent);
            }
        });
        // The header is added last, after all nested adapters and their listeners are set, so its
        // lists are ready when it is attached above the main items.
        recommendAdapter.addHeaderView(mHeaderView);
    }

    private void requestHttp() {
        // The empty view is hidden at the start of every attempt, including retries, so it
        // reappears only if this attempt fails or returns nothing.
        mEmptyView.setVisibility(View.GONE);
        HttpClient.get(activity, "https://mb.izhaowo.com/api/home/v36/new/recommend?provinceId=2f927671-449b-4807-80ff-32a5b623277f&rows=5", new ResultCallback<Object>() {

            @Override
            public void onSuccess(Object response) {
                // The raw response is turned back into JSON text with toString() and parsed into
                // TuijianBean.
                TuijianBean tuijianBean = JsonParser.fromJson(response.toString(), TuijianBean.class);
                // The field now points to the parsed list, no longer to the list the adapter was
                // built with.
                tuijianData = tuijianBean.getData();
                // Null or empty data counts as no content: the empty view is shown and the header
                // chain is not started, so the header lists stay as they were.
                if (tuijianData != null && tuijianData.size() > 0) {
                    recommendAdapter.setNewData(tuijianData);
                    // The requests run one after another, in this order: banner, case, worker,
                    // hotel, school. Each one is started from the previous one's onSuccess or
                    // onError, so an error at one step does not stop the later steps.
                    requestBanner();
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                // A failed main request shows the empty view and starts none of the header
                // requests.
                mEmptyView.setVisibility(View.VISIBLE);
            }
        });

    }

    private void requestBanner() {
        HttpClient.get(activity, "https://mb.izhaowo.com/v34/index/banners?type=0", new ResultCallback<Object>() {

            @Override
            public void onSuccess(Object response) {
                // The next request is started before this response is parsed, so the chain goes on
                // even when the response has no banners.
                requestCases();

                ImageheadBean bannerBean = JsonParser.fromJson(response.toString(), ImageheadBean.class);
                List<ImageheadBean.DataBean> banners = bannerBean.getData();
                // Only the first banner is used. Its picture path is appended to the image host
                // prefix, so a path "a/b.jpg" is loaded from the prefix followed by "a/b.jpg".
                if (banners != null && banners.size() > 0) {
                    String picture = banners.get(0).getPicture();
                    // The application context is passed to the image loader and not the activity
                    // itself.
                    ImageLoader.load(activity.getApplicationContext(),
                            "https://image.izhaowo.com/" + picture, mBannerImage);
                }
            }

            @Override
            public void onError(String msg) {
                requestCases();
            }
        });
    }

    private void requestCases() {
        //TUIJIAN about case
        HttpClient.get(activity, "https://mb.izhaowo.com/api/home/v36/case/recommend?province=%E5%9B%9B%E5%B7%9D%E7%9C%81&rows=5",
                new ResultCallback<Object>() {

                    @Override
                    public void onSuccess(Object response) {
                        // As with the banner step, the worker request starts before this response
                        // is parsed.
                        requestWorkers();
                        TjheadBean tjheadBean = JsonParser.fromJson(response.toString(), TjheadBean.class);
                        tjData = tjheadBean.getData();
                        // An empty or null result leaves the adapter with its previous data, so an
                        // earlier load's cases stay on screen.
                        if (tjData != null && tjData.size() > 0) {
                            caseAdapter.setNewData(tjData);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        requestWorkers();
                    }
                });
    }

    private void requestWorkers() {
        HttpClient.get(activity, "https://appapi.izhaowo.com/app-api/worker/v2/query/worker/recommend/list?province=%E5%9B%9B%E5%B7%9D%E7%9C%81", new ResultCallback<Object>() {

            @Override
            public void onSuccess(Object response) {
                // The hotel request is started first, then this response is parsed.
                requestHotels();
                HlheadBean hlheadBean = JsonParser.fromJson(response.toString(), HlheadBean.class);
                // Worker items are read from getRdata(), not getData() as in the other responses.
                hlData = hlheadBean.getRdata();
                if (hlData != null && hlData.size() > 0) {
                    hlheadAdapter.setNewData(hlData);
                }
            }

            @Override
            public void onError(String msg) {
                requestHotels();
            }
        });
    }

    private void requestHotels() {
        //酒店
        HttpClient.get(activity, "https://mb.izhaowo.com/api/home/v36/market/recommend?provinceId=2f927671-449b-4807-80ff-32a5b623277f&rows=5", new ResultCallback<Object>() {

            @Override
            public void onSuccess(Object response) {
                // The school request is started first, then the hotel response is parsed.
                requestSchool();
                JiudianBean jiudianBean = JsonParser.fromJson(response.toString(), JiudianBean.class);
                jiudianData = jiudianBean.getData();
                // The hotel list is updated only when the response has at least one item.
                if (jiudianData != null && jiudianData.size() > 0) {
                    jiudianadapter.setNewData(jiudianData);
                }
            }

            @Override
            public void onError(String msg) {
                requestSchool();
            }
        });
    }

    private void requestSchool() {
        //筹备学院
        HttpClient.get(activity, "https://mb.izhaowo.com/v3/school/page?start=0&size=3", new ResultCallback<Object>() {

            // School is the last step, so this callback starts no further request.
            @Override
            public void onSuccess(Object response) {
                CbheadBean cbheadBean = JsonParser.fromJson(response.toString(), CbheadBean.class);
                choubeiData = cbheadBean.getData();
                // The school list is replaced only when the response has at least one item;
                // otherwise the previous items stay.
                if (choubeiData != null && choubeiData.size() > 0) {
                    choubeiadapter.setNewData(choubeiData);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}

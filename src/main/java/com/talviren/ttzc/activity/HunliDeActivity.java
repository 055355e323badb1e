/*
 * Shows a wedding worker's profile, chosen by the "id" extra, as a header above a two-column grid
 * of that worker's team cases. loadData requests the profile first. Only when that succeeds does
 * loadTeamList request the first 20 case records, with the isPlanner query flag taken from the
 * "isfirst" extra. If the profile request fails, a tappable empty layout appears and a tap
 * retries. If the case request fails, nothing happens. If it returns no records, a toast appears
 * and the grid keeps its previous data.
 */
package com.talviren.ttzc.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talviren.ttzc.R;
import com.talviren.ttzc.adapter.HunliDeAdapter;
import com.talviren.ttzc.bean.HunlideBean;
import com.talviren.ttzc.bean.HunlideListBean;
import com.talviren.ttzc.net.HttpClient;
import com.talviren.ttzc.net.ResultCallback;
import com.talviren.ttzc.util.ImageLoader;
import com.talviren.ttzc.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class HunliDeActivity extends BaseActivity {
    ImageView avatarImage;
    TextView nameText;
    TextView localText;
    TextView descText;
    RecyclerView recyclerView;
    HunliDeAdapter adapter;
    LinearLayout emptyLayout;

    View headerView;
    /**
     * Chooses the isPlanner value of the case-list query; it defaults to true when the extra is
     * absent.
     */
    boolean  isFirst;
    List<HunlideListBean.DataBean.RecordsBean> records = new ArrayList<>();

    String workerId = "";

    @Override
    public void initViews() {
        Intent intent = getIntent();

        workerId = intent.getStringExtra("id");
        isFirst = intent.getBooleanExtra("isfirst",true);

        // Inflated with no parent so the adapter can take it as its header; the header's child
        // views are found on it, not on the activity.
        headerView = getLayoutInflater().inflate(R.layout.head_hunlide,null,false);
        avatarImage = headerView.findViewById(R.id.iv_headhlde);
        nameText = headerView.findViewById(R.id.tv_headhlde_name);
        localText = headerView.findViewById(R.id.tv_headhlde_local);
        descText = headerView.findViewById(R.id.tv_headhlde_des);
        recyclerView = findViewById(R.id.rcl_hunlide);
        emptyLayout = findViewById(R.id.ll_hunlide_empty);


        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter starts on the empty records list; loadTeamList later replaces its data.
        adapter = new HunliDeAdapter(R.layout.item_hunlide,records);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setAdapter(adapter);
        adapter.setHeaderView(headerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });
    }


    @Override
    public void loadData() {
        // Cleared on every attempt, including retries, so it shows only after a fresh failure.
        emptyLayout.setVisibility(View.GONE);
        String url = "https://appapi.izhaowo.com/app-api/worker/v2/query/worker/by/id?workerId="+workerId;
        System.out.println(url);
        HttpClient.get(this, url, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The case request is sent before the profile is parsed, so it goes out on every
                // profile success, including each successful retry.
                loadTeamList();
                HunlideBean hunlideBean = JsonParser.fromJson(data.toString(), HunlideBean.class);

                HunlideBean.RdataBean rdataBean = hunlideBean.getRdata();
                
                String avatar = rdataBean.getAvator();
                String name = rdataBean.getName();
                
                String vocation = rdataBean.getVocation();
                String provinceName = rdataBean.getProvinceName();
                
                String profile = rdataBean.getProfile();

                ImageLoader.load(getApplicationContext(),avatar,avatarImage);

                nameText.setText(name);
                // Joins the two fields with a dot, so vocation "A" and province "B" display as
                // "A.B".
                localText.setText(vocation+"."+provinceName);
                descText.setText(profile);

            }

            @Override
            public void onFailure(String data) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    private void loadTeamList() {
        String url;
        // true gives isPlanner=true and false gives isPlanner=false; both fetch start=0, size=20,
        // so only the first 20 records ever load.
        if(isFirst){
             url = "https://mb.izhaowo.com/api/case/team/v2/list?start=0&size=20&isPlanner=true&workerId="+workerId;
        }else {
             url = "https://mb.izhaowo.com/api/case/team/v2/list?start=0&size=20&isPlanner=false&workerId="+workerId;
        }
        System.out.println(url);
        HttpClient.get(this, url, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                HunlideListBean listBean = JsonParser.fromJson(data.toString(), HunlideListBean.class);

                HunlideListBean.DataBean dataBean = listBean.getData();

                // The field is replaced by the server list; when that is null or empty, the
                // adapter keeps what it showed before and a toast is shown instead.
                records = dataBean.getRecords();

                if (records != null && records.size()>0) {
                    adapter.setNewData(records);
                }else {
                    Toast.makeText(HunliDeActivity.this,"当前无内容",Toast.LENGTH_SHORT).show();
                }


            }

            // A failed case request leaves the grid unchanged and shows no empty layout.
            @Override
            public void onFailure(String data) {

            }
        });
    }

    @Override
    public String getTitleText() {
        return "婚礼人详情";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hunli_de;
    }
}

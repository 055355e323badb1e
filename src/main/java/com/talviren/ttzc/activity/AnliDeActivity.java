/*
 * Shows one wedding case, chosen by the "id" extra, as a header above a vertical list of the
 * case's images. BaseActivity calls initViews first: it inflates the header, binds its views and
 * attaches an adapter that starts empty. Then it calls loadData, which requests the case JSON. On
 * success, loadData fills the header and swaps in the image list. On failure, it shows a tappable
 * empty layout, and a tap runs loadData again.
 */
package com.talviren.ttzc.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talviren.ttzc.R;
import com.talviren.ttzc.adapter.AnlideAdapter;
import com.talviren.ttzc.bean.AnliDeBean;
import com.talviren.ttzc.net.HttpClient;
import com.talviren.ttzc.net.ResultCallback;
import com.talviren.ttzc.util.ImageLoader;
import com.talviren.ttzc.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class AnliDeActivity extends BaseActivity {



    ImageView coverImage;
    TextView nameText;
    TextView romText;
    TextView dateHotelText;
    TextView priceText;
    TextView descText;
    RecyclerView imageList;
    LinearLayout emptyLayout;
    AnlideAdapter adapter;

    View headerView;

    List<AnliDeBean.DataBean.ImagesBean> images =new ArrayList<>();

    String caseId = "";
    @Override
    public void initViews() {
        Intent intent = getIntent();
        caseId = intent.getStringExtra("id");


        // Inflated with no parent so the adapter can own it as a header, which is why the text and
        // image views below are looked up on headerView rather than on the activity.
        headerView = getLayoutInflater().inflate(R.layout.head_anlide,null,false);

        // The empty layout and the list live in the activity layout, unlike the header views
        // around them.
        emptyLayout = findViewById(R.id.ll_anlide_empty);
        coverImage = headerView.findViewById(R.id.iv_anlide);
        nameText = headerView.findViewById(R.id.tv_anlide_name);
        romText = headerView.findViewById(R.id.tv_anlide_rom);
        dateHotelText = headerView.findViewById(R.id.tv_anlide_hotel);
        priceText = headerView.findViewById(R.id.tv_anlide_moey);
        descText = headerView.findViewById(R.id.tv_anlide_des);
        imageList = findViewById(R.id.rcl_anlide);

        emptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter is built on the still-empty field list; real data arrives later through
        // setNewData.
        adapter = new AnlideAdapter(R.layout.item_anlide,images);
        imageList.setLayoutManager(new LinearLayoutManager(this));
        imageList.setAdapter(adapter);
        adapter.addHeaderView(headerView);
    }

    @Override
    public void loadData() {
        // Hidden at the start of every attempt, including retries from the empty layout, so it
        // only reappears if this request fails.
        emptyLayout.setVisibility(View.GONE);
        String url = "https://mb.izhaowo.com/api/case/v2/single?caseId=" + caseId;
        System.out.println(url);
        HttpClient.get(this, url, new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                AnliDeBean deBean = JsonParser.fromJson(data.toString(), AnliDeBean.class);
                AnliDeBean.DataBean dataBean = deBean.getData();
                String cover = dataBean.getCover();
                String name = dataBean.getTheme();
                String weddingDate = dataBean.getWeddingDateDisplay();
                String hotel = dataBean.getHotel();
                // Integer division drops the remainder, so a server value of 1999950 is shown as
                // ¥19999.
                int price = dataBean.getPrice() / 100;
                String des = dataBean.getMemo();
                
                // The field now points at the server's list, which becomes the adapter's data
                // below; the list passed to the constructor is dropped.
                images = dataBean.getImages();
                
                ImageLoader.load(getApplicationContext(),cover,coverImage);
                
                nameText.setText(name);
                dateHotelText.setText("婚期："+weddingDate+"酒店："+hotel);
                priceText.setText("¥"+price);
                descText.setText(des);

                adapter.setNewData(images);

            }

            @Override
            public void onFailure(String data) {
                // Any failure shows the empty layout, and its click listener from initViews
                // retries the whole request.
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public String getTitleText() {
        return "婚礼案例";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_anli_de;
    }
}

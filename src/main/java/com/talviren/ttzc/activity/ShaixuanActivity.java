/*
 * Filter screen holding four lists for scene, style, color and price. It extends AppCompatActivity
 * directly, so it sets its own layout and hides the action bar itself instead of using
 * BaseActivity's title bar. The views are bound before the listener setup runs.
 */
package com.talviren.ttzc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.talviren.ttzc.R;

public class ShaixuanActivity extends AppCompatActivity {
    RecyclerView sceneList;
    RecyclerView styleList;
    RecyclerView colorList;
    RecyclerView priceList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shaixuan);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        initViews();
        initListeners();
    }

    private void initViews() {
        sceneList = findViewById(R.id.rcl_changjin);
        styleList = findViewById(R.id.rcl_style);
        colorList = findViewById(R.id.rcl_sexi);
        priceList = findViewById(R.id.rcl_price);

        initAdapters();
    }

    private void initAdapters() {
    }

    private void initListeners() {
    }
}

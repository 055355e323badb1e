/*
 * Base screen for the app's activities. It hides the action bar and installs a shared title-bar
 * shell, then inflates the subclass layout into ll_parent. Only after that does it call initViews
 * and then loadData, so every subclass hook finds its views already present. Subclasses supply the
 * title text and the layout id. A tap on the left area finishes the activity. On each window focus
 * change, the title bar is pushed down by the status-bar height, because the status bar is made
 * translucent.
 */
package com.talviren.ttzc.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviren.ttzc.R;
import com.talviren.ttzc.util.StatusBarUtils;

public abstract class BaseActivity extends AppCompatActivity {

    private TextView titleText;
    private ImageView leftIcon;
    private ImageView rightIcon;
    RelativeLayout  leftLayout;
    RelativeLayout rightLayout;
    private LinearLayout titleRoot;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The shell must be set before any findViewById below, since every view looked up here
        // lives in it.
        setContentView(R.layout.base_myapp_title);

        LayoutInflater inflater = LayoutInflater.from(this);
        titleRoot = findViewById(R.id.ll_title_root);

        LinearLayout linearLayout = findViewById(R.id.ll_parent);

        leftLayout = findViewById(R.id.rl_left);
        rightLayout = findViewById(R.id.rl_right);
        leftIcon = findViewById(R.id.iv_left);
        rightIcon = findViewById(R.id.iv_right);
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText = findViewById(R.id.tv_basetitle);

        titleText.setText(getTitleText());
        // The subclass layout is added before initViews runs, so subclasses can find their own
        // views with findViewById.
        linearLayout.addView(inflater.inflate(getLayoutId(),null));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Order matters: subclasses' loadData uses views and adapters created in initViews.
        initViews();
        loadData();
    }

    /**
     * Takes a String, so String callers reach this overload; it changes only the custom title text
     * view.
     */
    public void setTitle(String pageTitle) {
        titleText.setText(pageTitle);
    }
    /**
     * Only the icon's visibility changes; the rl_left container and its finish() listener stay in
     * place.
     */
    public void setLeftIconVisible(boolean isVisible) {
        if (isVisible) {
            leftIcon.setVisibility(View.VISIBLE);
        }else {
            leftIcon.setVisibility(View.GONE);
        }
    }


    public abstract String getTitleText();

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void loadData();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Push the title bar below the translucent status bar
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleRoot.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        titleRoot.setLayoutParams(layoutParams);
    }
}

/*
 * Main screen: a bottom bar switches five tab fragments inside fl_content, indexed 0 to 4. A
 * fragment is created only the first time its tab is picked and is added under its index as a tag.
 * Each switch runs one transaction that hides every existing fragment and then shows the chosen
 * one. initViews first takes back fragments that the fragment manager restored by tag, so they are
 * not added a second time. loadData then opens tab 0.
 */
package com.talviren.ttzc.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.talviren.ttzc.R;
import com.talviren.ttzc.fragment.CaseFragment;
import com.talviren.ttzc.fragment.HotelFragment;
import com.talviren.ttzc.fragment.RecommendFragment;
import com.talviren.ttzc.fragment.StrategyFragment;
import com.talviren.ttzc.fragment.WorkerFragment;

public class MainActivity extends BaseActivity {


    private FrameLayout contentLayout;
    private BottomBarLayout bottomBar;

    RecommendFragment recommendFragment;
    CaseFragment caseFragment;
    WorkerFragment workerFragment;
    HotelFragment hotelFragment;
    StrategyFragment strategyFragment;


    @Override
    public void initViews() {
        // Only the back icon is hidden; its surrounding area still finishes the activity when
        // tapped.
        setLeftIconVisible(false);
        contentLayout = findViewById(R.id.fl_content);
        bottomBar = findViewById(R.id.bbl);
        // A recreated screen takes back the tab fragments that the fragment manager restored.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // These tags must match those used in showFragment; a fragment not yet created returns
        // null and is built later on demand.
        recommendFragment = (RecommendFragment) fragmentManager.findFragmentByTag("0");
        caseFragment = (CaseFragment) fragmentManager.findFragmentByTag("1");
        workerFragment = (WorkerFragment) fragmentManager.findFragmentByTag("2");
        hotelFragment = (HotelFragment) fragmentManager.findFragmentByTag("3");
        strategyFragment = (StrategyFragment) fragmentManager.findFragmentByTag("4");

        setupBottomBar();
    }

    @Override
    public void loadData() {
        // BaseActivity calls this right after initViews, so tab 0 shows on start and again after a
        // recreation.
        selectTab(0);
    }

    private void setupBottomBar() {
        bottomBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // The bar position is used directly as the tab index, so the bar's items must be
                // ordered like the 0 to 4 branches below.
                selectTab(currentPosition);
            }
        });
    }

    /**
     * An index outside 0 to 4 matches no branch, so neither the fragment nor the title changes.
     */
    private void selectTab(int index) {
        showFragment(index);
        if (index == 0) {
            setTitle("推荐");
        }else if (index == 1) {
            setTitle("案例");
        }else if (index == 2) {
            setTitle("婚礼人");
        }else if (index == 3) {
            setTitle("酒店");
        }else if (index == 4) {
            setTitle("攻略");
        }
    }

    private void showFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // hideFragments also hides the chosen fragment, because its field is already set; show
        // must come after it, or the selected tab would end up hidden.
        if (index == 0) {
            if (recommendFragment == null) {
                recommendFragment = new RecommendFragment();
                transaction.add(R.id.fl_content,recommendFragment,"0");
            }
            hideFragments(transaction);
            transaction.show(recommendFragment);
            // Each branch commits its own transaction; with an unmatched index the transaction is
            // started but never committed.
            transaction.commit();
        }
        else if (index == 1) {
            if (caseFragment == null) {
                caseFragment = new CaseFragment();
                transaction.add(R.id.fl_content,caseFragment,"1");
            }
            hideFragments(transaction);
            transaction.show(caseFragment);
            transaction.commit();
        }
        else if (index == 2) {
            if (workerFragment == null) {
                workerFragment = new WorkerFragment();
                transaction.add(R.id.fl_content,workerFragment,"2");
            }
            hideFragments(transaction);
            transaction.show(workerFragment);
            transaction.commit();
        }
        else if (index == 3) {
            if (hotelFragment == null) {
                hotelFragment = new HotelFragment();
                transaction.add(R.id.fl_content,hotelFragment,"3");
            }
            hideFragments(transaction);
            transaction.show(hotelFragment);
            transaction.commit();
        }else if (index == 4) {
            if (strategyFragment == null) {
                strategyFragment = new StrategyFragment();
                transaction.add(R.id.fl_content,strategyFragment,"4");
            }
            hideFragments(transaction);
            transaction.show(strategyFragment);
            transaction.commit();
        }
    }

    /**
     * Only fragments already created are touched, so untouched tabs cost nothing here.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (recommendFragment != null) {
            transaction.hide(recommendFragment);
        }
        if (caseFragment != null) {
            transaction.hide(caseFragment);
        }
        if (workerFragment != null) {
            transaction.hide(workerFragment);
        }
        if(hotelFragment != null) {
            transaction.hide(hotelFragment);
        }
        if (strategyFragment != null) {
            transaction.hide(strategyFragment);
        }

    }

    @Override
    public String getTitleText() {
        // Initial title, matching the tab that loadData selects first.
        return "推荐";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main ;
    }

}

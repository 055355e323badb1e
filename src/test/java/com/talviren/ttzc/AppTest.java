/*
 * Robolectric tests of start-up and the screens it reaches: the stored config and pinned font
 * scale, the five bottom tabs and their fragment reuse, the filter and web screens, and the banner
 * loader's default image. Each test builds its own activity. Tabs are reached through Ui.showTab
 * and titles are read through Ui.text.
 */
package com.talviren.ttzc;

import static com.talviren.ttzc.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.talviren.commonlib.base.ConfigHolder;
import com.talviren.ssczlib.module.game.banner.BannerImageLoader;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.activity.MyWebviewActivity;
import com.talviren.ttzc.activity.ShaixuanActivity;
import com.talviren.ttzc.base.AppApplication;
import com.talviren.ttzc.fragment.CaseFragment;
import com.talviren.ttzc.fragment.HotelFragment;
import com.talviren.ttzc.fragment.RecommendFragment;
import com.talviren.ttzc.fragment.StrategyFragment;
import com.talviren.ttzc.fragment.WorkerFragment;
import com.talviren.ttzc.net.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsWithConfigPinnedFontAndRecommendTab() throws Exception {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        // The application has already run onCreate here; a null config would fail this line with
        // NullPointerException rather than an assertion.
        assertEquals(AppConstants.APP_ID, ConfigHolder.INSTANCE.getConfig().appId);
        // A requested font scale of 2 still leaves the app's resources at 1, and a configuration
        // change to 1.5 passed to onConfigurationChanged ends at 1 too.
        RuntimeEnvironment.setFontScale(2f);
        assertEquals(1f, app.getResources().getConfiguration().fontScale, 0f);
        Configuration changed = new Configuration(app.getResources().getConfiguration());
        changed.fontScale = 1.5f;
        app.onConfigurationChanged(changed);
        assertEquals(1f, app.getResources().getConfiguration().fontScale, 0f);

        MainActivity main = Ui.startMain(null);
        // The first tab is shown at start, with its title in tv_basetitle.
        assertEquals("推荐", text(main, R.id.tv_basetitle));
        ViewGroup bar = main.findViewById(R.id.bbl);
        // The bar has five items, one per tab, and the first starts selected.
        assertEquals(5, bar.getChildCount());
        assertTrue(bar.getChildAt(0).isSelected());
        assertTrue(Ui.<Fragment>showTab(main, 0) instanceof RecommendFragment);
    }

    @Test
    public void eachBottomItemShowsItsTabOnceAlsoAfterRecreation() throws Exception {
        Ui.serve(null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Class<?>[] tabs = {RecommendFragment.class, CaseFragment.class, WorkerFragment.class,
                HotelFragment.class, StrategyFragment.class};
        String[] titles = {"推荐", "案例", "婚礼人", "酒店", "攻略"};
        // The loop goes from the last tab to the first, twice over, so the second round revisits
        // tabs that already exist. After ten switches the fragment manager must still hold exactly
        // five fragments, one per tab.
        for (int round = 0; round < 2; round++) {
            for (int i = 4; i >= 0; i--) {
                assertTrue(tabs[i].isInstance(Ui.showTab(main, i)));
                assertEquals(titles[i], text(main, R.id.tv_basetitle));
                assertTrue(((ViewGroup) main.findViewById(R.id.bbl)).getChildAt(i).isSelected());
            }
        }
        assertEquals(5, main.getSupportFragmentManager().getFragments().size());

        // recreate destroys and rebuilds the activity. The count stays at five, so restored
        // fragments are reused rather than added again, and tab 3 still resolves to HotelFragment.
        MainActivity recreated = controller.recreate().get();
        assertEquals(5, recreated.getSupportFragmentManager().getFragments().size());
        assertTrue(Ui.showTab(recreated, 3) instanceof HotelFragment);
    }

    @Test
    public void filterScreenShowsItsListsWithoutActionBar() {
        ShaixuanActivity filter = Robolectric.buildActivity(ShaixuanActivity.class).setup().get();
        for (int id : new int[] {R.id.rcl_changjin, R.id.rcl_style, R.id.rcl_sexi, R.id.rcl_price}) {
            assertNotNull(filter.findViewById(id));
        }
        // getSupportActionBar is non-null here, but the bar must not be showing.
        assertFalse(filter.getSupportActionBar().isShowing());
    }

    @Test
    public void webScreenShowsTitleLoadsUrlAndDismissesDialogWhenPageFinishes() throws Exception {
        String url = "https://m.izhaowo.com/mobile/hotel/view.html?id=h1&hotelId=t1";
        // The url and title extras are the screen's only input, and the title reaches the title
        // view unchanged.
        MyWebviewActivity web = Robolectric.buildActivity(MyWebviewActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "婚宴详情")).setup().get();
        assertEquals("婚宴详情", text(web, R.id.tv_basetitle));
        // The loading dialog must be the most recent dialog and must already be showing when setup
        // returns.
        LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = web.findViewById(R.id.wb_webview);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // This page may never load http content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        View cover = web.findViewById(R.id.rl_webview);

        // The test calls the page client's callbacks directly. A started page hides the WebView
        // behind the rl_webview cover, and a finished page swaps them back and dismisses the
        // dialog.
        shadowOf(page).getWebViewClient().onPageStarted(page, url, null);
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.VISIBLE, cover.getVisibility());
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.GONE, cover.getVisibility());
        assertFalse(dialog.isShowing());

        // The left header button finishes the screen.
        web.findViewById(R.id.rl_left).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void bannerLoaderShowsDefaultWhileLoadingAndWhenImageFails() throws Exception {
        Ui.serve(null);
        ImageView failed = new ImageView(RuntimeEnvironment.getApplication());
        ImageView loaded = new ImageView(RuntimeEnvironment.getApplication());
        // The first path ends in a bare slash and is expected to fail; the second is expected to
        // load. Both views are set up before either download completes.
        new BannerImageLoader().displayImage(failed.getContext(), "https://image.izhaowo.com/", failed);
        new BannerImageLoader().displayImage(loaded.getContext(), "https://image.izhaowo.com/b.jpg", loaded);
        assertEquals(R.drawable.k3_banner_default, shadowOf(failed.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.k3_banner_default, shadowOf(loaded.getDrawable()).getCreatedFromResId());
        // A resource id of -1 means the drawable no longer comes from a resource, so the
        // downloaded bitmap has replaced the default; the test expects it to be 32 pixels wide.
        Ui.waitFor(() -> shadowOf(loaded.getDrawable()).getCreatedFromResId() == -1);
        assertEquals(32, loaded.getDrawable().getIntrinsicWidth());
        // The failed view must end on the default drawable, the same one used for errors.
        Ui.waitFor(() -> shadowOf(failed.getDrawable()).getCreatedFromResId() == R.drawable.k3_banner_default);
    }
}

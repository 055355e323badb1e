/*
 * Checks the recommend tab, the first fragment of MainActivity, against ApiServer. It covers the
 * sections the tab fills (articles, banner, recommended cases, workers, hotels and guides), the
 * screen each row opens, and how the tab copes with failed or empty answers. loaded waits for the
 * guide list, which every test treats as the sign that the tab has finished loading. Rows are read
 * with Ui.row and tapped with Ui.tap, which returns the intent the tap started.
 */
package com.talviren.ttzc;

import static com.talviren.ttzc.Ui.list;
import static com.talviren.ttzc.Ui.row;
import static com.talviren.ttzc.Ui.tap;
import static com.talviren.ttzc.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.talviren.ttzc.activity.AnliDeActivity;
import com.talviren.ttzc.activity.HunliDeActivity;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.activity.MyWebviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

    private View loaded(MainActivity main) throws Exception {
        // The recommend tab is expected to be the first fragment the manager lists. It is shown on
        // start, so no tab click is needed.
        View tab = main.getSupportFragmentManager().getFragments().get(0).getView();
        // The guide list is taken as the last section to fill: once it holds 3 guides, the earlier
        // sections are expected to be done. failedSectionsDoNotStopTheLaterOnes relies on this.
        Ui.waitFor(() -> list(tab, R.id.rcl_choubei).getAdapter().getItemCount() == 3);
        return tab;
    }

    @Test
    public void showsArticlesBannerCasesWorkersHotelsAndGuides() throws Exception {
        View tab = loaded(Ui.startMain(null));
        // The article list holds one row before the 5 articles, so row 1 is the first article and
        // row 2 the second.
        assertEquals(1 + 5, list(tab, R.id.rcl_baodao).getAdapter().getItemCount());
        View article = row(list(tab, R.id.rcl_baodao), 1);
        assertEquals("秋日草坪婚礼的十个细节", text(article, R.id.tv_item_tuijian_title));
        assertEquals("-婚礼灵感-", text(article, R.id.tv_item_tuijian_name));
        ImageView banner = tab.findViewById(R.id.iv_tuijian);
        // ShadowDrawable gives -1 for a drawable not created from a resource. This therefore waits
        // until the banner shows a loaded image, such as the PNG ApiServer sends, instead of a
        // drawable from the app's resources.
        Ui.waitFor(() -> shadowOf(banner.getDrawable()).getCreatedFromResId() == -1);

        assertEquals(5, list(tab, R.id.rcl_tuijian).getAdapter().getItemCount());
        View recommendedCase = row(list(tab, R.id.rcl_tuijian), 0);
        assertEquals("森之誓约", text(recommendedCase, R.id.tv_headtj_name));
        assertEquals("¥12999", text(recommendedCase, R.id.tv_headtj_money));
        assertEquals("户外森系", text(recommendedCase, R.id.tv_headtj_des));
        assertEquals(3, list(tab, R.id.rcl_hunliren).getAdapter().getItemCount());
        View worker = row(list(tab, R.id.rcl_hunliren), 1);
        assertEquals("周子航", text(worker, R.id.tv_itemheadhlr_name));
        assertEquals("摄影师", text(worker, R.id.tv_itemheadhlr_job));
        assertEquals(3, list(tab, R.id.rcl_jiudianall).getAdapter().getItemCount());
        View hotel = row(list(tab, R.id.rcl_jiudianall), 0);
        assertEquals("锦江宾馆 · 金色大厅", text(hotel, R.id.tv_itemheadjd_name));
        assertEquals("¥2688", text(hotel, R.id.tv_itemheadjd_money));
        View guide = row(list(tab, R.id.rcl_choubei), 0);
        assertEquals("婚礼筹备时间表", text(guide, R.id.tv_tjheadcb_title));
        // This tab puts a dash before the same guide description that the guide tab shows without
        // one.
        assertEquals("-提前一年到婚礼当天的全部事项", text(guide, R.id.tv_tjheadcb_des));
    }

    @Test
    public void eachSectionOpensItsScreen() throws Exception {
        MainActivity main = Ui.startMain(null);
        View tab = loaded(main);
        Intent article = tap(main, list(tab, R.id.rcl_baodao), 2);
        assertEquals(MyWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("https://m.izhaowo.com/article/view/7102", article.getStringExtra("url"));
        assertEquals("如何挑选一位靠谱的婚礼策划师", article.getStringExtra("title"));

        Intent recommendedCase = tap(main, list(tab, R.id.rcl_tuijian), 1);
        assertEquals(AnliDeActivity.class.getName(), recommendedCase.getComponent().getClassName());
        // Position 1 opens the case detail, passing the record's id as a string extra.
        assertEquals("30103", recommendedCase.getStringExtra("id"));

        Intent first = tap(main, list(tab, R.id.rcl_hunliren), 0);
        assertEquals(HunliDeActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("3f6a1c20-0001-4e8b-9a10-5c2d7e000001", first.getStringExtra("id"));
        // Only position 0 of this list gives isfirst true. The second recommended worker, and
        // every row of the worker tab, give false.
        assertTrue(first.getBooleanExtra("isfirst", false));
        Intent second = tap(main, list(tab, R.id.rcl_hunliren), 1);
        assertEquals("3f6a1c20-0002-4e8b-9a10-5c2d7e000002", second.getStringExtra("id"));
        assertFalse(second.getBooleanExtra("isfirst", true));

        Intent hotel = tap(main, list(tab, R.id.rcl_jiudianall), 0);
        assertEquals("https://m.izhaowo.com/mobile/hotel/view.html?id=hall-7b11&hotelId=hotel-5a01",
                hotel.getStringExtra("url"));
        assertEquals("婚宴详情", hotel.getStringExtra("title"));

        Intent guide = tap(main, list(tab, R.id.rcl_choubei), 0);
        assertEquals("http://m.izhaowo.com/school/view/601", guide.getStringExtra("url"));
        assertEquals("婚礼筹备时间表", guide.getStringExtra("title"));
    }

    @Test
    public void failedSectionsDoNotStopTheLaterOnes() throws Exception {
        View tab = loaded(Ui.startMain(Ui.changed(data -> {
            // Removing these collections makes ApiServer answer their requests with 404, because
            // its list lookup finds no such collection. The banner, case, worker and market
            // sections all fail, yet loaded must still see the guides arrive.
            for (String section : new String[] {"banners", "recommendCases", "workers", "markets"}) {
                data.remove(section);
            }
        })));
        // The articles still fill in full: one leading row plus 5 articles, as in the first test.
        assertEquals(1 + 5, list(tab, R.id.rcl_baodao).getAdapter().getItemCount());
    }

    @Test
    public void emptyOrFailedArticlesShowRetryViewThatReloads() throws Exception {
        MainActivity main = Ui.startMain("empty.json");
        View tab = main.getSupportFragmentManager().getFragments().get(0).getView();
        View retry = tab.findViewById(R.id.ll_tuijian_empty);
        // With empty.json the articles answer has no records, which is expected to show the retry
        // view.
        Ui.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        Ui.serve("failing.json");
        retry.performClick();
        // This is checked before the looper runs, so the click itself must hide the retry view
        // before the failing request returns.
        assertEquals(View.GONE, retry.getVisibility());
        // The failed answer must bring the retry view back.
        Ui.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        Ui.serve(null);
        retry.performClick();
        // With the default data back, the reload must fill every section and hide the retry view
        // again.
        loaded(main);
        assertEquals(View.GONE, retry.getVisibility());
    }
}

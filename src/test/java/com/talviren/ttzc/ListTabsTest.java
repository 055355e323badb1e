/*
 * Exercises the four list tabs of MainActivity (tabs 1 to 4) against ApiServer. Each test starts a
 * fresh activity through open, which also stores it in main for Ui.tap, then reads rows, taps them
 * and checks the intent that was started. Rows are counted through the adapter, which holds one
 * extra row after the records for its footer; that is why "+ 1" keeps appearing. Data comes from
 * ApiServer's default file, a named test file or a changed copy from withCopies. Ui.serve can
 * switch the data mid-test, and every later request sees the new data.
 */
package com.talviren.ttzc;

import static com.talviren.ttzc.Ui.list;
import static com.talviren.ttzc.Ui.row;
import static com.talviren.ttzc.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;

import com.talviren.ttzc.activity.HunliDeActivity;
import com.talviren.ttzc.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {
    /**
     * Entry i is the list id on bottom-bar tab i. Index 0 holds 0 only so that the ids line up
     * with the tab indexes; the tab at index 0 is never opened here.
     */
    private static final int[] LISTS = {0, R.id.rcl_anli, R.id.rcl_person, R.id.rcl_jiudian, R.id.rcl_gonglve};

    /**
     * Set by open and read by Ui.tap, so open must run before any tap.
     */
    private MainActivity main;

    private RecyclerView open(String testData, int index, int rows) throws Exception {
        main = Ui.startMain(testData);
        RecyclerView list = list(Ui.showTab(main, index).getView(), LISTS[index]);
        // The wait ends once at least rows items are in the adapter, counting any footer or empty
        // row. So open(..., 1) returns as soon as anything is shown, even the empty view.
        Ui.waitFor(() -> list.getAdapter().getItemCount() >= rows);
        return list;
    }

    /** The stand-in's default data with copies of the collection's first record added. */
    private static String withCopies(String collection, int copies) throws Exception {
        // Each copy is the first record appended again. For example, the hotel test adds 9 copies
        // of the first hall and then expects 12 halls in all.
        return Ui.changed(data -> {
            JsonArray all = data.getAsJsonArray(collection);
            for (int i = 0; i < copies; i++) {
                all.add(all.get(0));
            }
        });
    }

    private static void showsWorker(RecyclerView workers, int count, String name) throws Exception {
        // count + 1 allows for the footer row. Checking the first name as well keeps a stale list
        // of the same length, such as the previous vocation's, from passing.
        Ui.waitFor(() -> workers.getAdapter().getItemCount() == count + 1
                && name.equals(text(row(workers, 0), R.id.tv_itemperson_name)));
    }

    @Test
    public void workerTabShowsEachVocationFromPageZero() throws Exception {
        RecyclerView workers = open(null, 2, 3);
        // The tab starts on a vocation whose list matches the last step of the loop below: 3
        // workers, with the same first name.
        showsWorker(workers, 3, "林晓雨");
        View first = row(workers, 0);
        assertEquals("策划师", text(first, R.id.tv_itemperson_des));
        assertEquals("¥8800", text(first, R.id.tv_itemperson_money));
        assertEquals("类型：[全案策划][现场执行]", text(first, R.id.tv_itemperson_cate));
        // ApiServer cuts each worker's caseList to the caseShowNum the app sends. This count is
        // therefore bounded by that parameter as well as by the data.
        assertEquals(4, list(first, R.id.rcl_item_person).getAdapter().getItemCount());
        Intent detail = Ui.tap(main, workers, 0);
        assertEquals(HunliDeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3f6a1c20-0001-4e8b-9a10-5c2d7e000001", detail.getStringExtra("id"));
        // Rows of this tab give isfirst false. In RecommendTest, only the first recommended worker
        // gives true.
        assertFalse(detail.getBooleanExtra("isfirst", true));

        // The list sits in a SwipeRefreshLayout (as the failure test shows). Its grandparent is
        // therefore the tab layout that also holds the vocation buttons.
        View tab = (View) workers.getParent().getParent();
        int[] vocations = {R.id.ll_sheyin, R.id.ll_shexiang, R.id.ll_huazhuang, R.id.ll_zhuchi, R.id.ll_cehua};
        String[] names = {"周子航", "赵宁", "孙悦", "何川", "林晓雨"};
        int[] counts = {2, 1, 1, 1, 3};
        // Each button switches the list to that vocation: counts[i] workers, the first named
        // names[i]. The last button, ll_cehua, returns to the starting vocation, so the loop also
        // checks that going back works.
        for (int i = 0; i < vocations.length; i++) {
            tab.findViewById(vocations[i]).performClick();
            showsWorker(workers, counts[i], names[i]);
        }
    }

    @Test
    public void hotelTabShowsAllHallsAtOnceAndOpensTheirPage() throws Exception {
        RecyclerView halls = open(withCopies("halls", 9), 3, 12);
        // The end-of-list footer is expected straight after the first answer, because all halls
        // come in that one answer and there is no next page to ask for.
        assertEquals("没有更多了", footer(halls));
        assertEquals(12 + 1, halls.getAdapter().getItemCount());
        View first = row(halls, 0);
        assertEquals("成都锦江宾馆", text(first, R.id.tv_itemjiudian_name));
        assertEquals("¥2688", text(first, R.id.tv_itemjiudian_money));
        assertEquals("中式宫廷", text(first, R.id.tv_itemjiudian_cate));
        // Row 1 is the second hall, so the ids in the url are that record's, not those of the
        // copied first record.
        Intent page = Ui.tap(main, halls, 1);
        assertEquals("https://m.izhaowo.com/mobile/hotel/view.html?id=hall-7b21&hotelId=hotel-5a02",
                page.getStringExtra("url"));
        assertEquals("婚宴详情", page.getStringExtra("title"));
    }

    @Test
    public void guideTabPagesAndOpensTheGuide() throws Exception {
        RecyclerView guides = open(null, 4, 10);
        View first = row(guides, 0);
        assertEquals("婚礼筹备时间表", text(first, R.id.tv_item_gonglve_title));
        assertEquals("提前一年到婚礼当天的全部事项", text(first, R.id.tv_item_gonglve_des));
        // Bringing position 10 into sight (the footer after the first page of 10 guides) lets the
        // adapter ask for the next page. ApiServer multiplies start, a page number, by size, so
        // page 1 gives the records from index 10 on. The total then becomes 12 guides plus the
        // footer.
        row(guides, 10);
        Ui.waitFor(() -> guides.getAdapter().getItemCount() == 12 + 1);
        Intent page = Ui.tap(main, guides, 11);
        assertEquals("http://m.izhaowo.com/school/view/612", page.getStringExtra("url"));
        // The title extra must match whatever title the tapped row shows.
        assertEquals(text(row(guides, 11), R.id.tv_item_gonglve_title), page.getStringExtra("title"));
    }

    private static String footer(RecyclerView list) {
        // The footer is the last adapter row and is read as a plain TextView. Because this calls
        // Ui.row, using it inside a waitFor condition scrolls to the footer on every check.
        return ((TextView) row(list, list.getAdapter().getItemCount() - 1)).getText().toString();
    }

    private static void reloadsFromEmptyView(RecyclerView list) throws Exception {
        // When there are no records, the adapter shows a single row that wraps the empty layout as
        // its first child.
        View empty = ((ViewGroup) row(list, 0)).getChildAt(0);
        assertEquals(R.layout.empty_layout, empty.getSourceLayoutResId());
        // The default data is served before the click so that the reload gets records. Waiting for
        // more than 2 items then means records plus footer, not the single empty row.
        Ui.serve(null);
        empty.performClick();
        Ui.waitFor(() -> list.getAdapter().getItemCount() > 2);
    }

    @Test
    public void failedFirstPageOrEmptyAnswerEndsLoadingAndShowsEmptyViewThatReloads() throws Exception {
        // Each tab is checked in turn, each with a fresh activity started on failing.json. The
        // steps are: failed first page, then reload from the empty view; an empty next page, then
        // the end footer; an empty refresh, then the empty view and a reload once more.
        for (int index = 1; index <= 4; index++) {
            RecyclerView list = open("failing.json", index, 1);
            reloadsFromEmptyView(list);
            // After the reload has shown records, empty.json answers the next page. That answer is
            // expected to end loading with the end-of-list footer.
            Ui.serve("empty.json");
            Ui.waitFor(() -> "没有更多了".equals(footer(list)));
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
            // The empty first page of a refresh must stop the spinner and leave only the empty
            // row.
            Ui.refresh(refresh);
            Ui.waitFor(() -> !refresh.isRefreshing() && list.getAdapter().getItemCount() == 1);
            reloadsFromEmptyView(list);
        }
    }

    @Test
    public void vocationTappedWhileLoadingMoreShowsOnlyItsWorkers() throws Exception {
        RecyclerView workers = open(withCopies("workers", 10), 2, 10);
        // The next page is requested directly. Because the main looper does not run, its answer
        // stays unhandled while the vocation changes. settle then delivers everything, and only
        // the new vocation's 2 workers plus the footer may remain.
        Ui.loadMore(workers);
        ((View) workers.getParent().getParent()).findViewById(R.id.ll_sheyin).performClick();
        Ui.settle();
        assertEquals(2 + 1, workers.getAdapter().getItemCount());
        assertEquals("周子航", text(row(workers, 0), R.id.tv_itemperson_name));
    }
}

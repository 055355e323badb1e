/*
 * Drives the case tab, the second bottom tab, through paging, refresh, retry after failure, price
 * sorting and the sliding sort bar. open() must run first in every test: it sets main, tab and
 * cases and waits until the first page of ten items is in the adapter. data() then reads the
 * AnliAdapter's list directly, so the list must keep that adapter.
 */
package com.talviren.ttzc;

import static com.talviren.ttzc.Ui.list;
import static com.talviren.ttzc.Ui.row;
import static com.talviren.ttzc.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.bean.AnliBean;
import com.talviren.ttzc.adapter.AnliAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CaseTabTest {
    private MainActivity main;
    private View tab;
    private RecyclerView cases;

    private void open() throws Exception {
        main = Ui.startMain(null);
        tab = Ui.showTab(main, 1).getView();
        cases = list(tab, R.id.rcl_anli);
        Ui.waitFor(() -> data().size() == 10);
    }

    private List<AnliBean.DataBean> data() {
        return ((AnliAdapter) cases.getAdapter()).getData();
    }

    @Test
    public void pagesLoadsMoreRefreshesAndOpensDetail() throws Exception {
        open();
        View first = row(cases, 0);
        // A price of 1299900 in the data shows as ¥12999, that is divided by 100.
        assertEquals("森之誓约", text(first, R.id.tv_itemanli_name));
        assertEquals("¥12999", text(first, R.id.tv_itemanli_money));
        assertEquals("户外草坪 · 森系", text(first, R.id.tv_itemanli_theme));
        // Asking for row 10, just past the first page, is expected to pull the next page, which
        // adds three more items.
        row(cases, 10);
        Ui.waitFor(() -> data().size() == 13);
        // Row 13, after the last of the 13 items, is a footer text view announcing the end.
        assertEquals("没有更多了", ((TextView) row(cases, 13)).getText().toString());

        // A refresh replaces the list with the first page again, 10 items rather than 13. The
        // intent Ui.tap returns for row 2 carries that row's id.
        Ui.refresh(tab.findViewById(R.id.refresh_anli));
        Ui.waitFor(() -> data().size() == 10);
        assertEquals("30103", Ui.tap(main, cases, 2).getStringExtra("id"));
    }

    /**
     * Waits for the given first price, then checks the sort state: the price arrow resource, and
     * which label has the active color #4ec2bd while the other stays #333333.
     */
    private void sortShows(int firstPrice, int icon, String sortColor, String priceColor) throws Exception {
        Ui.waitFor(() -> data().get(0).getPrice() == firstPrice);
        assertEquals(icon, shadowOf(tab.findViewById(R.id.iv_jiage).getBackground()).getCreatedFromResId());
        assertEquals(Color.parseColor(sortColor), ((TextView) tab.findViewById(R.id.tv_moren)).getCurrentTextColor());
        assertEquals(Color.parseColor(priceColor), ((TextView) tab.findViewById(R.id.tv_jiage)).getCurrentTextColor());
    }

    @Test
    public void priceSortTogglesUpAndDownAndDefaultRestoresOrder() throws Exception {
        open();
        // The first tap sorts ascending and the second descending. Tapping the default label
        // restores the server order, whose first price is 1299900.
        tab.findViewById(R.id.ll_jiage).performClick();
        sortShows(456800, R.drawable.ic_price_up, "#333333", "#4ec2bd");
        tab.findViewById(R.id.ll_jiage).performClick();
        sortShows(3260000, R.drawable.ic_price_down, "#333333", "#4ec2bd");
        tab.findViewById(R.id.tv_moren).performClick();
        sortShows(1299900, R.drawable.ic_price_no, "#4ec2bd", "#333333");
    }

    @Test
    public void sortTappedWhileLoadingMoreShowsOnlyTheNewOrder() throws Exception {
        open();
        // A next page is requested and sorting starts before that page lands. The list must end
        // with exactly 10 items in ascending price, so the late page neither appends to the list
        // nor breaks its order.
        Ui.loadMore(cases);
        tab.findViewById(R.id.ll_jiage).performClick();
        Ui.settle();
        List<Integer> prices = new ArrayList<>();
        for (AnliBean.DataBean item : data()) {
            prices.add(item.getPrice());
        }
        List<Integer> ascending = new ArrayList<>(prices);
        Collections.sort(ascending);
        assertEquals(10, prices.size());
        assertEquals(ascending, prices);
    }

    @Test
    public void sortBarSlidesAwayWhileDraggingAndBackWhenIdle() throws Exception {
        open();
        View bar = tab.findViewById(R.id.ll_anli_bottom);
        long down = SystemClock.uptimeMillis();
        // An upward drag of 50 pixels starts a scroll. One idle second is well past the 200 ms
        // slide, so the bar ends its own height down.
        cases.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 300, 0));
        cases.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 50, 250, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0.5f);
        // Stopping the scroll counts as idle and brings the bar back to 0.
        cases.stopScroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, bar.getTranslationY(), 0.5f);
    }

    @Test
    public void failedLaterPageLetsTheFooterRetry() throws Exception {
        open();
        // The served data turns failing after the first page, so the next page fails and row 10
        // becomes a footer offering retry. A click on it, once the data is restored, loads the
        // three items.
        Ui.serve("failing.json");
        row(cases, 10);
        Ui.waitFor(() -> "加载失败，点击重试".equals(((TextView) row(cases, 10)).getText().toString()));
        Ui.serve(null);
        row(cases, 10).performClick();
        Ui.waitFor(() -> data().size() == 13);
    }
}

/*
 * Tests the case detail and wedding-worker detail screens; each is a list whose row 0 is a header
 * followed by items. open() passes the data name to Ui.serve before building the activity, so each
 * screen's first request runs after that choice.
 */
package com.talviren.ttzc;

import static com.talviren.ttzc.Ui.list;
import static com.talviren.ttzc.Ui.row;
import static com.talviren.ttzc.Ui.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talviren.ttzc.activity.AnliDeActivity;
import com.talviren.ttzc.activity.HunliDeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Two worker ids passed as the id extra; the number of team entries each gives also depends on
     * the isfirst extra.
     */
    private static final String PLANNER = "3f6a1c20-0001-4e8b-9a10-5c2d7e000001";
    private static final String PHOTOGRAPHER = "3f6a1c20-0002-4e8b-9a10-5c2d7e000002";

    private static Activity open(Class<? extends Activity> screen, String testData, Intent intent) throws Exception {
        Ui.serve(testData);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void caseDetailShowsHeaderAndImages() throws Exception {
        Activity detail = open(AnliDeActivity.class, null, new Intent().putExtra("id", "30101"));
        RecyclerView images = detail.findViewById(R.id.rcl_anlide);
        // Three adapter items: the header row plus two images.
        Ui.waitFor(() -> images.getAdapter().getItemCount() == 1 + 2);
        assertEquals("婚礼案例", text(detail, R.id.tv_basetitle));
        View header = row(images, 0);
        assertEquals("森之誓约", text(header, R.id.tv_anlide_name));
        // The date and the hotel share one text view, each after its own label, with no separator
        // between them.
        assertEquals("婚期：2023-09-16酒店：成都锦江宾馆", text(header, R.id.tv_anlide_hotel));
        assertEquals("¥12999", text(header, R.id.tv_anlide_moey));
        assertEquals("以绿植和木质元素搭建的户外仪式区，午后阳光透过树叶洒在花路上。", text(header, R.id.tv_anlide_des));
    }

    @Test
    public void workerDetailShowsProfileThenTeamGridForItsRole() throws Exception {
        Activity detail = open(HunliDeActivity.class, null,
                new Intent().putExtra("id", PLANNER).putExtra("isfirst", true));
        RecyclerView team = detail.findViewById(R.id.rcl_hunlide);
        // The header plus three team entries, laid out two per row by the grid manager.
        Ui.waitFor(() -> team.getAdapter().getItemCount() == 1 + 3);
        assertEquals(2, ((GridLayoutManager) team.getLayoutManager()).getSpanCount());
        assertEquals("婚礼人详情", text(detail, R.id.tv_basetitle));
        View header = row(team, 0);
        assertEquals("林晓雨", text(header, R.id.tv_headhlde_name));
        // Vocation and province are joined by a dot.
        assertEquals("策划师.四川省", text(header, R.id.tv_headhlde_local));
        View first = row(team, 1);
        assertEquals("森之誓约", text(first, R.id.tv_hunlide_name));
        assertEquals("2023-09-16", text(first, R.id.tv_hunlide_date));

        // The same screen with the second id and isfirst false is expected to list two entries.
        detail = open(HunliDeActivity.class, null,
                new Intent().putExtra("id", PHOTOGRAPHER).putExtra("isfirst", false));
        RecyclerView otherTeam = detail.findViewById(R.id.rcl_hunlide);
        Ui.waitFor(() -> otherTeam.getAdapter().getItemCount() == 1 + 2);
    }

    @Test
    public void emptyTeamKeepsTheGridAndToasts() throws Exception {
        Activity detail = open(HunliDeActivity.class, null,
                new Intent().putExtra("id", PHOTOGRAPHER).putExtra("isfirst", true));
        // With the second id and isfirst true no entries come back. A toast reports this, and the
        // adapter keeps only the header with the worker's name.
        Ui.waitFor(() -> "当前无内容".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView team = detail.findViewById(R.id.rcl_hunlide);
        assertEquals(1, team.getAdapter().getItemCount());
        assertEquals("周子航", text(row(team, 0), R.id.tv_headhlde_name));
    }

    @Test
    public void failedDetailShowsFailureLayoutAndRetries() throws Exception {
        // Both screens are built while failing.json is served, so both are expected to reach their
        // failure layout.
        Activity[] screens = {
                open(AnliDeActivity.class, "failing.json", new Intent().putExtra("id", "30101")),
                open(HunliDeActivity.class, "failing.json", new Intent().putExtra("id", PLANNER))};
        int[] failures = {R.id.ll_anlide_empty, R.id.ll_hunlide_empty};
        int[] lists = {R.id.rcl_anlide, R.id.rcl_hunlide};
        for (int i = 0; i < 2; i++) {
            View failure = screens[i].findViewById(failures[i]);
            Ui.waitFor(() -> failure.getVisibility() == View.VISIBLE);
            Ui.serve(null);
            // The click must hide the failure view at once, before any reply arrives; the retried
            // request then fills the list past two items.
            failure.performClick();
            assertEquals(View.GONE, failure.getVisibility());
            RecyclerView list = screens[i].findViewById(lists[i]);
            Ui.waitFor(() -> list.getAdapter().getItemCount() > 2);
            // Each pass ends by serving failing.json again, the same setting both screens were
            // opened under.
            Ui.serve("failing.json");
        }
    }
}

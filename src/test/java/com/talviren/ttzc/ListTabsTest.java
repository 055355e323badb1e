package com.talviren.ttzc;

import static com.talviren.ttzc.Ui.list;
import static com.talviren.ttzc.Ui.row;
import static com.talviren.ttzc.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talviren.ttzc.activity.HunliDeActivity;
import com.talviren.ttzc.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListTabsTest {
    private static final int[] LISTS = {0, R.id.rcl_anli, R.id.rcl_person, R.id.rcl_jiudian, R.id.rcl_gonglve};

    private MainActivity main;

    private RecyclerView open(String testData, int index, int rows) throws Exception {
        main = Ui.startMain(testData);
        RecyclerView list = list(Ui.showTab(main, index).getView(), LISTS[index]);
        Ui.waitFor(() -> list.getAdapter().getItemCount() >= rows);
        return list;
    }

    private static void showsWorker(RecyclerView workers, int count, String name) throws Exception {
        Ui.waitFor(() -> workers.getAdapter().getItemCount() == count + 1
                && name.equals(text(row(workers, 0), R.id.tv_itemperson_name)));
    }

    @Test
    public void workerTabShowsEachVocationFromPageZero() throws Exception {
        RecyclerView workers = open(null, 2, 3);
        showsWorker(workers, 3, "林晓雨");
        View first = row(workers, 0);
        assertEquals("策划师", text(first, R.id.tv_itemperson_des));
        assertEquals("¥8800", text(first, R.id.tv_itemperson_money));
        assertEquals("类型：[全案策划][现场执行]", text(first, R.id.tv_itemperson_cate));
        assertEquals(4, list(first, R.id.rcl_item_person).getAdapter().getItemCount());
        Intent detail = Ui.tap(main, workers, 0);
        assertEquals(HunliDeActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3f6a1c20-0001-4e8b-9a10-5c2d7e000001", detail.getStringExtra("id"));
        assertFalse(detail.getBooleanExtra("isfirst", true));

        View tab = (View) workers.getParent().getParent();
        int[] vocations = {R.id.ll_sheyin, R.id.ll_shexiang, R.id.ll_huazhuang, R.id.ll_zhuchi, R.id.ll_cehua};
        String[] names = {"周子航", "赵宁", "孙悦", "何川", "林晓雨"};
        int[] counts = {2, 1, 1, 1, 3};
        for (int i = 0; i < vocations.length; i++) {
            tab.findViewById(vocations[i]).performClick();
            showsWorker(workers, counts[i], names[i]);
        }
    }

    @Test
    public void hotelTabShowsHallsAndOpensTheirPage() throws Exception {
        RecyclerView halls = open(null, 3, 3);
        View first = row(halls, 0);
        assertEquals("成都锦江宾馆", text(first, R.id.tv_itemjiudian_name));
        assertEquals("¥2688", text(first, R.id.tv_itemjiudian_money));
        assertEquals("中式宫廷", text(first, R.id.tv_itemjiudian_cate));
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
        row(guides, 10);
        Ui.waitFor(() -> guides.getAdapter().getItemCount() == 12 + 1);
        Intent page = Ui.tap(main, guides, 11);
        assertEquals("http://m.izhaowo.com/school/view/612", page.getStringExtra("url"));
        assertEquals(text(row(guides, 11), R.id.tv_item_gonglve_title), page.getStringExtra("title"));
    }

    @Test
    public void failedOrEmptyFirstPageShowsEmptyViewThatReloads() throws Exception {
        for (String testData : new String[] {"failing.json", "empty.json"}) {
            for (int index = 1; index <= 4; index++) {
                RecyclerView list = open(testData, index, 1);
                View empty = ((ViewGroup) row(list, 0)).getChildAt(0);
                assertEquals(R.layout.empty_layout, empty.getSourceLayoutResId());
                Ui.serve(null);
                empty.performClick();
                Ui.waitFor(() -> list.getAdapter().getItemCount() > 2);
            }
        }
    }
}

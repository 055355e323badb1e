/*
 * Shared test helpers over Robolectric and ApiServer. serve and startMain choose the data
 * ApiServer answers with. The app's requests run on background threads and their answers reach the
 * UI through the main looper, so waitFor and settle keep running that looper. row forces a layout
 * so that the view at a position exists to be read or tapped. loadMore, refresh and settle use
 * reflection on private fields of BaseQuickAdapter, SwipeRefreshLayout and HttpClient, either to
 * trigger what a user gesture would or to watch the request threads.
 */
package com.talviren.ttzc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talviren.ttzc.activity.MainActivity;
import com.talviren.ttzc.net.HttpClient;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;

import standin.ApiServer;

/**
 * Drives the app's screens in the tests: the stand-in web API, waiting for answers, rows and taps.
 */
public class Ui {

    /** Serves the stand-in's default data, or the test data file given. */
    public static void serve(String testData) throws Exception {
        // start must come first: on its first call it loads the default data, which would
        // otherwise replace the file chosen below.
        ApiServer.start();
        // Path.resolve returns its argument unchanged when that argument is absolute. The absolute
        // path from changed therefore passes through as is, while a bare name such as empty.json
        // becomes a file under src/test/resources.
        ApiServer.use(testData == null ? null : Paths.get("src/test/resources").resolve(testData).toString());
    }

    /** Writes the stand-in's default data with the change made to it, and returns the file's path. */
    public static String changed(Consumer<JsonObject> change) throws Exception {
        // Relative paths are resolved against the working directory, so the tests must run from
        // the project root.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/api/data.json"))).getAsJsonObject();
        change.accept(data);
        // Every call overwrites the same file. ApiServer.use parses the file when serve runs, so a
        // later overwrite does not change data already being served.
        Path file = Paths.get("target/changed-data.json").toAbsolutePath();
        Files.writeString(file, data.toString());
        return file.toString();
    }

    public static MainActivity startMain(String testData) throws Exception {
        serve(testData);
        // serve runs first so that requests the activity sends during setup already get the chosen
        // data. setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds (answers arrive from background threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 10 seconds. Each round runs all queued main-looper tasks before checking
        // the condition, then sleeps 10 ms so the background request threads can progress. An
        // exception thrown by the condition ends the wait at once.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks the list's adapter for more, as its footer does, without running the main looper. */
    public static void loadMore(RecyclerView list) throws Exception {
        // The adapter must be a BaseQuickAdapter whose load-more listener the app has set. The
        // private field name is the library's own, so the lookup depends on it.
        Field listener = BaseQuickAdapter.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((BaseQuickAdapter.RequestLoadMoreListener) listener.get(list.getAdapter())).onLoadMoreRequested();
    }

    /** Runs the main looper until the app's requests have been answered and nothing more comes. */
    public static void settle() throws Exception {
        // Reads HttpClient's private static request pool. The loop ends only after 5 checks in a
        // row, 20 ms apart, find no active request, which means at least 100 ms of quiet. Any
        // active request resets the count to 0.
        Field executor = HttpClient.class.getDeclaredField("EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(null);
        for (int quiet = 0; quiet < 5; ) {
            Thread.sleep(20);
            idle();
            quiet = requests.getActiveCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** Pulls to refresh: the spinner shows and the layout's listener runs. */
    public static void refresh(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing(true) only shows the spinner and does not call the listener. The listener
        // is therefore taken from the layout's private field and called directly, as a pull
        // gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Clicks child index of the bottom bar, runs the looper so the fragment switch happens, and
     * returns the first fragment that is not hidden. This expects the other tabs' fragments to be
     * hidden, not removed. The cast to F is unchecked, so a wrong type fails only at the caller.
     */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F showTab(MainActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.bbl)).getChildAt(index).performClick();
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return (F) fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static RecyclerView list(View root, int id) {
        return (RecyclerView) root.findViewById(id);
    }

    /** The laid-out view of the list's row at that adapter position, scrolled into sight. */
    public static View row(RecyclerView list, int position) {
        // The scroll is applied on the next layout pass. Running posted work, then measuring and
        // laying out at the current size, forces that pass so that a holder for the position
        // exists; without it the lookup below can give null.
        list.scrollToPosition(position);
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return holder.itemView;
    }

    /** Taps the row and returns the intent of the screen that it starts. */
    public static Intent tap(Activity activity, RecyclerView list, int position) {
        row(list, position).performClick();
        // getNextStartedActivity takes the earliest started intent not yet read and gives null if
        // there is none. If a tap starts nothing, the result is therefore null or an older unread
        // intent.
        return shadowOf(activity).getNextStartedActivity();
    }
}

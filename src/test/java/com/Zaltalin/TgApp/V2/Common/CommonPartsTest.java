/*
 * Exercises shared UI and network helpers directly under Robolectric, each test building its own
 * host activity or local server. FilterView is given options, laid out by hand and clicked to
 * check ordering, the applied selection and the select-all row. VolleyRequest is run against an
 * in-process HttpServer whose hit counter shows which calls reached the network and which came
 * from cache, with sync calls run on a worker thread while the main looper is pumped. The number
 * and duration picker dialogs, the language mapping and the week selector are each checked through
 * their public calls and listeners.
 */
package com.Zaltalin.TgApp.V2.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.CommonFuctions.LanguajeFunctions;
import com.Zaltalin.TgApp.V2.Common.Component.FilterView;
import com.Zaltalin.TgApp.V2.Common.DIalog.DialogFragmentSelectDuration;
import com.Zaltalin.TgApp.V2.Common.DIalog.DialogFragmentSelectNumber;
import com.Zaltalin.TgApp.V2.Common.Volley.Headers.DefaultHeaders;
import com.Zaltalin.TgApp.V2.Common.Volley.VolleyRequest;
import com.Zaltalin.TgApp.V2.Staff.common.calendar_weekly_selector.CalendarWeekSelector;
import com.Zaltalin.TgApp.V2.Training.Data.EditSeries;
import com.Zaltalin.TgApp.V2.Training.Model.ContantsEditionSeries;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** The common parts that no screen of the first commit calls, through their public calls. */
@RunWith(RobolectricTestRunner.class)
public class CommonPartsTest {

    /**
     * Runs every task queued on the main looper, where Robolectric holds posted work until asked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Forces a measure and layout at 480 by 2000 pixels because a RecyclerView creates no child
     * rows until it is laid out; the text of each visible row is then read in order.
     */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_filter_view_option)).getText().toString());
        }
        return rows;
    }

    @Test
    public void filterViewListsSortedOptionsAndHandsBackTheChosenIds() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FilterView filter = new FilterView(activity);
        activity.setContentView(filter);
        // Options are added by id in the order 3, 1, 2, so the expected list proves the view sorts
        // them by name instead of keeping insertion order.
        SparseArray<String> options = new SparseArray<>();
        options.put(3, "Yoga");
        options.put(1, "Boxeo");
        options.put(2, "Pilates");
        filter.setFilterOptions(options);
        final Set<Integer> applied = new HashSet<>();
        filter.setApplyFilterListener(new FilterView.OnApplyFilterClickListener() {
            @Override
            public void onApplyFilter(Set<Integer> selection) {
                applied.addAll(selection);
            }
        });
        RecyclerView list = filter.findViewById(R.id.recyclerview_filter_options);
        assertEquals(Arrays.asList("Todos", "Boxeo", "Pilates", "Yoga"), rows(list));

        // Selects Yoga, id 3, alone; the apply button should then hand back just that id.
        list.getChildAt(3).performClick();
        filter.findViewById(R.id.button_apply_filter).performClick();
        // The apply callback is expected to arrive through the main looper, hence the idle before
        // checking.
        idle();
        assertEquals(new HashSet<>(Arrays.asList(3)), applied);

        // The list is laid out again before each tap because a click may rebind the rows.
        rows(list);
        list.getChildAt(0).performClick();
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3)), filter.getFilter());
        rows(list);
        list.getChildAt(0).performClick();
        assertTrue(filter.getFilter().isEmpty());
    }

    @Test
    public void volleyRequestSendsTheDefaultHeadersAndUsesTheCacheOnlyWhenAsked() throws Exception {
        final List<String> headers = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is read back into the url below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Records the four headers of each request that reaches the server, joined by slashes;
            // an absent header shows as null.
            headers.add(exchange.getRequestHeaders().getFirst("X-accesstoken") + "/" + exchange.getRequestHeaders().getFirst("X-idcenter")
                    + "/" + exchange.getRequestHeaders().getFirst("X-origen") + "/" + exchange.getRequestHeaders().getFirst("x-versionapp"));
            // The body reports how many requests have arrived so far, so a repeated number means
            // the answer came from cache.
            byte[] body = ("{\"hits\":" + headers.size() + "}").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clases";
        try {
            final VolleyRequest sync = new VolleyRequest(5000);
            // First call with caching on reaches the server: hits 1, and the headers show the
            // token "tk" and centre 7 from DefaultHeaders.
            assertEquals(1, call(() -> sync.getSync(url, new DefaultHeaders("tk", 7), true, "t")).getInt("hits"));
            assertEquals("tk/7/0/3.5", headers.get(0));
            // Same url with caching on again returns hits 1, so the server was not contacted.
            assertEquals(1, call(() -> sync.getSync(url, new DefaultHeaders(), true, "t")).getInt("hits"));
            // With caching off the request goes out and the count rises to 2; the recorded headers
            // show that empty DefaultHeaders send no token or centre.
            assertEquals(2, call(() -> sync.getSync(url, new DefaultHeaders(), false, "t")).getInt("hits"));
            assertEquals("null/null/0/3.5", headers.get(1));

            final List<Object> answers = new ArrayList<>();
            VolleyRequest async = new VolleyRequest(new VolleyRequest.IRequestCallback() {
                public void onRequestSuccess(JSONObject response, String tag) { answers.add(tag + response.optInt("hits")); }
                public void onRequestError(VolleyError e, String tag) { answers.add(e); }
            }, 5000);
            // Third request to the server, so the callback is expected to receive the tag "post"
            // followed by hits 3.
            async.postAsync(url, null, new DefaultHeaders(), false, "post");
            // Waits up to 200 rounds of 20 ms for the callback, idling the looper each round
            // because the answer is delivered there.
            for (int i = 0; i < 200 && answers.isEmpty(); i++) { idle(); Thread.sleep(20); }
            assertEquals(Arrays.<Object>asList("post3"), answers);
        } finally {
            server.stop(0);
        }
    }

    /** A sync call runs off the main thread (its answer is delivered through the main looper). */
    private static JSONObject call(Callable<JSONObject> request) throws Exception {
        // The looper is idled on this test thread while the worker blocks in the request; blocking
        // here on get would never let the answer through.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<JSONObject> answer = worker.submit(request);
        while (!answer.isDone()) { idle(); Thread.sleep(10); }
        worker.shutdown();
        return answer.get();
    }

    @Test
    public void pickerDialogsReturnTheValuesPicked() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final EditSeries series = new EditSeries();
        final List<Object> picked = new ArrayList<>();
        DialogFragmentSelectNumber number = new DialogFragmentSelectNumber(new DialogFragmentSelectNumber.onDialogFragmentSelectNumber() {
            @Override
            public void onOkButtonClickDialogNumber(int n, int id, EditSeries editSeries, String tag) {
                picked.addAll(Arrays.asList(n, id, editSeries, tag));
            }
        });
        Bundle args = new Bundle();
        args.putInt("ID_PICKER_SELECT", 9);
        args.putParcelable("ITEM_EDIT_SERIES", series);
        // LIMIT_PICKER becomes the picker's maximum, so 30 here is checked as getMaxValue below.
        args.putInt("LIMIT_PICKER", 30);
        // The title is expected to follow the tag: TAG_LOAD should show "CARGA".
        args.putString("TAG", ContantsEditionSeries.TAG_LOAD);
        number.setArguments(args);
        number.show(activity.getSupportFragmentManager(), "n");
        idle();
        View dialog = number.getDialog().getWindow().getDecorView();
        assertEquals("CARGA", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        NumberPicker picker = dialog.findViewById(R.id.picker_number);
        assertEquals(30, picker.getMaxValue());
        picker.setValue(12);
        dialog.findViewById(R.id.iv_ok).performClick();
        // OK hands back the picked value, then the picker id, the EditSeries passed in and the
        // tag.
        assertEquals(Arrays.<Object>asList(12, 9, series, ContantsEditionSeries.TAG_LOAD), picked);

        picked.clear();
        DialogFragmentSelectDuration duration = new DialogFragmentSelectDuration(new DialogFragmentSelectDuration.onDialogFragmentSelectDuration() {
            @Override
            public void onOkButtonClickDialogDuration(int h, int m, int s, int id, EditSeries editSeries, String tag) {
                picked.addAll(Arrays.asList(h, m, s, id, tag));
            }
        });
        // The same bundle is reused with only the tag changed, so picker id 9 and the series carry
        // over to the duration dialog.
        args.putString("TAG", "d");
        duration.setArguments(args);
        duration.show(activity.getSupportFragmentManager(), "d");
        idle();
        dialog = duration.getDialog().getWindow().getDecorView();
        // The hours picker is expected to stop at 7.
        assertEquals(7, ((NumberPicker) dialog.findViewById(R.id.picker_hours)).getMaxValue());
        ((NumberPicker) dialog.findViewById(R.id.picker_hours)).setValue(1);
        ((NumberPicker) dialog.findViewById(R.id.picker_minutes)).setValue(20);
        ((NumberPicker) dialog.findViewById(R.id.picker_seconds)).setValue(5);
        dialog.findViewById(R.id.iv_ok).performClick();
        // The listener here skips editSeries, so the expected list is hours, minutes, seconds, id
        // and tag: 1, 20, 5, 9, "d".
        assertEquals(Arrays.<Object>asList(1, 20, 5, 9, "d"), picked);
    }

    @Test
    public void languagesMapToTheirIdsAndBack() {
        // The default locale is global to the JVM, so it is saved here and restored in finally,
        // keeping other tests unaffected.
        Locale before = Locale.getDefault();
        try {
            // Portuguese maps to "7" for the Brazilian region and to "5" for the Portuguese one,
            // so the region decides the id.
            Locale.setDefault(new Locale("pt", "BR"));
            assertEquals("7", LanguajeFunctions.getLanguaje());
            Locale.setDefault(new Locale("pt", "PT"));
            assertEquals("5", LanguajeFunctions.getLanguaje());
            // A language with no entry of its own is expected to come back as "1".
            Locale.setDefault(Locale.JAPANESE);
            assertEquals("1", LanguajeFunctions.getLanguaje());
            // The reverse call maps numeric ids to language codes: 7 gives "br" and 10 gives "gl".
            assertEquals("br", LanguajeFunctions.getLanguageStringFor(7));
            assertEquals("gl", LanguajeFunctions.getLanguageStringFor(10));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void weekSelectorReportsTheDayTapped() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // A null attribute set is passed, the same as building the view in code with no XML
        // attributes.
        CalendarWeekSelector selector = new CalendarWeekSelector(activity, null);
        activity.setContentView(selector);
        final List<Date> days = new ArrayList<>();
        selector.setListener(new CalendarWeekSelector.OnWeekSelectorListener() {
            public void onDaySelected(Date day) { days.add(day); }
            public void onCalendarButton() { days.add(null); }
        });
        Calendar thursday = Calendar.getInstance();
        thursday.set(2026, Calendar.DECEMBER, 17);
        // The third day cell of the shown week is expected to read 16, one less than the day of
        // month set on the calendar.
        selector.setWeek(thursday.getTime());
        assertEquals("16", ((TextView) selector.findViewById(R.id.textview_calendarweekselector_third_day_of_weeek_number)).getText());
        // Tapping the third day is expected to report a Date on day 16 through onDaySelected and
        // to leave that cell selected.
        selector.findViewById(R.id.constraintlayout_calendarweekselector_container_button_third_day_of_week).performClick();
        idle();
        Calendar tapped = Calendar.getInstance();
        tapped.setTime(days.get(0));
        assertEquals(16, tapped.get(Calendar.DAY_OF_MONTH));
        assertTrue(selector.findViewById(R.id.constraintlayout_calendarweekselector_container_button_third_day_of_week).isSelected());
    }
}

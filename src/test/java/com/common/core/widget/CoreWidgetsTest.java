package com.common.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelItemAdapter;
import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.ui.component.CommonRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The library's widgets in the screens that use them: what a user does to them and what the screen hears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CoreWidgetsTest {

    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        AppDriver.startBackend();
    }

    /** From the launcher to the Orders tab of a signed-in user. */
    private void openOrders() throws Exception {
        app.launch();
        app.click("btn_confirm");
        app.swipe("viewpager"); // the guide pages
        app.swipe("viewpager");
        app.click("iv_startforapp");
        app.click("iv_close");
        app.click("navigation_orders");
        app.signIn("13900000201");
        if (app.find("iv_close") != null) {
            app.click("iv_close"); // the new-user coupons
        }
        app.click("navigation_orders");
    }

    /** A finger put down on the view, moved by dy in slow steps (no fling), and lifted. */
    private static void drag(View view, float dy) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        int steps = (int) Math.ceil(Math.abs(dy) / 20);
        for (int i = 1; i <= steps; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 1000L, MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + steps * 1000L + 1000, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** What a list screen's callback does when an answer is in, and a moment later. */
    private static void complete(CommonRecyclerView list) {
        list.completeRefreshOrLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** An adapter of text rows 200 px high. */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> rowsOf(List<String> rows) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        };
    }

    /** The text of the one tab drawn in the indicator colour. */
    private static String selectedTab(PagerSlidingTabStrip tabs) {
        int indicator = Color.parseColor(GlobalData.getInstance().getThemeColor());
        ViewGroup row = (ViewGroup) tabs.getChildAt(0);
        String selected = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tab = (TextView) row.getChildAt(i);
            if (tab.getCurrentTextColor() == indicator) {
                assertNull("two tabs selected", selected);
                selected = tab.getText().toString();
            }
        }
        return selected;
    }

    /** OrdersFragment: a tapped tab turns the pager, and a turned pager moves the tab mark. */
    @Test
    public void orderTabsFollowTheirPager() throws Exception {
        openOrders();
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) app.find("pt_my_travel_tabs");
        ViewPager pager = ((View) tabs.getParent()).findViewById(R.id.viewpager);
        assertEquals("待出行", selectedTab(tabs));

        app.click("酒店");
        assertEquals(6, pager.getCurrentItem());
        assertEquals("酒店", selectedTab(tabs));

        pager.setCurrentItem(2); // the user swipes to another page
        app.settle();
        assertEquals("便民快巴", selectedTab(tabs));
    }

    /** The intercity order list's month picker: the wheel shows five months and a drag picks the next one. */
    @Test
    public void monthWheelPicksTheMonthOfTheOrderList() throws Exception {
        openOrders();
        app.swipe("viewpager"); // to 城际
        app.click("tv_selected_date");
        WheelView months = (WheelView) app.find("wv_birthday_wheel_select_b");
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        assertEquals(month, months.getCurrentItem());

        View row = months.getViewAdapter().getItem(0, month, null, null);
        row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rowHeight = row.getMeasuredHeight();
        assertEquals("five rows of " + rowHeight + " px", 5 * rowHeight, months.getHeight() - months.getPaddingTop() - months.getPaddingBottom());

        List<String> heard = new ArrayList<>();
        months.addChangingListener((wheel, oldValue, newValue) -> heard.add(oldValue + ">" + newValue));
        int step = month == 11 ? -1 : 1; // December: the wheel ends there, so drag back a month
        drag(months, -step * rowHeight * 1.2f);
        assertEquals(Arrays.asList(month + ">" + (month + step)), heard);
        assertEquals(month + step, months.getCurrentItem());

        app.click("btn_birthday_wheel_select_confirm");
        TextView label = (TextView) app.find("tv_selected_date");
        assertEquals(String.format(Locale.CHINA, "%d-%02d", now.get(Calendar.YEAR), month + step + 1), label.getText().toString());
    }

    /** The same month wheel: a drag that stops one pixel short of a whole row still picks the next month. */
    @Test
    public void monthWheelDraggedAlmostARowPicksTheNextMonth() throws Exception {
        openOrders();
        app.swipe("viewpager"); // to 城际
        app.click("tv_selected_date");
        WheelView months = (WheelView) app.find("wv_birthday_wheel_select_b");
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        int rowHeight = (months.getHeight() - months.getPaddingTop() - months.getPaddingBottom()) / 5;
        int step = month == 11 ? -1 : 1;

        // Whole-pixel moves of 20 px as in drag, slow enough for no fling, ending rowHeight - 1 px away.
        long down = SystemClock.uptimeMillis();
        float x = months.getWidth() / 2f;
        int y = step > 0 ? months.getHeight() - 10 : 10;
        months.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int moved = 0, i = 1; moved < rowHeight - 1; i++) {
            moved = Math.min(moved + 20, rowHeight - 1);
            months.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 1000L, MotionEvent.ACTION_MOVE, x, y - step * moved, 0));
            if (moved == rowHeight - 1) {
                months.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 1000L + 1000, MotionEvent.ACTION_UP, x, y - step * moved, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(month + step, months.getCurrentItem());

        app.click("btn_birthday_wheel_select_confirm");
        TextView label = (TextView) app.find("tv_selected_date");
        assertEquals(String.format(Locale.CHINA, "%d-%02d", now.get(Calendar.YEAR), month + step + 1), label.getText().toString());
    }

    /** The paged list (CommonRecyclerView, SimpleListActivity): a pull asks for page 1, reaching the end for the next page. */
    @Test
    public void pagedListAsksForPageOneOnPullAndTheNextPageAtTheEnd() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonRecyclerView list = new CommonRecyclerView(host);
        List<String> asked = new ArrayList<>();
        list.setOnCommonRecyclerListener(new CommonRecyclerView.OnCommonRecyclerListener() {
            @Override
            public void onRefresh(BaseRequest.CommonParamBean page) {
                asked.add("refresh " + page.page_index);
            }

            @Override
            public void onLoadMore(BaseRequest.CommonParamBean page) {
                asked.add("more " + page.page_index);
            }
        });
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(rowsOf(rows));
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        drag(list, 600);
        assertEquals(Arrays.asList("refresh 1"), asked);
        complete(list);

        drag(list, -8000);
        assertEquals(Arrays.asList("refresh 1", "more 2"), asked);
        drag(list, -200); // still loading: no second request
        assertEquals(2, asked.size());

        complete(list);
        drag(list, -200);
        assertEquals(Arrays.asList("refresh 1", "more 2", "more 3"), asked);

        complete(list);
        list.setLoadingMoreEnabled(false); // the last page came
        drag(list, -200);
        assertEquals(3, asked.size());
    }

    /** A list whose rows shrink before the posted notify (the class lists' reload) lays out, then shows the new rows. */
    @Test
    public void listShrunkBeforeItsPostedNotifyShowsTheNewRows() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonRecyclerView list = new CommonRecyclerView(host);
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rowsOf(rows);
        list.setAdapter(adapter);
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        rows.subList(4, 6).clear();
        list.requestLayout(); // a layout pass comes before the notify
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(6, list.getChildCount()); // the refresh header, four rows and the footer
        assertEquals("d", ((TextView) list.getChildAt(4)).getText().toString());
    }

    /** The class lists' date strip (ClassesListActivity and kin): a week from today, named, and a tapped day is reported. */
    @Test
    public void dateStripNamesTheComingDaysAndReportsTheTappedOne() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarNavView strip = new CalendarNavView(host);
        host.setContentView(strip);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar date = Calendar.getInstance();
        String today = day.format(date.getTime());
        date.add(Calendar.DAY_OF_MONTH, 6);
        String lastDay = day.format(date.getTime());
        strip.initCalendarNav(today, lastDay, today, true, new GradientDrawable());
        List<Date> tapped = new ArrayList<>();
        strip.setCalendarNavViewAction(tapped::add);

        LinearLayout row = (LinearLayout) strip.getChildAt(0);
        assertEquals(7 + 3, row.getChildCount()); // seven days, then three blank places
        String[] names = {"今天", "明天", "后天", null, null, null, null};
        String[] weekdays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar shown = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            TextView week = row.getChildAt(i).findViewById(R.id.tv_week);
            TextView dayText = row.getChildAt(i).findViewById(R.id.tv_date);
            String name = names[i] != null ? names[i] : weekdays[shown.get(Calendar.DAY_OF_WEEK) - 1];
            assertEquals(name, week.getText().toString());
            assertEquals(new SimpleDateFormat("MM/dd", Locale.CHINA).format(shown.getTime()), dayText.getText().toString());
            shown.add(Calendar.DAY_OF_MONTH, 1);
        }

        row.getChildAt(4).performClick();
        date.add(Calendar.DAY_OF_MONTH, -2);
        assertEquals(day.format(date.getTime()), day.format(tapped.get(0)));
        assertTrue(((TextView) row.getChildAt(4).findViewById(R.id.tv_date)).getCurrentTextColor()
                != ((TextView) row.getChildAt(0).findViewById(R.id.tv_date)).getCurrentTextColor());
    }

    /** The airport booking dialogs' date strip (CalendarNavView2) built again for a new range shows that range alone. */
    @Test
    public void dateStripBuiltAgainShowsTheNewRange() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarNavView2 strip = new CalendarNavView2(host);
        host.setContentView(strip);
        strip.initCalendarNav("2024-05-01", "2024-05-31", "2024-05-02");
        strip.initCalendarNav("2024-06-01", "2024-06-03", "2024-06-02");

        assertEquals(1, strip.getChildCount());
        LinearLayout row = (LinearLayout) strip.getChildAt(0);
        assertEquals(3, row.getChildCount());
        assertEquals("06/01", ((TextView) row.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
    }

    /** A ShapeImageView given a fill still shows its picture, on the fill. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shapeImageKeepsItsPictureOverItsFill() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShapeImageView view = new ShapeImageView(host);
        view.setImageDrawable(new ColorDrawable(Color.BLUE));
        view.setSolidColor(Color.RED);
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 40);
        Bitmap shown = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        assertEquals(Color.BLUE, shown.getPixel(20, 20));
    }

    /** A wheel row (AbstractWheelItemAdapter) coloured with a colour resource shows that colour. */
    @Test
    public void wheelRowTakesItsColourFromAColourResource() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(host);
        text.setId(R.id.tv_date);
        LinearLayout row = new LinearLayout(host);
        row.addView(text);
        new AbstractWheelItemAdapter.ViewHolder(row).setTextColor(R.id.tv_date, R.color.hintColor);
        assertEquals(host.getResources().getColor(R.color.hintColor), text.getCurrentTextColor());
    }
}

/*
 * Static helpers build the waitlist screens in code: text views, linear layouts, rounded
 * backgrounds, cards, a header with a back arrow, a scrolling page scaffold, buttons, schedule
 * rows, info rows and tags. Care mode, read from GlobalData's display mode, enlarges text by 4sp
 * in two ways: sp() during creation here, and applyCareModeTextSize for an existing view tree.
 * Views made through text() already carry the increment, so running applyCareModeTextSize over
 * them adds it a second time. The shared colour constants and fixed view IDs let screens built
 * from these pieces style their views and find them again.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus.waitlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;

final class WaitlistUi {

    /**
     * Extra text size in sp added to all text while care mode is on.
     */
    static final float CARE_MODE_SP_INCREMENT = 4f;

    /**
     * Example: 16 becomes 20 in care mode; WaitlistTimeRangeView also uses this for its bubble
     * text.
     */
    static float sp(float value) {
        return GlobalData.getInstance().getDisplayMode() ? value + CARE_MODE_SP_INCREMENT : value;
    }

    static void applyCareModeTextSize(View root) {
        if (root == null) return;
        // Does nothing for a null root or when care mode is off.
        if (!GlobalData.getInstance().getDisplayMode()) return;

        if (root instanceof TextView) {
            TextView textView = (TextView) root;
            // The 4sp is converted to pixels with the device metrics and added to the current
            // pixel size; with a scale of 3, a 48px text becomes 60px.
            float addPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    CARE_MODE_SP_INCREMENT,
                    root.getResources().getDisplayMetrics());
            textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textView.getTextSize() + addPx);
        }

        // Recurses through every descendant, so each TextView subclass in the tree is enlarged
        // once per call.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyCareModeTextSize(group.getChildAt(i));
            }
        }
    }

    /**
     * Shared ARGB colours for the waitlist screens.
     */
    static final int BLUE = 0xFF2B68E8;
    static final int INDIGO = 0xFF3C3B76;
    static final int PINK = 0xFFEF0084;
    static final int RED = 0xFFFF5257;
    static final int GREEN = 0xFF38BF70;
    static final int TEXT = 0xFF161616;
    static final int SUBTEXT = 0xFF606060;
    static final int LINE = 0xFFE7E8EA;
    static final int PAGE = 0xFFF6F6F6;

    /**
     * Fixed IDs for setId and findViewById; this class itself assigns ID_BACK and ID_CONTENT.
     */
    static final int ID_BACK = 0x6F010001;
    static final int ID_CONTENT = 0x6F010002;
    static final int ID_SCHEDULES = 0x6F010003;
    static final int ID_SCHEDULE_TOGGLE = 0x6F010004;
    static final int ID_COUNTDOWN = 0x6F010005;
    static final int ID_PRIMARY = 0x6F010006;
    static final int ID_SECONDARY = 0x6F010007;
    static final int ID_ACCEPT_SWITCH = 0x6F010008;
    static final int ID_MORE_SCHEDULES = 0x6F010009;
    static final int ID_ADULT_MINUS = 0x6F01000A;
    static final int ID_ADULT_COUNT = 0x6F01000B;
    static final int ID_ADULT_PLUS = 0x6F01000C;
    static final int ID_BABY_MINUS = 0x6F01000D;
    static final int ID_BABY_COUNT = 0x6F01000E;
    static final int ID_BABY_PLUS = 0x6F01000F;
    static final int ID_CHILD_MINUS = 0x6F010010;
    static final int ID_CHILD_COUNT = 0x6F010011;
    static final int ID_CHILD_PLUS = 0x6F010012;
    static final int ID_LINK_TIP = 0x6F010013;
    static final int ID_COUPON = 0x6F010014;
    static final int ID_TOTAL = 0x6F010015;
    static final int ID_DETAIL_TOGGLE = 0x6F010016;

    private WaitlistUi() {
    }

    /**
     * Rounds to the nearest pixel, so 0.5dp is 2px at density 3 and 1px at density 1, never 0 for
     * these sizes.
     */
    static int dp(Context context, float value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    static TextView text(Context context, CharSequence value, float sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        // setTextSize(float) takes sp, and sp() adds the care-mode increment here.
        view.setTextSize(sp(sp));
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER_VERTICAL);
        // Dropping the font padding keeps the vertical sizes close to the sp values used in these
        // layouts.
        view.setIncludeFontPadding(false);
        return view;
    }

    static TextView boldText(Context context, CharSequence value, float sp, int color) {
        TextView view = text(context, value, sp, color);
        view.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        return view;
    }

    static LinearLayout vertical(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    static LinearLayout horizontal(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    static GradientDrawable background(int color, float radius, Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(context, radius));
        return drawable;
    }

    static GradientDrawable borderedBackground(int color, int border, float radius, Context context) {
        GradientDrawable drawable = background(color, radius, context);
        // Adds a 1dp stroke in the border colour.
        drawable.setStroke(dp(context, 1), border);
        return drawable;
    }

    static LinearLayout card(Context context) {
        LinearLayout card = vertical(context);
        card.setPadding(dp(context, 13), dp(context, 14), dp(context, 13), dp(context, 14));
        card.setBackground(background(Color.WHITE, 6, context));
        return card;
    }

    static LinearLayout.LayoutParams cardParams(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Cards get no bottom margin, so stacked cards are spaced only by each card's 10dp top
        // margin.
        params.setMargins(dp(context, 8), dp(context, 10), dp(context, 8), 0);
        return params;
    }

    static View divider(Context context) {
        View view = new View(context);
        view.setBackgroundColor(LINE);
        // Uses LinearLayout params, so it expects a LinearLayout parent; the 0.5dp height rounds
        // as in dp().
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 0.5f)));
        return view;
    }

    static View spacer(Context context, int dp) {
        View view = new View(context);
        // Fixed height in dp with a 1px width, so it only adds vertical space.
        view.setLayoutParams(new LinearLayout.LayoutParams(1, dp(context, dp)));
        return view;
    }

    static FrameLayout header(Activity activity, String title) {
        FrameLayout header = new FrameLayout(activity);
        header.setBackgroundColor(Color.WHITE);
        // Uses LinearLayout params, matching the vertical root built in screen().
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 56)));

        // The back arrow gets no click listener here; it is reached through ID_BACK.
        TextView back = boldText(activity, "‹", 38, Color.BLACK);
        back.setId(ID_BACK);
        back.setGravity(Gravity.CENTER);
        back.setContentDescription("返回");
        header.addView(back, new FrameLayout.LayoutParams(dp(activity, 52), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        TextView titleView = boldText(activity, title, 20, Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        // The title is centred across the whole header regardless of the 52dp back area.
        header.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return header;
    }

    static LinearLayout screen(Activity activity, String title, View bottomBar) {
        LinearLayout root = vertical(activity);
        root.setBackgroundColor(PAGE);
        root.addView(header(activity, title));

        ScrollView scroll = new ScrollView(activity);
        // fillViewport stretches the content when it is shorter than the screen.
        scroll.setFillViewport(true);
        scroll.setClipToPadding(false);
        LinearLayout content = vertical(activity);
        content.setId(ID_CONTENT);
        content.setPadding(0, 0, 0, dp(activity, 14));
        scroll.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the scroll area take all the space between the header and
        // the bottom bar.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // bottomBar 由调用方传入后紧跟在 ScrollView 下方；为 null 时不占位
        if (bottomBar != null) root.addView(bottomBar);
        // Callers add their sections to the inner layout found by ID_CONTENT.
        return root;
    }

    static TextView primaryButton(Context context, String label) {
        TextView button = boldText(context, label, 19, Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setBackground(background(BLUE, 5, context));
        button.setMinHeight(dp(context, 50));
        return button;
    }

    static LinearLayout singleButtonBar(Context context, TextView button) {
        LinearLayout bar = vertical(context);
        bar.setPadding(dp(context, 38), dp(context, 10), dp(context, 38), dp(context, 12));
        bar.setBackground(background(Color.WHITE, 10, context));
        // The button is fixed at 50dp high inside 38dp side padding.
        bar.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        return bar;
    }

    static TextView pill(Context context, String label, int width) {
        TextView pill = boldText(context, label, 14, TEXT);
        pill.setGravity(Gravity.CENTER);
        pill.setBackground(borderedBackground(Color.WHITE, LINE, 26, context));
        // The width argument is in dp; a 26dp corner on a 48dp height gives fully rounded ends.
        pill.setLayoutParams(new LinearLayout.LayoutParams(dp(context, width), dp(context, 48)));
        return pill;
    }

    static LinearLayout scheduleRow(
            Context context, String value, boolean removable, View.OnClickListener deleteListener) {
        LinearLayout row = horizontal(context);
        row.setGravity(Gravity.TOP);
        row.setPadding(0, dp(context, 2), 0, dp(context, 10));

        // Splits on the first newline only: "8:00\nA\nB" gives time "8:00" and route "A\nB". A
        // null value uses both fallbacks, and a value with no newline uses only the route
        // fallback.
        String[] lines = value == null ? new String[0] : value.split("\\n", 2);
        String time = lines.length > 0 ? lines[0] : "班次时间待定";
        String route = lines.length > 1 ? lines[1] : "候补班次";

        LinearLayout labels = vertical(context);
        TextView timeView = text(context, time, 18, Color.BLACK);
        TextView routeView = text(context, route, 17, SUBTEXT);
        routeView.setPadding(0, dp(context, 7), 0, 0);
        labels.addView(timeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        labels.addView(routeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(labels, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // Only removable rows get a delete glyph; its click goes straight to the given listener.
        if (removable) {
            TextView delete = boldText(context, "⌫", 26, INDIGO);
            delete.setGravity(Gravity.CENTER);
            delete.setContentDescription("删除班次");
            delete.setOnClickListener(deleteListener);
            // 42 by 44dp gives the glyph a larger touch area.
            row.addView(delete, new LinearLayout.LayoutParams(dp(context, 42), dp(context, 44)));
        }
        return row;
    }

    static SpannableString coloredText(String value, String color, int colorValue) {
        SpannableString spannable = new SpannableString(value);
        // The parameter named color is the substring to highlight; only its first occurrence is
        // coloured. For example, in "共3人" with "3" the span covers index 1 to 2. If it is absent,
        // the text stays plain.
        int start = value.indexOf(color);
        if (start >= 0) {
            spannable.setSpan(
                    new ForegroundColorSpan(colorValue),
                    start,
                    start + color.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    static LinearLayout infoRow(Context context, String label, String value, boolean priceRow) {
        LinearLayout row = horizontal(context);
        // Price rows show a bold dark label; other rows show a plain grey label.
        TextView labelView = priceRow ? boldText(context, label, 16, TEXT) : text(context, label, 16, SUBTEXT);
        TextView valueView = text(context, value, 16, TEXT);
        valueView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // The label's weight of 1 pushes the value to the end; both are 32dp tall.
        row.addView(labelView, new LinearLayout.LayoutParams(0, dp(context, 32), 1));
        row.addView(valueView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 32)));
        return row;
    }

    static TextView tag(Context context, String value, int color) {
        TextView tag = text(context, value, 11, Color.WHITE);
        tag.setGravity(Gravity.CENTER);
        tag.setPadding(dp(context, 8), 0, dp(context, 8), 0);
        // A 10dp corner on a 20dp height makes a pill shape, with 7dp of space before the tag.
        tag.setBackground(background(color, 10, context));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(context, 20));
        params.setMargins(dp(context, 7), 0, 0, 0);
        tag.setLayoutParams(params);
        return tag;
    }
}

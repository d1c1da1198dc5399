/*
 * Bottom dialog that lets the user pick a departure time, a boarding site and an alighting site,
 * each on its own wheel, with one wheel shown at a time under three tabs. initLoad requests the
 * filter conditions through TcuBusCarTask. On success, buildWheels creates the wheels, each led by
 * a "不限" entry, preselects the values given to the constructor and opens the tab chosen by
 * startSelectedType. Picking a boarding site rebuilds the alighting wheel without that site, and
 * the wheel container's height animates to fit the visible wheel. Confirm passes the three
 * selections to DialogCallback, and reset passes three "不限" entries with id "-1"; both dismiss the
 * dialog first.
 */
package com.solraro.mifengtech.mmyueche.user.ui.tcubus;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.core.dialog.SimpleDialog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.ui.component.wheel.WheelAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

public class TcuBusConditionWheelDialog extends SimpleDialog {

  /**
   * Tab identifiers. getSelected also writes them into the returned item's type field.
   */
  public static final int CATEGORY_TIME = 1;
  public static final int CATEGORY_START = 2;
  public static final int CATEGORY_END = 3;

  /**
   * Row height in dp. It is multiplied by screen density wherever pixel heights are needed.
   */
  private static final int ITEM_HEIGHT_DP = 40;
  private static final int MIN_VISIBLE_ITEMS = 1;
  private static final int MAX_VISIBLE_ITEMS = 5;
  private static final int HEIGHT_ANIM_DURATION = 200;

  private TextView tabTime;
  private TextView tabStart;
  private TextView tabEnd;
  private FrameLayout wheelFrame;
  private WheelView timeWheel;
  private WheelView startWheel;
  private WheelView endWheel;

  private final String startAreaId;
  private final String arriveAreaId;
  private final String startDate;
  private final String getOnSiteId;
  private final String getDownSiteId;
  private final String sendTime;
  /**
   * Set from startSelectedType. A value other than the three constants hides all three wheels,
   * while categoryHeight still sizes the frame from the alighting list through its else branch.
   */
  private int currentCategory;

  private List<FilterConditionResult> timeList;
  private List<FilterConditionResult> startList;
  private List<FilterConditionResult> endList;
  /**
   * Stays null until refreshEndWheel first runs; after that, getFilteredEndList returns it in
   * place of endList.
   */
  private List<FilterConditionResult> endFilteredList;
  /**
   * Default selection color, kept if the global theme color cannot be parsed.
   */
  private int themeColor = 0xFF246BEB;

  public interface DialogCallback {
    void selectedItem(FilterConditionResult startItem,
        FilterConditionResult endItem,
        FilterConditionResult timeItem);
  }

  private DialogCallback dialogCallback;

  public TcuBusConditionWheelDialog(Context context,
      String startAreaId,
      String arriveAreaId,
      String startDate,
      String getOnSiteId,
      String getDownSiteId,
      String sendTime,
      int startSelectedType) {
    super(context, R.style.Theme_Dialog_Bottom);
    this.startAreaId = startAreaId;
    this.arriveAreaId = arriveAreaId;
    this.startDate = startDate;
    this.getOnSiteId = getOnSiteId;
    this.getDownSiteId = getDownSiteId;
    this.sendTime = sendTime;
    this.currentCategory = startSelectedType;
    // Color.parseColor throws on a malformed string; any exception is swallowed, and themeColor
    // keeps its default.
    try {
      themeColor = Color.parseColor(GlobalData.getInstance().getThemeColor());
    } catch (Exception ignored) {
    }
  }

  @Override
  public void initView() {
    setCanceledOnTouchOutside(true);
    tabTime = (TextView) findViewById(R.id.tab_time);
    tabStart = (TextView) findViewById(R.id.tab_start);
    tabEnd = (TextView) findViewById(R.id.tab_end);
    wheelFrame = (FrameLayout) findViewById(R.id.wheel_frame);

    View closeView = findViewById(R.id.iv_close);
    View resetView = findViewById(R.id.btn_reset);
    View confirmView = findViewById(R.id.btn_confirm);

    tabTime.setOnClickListener(view -> switchCategory(CATEGORY_TIME, true));
    tabStart.setOnClickListener(view -> switchCategory(CATEGORY_START, true));
    tabEnd.setOnClickListener(view -> switchCategory(CATEGORY_END, true));
    confirmView.setBackground(GlobalData.getInstance().getGradientDrawable());
    closeView.setOnClickListener(view -> dismiss());
    // Reset ignores the wheels entirely and builds fresh "-1" items. The time item also carries
    // "不限" in time_intervel, so that callers matching on text see the unlimited value.
    resetView.setOnClickListener(view -> {
      dismiss();
      if (dialogCallback != null) {
        FilterConditionResult allStart = new FilterConditionResult();
        allStart.id = "-1";
        allStart.name = "不限";
        FilterConditionResult allEnd = new FilterConditionResult();
        allEnd.id = "-1";
        allEnd.name = "不限";
        FilterConditionResult allTime = new FilterConditionResult();
        allTime.id = "-1";
        allTime.name = "不限";
        allTime.time_intervel = "不限";
        dialogCallback.selectedItem(allStart, allEnd, allTime);
      }
    });
    // If the request failed or has not returned, the wheels are still null and getSelected passes
    // three nulls to the callback.
    confirmView.setOnClickListener(view -> {
      dismiss();
      if (dialogCallback != null) {
        // Arguments are collected in the callback's start, end, time order, not in tab order.
        FilterConditionResult start = getSelected(startWheel, CATEGORY_START);
        FilterConditionResult end = getSelected(endWheel, CATEGORY_END);
        FilterConditionResult time = getSelected(timeWheel, CATEGORY_TIME);
        dialogCallback.selectedItem(start, end, time);
      }
    });

    configureWindow();
  }

  @Override
  protected void initLoad() {
    // Tab styling runs before any data arrives, so the initially chosen tab is highlighted even
    // while the wheels do not yet exist.
    updateTabStyles();
    httpGetClassesFilterCondition();
  }

  private FilterConditionResult getSelected(WheelView wheelView, int type) {
    if (wheelView == null) {
      return null;
    }
    // The returned object is the list element itself, so stamping type changes the entry held by
    // the wheel's adapter.
    FilterConditionResult item = (FilterConditionResult) wheelView.getSelectedItem();
    if (item != null) {
      item.type = type;
    }
    return item;
  }

  private void httpGetClassesFilterCondition() {
    new TcuBusCarTask(getContext()).getClassesFilterCondition(startAreaId, arriveAreaId, startDate,
        new ResponseCallback<BaseResponse<FilterConditionResult>>() {

          @Override
          public void onStart(int requestId) {
          }

          @Override
          public void onFinish(int requestId) {
          }

          @Override
          public void onError(ResponseException e, int requestId) {
            // On failure only a toast is shown, and no wheels are built.
            Toast.makeText(getContext(), e.getResult_msg(), Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onSuccess(BaseResponse<FilterConditionResult> response, int requestId) {
            if (response == null || response.getResult() == null) {
              return;
            }
            buildWheels(response.getResult());
          }
        });
  }

  private void buildWheels(FilterConditionResult result) {
    // The time list is displayed and matched by time_intervel; the site lists use name and id.
    timeList = withUnlimited(result.send_times, true);
    startList = withUnlimited(result.get_on_sites, false);
    endList = withUnlimited(result.get_down_sites, false);

    timeWheel = createWheel(timeList, true);
    // sendTime "-1" selects the "不限" row (see indexOfTime); an unknown time falls back to row 0.
    timeWheel.setSelectedIndex(indexOfTime(timeList, sendTime));
    // All three wheels sit stacked in the same frame at full size, and switchCategory shows only
    // one by visibility.
    wheelFrame.addView(timeWheel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    startWheel = createWheel(startList, false);
    startWheel.setSelectedIndex(indexOfSite(startList, getOnSiteId));
    wheelFrame.addView(startWheel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    endWheel = createWheel(endList, false);
    endWheel.setSelectedIndex(indexOfSite(endList, getDownSiteId));
    wheelFrame.addView(endWheel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    // The listener is added only after endWheel exists. The direct refreshEndWheel call then
    // applies the preselected boarding site, because setSelectedIndex above may not fire the
    // listener.
    startWheel.addOnItemSelectedListener((wheelView, position, selectedItem) -> refreshEndWheel());
    refreshEndWheel();
    // animate is false here, so the frame snaps to its first height instead of growing from its
    // layout value.
    switchCategory(currentCategory, false);
  }

  private WheelView createWheel(List<FilterConditionResult> data, boolean timeMode) {
    WheelView wheelView = new WheelView(getContext());
    wheelView.setSelectedTextColor(themeColor);
    wheelView.setVisibleItemCount(visibleCount(data));
    wheelView.setAdapter(new ConditionWheelAdapter(data, timeMode));
    wheelView.setVisibility(View.GONE);
    return wheelView;
  }

  private void switchCategory(int category, boolean animate) {
    currentCategory = category;
    updateTabStyles();
    // One null check covers all three wheels, because buildWheels creates them together.
    if (timeWheel != null) {
      timeWheel.setVisibility(category == CATEGORY_TIME ? View.VISIBLE : View.GONE);
      startWheel.setVisibility(category == CATEGORY_START ? View.VISIBLE : View.GONE);
      endWheel.setVisibility(category == CATEGORY_END ? View.VISIBLE : View.GONE);
    }
    // 按当前列的可见条目数调整容器高度，滚轮未建好时收起。
    animateFrameHeight(timeWheel == null ? 0 : categoryHeight(category), animate);
  }

  private void animateFrameHeight(int targetHeight, boolean animate) {
    ViewGroup.LayoutParams params = wheelFrame.getLayoutParams();
    int currentHeight = params.height;
    // With no animation requested, or no height change, the height is set directly without
    // starting an animator.
    if (!animate || currentHeight == targetHeight) {
      params.height = targetHeight;
      wheelFrame.setLayoutParams(params);
      return;
    }

    ValueAnimator animator = ValueAnimator.ofInt(currentHeight, targetHeight);
    animator.setDuration(HEIGHT_ANIM_DURATION);
    animator.addUpdateListener(animation -> {
      // Layout params are re-read on each frame rather than reusing params from the outer call.
      ViewGroup.LayoutParams liveParams = wheelFrame.getLayoutParams();
      liveParams.height = (int) animation.getAnimatedValue();
      wheelFrame.setLayoutParams(liveParams);
    });
    animator.start();
  }

  private void updateTabStyles() {
    styleTab(tabTime, currentCategory == CATEGORY_TIME);
    styleTab(tabStart, currentCategory == CATEGORY_START);
    styleTab(tabEnd, currentCategory == CATEGORY_END);
  }

  private void styleTab(TextView textView, boolean selected) {
    if (textView == null) {
      return;
    }
    // Unselected tabs use a fixed grey regardless of the theme.
    textView.setTextColor(selected ? themeColor : 0xFF777777);
    textView.getPaint().setFakeBoldText(selected);
  }

  private int categoryHeight(int category) {
    List<FilterConditionResult> data;
    if (category == CATEGORY_TIME) {
      data = timeList;
    } else if (category == CATEGORY_START) {
      data = startList;
    } else {
      data = getFilteredEndList();
    }
    // Example: the start list with 5 visible rows at density 3 gives 5 * 40 * 3 = 600 px.
    return (int) (visibleCount(data)
        * ITEM_HEIGHT_DP
        * getContext().getResources().getDisplayMetrics().density);
  }

  private List<FilterConditionResult> getFilteredEndList() {
    return endFilteredList == null ? endList : endFilteredList;
  }

  private int visibleCount(List<FilterConditionResult> data) {
    int size = data == null ? 0 : data.size();
    // Clamps to at least one row. An empty list still gets one row; 8 items with a cap of 5 show
    // 5.
    return Math.max(MIN_VISIBLE_ITEMS, Math.min(size, maxVisibleItems()));
  }

  private int maxVisibleItems() {
    // 可见条目总高度限制在屏幕高度约 1/3 以内。
    float density = getContext().getResources().getDisplayMetrics().density;
    // Example: at density 2, a row is 80 px; on a 1920 px screen, 640 / 80 = 8, capped to 5; on an
    // 800 px screen, 266 / 80 = 3 rows.
    int itemHeightPx = (int) (ITEM_HEIGHT_DP * density);
    int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
    return Math.max(MIN_VISIBLE_ITEMS,
        Math.min(MAX_VISIBLE_ITEMS, (screenHeight / 3) / itemHeightPx));
  }

  private void refreshEndWheel() {
    // Both are null until buildWheels has run, so the method is a no-op before the response
    // arrives.
    if (endWheel == null || endList == null) {
      return;
    }
    FilterConditionResult selectedStart = (FilterConditionResult) startWheel.getSelectedItem();
    // A boarding choice of "不限" (id "-1") filters nothing out of the alighting list.
    String startId = selectedStart == null || "-1".equals(selectedStart.id) ? null : selectedStart.id;
    FilterConditionResult selectedEnd = (FilterConditionResult) endWheel.getSelectedItem();
    // The current alighting choice is carried across the rebuild. If it is the site just removed,
    // indexOfSite falls back to row 0, the "不限" entry.
    String selectedId = selectedEnd == null ? getDownSiteId : selectedEnd.id;

    List<FilterConditionResult> newEndList = new ArrayList<>();
    for (FilterConditionResult item : endList) {
      // Only the entry whose id equals the boarding site is dropped. The "-1" entry always
      // survives because startId is never "-1" here.
      if (startId == null || !startId.equals(item.id)) {
        newEndList.add(item);
      }
    }
    endFilteredList = newEndList;
    endWheel.setAdapter(new ConditionWheelAdapter(newEndList, false));
    endWheel.setVisibleItemCount(visibleCount(newEndList));
    endWheel.setSelectedIndex(indexOfSite(newEndList, selectedId));
    // The frame is resized only when the alighting tab is showing and expanded, so a hidden or
    // collapsed frame is left alone.
    if (currentCategory == CATEGORY_END && wheelFrame.getLayoutParams().height > 0) {
      animateFrameHeight(categoryHeight(CATEGORY_END), true);
    }
  }

  private List<FilterConditionResult> withUnlimited(List<FilterConditionResult> original,
      boolean timeMode) {
    // Items are copied into a new list, so the list from the response is not reordered.
    List<FilterConditionResult> result = new ArrayList<>();
    if (original != null) {
      result.addAll(original);
    }
    FilterConditionResult target = null;
    for (FilterConditionResult item : result) {
      // In time mode, an entry is also treated as unlimited when its text is "不限", even if its id
      // differs.
      if ("-1".equals(item.id) || (timeMode && "不限".equals(item.time_intervel))) {
        target = item;
        break;
      }
    }
    if (target == null) {
      target = new FilterConditionResult();
      target.id = "-1";
      target.name = "不限";
      target.time_intervel = "不限";
    } else {
      // An existing unlimited entry is moved to the front; for example, [A, 不限, B] becomes [不限, A,
      // B]. Only the first match moves.
      result.remove(target);
    }
    result.add(0, target);
    return result;
  }

  private int indexOfSite(List<FilterConditionResult> data, String id) {
    // Row 0 is the fallback, which withUnlimited guarantees is the "不限" entry.
    if (data == null || data.isEmpty() || id == null) {
      return 0;
    }
    for (int i = 0; i < data.size(); i++) {
      if (id.equals(data.get(i).id)) {
        return i;
      }
    }
    return 0;
  }

  private int indexOfTime(List<FilterConditionResult> data, String time) {
    if (data == null || data.isEmpty() || time == null) {
      return 0;
    }
    for (int i = 0; i < data.size(); i++) {
      String item = data.get(i).time_intervel;
      // A time of "-1" is matched against the "不限" text instead of by equality.
      if ("-1".equals(time) ? "不限".equals(item) : time.equals(item)) {
        return i;
      }
    }
    return 0;
  }

  private void configureWindow() {
    Window window = getWindow();
    if (window == null) {
      return;
    }
    // The transparent background lets the layout's own background show, and zero decor padding
    // lets the sheet reach the screen edges.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    window.setGravity(Gravity.BOTTOM);
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    window.getDecorView().setPadding(0, 0, 0, 0);
  }

  @Override
  protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
    // Full width with wrap-content height, so the dialog's height follows the animated wheel
    // frame.
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    layoutParams.gravity = Gravity.BOTTOM;
    layoutParams.dimAmount = 0.62f;
  }

  public void setDialogCallback(DialogCallback dialogCallback) {
    this.dialogCallback = dialogCallback;
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_tcubus_condition_wheel;
  }

  @Override
  protected int getWindowAnimations() {
    return R.style.Animation_DialogFragmentTranslate;
  }

  private static class ConditionWheelAdapter extends WheelAdapter<FilterConditionResult> {

    private final List<FilterConditionResult> data;
    private final boolean timeMode;

    ConditionWheelAdapter(List<FilterConditionResult> data, boolean timeMode) {
      // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
      this.data = data == null ? new ArrayList<>() : data;
      this.timeMode = timeMode;
    }

    @Override
    public int getItemCount() {
      return data.size();
    }

    @Override
    public FilterConditionResult getItem(int position) {
      return data.get(position);
    }

    @Override
    public String getItemText(int position) {
      FilterConditionResult item = data.get(position);
      // Time wheels show time_intervel and site wheels show name, matching the keys that
      // indexOfTime and indexOfSite use.
      return timeMode ? item.time_intervel : item.name;
    }
  }
}

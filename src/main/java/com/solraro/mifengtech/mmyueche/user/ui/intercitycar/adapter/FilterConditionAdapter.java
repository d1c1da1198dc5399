/*
 * Shows one list of filter choices (boarding site, drop-off site or time interval, chosen by type)
 * with a single highlighted row. bindItemViewData styles each row from shared state: isCheck,
 * selectedItem and lastText/lastImage, the views last drawn as selected. A tap clears the old
 * highlight, highlights the tapped row, reports it through the callback and records it. Rows that
 * match the preset id or time are clicked programmatically during binding. setExcludeSiteId hides
 * one site in drop-off mode and resets the selection if that site was chosen.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.FilterConditionResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class FilterConditionAdapter
    extends MmRecyclerBaseAdapter<FilterConditionResult, FilterConditionAdapter.ViewHolder> {
  private FilterConditionAdapterCallback filterConditionAdapterCallback;

  /**
   * The item chosen by the last tap or programmatic click; compared by reference on later binds.
   */
  private FilterConditionResult selectedItem;
  /**
   * Used only when type is 2; the row whose id equals it is hidden.
   */
  private String excludeSiteId;
  /**
   * The name view drawn as selected most recently; a tap restyles it as unselected before
   * highlighting the new row.
   */
  private TextView lastText;
  private ImageView lastImage;

  // 1: boarding site, 2: drop-off site, 3: time interval
  private int type = 0;

  /**
   * Becomes true once some row has been styled as selected; while it is false, the first row bound
   * without a preset takes the highlight.
   */
  public boolean isCheck = false;

  /**
   * Preset values; null means no preset for that type.
   */
  private String get_on_site_id;
  private String get_down_site_id;
  private String send_time;

  public FilterConditionAdapter(Context mContext, List<FilterConditionResult> mListData, int type,
      String get_on_site_id, String get_down_site_id, String send_time) {
    super(mContext, mListData);
    this.type = type;
    this.get_on_site_id = get_on_site_id;
    this.get_down_site_id = get_down_site_id;
    this.send_time = send_time;
  }

  /**
   * Styling steps run in order: hide the excluded row, set the text, apply the default or
   * remembered highlight, override it with preset matches, attach the click handler, then click
   * the preset match. The click handler must be attached before performClick, or the preset row
   * would not report to the callback.
   */
  @Override protected void bindItemViewData(ViewHolder viewHolder, FilterConditionResult item) {

    // Returning early leaves the hidden row without a click handler and skips all styling.
    if (type == 2 && excludeSiteId != null && excludeSiteId.equals(item.id)) {
      viewHolder.ll_item.setVisibility(View.GONE);
      viewHolder.ll_item.setOnClickListener(null);
      return;
    } else {
      viewHolder.ll_item.setVisibility(View.VISIBLE);
    }

    // Sites show name, intervals show time_intervel; an unknown type shows empty text.
    if (type == 1
        || type == 2) {
      viewHolder.tv_name.setText(item.name);
    } else if (type == 3) {
      viewHolder.tv_name.setText(item.time_intervel);
    } else {
      viewHolder.tv_name.setText("");
    }

    // While isCheck is false and this type has no preset, the first row bound is highlighted.
    // Example: type 1 with get_on_site_id null sets isCheck on row 0, and every later row goes to
    // the unselected branch below.
    if (!isCheck) {
      if ((type == 1 && get_on_site_id == null) || (type
          == 2 && get_down_site_id == null) || (type
          == 3 && send_time == null)) {
        isCheck = true;

        viewHolder.iv_selected.setImageResource(R.mipmap.icon_checkbox_bg_selected);
        viewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
        viewHolder.tv_name.setTextSize(18);

        lastText = viewHolder.tv_name;
        lastImage = viewHolder.iv_selected;

        viewHolder.tv_name.getPaint().setFakeBoldText(true);
      } else {
        viewHolder.iv_selected.setImageResource(R.mipmap.chk_no_selected);
        viewHolder.tv_name.setTextColor(Color.parseColor("#6F747D"));
        viewHolder.tv_name.setTextSize(14);
        viewHolder.tv_name.getPaint().setFakeBoldText(false);
      }
    } else if (item == selectedItem) {
      // The tapped item stays selected when its row is bound again.
      viewHolder.iv_selected.setImageResource(R.mipmap.icon_checkbox_bg_selected);
      viewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
      viewHolder.tv_name.setTextSize(18);
      lastText = viewHolder.tv_name;
      lastImage = viewHolder.iv_selected;
      viewHolder.tv_name.getPaint().setFakeBoldText(true);
    } else {
      // Once something is checked, other rows start unselected; the preset matches below restyle
      // the matching row.
      viewHolder.iv_selected.setImageResource(R.mipmap.chk_no_selected);
      viewHolder.tv_name.setTextColor(Color.parseColor("#6F747D"));
      viewHolder.tv_name.setTextSize(14);
      viewHolder.tv_name.getPaint().setFakeBoldText(false);
    }

    // A boarding-site preset highlights its row, even if another row was highlighted first.
    if (type == 1
        && get_on_site_id != null
        && item.id.equals(get_on_site_id)) {
      isCheck = true;

      viewHolder.iv_selected.setImageResource(R.mipmap.icon_checkbox_bg_selected);
      viewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
      viewHolder.tv_name.setTextSize(18);

      lastText = viewHolder.tv_name;
      lastImage = viewHolder.iv_selected;

      viewHolder.tv_name.getPaint().setFakeBoldText(true);
    }
    if (type == 2
        && get_down_site_id != null
        && item.id.equals(get_down_site_id)) {
      isCheck = true;

      viewHolder.iv_selected.setImageResource(R.mipmap.icon_checkbox_bg_selected);
      viewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
      viewHolder.tv_name.setTextSize(18);

      lastText = viewHolder.tv_name;
      lastImage = viewHolder.iv_selected;

      viewHolder.tv_name.getPaint().setFakeBoldText(true);
    }
    if (type == 3
        && send_time != null
        && item.id.equals(get_on_site_id)) {
      isCheck = true;
      viewHolder.iv_selected.setImageResource(R.mipmap.icon_checkbox_bg_selected);
      viewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
      viewHolder.tv_name.setTextSize(18);
      lastText = viewHolder.tv_name;
      lastImage = viewHolder.iv_selected;
      viewHolder.tv_name.getPaint().setFakeBoldText(true);
    }
    // The handler closes over this holder and item, so the tapped row highlights itself and passes
    // its own item to the callback.
    viewHolder.ll_item.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // lastImage is set together with lastText everywhere, so one null check covers both.
        if (lastText != null) {
          lastText.setTextColor(Color.parseColor("#6F747D"));
          lastText.getPaint().setFakeBoldText(false);
          lastText.setTextSize(14);
          lastImage.setImageResource(R.mipmap.chk_no_selected);
        }
        viewHolder.iv_selected.setImageResource(R.mipmap.icon_checkbox_bg_selected);
        viewHolder.tv_name.setTextSize(18);
        viewHolder.tv_name.setTextColor(Color.parseColor("#000000"));
        viewHolder.tv_name.getPaint().setFakeBoldText(true);

        if (filterConditionAdapterCallback != null) {
          filterConditionAdapterCallback.selectedItem(item, type);
        }
        // Recorded after the callback runs, so the callback cannot read the new selection from
        // this adapter.
        selectedItem = item;
        lastText = viewHolder.tv_name;
        lastImage = viewHolder.iv_selected;
      }
    });

    // Select the item matching the preset condition
    if (type == 1) {
      // performClick runs the handler above, so the callback fires during binding for the preset
      // row.
      if (get_on_site_id != null && get_on_site_id.equals(item.id)) {
        isCheck = true;
        viewHolder.ll_item.performClick();
      }
    } else if (type == 2) {
      if (get_down_site_id != null && get_down_site_id.equals(item.id)) {
        isCheck = true;
        viewHolder.ll_item.performClick();
      }
    } else if (type == 3) {
      if (send_time != null) {
        // A send_time of "-1" selects the row whose time_intervel is the fixed label in the next
        // branch; any other value matches time_intervel exactly.
        if (!"-1".equals(send_time) && send_time.equals(item.time_intervel)) {
          isCheck = true;
          viewHolder.ll_item.performClick();
        } else if ("-1".equals(send_time) && "\u4e0d\u9650".equals(item.time_intervel)) {
          isCheck = true;
          viewHolder.ll_item.performClick();
        }
      }
    }
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(mContext)
        .inflate(R.layout.activity_intercitycar_filter_condition_item, parent, false));
  }

  public void setFilterConditionAdapterCallback(
      FilterConditionAdapterCallback filterConditionAdapterCallback) {
    this.filterConditionAdapterCallback = filterConditionAdapterCallback;
  }

  class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
    @BindView(R.id.ll_item) LinearLayout ll_item;
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.iv_selected) ImageView iv_selected;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public interface FilterConditionAdapterCallback {
    public void selectedItem(FilterConditionResult item, int type);
  }

  /**
   * The rebind always happens, even when the id is null, so a previously hidden row reappears.
   */
  public void setExcludeSiteId(String excludeSiteId) {
    this.excludeSiteId = excludeSiteId;
    if (excludeSiteId != null) {
      // Clearing the selection lets the next bind fall back to the default or preset highlight
      // rather than keep one on a hidden row.
      if (selectedItem != null && excludeSiteId.equals(selectedItem.id)) {
        selectedItem = null;
        isCheck = false;
        lastText = null;
        lastImage = null;
      }
    }
    notifyDataSetChanged();
  }
}

/*
 * Lists lines with their emergency phone numbers in a RecyclerView. onCreateViewHolder inflates
 * the row layout, the ViewHolder constructor has ButterKnife fill its two TextViews, and
 * bindItemViewData writes the item's line name and phone number. It also routes a tap anywhere on
 * the row to an optional listener, passing that row's LineNameResult.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNameResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class EmergencyCenterAdapter extends MmRecyclerBaseAdapter<LineNameResult, EmergencyCenterAdapter.ViewHolder> {

  public EmergencyCenterAdapter(Context mContext) {
    super(mContext);
  }

  public EmergencyCenterAdapter(Context mContext, List<LineNameResult> mListData) {
    super(mContext, mListData);
  }

  private EmergencyCenterAdapterListener mEmergencyCenterAdapterListener;

  @Override protected void bindItemViewData(ViewHolder holder, LineNameResult item) {
    holder.tv_line_name.setText(item.line_name);
    holder.tv_phone_number.setText(item.phone_num);

    // The listener is replaced on every bind, so a recycled row reports the item it currently
    // shows rather than an earlier one.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Read at click time, so a listener set after the rows were bound still receives taps.
        if (mEmergencyCenterAdapterListener != null) {
          mEmergencyCenterAdapterListener.onItemClick(item);
        }
      }
    });
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(
        LayoutInflater.from(mContext).inflate(R.layout.adpater_emergency_center_phone, parent, false));
  }

  class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
    @BindView(R.id.tv_phone_number) TextView tv_phone_number;
    @BindView(R.id.tv_line_name) TextView tv_line_name;

    public ViewHolder(View itemView) {
      super(itemView);
      // ButterKnife.bind finds the matching _ViewBinding class, which assigns both @BindView
      // fields.
      ButterKnife.bind(this, itemView);
    }
  }

  public interface EmergencyCenterAdapterListener {
    public void onItemClick(LineNameResult lineNameResult);
  }

  /**
   * Passing null stops taps from being forwarded.
   */
  public void setEmergencyCenterAdapterListener(
      EmergencyCenterAdapterListener mEmergencyCenterAdapterListener) {
    this.mEmergencyCenterAdapterListener = mEmergencyCenterAdapterListener;
  }
}

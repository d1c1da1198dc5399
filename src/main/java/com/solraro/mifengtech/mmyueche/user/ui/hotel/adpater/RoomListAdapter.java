/*
 * Renders a list of room types from RoomResult items, one row per item. If an item has several
 * products, one sub-row per product is inflated into ll_room_list, and the user folds or unfolds
 * that list with an animated height change. With exactly one product, the row itself carries that
 * product's booking button and detail link; with none, only the detail text is shown, and it has
 * no click handler. expandStateMap, keyed by adapter position, keeps the fold state so a rebound
 * or recycled holder shows the right state. Booking and detail clicks go to the listener set via
 * setmRoomAdapterOnItemClickListener. If a ScrollView was supplied, finishing an expand scrolls it
 * down.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel.adpater;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.hotel.RoomResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomListAdapter extends MmRecyclerBaseAdapter<RoomResult, RoomListAdapter.ViewHolder> {

    /**
     * 记录每个房型的展开/收起状态
     * Key: 房型索引 (position)
     * Value: true-展开, false-收起
     */
    private Map<Integer, Boolean> expandStateMap = new HashMap<>();

    /**
     * Only the two-argument constructor sets this. When it is null, expand skips its follow-up
     * scroll.
     */
    private ScrollView mScrollView;

    public RoomListAdapter(Context context) {
        super(context);

    }

    public RoomListAdapter(Context context, ScrollView mScrollView) {
        super(context);
        this.mScrollView = mScrollView;
    }

    /**
     * The list is handed to the base adapter. No ScrollView is kept, so expanding never scrolls.
     */
    public RoomListAdapter(Context context, List<RoomResult> resultList) {
        super(context, resultList);
    }

    /**
     * 清除展开状态记录
     */
    public void clearMap() {
        // Keys are positions, so entries left over from an earlier list would apply to whichever
        // new item lands at the same index.
        if (expandStateMap != null) {
            expandStateMap.clear();
        }
    }

    /**
     * Every view state that depends on the item is set on every bind, because holders are recycled
     * and would otherwise keep the previous item's visibility, colours, listeners and sub-rows.
     */
    @Override
    protected void bindItemViewData(ViewHolder viewHolder, RoomResult item) {
        // OR-ing STRIKE_THRU_TEXT_FLAG into the current paint flags keeps the other flags intact.
        viewHolder.tv_original_price.getPaint().setFlags(viewHolder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // These colours are reset on every bind because the sold-out and unbookable branches may
        // have overwritten the tv_price colour on an earlier use of this holder.
        viewHolder.tv_y.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        viewHolder.tv_q.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
        viewHolder.tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));

        // 使用 getBindingAdapterPosition() 获取实际绑定的位置，避免回收复用问题
        final int position = viewHolder.getBindingAdapterPosition();
        // Covers both a null and an empty product list. The detail listener is cleared so a
        // handler left over from a recycled single-product row cannot fire.
        if (item.products == null || item.products.size() <= 0) {
            viewHolder.tv_detail.setVisibility(View.VISIBLE);
            viewHolder.tv_detail.setOnClickListener(null);
            viewHolder.iv_fold_unfold.setVisibility(View.GONE);
            viewHolder.tv_includes_breakfast_flag.setVisibility(View.GONE);
            viewHolder.tv_yd.setVisibility(View.GONE);
        } else {
            // 如果只有一个房型，直接显示操作按钮；多个房型时显示展开/收起状态
            if (item.products.size() > 1) {
                // Several products: the single-product booking button and detail link are hidden,
                // and the fold icon takes their place.
                viewHolder.tv_detail.setVisibility(View.GONE);
                viewHolder.iv_fold_unfold.setVisibility(View.VISIBLE);
                viewHolder.tv_yd.setVisibility(View.GONE);

                // 设置展开/收起按钮点击事件
                viewHolder.ll_content_fold_unfold.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // the toggle is stored under the item this holder shows now.
                        int currentPosition = viewHolder.getBindingAdapterPosition();
                        // 获取当前的展开状态（默认为收起）
                        boolean isExpanded = false;
                        if (expandStateMap != null && expandStateMap.containsKey(currentPosition)) {
                            isExpanded = expandStateMap.get(currentPosition);
                        }

                        // 切换展开/收起状态
                        if (expandStateMap == null) {
                            expandStateMap = new HashMap<>();
                        }
                        // The map entry is flipped from its stored value. The animation direction
                        // below, however, follows ll_room_list's actual visibility.
                        expandStateMap.put(currentPosition, !isExpanded);

                        // 根据新状态更新视图
                        if (viewHolder.ll_room_list.getVisibility() == View.VISIBLE) {
                            // 当前是展开状态，需要收起
                            collapse(viewHolder.ll_room_list);
                            // The fold icon marks the collapsed state and the unfold icon marks
                            // the expanded state, matching the restore step near the end of the
                            // bind.
                            viewHolder.iv_fold_unfold.setImageResource(R.mipmap.icon_hotel_room_fold);
                        } else {
                            // 当前是收起状态，需要展开
                            expand(viewHolder.ll_room_list);
                            viewHolder.iv_fold_unfold.setImageResource(R.mipmap.icon_hotel_room_unfold);
                        }
                    }
                });
            } else {
                // Exactly one product: the row acts on products.get(0) directly.
                viewHolder.tv_detail.setVisibility(View.VISIBLE);
                viewHolder.tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRoomAdapterOnItemClickListener != null) {
                            // The detail callback gets the first product's sn together with its
                            // status code.
                            mRoomAdapterOnItemClickListener.productDetail(item.products.get(0).product_sn, item.products.get(0).status);
                        }
                    }
                });

                viewHolder.iv_fold_unfold.setVisibility(View.GONE);
                // A fresh selector drawable is built from the app-wide GlobalData on each bind.
                viewHolder.tv_yd.setBackground(GlobalData.getInstance().createSelectorDrawable(MmApplication.getInstance()));
                viewHolder.tv_yd.setVisibility(View.VISIBLE);

                // Status 1 shows the booking label enabled. Statuses 2 and 3 show a disabled label
                // and recolour the price with a fixed colour. Any other value leaves the label
                // text and enabled state as they were.
                if (item.products.get(0).status == 1) {
                    viewHolder.tv_yd.setText("预订");
                    viewHolder.tv_yd.setEnabled(true);
                } else if (item.products.get(0).status == 2) {
                    viewHolder.tv_yd.setText("售罄");
                    viewHolder.tv_yd.setEnabled(false);
                    viewHolder.tv_price.setTextColor(Color.parseColor("#C5C8CB"));
                } else if (item.products.get(0).status == 3) {
                    viewHolder.tv_yd.setText("不可预订");
                    viewHolder.tv_yd.setEnabled(false);
                    viewHolder.tv_price.setTextColor(Color.parseColor("#C5C8CB"));
                }

                viewHolder.tv_yd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRoomAdapterOnItemClickListener != null) {
                            // The booking callback receives only the product sn, not the status.
                            mRoomAdapterOnItemClickListener.hotelBooking(item.products.get(0).product_sn);
                        }
                    }
                });
            }
            // The leading icon is dropped only when the flag is 4, the value that
            // getIncludesBreakfastFlag2 labels 不含早餐.
            if (item.products.get(0).includes_breakfast_flag != 4) {
                viewHolder.tv_includes_breakfast_flag.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_hotel_room_zc, 0, 0, 0);
            } else {
                viewHolder.tv_includes_breakfast_flag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Uses the short wording. For example, flag 2 with cancel_type 1 gives "2份早餐 可免费取消".
            viewHolder.tv_includes_breakfast_flag.setText(getIncludesBreakfastFlag2(item.products.get(0)));
            viewHolder.tv_includes_breakfast_flag.setVisibility(View.VISIBLE);
        }

        // 绑定其他数据（房型名称、床型、价格等）
        viewHolder.tv_hotel_name.setText(item.room_type_name);
        // tv_hotel_name shows room_type_name, and tv_room_type_name shows popular_amenities.
        viewHolder.tv_room_type_name.setText(item.popular_amenities);
        // Builds the spec line from whichever parts are present. For example, bed_width "1.8",
        // max_occupancy 2 and usable_area "25" give "1.8米床  2人入住  25m²". When a later part is
        // absent, the line ends in two trailing spaces.
        String string = "";
        if (!TextUtils.isEmpty(item.bed_width)) {
            string += item.bed_width + "米床" + "  ";
        }
        if (item.max_occupancy > 0) {
            string += item.max_occupancy + "人入住" + "  ";
        }
        if (!TextUtils.isEmpty(item.usable_area)) {
            string += item.usable_area + "m" + "²";
        }
        viewHolder.tv_bed_type.setText(string);

        // INVISIBLE rather than GONE keeps the price block's space, so rows without a price keep
        // the same layout.
        if (!TextUtils.isEmpty(item.price)) {
            viewHolder.tv_price.setText(item.price);
            viewHolder.ll_price_msg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_price_msg.setVisibility(View.INVISIBLE);
        }

        // TextUtils.equals treats two nulls as equal. The struck-through original price therefore
        // appears only when it is non-empty and differs from price.
        if (!TextUtils.isEmpty(item.original_price) && !TextUtils.equals(item.price, item.original_price)) {
            viewHolder.tv_original_price.setText("￥" + item.original_price);
            viewHolder.tv_original_price.getPaint().setFlags(viewHolder.tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tv_original_price.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_original_price.setVisibility(View.GONE);
        }

        // A placeholder drawable is set when there is no cover URL, so a recycled holder does not
        // keep the previous item's image.
        if (!TextUtils.isEmpty(item.cover_img_url)) {
            GlideUtils.loadImage(MmApplication.getInstance(), item.cover_img_url, viewHolder.iv_hotel_cover_img_url);
        } else {
            viewHolder.iv_hotel_cover_img_url.setImageResource(R.drawable.rounded_e2e3e5_bg_5);
        }

        // Clearing first is required because this holder may already hold sub-rows from an earlier
        // item. Without it, rows would accumulate on every rebind.
        viewHolder.ll_room_list.removeAllViews();
        if (item.products != null && item.products.size() > 1) {
            // This overrides the VISIBLE set in the product branch above, because each sub-row
            // shows its own breakfast text. INVISIBLE keeps the line's space.
            viewHolder.tv_includes_breakfast_flag.setVisibility(View.INVISIBLE);
            for (int i = 0; i < item.products.size(); i++) {
                // Inflating with a null parent means the XML root's layout params are not applied.
                // addView then gives the sub-row the LinearLayout's default params.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.include_hotel_room_item, null);
                // A final local per iteration, so each sub-row's listeners report their own
                // product rather than the last one.
                final RoomResult roomResult = item.products.get(i);
                TextView tv_includes_breakfast_flag = linearLayout.findViewById(R.id.tv_includes_breakfast_flag);
                // Uses the long wording. For example, flag 1 with cancel_type 2 gives "含早餐
                // 确认后,不可取消".
                tv_includes_breakfast_flag.setText(getIncludesBreakfastFlag(roomResult));
                TextView tv_price = linearLayout.findViewById(R.id.tv_price);
                tv_price.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
                if (!TextUtils.isEmpty(roomResult.price)) {
                    // Sub-row prices carry the ￥ prefix here, while the main tv_price text is set
                    // without it.
                    tv_price.setText("￥" + roomResult.price);
                } else {
                    tv_price.setText("");
                }
                TextView tv_yd = linearLayout.findViewById(R.id.tv_yd);
                tv_yd.setBackground(GlobalData.getInstance().createSelectorDrawable(MmApplication.getInstance()));
                tv_yd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRoomAdapterOnItemClickListener != null) {
                            mRoomAdapterOnItemClickListener.hotelBooking(roomResult.product_sn);
                        }
                    }
                });
                TextView tv_detail = linearLayout.findViewById(R.id.tv_detail);
                tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRoomAdapterOnItemClickListener != null) {
                            mRoomAdapterOnItemClickListener.productDetail(roomResult.product_sn, roomResult.status);
                        }
                    }
                });

                // Same status mapping as the single-product row. Each sub-row is freshly inflated,
                // so values other than 1 to 3 leave the layout's defaults.
                if (roomResult.status == 1) {
                    tv_yd.setText("预订");
                    tv_yd.setEnabled(true);
                } else if (roomResult.status == 2) {
                    tv_yd.setText("售罄");
                    tv_yd.setEnabled(false);
                    tv_price.setTextColor(Color.parseColor("#C5C8CB"));
                } else if (roomResult.status == 3) {
                    tv_yd.setText("不可预订");
                    tv_yd.setEnabled(false);
                    tv_price.setTextColor(Color.parseColor("#C5C8CB"));
                }
                viewHolder.ll_room_list.addView(linearLayout);
            }
        }

        // 根据展开状态设置展开/收起图标
        // 默认为收起状态，如果没有记录则收起
        boolean isExpanded = false;
        // Restores the stored state under the position taken at the start of this bind. No entry
        // means collapsed.
        if (expandStateMap != null && expandStateMap.containsKey(position)) {
            isExpanded = expandStateMap.get(position);
        }

        if (isExpanded) {
            // 展开状态
            viewHolder.ll_room_list.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.ll_room_list.setVisibility(View.VISIBLE);
            viewHolder.iv_fold_unfold.setImageResource(R.mipmap.icon_hotel_room_unfold);
        } else {
            // 收起状态（默认）
            viewHolder.ll_room_list.setVisibility(View.GONE);
            // The collapsed default also applies to rows with zero or one product, whose
            // ll_room_list is empty.
            viewHolder.iv_fold_unfold.setImageResource(R.mipmap.icon_hotel_room_fold);
        }

        // 展开收起
        viewHolder.iv_fold_unfold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon repeats the same toggle logic as the container listener. It is attached
                // on every bind, even when the icon is GONE.
                int currentPosition = viewHolder.getBindingAdapterPosition();
                // 获取当前的展开状态（默认为收起）
                boolean isExpanded = false;
                if (expandStateMap != null && expandStateMap.containsKey(currentPosition)) {
                    isExpanded = expandStateMap.get(currentPosition);
                }

                // 切换展开/收起状态
                if (expandStateMap == null) {
                    expandStateMap = new HashMap<>();
                }
                expandStateMap.put(currentPosition, !isExpanded);

                // 根据新状态更新视图
                if (viewHolder.ll_room_list.getVisibility() == View.VISIBLE) {
                    // 当前是展开状态，需要收起
                    collapse(viewHolder.ll_room_list);
                    viewHolder.iv_fold_unfold.setImageResource(R.mipmap.icon_hotel_room_fold);
                } else {
                    // 当前是收起状态，需要展开
                    expand(viewHolder.ll_room_list);
                    viewHolder.iv_fold_unfold.setImageResource(R.mipmap.icon_hotel_room_unfold);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for correct layout params but without attaching, since the
        // RecyclerView attaches the item view itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_hotel_room_item, parent, false));
    }

    /**
     * 获取早餐和取消政策信息
     *
     * @param roomResult 房型信息
     * @return 早餐和取消政策信息
     */
    private String getIncludesBreakfastFlag(RoomResult roomResult) {
        // Joins breakfast text for flags 1 to 4 with cancellation text for cancel types 1 to 4.
        // Types 3 and 4 give the same text. An unknown flag yields only the cancellation part,
        // which begins with a space, and two unknown codes yield "".
        String results = "";
        if (roomResult.includes_breakfast_flag == 1) {
            results = "含早餐";
        } else if (roomResult.includes_breakfast_flag == 2) {
            results = "含2份早餐";
        } else if (roomResult.includes_breakfast_flag == 3) {
            results = "含1份早餐";
        } else if (roomResult.includes_breakfast_flag == 4) {
            results = "不含早餐";
        }

        if (roomResult.cancel_type == 1) {
            results += " 可免费取消";
        } else if (roomResult.cancel_type == 2) {
            results += " 确认后,不可取消";
        } else if (roomResult.cancel_type == 3) {
            results += " 限时免费取消";
        } else if (roomResult.cancel_type == 4) {
            results += " 限时免费取消";
        }
        return results;
    }

    /**
     * 获取早餐和取消政策信息
     *
     * @param roomResult 房型信息
     * @return 早餐和取消政策信息
     */
    private String getIncludesBreakfastFlag2(RoomResult roomResult) {
        // Same mapping as getIncludesBreakfastFlag, but flags 1 to 3 drop the 含 prefix. It is used
        // on the single-product row next to the breakfast icon.
        String results = "";
        if (roomResult.includes_breakfast_flag == 1) {
            results = "早餐";
        } else if (roomResult.includes_breakfast_flag == 2) {
            results = "2份早餐";
        } else if (roomResult.includes_breakfast_flag == 3) {
            results = "1份早餐";
        } else if (roomResult.includes_breakfast_flag == 4) {
            results = "不含早餐";
        }

        if (roomResult.cancel_type == 1) {
            results += " 可免费取消";
        } else if (roomResult.cancel_type == 2) {
            results += " 确认后,不可取消";
        } else if (roomResult.cancel_type == 3) {
            results += " 限时免费取消";
        } else if (roomResult.cancel_type == 4) {
            results += " 限时免费取消";
        }
        return results;
    }

    /**
     * 展开动画
     */
    private void expand(final LinearLayout view) {
        // 先测量目标高度
        View parent = (View) view.getParent();
        // Fixes the width to the parent's inner width and leaves the height UNSPECIFIED to get the
        // full content height. For example, a parent 1080 wide with 30 padding on each side gives
        // an exact width of 1020.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // 设置初始高度为0
        view.getLayoutParams().height = 0;
        // The view is made visible at height 0 so it grows from nothing instead of appearing at
        // full size first.
        view.setVisibility(View.VISIBLE);

        // 创建动画
        ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the layout params. requestLayout
                // makes the new height take effect.
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mScrollView != null) {
                    int scrollY = mScrollView.getScrollY();
                    // Scrolls down by half the expanded height. For example, a 400 px list moves
                    // the ScrollView 200 px further down once the animation ends.
                    mScrollView.smoothScrollTo(0, scrollY + targetHeight / 2);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Decelerating over 300 ms, matching collapse.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 收起动画
     */
    private void collapse(final LinearLayout view) {
        // Starts from the height measured in the last layout pass, which is the list's on-screen
        // height when fully expanded.
        final int initialHeight = view.getMeasuredHeight();

        // 创建动画
        ValueAnimator animator = ValueAnimator.ofInt(initialHeight, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
                // GONE is applied only on the frame that reaches 0. During the animation the view
                // stays VISIBLE, so the click handlers still treat it as expanded.
                if ((int) animation.getAnimatedValue() == 0) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    /**
     * The fields are filled by ButterKnife.bind through RoomListAdapter$ViewHolder_ViewBinding.
     * They are package-private so that binding class, in the same package, can assign them.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.ll_room_list)
        LinearLayout ll_room_list;

        @BindView(R.id.ll_price_msg)
        LinearLayout ll_price_msg;

        @BindView(R.id.ll_content_fold_unfold)
        LinearLayout ll_content_fold_unfold;

        @BindView(R.id.iv_hotel_cover_img_url)
        RoundImageView iv_hotel_cover_img_url;

        @BindView(R.id.tv_hotel_name)
        TextView tv_hotel_name;

        @BindView(R.id.tv_detail)
        TextView tv_detail;

        @BindView(R.id.iv_fold_unfold)
        ImageView iv_fold_unfold;

        @BindView(R.id.tv_yd)
        TextView tv_yd;

        @BindView(R.id.tv_price)
        TextView tv_price;

        @BindView(R.id.tv_original_price)
        TextView tv_original_price;

        @BindView(R.id.tv_bed_type)
        TextView tv_bed_type;

        @BindView(R.id.tv_room_type_name)
        TextView tv_room_type_name;

        @BindView(R.id.tv_includes_breakfast_flag)
        TextView tv_includes_breakfast_flag;

        @BindView(R.id.tv_y)
        TextView tv_y;

        @BindView(R.id.tv_q)
        TextView tv_q;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Null until set. Every click handler checks it first, so clicks before then do nothing.
     */
    private RoomAdapterOnItemClickListener mRoomAdapterOnItemClickListener;

    public void setmRoomAdapterOnItemClickListener(RoomAdapterOnItemClickListener mRoomAdapterOnItemClickListener) {
        this.mRoomAdapterOnItemClickListener = mRoomAdapterOnItemClickListener;
    }

    /**
     * Callbacks for the booking button and the detail link, on both the single-product row and
     * each sub-row.
     */
    public interface RoomAdapterOnItemClickListener {

        void hotelBooking(String productSn);

        /**
         * Status is passed along with the sn, so the receiver can tell a bookable product from one
         * that is sold out or unavailable.
         */
        void productDetail(String productSn, int status);

    }
}

/*
 * Connects HotelDetailActivity's view fields to the views in its layout and sends clicks from six
 * views to the activity's single onClick. The constructor looks up each id under the source view,
 * checks it against the declared widget type and stores it on the target. It also keeps the six
 * clickable views in its own fields so that unbind can remove their listeners. unbind reverses the
 * work: it clears the target reference, nulls every bound field and detaches the listeners, and it
 * can succeed only once per binding.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.banner.Banner;
import com.solraro.mifengtech.mmyueche.user.R;

public class HotelDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set in the constructor and nulled in unbind, which treats null
   * as the marker that the binding was already released.
   */
  private HotelDetailActivity target;

  /**
   * hotelIntroduceView, hotelServiceView and hotelPolicyView are the same objects as the target's
   * ll_hotel_* fields; holding them here lets unbind still reach them after those target fields
   * have been nulled.
   */
  private View hotelIntroduceView;

  private View hotelServiceView;

  private View hotelPolicyView;

  /**
   * phoneView, mapView and backView have no matching target field, so these references are the
   * only ones unbind uses to detach their listeners.
   */
  private View phoneView;

  private View mapView;

  private View backView;

  /**
   * The activity form searches the window's decor view, so ids are resolved across the whole
   * window; the layout must already be set, or every required lookup fails.
   */
  public HotelDetailActivity_ViewBinding(HotelDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id below is searched beneath source, and the target's fields are assigned at once, in
   * this order.
   */
  public HotelDetailActivity_ViewBinding(final HotelDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a field assignment and a click
    // listener.
    View view;
    // The description string goes into the exception thrown when the id is missing under source,
    // so a failure names the field and method involved.
    view = Utils.findRequiredView(source, R.id.ll_hotel_introduce, "field 'll_hotel_introduce' and method 'onClick'");
    // castView checks the found view's type; if the layout declared this id as a different widget
    // class, binding fails here and names ll_hotel_introduce.
    target.ll_hotel_introduce = Utils.castView(view, R.id.ll_hotel_introduce, "field 'll_hotel_introduce'", LinearLayout.class);
    hotelIntroduceView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six clickable views call the same onClick, so the activity has to tell them apart by
        // clickedView's id.
        target.onClick(clickedView);
      }
    });
    target.tv_hotel_introduce = Utils.findRequiredViewAsType(source, R.id.tv_hotel_introduce, "field 'tv_hotel_introduce'", TextView.class);
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.view_hotel_introduce = Utils.findRequiredView(source, R.id.view_hotel_introduce, "field 'view_hotel_introduce'");
    view = Utils.findRequiredView(source, R.id.ll_hotel_service, "field 'll_hotel_service' and method 'onClick'");
    target.ll_hotel_service = Utils.castView(view, R.id.ll_hotel_service, "field 'll_hotel_service'", LinearLayout.class);
    hotelServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_hotel_service = Utils.findRequiredViewAsType(source, R.id.tv_hotel_service, "field 'tv_hotel_service'", TextView.class);
    target.view_hotel_service = Utils.findRequiredView(source, R.id.view_hotel_service, "field 'view_hotel_service'");
    view = Utils.findRequiredView(source, R.id.ll_hotel_policy, "field 'll_hotel_policy' and method 'onClick'");
    target.ll_hotel_policy = Utils.castView(view, R.id.ll_hotel_policy, "field 'll_hotel_policy'", LinearLayout.class);
    hotelPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_hotel_policy = Utils.findRequiredViewAsType(source, R.id.tv_hotel_policy, "field 'tv_hotel_policy'", TextView.class);
    target.view_hotel_policy = Utils.findRequiredView(source, R.id.view_hotel_policy, "field 'view_hotel_policy'");
    target.ll_tab_layout = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'll_tab_layout'", LinearLayout.class);
    target.tv_introduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
    target.ll_facility = Utils.findRequiredViewAsType(source, R.id.ll_facility, "field 'll_facility'", LinearLayout.class);
    target.ll_policy = Utils.findRequiredViewAsType(source, R.id.ll_policy, "field 'll_policy'", LinearLayout.class);
    target.tv_hotel_name = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tv_hotel_name'", TextView.class);
    target.iv01 = Utils.findRequiredViewAsType(source, R.id.iv01, "field 'iv01'", ImageView.class);
    target.iv02 = Utils.findRequiredViewAsType(source, R.id.iv02, "field 'iv02'", ImageView.class);
    target.iv03 = Utils.findRequiredViewAsType(source, R.id.iv03, "field 'iv03'", ImageView.class);
    target.iv04 = Utils.findRequiredViewAsType(source, R.id.iv04, "field 'iv04'", ImageView.class);
    target.iv05 = Utils.findRequiredViewAsType(source, R.id.iv05, "field 'iv05'", ImageView.class);
    target.tv_hotel_address = Utils.findRequiredViewAsType(source, R.id.tv_hotel_address, "field 'tv_hotel_address'", TextView.class);
    target.tv_open_date = Utils.findRequiredViewAsType(source, R.id.tv_open_date, "field 'tv_open_date'", TextView.class);
    target.tv_renovation_date = Utils.findRequiredViewAsType(source, R.id.tv_renovation_date, "field 'tv_renovation_date'", TextView.class);
    target.tv_room_num = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tv_room_num'", TextView.class);
    target.ll_facility_fragment = Utils.findRequiredViewAsType(source, R.id.ll_facility_fragment, "field 'll_facility_fragment'", LinearLayout.class);
    // The field name and the id differ: mBannerV is filled from R.id.productImg, so a change to
    // that layout id must be made here.
    target.mBannerV = Utils.findRequiredViewAsType(source, R.id.productImg, "field 'mBannerV'", Banner.class);
    target.tv_check_in_time = Utils.findRequiredViewAsType(source, R.id.tv_check_in_time, "field 'tv_check_in_time'", TextView.class);
    target.tv_check_out_time = Utils.findRequiredViewAsType(source, R.id.tv_check_out_time, "field 'tv_check_out_time'", TextView.class);
    target.tv_check_in_notice = Utils.findRequiredViewAsType(source, R.id.tv_check_in_notice, "field 'tv_check_in_notice'", TextView.class);
    target.tv_check_in_age_notice = Utils.findRequiredViewAsType(source, R.id.tv_check_in_age_notice, "field 'tv_check_in_age_notice'", TextView.class);
    target.tv_guest_eligibility_notice = Utils.findRequiredViewAsType(source, R.id.tv_guest_eligibility_notice, "field 'tv_guest_eligibility_notice'", TextView.class);
    target.tv_has_reception = Utils.findRequiredViewAsType(source, R.id.tv_has_reception, "field 'tv_has_reception'", TextView.class);
    target.tv_reception_service_notice = Utils.findRequiredViewAsType(source, R.id.tv_reception_service_notice, "field 'tv_reception_service_notice'", TextView.class);
    target.tv_children_allowed_notice = Utils.findRequiredViewAsType(source, R.id.tv_children_allowed_notice, "field 'tv_children_allowed_notice'", TextView.class);
    target.tv_crib_and_extra_bed_policy = Utils.findRequiredViewAsType(source, R.id.tv_crib_and_extra_bed_policy, "field 'tv_crib_and_extra_bed_policy'", TextView.class);
    target.tv_provides_breakfast = Utils.findRequiredViewAsType(source, R.id.tv_provides_breakfast, "field 'tv_provides_breakfast'", TextView.class);
    target.tv_pets_allowed = Utils.findRequiredViewAsType(source, R.id.tv_pets_allowed, "field 'tv_pets_allowed'", TextView.class);
    target.tv_deposit_required = Utils.findRequiredViewAsType(source, R.id.tv_deposit_required, "field 'tv_deposit_required'", TextView.class);
    target.tv_deposit_amount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amount, "field 'tv_deposit_amount'", TextView.class);
    target.tv_deposit_refund_time = Utils.findRequiredViewAsType(source, R.id.tv_deposit_refund_time, "field 'tv_deposit_refund_time'", TextView.class);
    target.ll_level = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'll_level'", LinearLayout.class);
    target.ll_breakfast_info = Utils.findRequiredViewAsType(source, R.id.ll_breakfast_info, "field 'll_breakfast_info'", LinearLayout.class);
    target.tv_breakfast_type = Utils.findRequiredViewAsType(source, R.id.tv_breakfast_type, "field 'tv_breakfast_type'", TextView.class);
    target.tv_breakfast_format = Utils.findRequiredViewAsType(source, R.id.tv_breakfast_format, "field 'tv_breakfast_format'", TextView.class);
    target.tv_breakfast_time = Utils.findRequiredViewAsType(source, R.id.tv_breakfast_time, "field 'tv_breakfast_time'", TextView.class);
    target.tv_tv_reception_service_notice_lable = Utils.findRequiredViewAsType(source, R.id.tv_tv_reception_service_notice_lable, "field 'tv_tv_reception_service_notice_lable'", TextView.class);
    target.ll_deposit_amount_info = Utils.findRequiredViewAsType(source, R.id.ll_deposit_amount_info, "field 'll_deposit_amount_info'", LinearLayout.class);
    // ll_phone, ll_map and iv_left only receive listeners; the description names just the method
    // because no target field is set for them.
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onClick'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map, "method 'onClick'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Local copy taken before the field is cleared so the nulling below can still reach the
    // activity.
    HotelDetailActivity target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // After this point any access to these activity fields returns null, so code running after
    // unbind must not touch them.
    target.ll_hotel_introduce = null;
    target.tv_hotel_introduce = null;
    target.view_hotel_introduce = null;
    target.ll_hotel_service = null;
    target.tv_hotel_service = null;
    target.view_hotel_service = null;
    target.ll_hotel_policy = null;
    target.tv_hotel_policy = null;
    target.view_hotel_policy = null;
    target.ll_tab_layout = null;
    target.tv_introduction = null;
    target.ll_facility = null;
    target.ll_policy = null;
    target.tv_hotel_name = null;
    target.iv01 = null;
    target.iv02 = null;
    target.iv03 = null;
    target.iv04 = null;
    target.iv05 = null;
    target.tv_hotel_address = null;
    target.tv_open_date = null;
    target.tv_renovation_date = null;
    target.tv_room_num = null;
    target.ll_facility_fragment = null;
    target.mBannerV = null;
    target.tv_check_in_time = null;
    target.tv_check_out_time = null;
    target.tv_check_in_notice = null;
    target.tv_check_in_age_notice = null;
    target.tv_guest_eligibility_notice = null;
    target.tv_has_reception = null;
    target.tv_reception_service_notice = null;
    target.tv_children_allowed_notice = null;
    target.tv_crib_and_extra_bed_policy = null;
    target.tv_provides_breakfast = null;
    target.tv_pets_allowed = null;
    target.tv_deposit_required = null;
    target.tv_deposit_amount = null;
    target.tv_deposit_refund_time = null;
    target.ll_level = null;
    target.ll_breakfast_info = null;
    target.tv_breakfast_type = null;
    target.tv_breakfast_format = null;
    target.tv_breakfast_time = null;
    target.tv_tv_reception_service_notice_lable = null;
    target.ll_deposit_amount_info = null;

    // Removing the listeners matters because each anonymous listener holds target; leaving them
    // attached would keep the activity reachable from the views.
    hotelIntroduceView.setOnClickListener(null);
    hotelIntroduceView = null;
    hotelServiceView.setOnClickListener(null);
    hotelServiceView = null;
    hotelPolicyView.setOnClickListener(null);
    hotelPolicyView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

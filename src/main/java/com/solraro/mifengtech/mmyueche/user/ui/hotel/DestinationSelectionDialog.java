/*
 * Shows a bottom sheet for picking a destination city, either from chips built from a city list or
 * from the device's current location. The constructor puts the list and location into the
 * arguments, and onCreateView reads them back, fills the location row and builds one chip per
 * non-null city. Tapping the location row with no location starts a permission check and a
 * location request. geoLocationObserver then stores the fix in mCurrentLocation and refreshes the
 * row. When a location is known, the same tap looks up the city whose area_code matches the
 * location's region code and hands it to the listener, or shows tv_tips when none matches.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.core.activity.BaseActivity;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.component.TagLayout;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

import java.io.Serializable;
import java.util.List;

public class DestinationSelectionDialog extends DialogFragment {
    protected Context mContext;

    private OnItemClickListener mOnItemClickListener;
    private ImageView iv_location;
    private LinearLayout ll_current_address;
    private TextView tv_current_address;
    private TextView tv_current_city;
    private TextView tv_tips;
    /**
     * Shared by the constructor, the arguments, geoLocationObserver and both tap handlers; null
     * means there is no fix yet.
     */
    private Location mCurrentLocation;
    private List<SelectCityResult> mCityList;

    public DestinationSelectionDialog() {
    }

    /**
     * cityList may be null or empty; then no chips are built and the location row only shows
     * tv_tips. currentLocation may be null until a fix arrives through geoLocationObserver. Both
     * are kept in the arguments bundle too, and onCreateView reads them from there, since a dialog
     * the system recreates comes through the no-argument constructor.
     */
    public DestinationSelectionDialog(Context context, List<SelectCityResult> cityList, Location currentLocation) {
        mContext = context;
        mCityList = cityList;
        mCurrentLocation = currentLocation;
        Bundle args = new Bundle();
        // The cast throws ClassCastException at construction if the list's class does not
        // implement Serializable.
        args.putSerializable("city_list", (Serializable) cityList);
        args.putSerializable("current_location", currentLocation);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is an unchecked cast; the stored object is whatever list the constructor received.
        mCityList = (List<SelectCityResult>) getArguments().getSerializable("city_list");
        mCurrentLocation = (Location) getArguments().getSerializable("current_location");
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = inflater.inflate(R.layout.dialog_destination_selection, container, false);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_location = view.findViewById(R.id.iv_location);
        tv_current_city = view.findViewById(R.id.tv_current_city);
        ll_current_address = view.findViewById(R.id.ll_current_address);
        tv_current_address = view.findViewById(R.id.tv_current_address);
        tv_tips = view.findViewById(R.id.tv_tips);

        // Without a location, the row keeps the layout's default text and icon until
        // geoLocationObserver fills it.
        if (mCurrentLocation != null) {
            tv_current_city.setText(mCurrentLocation.getCity());
            iv_location.setImageResource(R.mipmap.icon_tcubus_area_site_info);
            tv_current_address.setText(mCurrentLocation.getAddress());
        }

        LinearLayout ll_get_location = view.findViewById(R.id.ll_get_location);
        ll_get_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no fix yet, this tap only asks for permission and starts locating. The user
                // must tap again after the fix arrives to pick the city.
                if (mCurrentLocation == null) {

                    PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                        @Override
                        public void checkSuccessTodo() {
                            // startLocation is given geoLocationObserver and 2000. The observer
                            // stops the request itself on its first callback, whether it succeeds
                            // or fails.
                            MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);}

                        @Override
                        public void checkErrorTodo() {
                        }
                    });
                    // The host activity must be a BaseActivity, or this cast throws
                    // ClassCastException.
                    PermissionCheck.PermissionCheckCallback(1, (BaseActivity) getActivity(), "\"天府行\"请求获取\"位置\"权限，是否同意？用于城市选择。");
                } else {

                    if (mCityList != null && mCityList.size() > 0) {
                        SelectCityResult selectCityResult = null;
                        String currentCityCode = mCurrentLocation.getCityCode();
                        // Replaces the last two characters with "00", so "510104" becomes
                        // "510100". The city code must be non-null and at least two characters
                        // long, or substring throws.
                        String regionCode = currentCityCode.substring(0, currentCityCode.length() - 2) + "00";
                        // Null entries and entries without an area_code are skipped, as in the
                        // chip loop below.
                        for (SelectCityResult cityResult : mCityList) {
                            if (cityResult != null && regionCode.equals(cityResult.area_code)) {
                                // The first match wins when several entries share the code.
                                selectCityResult = cityResult;
                                break;
                            }
                        }
                        if (selectCityResult != null) {
                            if (mOnItemClickListener != null) {
                                // This handler does not dismiss the dialog.
                                mOnItemClickListener.onItemClick(selectCityResult, mCurrentLocation);
                            }
                        } else {
                            // tv_tips is made visible and is never hidden again in this class, so
                            // it stays shown for the rest of the dialog's life.
                            tv_tips.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_tips.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        // Builds one chip per non-null city, in list order. Each chip is a LinearLayout wrapping a
        // bold 16 sp label at least 56 dp wide.
        if (mCityList != null && mCityList.size() > 0) {
            final TagLayout tagLayout = (TagLayout) view.findViewById(R.id.tagLayout);
            for (int i = 0; i < mCityList.size(); i++) {
                final SelectCityResult city = mCityList.get(i);
                if (city != null) {
                    final LinearLayout ll_item = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(getActivity(), 25));
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    // This overrides the 25 dp passed to the constructor, so each chip ends up 35
                    // dp tall with 10 dp side margins.
                    layoutParams.height = DisplayUtil.dip2px(getActivity(), 35);
                    layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 10), 0, DisplayUtil.dip2px(getActivity(), 10), 0);
                    ll_item.setLayoutParams(layoutParams);
                    final TextView textView = new TextView(getActivity());
                    textView.setText(city.area_name);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTextSize(16);
                    textView.setMinWidth(DisplayUtil.dip2px(getActivity(), 56));
                    textView.setGravity(Gravity.CENTER);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                // Passes the tapped city along with whatever location is known at
                                // tap time, which may be null.
                                mOnItemClickListener.onItemClick(city, mCurrentLocation);
                            }
                        }
                    });
                    ll_item.addView(textView);
                    tagLayout.addView(ll_item);
                }
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Sets a black window background, docks the window to the bottom at full width,
            // removes the decor padding and applies the slide animation style.
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            WindowManager manager =
                    getActivity().getWindowManager();
            Display display = manager.getDefaultDisplay();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            params.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(params);
        }
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(SelectCityResult result, Location currentLocation);
    }


    GeoLocationObserver geoLocationObserver=new GeoLocationObserver() {
        @Override
        public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
            // A fix counts only when the location object exists and its latitude is non-zero. A
            // latitude of exactly 0 is treated as a failure.
            if(tencentGeoLocation!=null&&tencentGeoLocation.getLocation()!=null&&tencentGeoLocation.getLocation().getLatitude()!=0){
                ToastUtils.show(getActivity(),"获取定位成功");
                // Updates stop on the first callback either way, so each location request yields
                // at most one fix.
                MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
                mCurrentLocation=new Location(tencentGeoLocation.getLocation());
                // The city code is saved in GlobalData, and it is also kept in mCurrentLocation
                // for the region lookup on the next tap.
                GlobalData.getInstance().saveLastCityCode(mCurrentLocation.getCityCode());
                tv_current_city.setText(mCurrentLocation.getCity());
                iv_location.setImageResource(R.mipmap.icon_tcubus_area_site_info);
                tv_current_address.setText(mCurrentLocation.getAddress());
                // This second icon call replaces the one just above, so the row ends with
                // icon_hotel_search_location_samll.
                iv_location.setImageResource(R.mipmap.icon_hotel_search_location_samll);
            }else{
                ToastUtils.show(getActivity(),"定位失败,请稍后重试");
                // On failure, mCurrentLocation stays null, so the next tap on the row starts the
                // permission check again.
                MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
            }
        }
    };


}

/*
 * Bottom dialog for choosing a charter trip: a date strip, a wheel of classes for that date and a
 * second wheel of booking time spans. Each date pick sends pudClassesTimes. The reply goes through
 * mHandler, which drops it unless its date is still the latest requested start_date. Otherwise
 * mHandler fills the class wheel, and setSpanTimeData fills the span wheel for the current class.
 * mList1/mAdapter1 and mList2/mAdapter2 are shared by these steps: each init method builds its
 * adapter once and afterwards only swaps the items. Confirm copies the chosen time and date into
 * the selected class result, hands it to the registered callback and dismisses.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import com.common.core.utils.DateUtils;
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.CalendarNavView2;
import com.common.core.widget.whellview.OnWheelChangedListener;
import com.common.core.widget.whellview.OnWheelScrollListener;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.PudClassesListParam;
import com.solraro.mifengtech.mmyueche.user.model.request.AirportModeReq;
import com.solraro.mifengtech.mmyueche.user.model.response.AirportModeLineInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesInfoAirportLineActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

// 选择包车弹窗
public class BottomDialogBcSpanTimeFragment extends DialogFragment {
    /**
     * wheelview01 lists the classes for the shown date. wheelview02 lists the booking time spans
     * of the class that is current in wheelview01, and it stays empty unless that class has
     * classes_type 2.
     */
    private WheelView wheelview01;
    private WheelView wheelview02;

    /**
     * Placeholder shown in place of both wheels and the confirm button when an accepted reply has
     * no classes.
     */
    private LinearLayout ll_data_null;
    /**
     * Built once by initDataViews and initWheelSpanTime; later loads call replaceAllItems on these
     * adapters instead of building new ones.
     */
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapter1;
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapter2;
    /**
     * mList1 is replaced as a whole by each accepted reply, and mList2 by each run of
     * setSpanTimeData.
     */
    private List<WheelSingleBean> mList1 = new ArrayList<>();
    private List<WheelSingleBean> mList2 = new ArrayList<>();

    private CalendarNavView2 mCalendarNavView;
    private TextView tv_confirm;
    /**
     * Held only in this field and not in the arguments bundle, so it must be set on every instance
     * before confirm can deliver a result.
     */
    private BottomDialogFlightPlanFragmentCallback mBottomDialogFlightPlanFragmentCallback;
    private AirportModeReq mAirportModeReq;
    private String selected_start_date = null;//当前选中的出发日期

    public BottomDialogBcSpanTimeFragment() {
    }

    /**
     * The request is kept and changed. pudClassesTimes writes start_date into it. Its
     * selectedDate, send_time and classes_id preselect the date, the span and the class. It is
     * kept in the arguments bundle too, and onCreateView reads it from there, since a dialog the
     * system recreates comes through the no-argument constructor.
     */
    public BottomDialogBcSpanTimeFragment(AirportModeReq airportModeReq) {
        this.mAirportModeReq = airportModeReq;
        Bundle args = new Bundle();
        args.putSerializable("airport_mode_req", airportModeReq);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back press and outside touch may close this dialog, unlike BottomDialogCalendarFragment.
        setCancelable(true);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Full-size window anchored to the bottom; onStart then sets the background, the width and
        // the slide animation.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mAirportModeReq = (AirportModeReq) getArguments().getSerializable("airport_mode_req");
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = inflater.inflate(R.layout.dialog_bottom_flight_plan_bc, container, false);
        wheelview01 = (WheelView) view.findViewById(R.id.wheelview01);
        wheelview02 = (WheelView) view.findViewById(R.id.wheelview02);
        ll_data_null = (LinearLayout) view.findViewById(R.id.ll_data_null);
        mCalendarNavView = (CalendarNavView2) view.findViewById(R.id.mCalendarNavView);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selected_start_date starts as the request's date or today, so this check stops
                // confirm only when that value is empty, for example when the request's
                // selectedDate is an empty string rather than null.
                if(TextUtils.isEmpty(selected_start_date)){
                    ToastUtils.show(getActivity(), "请选择出发日期!");
                    return;
                }
                // Confirm does nothing when no class has loaded for this date yet or when the
                // reply was empty.
                if(mAdapter1.getList()==null || mAdapter1.getList().size() == 0){
                    // 出发时间为空
                    return;
                }
                // Indexes the adapter list, which mHandler keeps in step with mList1. A row whose
                // getObj is null is ignored and the dialog stays open.
                WheelSingleBean mAirportModeLineInfoResult = mAdapter1.getList().get(wheelview01.getCurrentItem());
                if(mAirportModeLineInfoResult != null){
                    // 选定的班次
                    if(mAirportModeLineInfoResult.getObj() !=null){
                        AirportModeLineInfoResult mAirportModeLineInfoResult1 = (AirportModeLineInfoResult) mAirportModeLineInfoResult.getObj();
                        // The row name is the class's own send_time (see mHandler), so a class
                        // that is not a charter keeps it. A charter class overwrites it below with
                        // the chosen span text.
                        mAirportModeLineInfoResult1.send_time = mAirportModeLineInfoResult.getName();
                        if(mBottomDialogFlightPlanFragmentCallback!=null){
                            mAirportModeLineInfoResult1.start_date = selected_start_date;
                            try {
                                // For classes_type 2 the span row name has the form begin-end,
                                // built in setSpanTimeData. If the span wheel has no rows, get
                                // throws, the catch swallows the exception and send_time keeps the
                                // class time.
                                if(mAirportModeLineInfoResult1.classes_type==2){
                                    mAirportModeLineInfoResult1.send_time = mAdapter2.getList().get(wheelview02.getCurrentItem()).getName();
                                }
                            }catch (Exception e){

                            }
                            // The result passed on is the same object held in the class row, so
                            // these writes also change that row's data.
                            mBottomDialogFlightPlanFragmentCallback.selectedBookingTimeSpans(mAirportModeLineInfoResult1);
                        }
                        // Dismisses whether or not a callback was registered.
                        dismiss();
                    }
                }else{
                    // 未选择班次
                    ToastUtils.show(getActivity(), "请选择出发时间!");
                }

            }
        });



        // 设置默认选中的时间
        Calendar calendar = Calendar.getInstance();
        // The date strip runs from today to 30 days ahead, with both ends formatted by
        // DateUtils.formatTime.
        String currDate = DateUtils.formatTime(calendar.getTimeInMillis());
        calendar.add(Calendar.DAY_OF_YEAR, 30);
        String maxDate = DateUtils.formatTime((calendar.getTimeInMillis()));
        mCalendarNavView.setSelectedColor(GlobalData.getInstance().getThemeColor());
        // Preselects the request's date when it has one, else today.
        selected_start_date = mAirportModeReq.selectedDate ==null ? currDate: mAirportModeReq.selectedDate;
        mCalendarNavView.initCalendarNav(currDate, maxDate, selected_start_date);
        // Each pick starts a new query. selected_start_date changes only when mHandler accepts the
        // reply for that date.
        mCalendarNavView.setCalendarNavViewAction((date) ->{
            if(date == null){
                return;
            }
            pudClassesTimes(DateUtils.formatDateYYYYMMMdd(date));
        });

        // Adapters are created on empty lists before any reply arrives. initDataViews already
        // reaches initWheelSpanTime through setSpanTimeData, so the next call takes the
        // replaceAllItems branch.
        initDataViews();
        initWheelSpanTime();
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 查询班次时间
        pudClassesTimes(selected_start_date);
        return view;
    }

    /**
     * 加载班次时间
     */
    private void initDataViews() {
        // The adapter and its listeners are set up only on the first call. Later calls only swap
        // in the current mList1, so the listeners do not pile up across repeated loads.
        boolean firstInit = null == mAdapter1;
        if (firstInit) {
            if (mList1 == null) mList1 = new ArrayList<>();
            // The adapter takes the mList1 reference of this moment; later lists reach it through
            // replaceAllItems.
            mAdapter1 = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mList1, wheelview01) {
                @Override
                protected CharSequence getItemText(WheelSingleBean text) {
                    return text.getName();
                }
            };
        } else {
            mAdapter1.replaceAllItems(mList1);
        }
        wheelview01.setViewAdapter(mAdapter1);
        //设置滚轮的参数
        setWheelAdapterItem(mAdapter1);
        if (firstInit) {
            //设置Wheelview控件的属性
            setWheelView(wheelview01);

            // Every change of class rebuilds the span wheel for the new current class.
            wheelview01.addChangingListener(new OnWheelChangedListener(){
                @Override
                public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                    setSpanTimeData();
                }
            });
            wheelview01.addScrollingListener(new OnWheelScrollListener(){

                @Override
                public void onScrollingStarted(WheelView wheel) {

                }

                @Override
                public void onScrollingFinished(WheelView wheel) {

                }
            });
        }
        // Runs on every call, so the span wheel matches whatever class is current after the swap.
        setSpanTimeData();
    }

    /**
     * 设置时间段数据
     */
    private void setSpanTimeData() {
        // Stays 0 unless a span matches the request's send_time.
        int defIndex = 0;
        // This local list shadows the field and is stored into it only at the end. It stays empty
        // for any class that is not classes_type 2.
        List<WheelSingleBean> mList2 = new ArrayList<>();
        if (mList1 != null && mList1.size()>0) {
            //当前滚动到哪儿了
            int currentItem = wheelview01.getCurrentItem();
            // If the wheel index is past the end of the adapter list, returns without touching the
            // span wheel.
            if(currentItem>this.mAdapter1.getList().size()-1){
                return;
            }

            // 获取选中的现在的数据
            WheelSingleBean mWheelSingleBean1 = mAdapter1.getList().get(currentItem);
            if(mWheelSingleBean1!=null ){
                if(mWheelSingleBean1.getObj() !=null){
                    if(mWheelSingleBean1.getObj() instanceof  AirportModeLineInfoResult){
                        if(((AirportModeLineInfoResult) mWheelSingleBean1.getObj()).classes_type==2){ // 包车模式
                            AirportModeLineInfoResult airportModeLineInfoResult= (AirportModeLineInfoResult) mWheelSingleBean1.getObj();
                            if(airportModeLineInfoResult.booking_time_span !=null && airportModeLineInfoResult.booking_time_span.size()>0){
                                for (int i=0;i<airportModeLineInfoResult.booking_time_span.size();i++){
                                    // Despite its name, this local is a row bean and not the field
                                    // adapter: its name is the span text and its obj is the span.
                                    WheelSingleBean mAdapter2 = new WheelSingleBean();
                                    // A span is preselected only when the shown date equals the
                                    // request's selectedDate and the span's begin-end text equals
                                    // send_time; with several matches the last one wins. For
                                    // example, spans 08:00-10:00 and 10:00-12:00 with send_time
                                    // 10:00-12:00 give defIndex 1.
                                    if(mAirportModeReq.selectedDate !=null && mAirportModeReq.selectedDate.equals(selected_start_date)){
                                        if(mAirportModeReq.send_time !=null && mAirportModeReq.send_time.equals(airportModeLineInfoResult.booking_time_span.get(i).booking_time_begin+"-"+airportModeLineInfoResult.booking_time_span.get(i).booking_time_end)){
                                            defIndex = i;
                                        }
                                    }
                                    mAdapter2.setName(airportModeLineInfoResult.booking_time_span.get(i).booking_time_begin+"-"+airportModeLineInfoResult.booking_time_span.get(i).booking_time_end);
                                    mAdapter2.setObj(airportModeLineInfoResult.booking_time_span.get(i));
                                    mList2.add(mAdapter2);
                                }
                            }
                        }
                    }
                }
            }
        }

        // The new list replaces the old one through initWheelSpanTime. The wheel then moves to
        // defIndex, which is 0 for an empty list.
        this.mList2 = mList2;
        initWheelSpanTime();
        wheelview02.setCurrentItem(defIndex);
    }

    /**
     * 加载时间段
     */
    private void initWheelSpanTime() {
        // Same create-once, replace-later pattern as initDataViews, applied to the span wheel.
        boolean firstInit = null == mAdapter2;
        if (firstInit) {
            if (mList2 == null) mList2 = new ArrayList<>();
            mAdapter2 = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mList2, wheelview02) {
                @Override
                protected CharSequence getItemText(WheelSingleBean text) {
                    return text.getName();
                }
            };
        } else {
            mAdapter2.replaceAllItems(mList2);
        }
        wheelview02.setViewAdapter(mAdapter2);
        //设置滚轮的参数
        setWheelAdapterItem(mAdapter2);
        if (firstInit) {
            //设置Wheelview控件的属性
            setWheelView(wheelview02);

            wheelview02.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                }
            });
        }
    }


    private void setWheelAdapterItem(AbstractWheelTextListAdapter adapter) {
        // Nothing is styled when the fragment has no context.
        if (getContext() == null) return;
        // Base style for every row; getItem recolors only the current row.
        adapter.setTextSize(14);
        adapter.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
    }

    private void setWheelView(@NonNull WheelView wheel) {
        if (getContext() == null) return;
        // Divider line and five visible rows, the same for both wheels.
        wheel.setLineHeight(1f);
        wheel.setLineColor(Color.parseColor("#E2E3E5"));
        wheel.setVisibleItems(5);
        // Refreshes the wheel on each move so that getItem can color the new current row. It is
        // added once per wheel because setWheelView runs only on first init.
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                wheelView.invalidateWheel(false);
            }
        });
    }


    /**
     * Row adapter that pads new rows and highlights the row at its wheel's current index; it keeps
     * its own wheel in order to read that index.
     */
    public abstract class AbstractWheelSingleListAdapter<T> extends AbstractWheelTextListAdapter<T> {
        private WheelView mWheelView;

        protected AbstractWheelSingleListAdapter(Context context, List<T> list, WheelView wheelView) {
            super(context, list);
            mWheelView = wheelView;
        }

        @Override
        public View getItem(int index, int row, View view, ViewGroup parent) {
            View convertView = super.getItem(index, row, view, parent);

            // The 5dp top and bottom padding goes only on newly built rows; recycled rows keep the
            // padding they already have.
            if (view == null) {
                int height = DisplayUtil.dip2px(BottomDialogBcSpanTimeFragment.this.getContext(), 5);
                convertView.setPadding(0, height, 0, height);
            }

            // Only the current row gets color_txt_default, and other rows keep what super.getItem
            // gave them. The cast expects super.getItem to return a TextView.
            if (index == mWheelView.getCurrentItem()) {
                ((TextView) convertView).setTextColor(ResourceUtils.getColor(BottomDialogBcSpanTimeFragment.this.getContext(), R.color.color_txt_default));
            }
            return convertView;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied each time the dialog starts: black background drawable, bottom gravity, full
        // width, no decor padding and the slide animation style.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            getActivity().getWindowManager().getDefaultDisplay();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            wlp.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(wlp);
        }
    }
    /**
     * 查询班次时间列表
     */
    private void pudClassesTimes(String currentDate) {
        // The query copies the request's type, hub, area and line fields, and takes its date from
        // currentDate.
        PudClassesListParam mPudClassesListParam = new PudClassesListParam();
        // start_date changes before the request returns. selected_start_date changes only when the
        // reply for the latest picked date is shown, so confirm pairs the shown classes with their date.
        mAirportModeReq.start_date = currentDate;
        mPudClassesListParam.type = mAirportModeReq.type;
        mPudClassesListParam.transport_hub_sn = mAirportModeReq.transport_hub_sn;
        mPudClassesListParam.area_id = mAirportModeReq.area_id;
        mPudClassesListParam.start_date = mAirportModeReq.start_date;
        mPudClassesListParam.division = 2; // 包车模式
        mPudClassesListParam.line_sub_id = mAirportModeReq.line_sub_id;
        new InterCityCarTask(ClassesInfoAirportLineActivity.class.getSimpleName()).pudClassesTimes(mPudClassesListParam, new SimpleCallback<BaseResponse<AirportModeLineInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<AirportModeLineInfoResult> resultInfo, int requestCode) {
                // The reply list and the date it was asked for go to mHandler. Carrying the date
                // lets mHandler drop replies for dates the user has since left.
                List<AirportModeLineInfoResult> mAirportModeLineInfoResultList = resultInfo.result;
                Message msg = new Message();
                msg.what = 1;
                msg.obj = mAirportModeLineInfoResultList;
                msg.getData().putString("start_date", currentDate);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(ResponseException error, int requestCode) {
                super.onError(error, requestCode);
                // Only a toast; the wheels keep whatever the previous accepted reply put in them.
                ToastUtils.show(getContext(), error.getResult_msg());
            }
        });
    }
    /**
     * Shows the replies from pudClassesTimes. It runs on the looper of the thread that constructed
     * this fragment.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                String date = msg.getData().getString("start_date");
                // A reply is stale when a newer date was requested after it; it is dropped and
                // nothing on screen changes. For example, pick day A and then day B: A's reply
                // finds start_date equal to B and is ignored.
                if (date == null || !date.equals(mAirportModeReq.start_date)) {
                    return false;
                }
                selected_start_date = date;
                // 加载时间
                List<WheelSingleBean> mList = new ArrayList<>();
                List<AirportModeLineInfoResult> mAirportModeLineInfoResultList = (List<AirportModeLineInfoResult>) msg.obj;
                int defIndex =0;
                if(mAirportModeLineInfoResultList!=null && mAirportModeLineInfoResultList.size()>0){
                    for (int i=0;i<mAirportModeLineInfoResultList.size();i++){
                        AirportModeLineInfoResult mAirportModeLineInfoResult = mAirportModeLineInfoResultList.get(i);
                        WheelSingleBean mAdapter1 = new WheelSingleBean();
                        // The row name is the class's send_time, and status carries is_sell_out.
                        mAdapter1.setName(mAirportModeLineInfoResult.send_time);
                        mAdapter1.status = mAirportModeLineInfoResult.is_sell_out;
                        mAdapter1.setObj(mAirportModeLineInfoResult);
                        // Preselects the class whose classes_id equals the request's. With no
                        // match the first row is used, and with several matches the last one.
                        if(mAirportModeReq.classes_id !=null && mAirportModeReq.classes_id.equals(mAirportModeLineInfoResult.classes_id)){
                            defIndex = i;
                        }
                        mList.add(mAdapter1);
                    }
                }
                // With no classes, both wheels and confirm are hidden and the empty placeholder is
                // shown.
                if(mList.size()==0){
                    wheelview01.setVisibility(View.GONE);
                    wheelview02.setVisibility(View.GONE);
                    ll_data_null.setVisibility(View.VISIBLE);
                    tv_confirm.setVisibility(View.GONE);
                }else{
                    ll_data_null.setVisibility(View.GONE);
                    wheelview01.setVisibility(View.VISIBLE);
                    wheelview02.setVisibility(View.VISIBLE);
                    tv_confirm.setVisibility(View.VISIBLE);
                }
                // The list is swapped in first, so initDataViews, the index move and
                // setSpanTimeData all read the new rows.
                mList1=mList;
                initDataViews();
                wheelview01.setCurrentItem(defIndex);
                // Runs again after the move to defIndex, so the span wheel is built for the
                // preselected class.
                setSpanTimeData();
                // Counts classes_type 1 and 2 to decide which wheels stay visible. Two type-1
                // classes hide the span wheel. A single type-2 class hides the class wheel and
                // shows only its spans. A mix keeps both wheels.
                if(mList1!=null && mList1.size()>0){
                    int temp =0;
                    int temp2 =0;
                    Iterator<WheelSingleBean> mWheelSingleBeanIterator = mList1.iterator();
                    while(mWheelSingleBeanIterator.hasNext()){
                        WheelSingleBean mWheelSingleBean = mWheelSingleBeanIterator.next();
                        AirportModeLineInfoResult mAirportModeLineInfoResult = (AirportModeLineInfoResult)mWheelSingleBean.getObj();
                        if(mAirportModeLineInfoResult.classes_type==1){
                            temp++;
                        }else if(mAirportModeLineInfoResult.classes_type==2){
                            temp2++;
                        }
                    }
                    if(temp==mList1.size()){
                        // 无包车模式
                        wheelview01.setVisibility(View.VISIBLE);
                        wheelview02.setVisibility(View.GONE);
                    }

                    if(temp2==mList1.size() && mList1.size()==1){
                        // 仅有一个包车班次
                        wheelview01.setVisibility(View.GONE);
                        wheelview02.setVisibility(View.VISIBLE);
                    }

                }

            }
            return false;
        }
    });

    /**
     * Called on confirm with the chosen class and its start_date set to the shown date. Its
     * send_time holds the class time, or the chosen span text for classes_type 2.
     */
    public interface BottomDialogFlightPlanFragmentCallback{
        void selectedBookingTimeSpans(AirportModeLineInfoResult mAirportModelINfoResult);
    }

    /**
     * The callback is not saved with the fragment, so set it on each instance before showing.
     */
    public void setmBottomDialogFlightPlanFragmentCallback(BottomDialogFlightPlanFragmentCallback mBottomDialogFlightPlanFragmentCallback) {
        this.mBottomDialogFlightPlanFragmentCallback = mBottomDialogFlightPlanFragmentCallback;
    }
}

/*
 * Shows a read-only seat map for a ride and highlights the seats already chosen. initLoad drives
 * the work. createSeatLayout reads the grid size from SeatInfoResult.rage and builds either a
 * lengthways grid or a transverse grid, with one tagged cell per coordinate. setSeatImg then finds
 * each cell by its tag and fills in the seat number, surcharge and icon from the matrix entries.
 * mSeatNo, a comma-separated list of seat numbers, is shared by the title text and isSelected. A
 * click on the close icon only dismisses the dialog.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.DeviceInfo;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

/**
 * 选择座位
 *
 */
public class CarSeatSelectedDialog extends DefaultDialog {

    @BindView(R.id.ll_seat)
    LinearLayout ll_seat;

    @BindView(R.id.ll_seat_layout)
    LinearLayout ll_seat_layout;

    @BindView(R.id.ll_transverse_layout)
    LinearLayout ll_transverse_layout;

    @BindView(R.id.ll_lengthways_layout)
    LinearLayout ll_lengthways_layout;

    @BindView( R.id.cv_stroke_child_notice_close )
    ImageView mCloseView;

    @BindView( R.id.tv_title)
    TextView tv_title;

    private Context mContext;
    private SeatInfoResult mSeatInfoResult;
    /**
     * Comma-separated seat numbers, e.g. "3,5". Each part is compared as a whole string with a
     * matrix entry's no.
     */
    private String mSeatNo;

    public CarSeatSelectedDialog( Context context ){
        super(context);
        mContext = context;
    }

    /**
     * Only this constructor supplies seat data. With the other constructors, mSeatInfoResult and
     * mSeatNo stay null, so initLoad builds no seats and leaves the title as it is.
     */
    public CarSeatSelectedDialog( Context context, SeatInfoResult mSeatInfoResult,String seatNo) {
        super(context);
        this.mSeatInfoResult = mSeatInfoResult;
        this.mSeatNo = seatNo;
        mContext = context;
    }

    public CarSeatSelectedDialog( Context context, int themeResId ){
        super(context, themeResId);
        mContext = context;
    }

    public CarSeatSelectedDialog( Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener ){
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Uses the care-mode layout when GlobalData's display-mode flag is set. Both layouts must
     * contain every view the binding requires, or binding fails.
     */
    @Override
    protected int getLayoutId(){
        if(GlobalData.getInstance().getDisplayMode()) {
            return R.layout.dialog_carseat_selected_care_mode;
        }else {
            return R.layout.dialog_carseat_selected;
        }
    }

    @Override
    protected void initLoad(){
        super.initLoad();
        // The seats are built before fitSeatAreaHeight posts its check, so the measured scroll
        // content already holds the full grid.
        createSeatLayout();
        fitSeatAreaHeight();
        if(null == mSeatNo) {
            dismissProgressDialog();
            return ;
        }
        // Example: mSeatNo "3,5" gives newSeatNo "3号,5号", which the title shows in red inside the
        // fixed sentence.
        String[] arr = mSeatNo.split(",");
        if(null == arr || 0 == arr.length) {
            return;
        }
        String newSeatNo = "";
        for(int i=0; i<arr.length; i++) {
            if(newSeatNo == "") {
                newSeatNo = arr[i] + "号";
            } else {
                newSeatNo += ("," + arr[i] + "号");
            }
        }
        tv_title.setText(Html.fromHtml("您已选<font color='#FF5250'>" + newSeatNo
                + "</font>座位,请上车时对号入座!"));
    }

    /**
     * Setting a title also forces the title view to be visible.
     */
    @Override
    public void setTitle(CharSequence title) {
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }

    /**
     * The window spans the full screen width and is centered, and the back key can dismiss it.
     */
    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams windowParams){
        super.onUpdateWindowLayoutParams(windowParams);
        setFullScreenWidth();
        setCancelable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if(null != params) {
            params.gravity = Gravity.CENTER;
        }
    }

    /**
     * Only the close icon is routed here; any other id is ignored.
     */
    @OnClick({R.id.cv_stroke_child_notice_close})
    public void onClick( View v){
        switch (v.getId()) {
            case R.id.cv_stroke_child_notice_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Runs through post so that heights are read after a layout pass, when they are no longer
     * zero. The cap is the screen height minus 180 dp: on a 2000 px screen at density 3 it is 2000
     * - 540 = 1460 px. A taller seat grid is clipped to that height and scrolls. The scroll view
     * is only ever shrunk, and nothing happens if the layout has no sv_seat.
     */
    private void fitSeatAreaHeight() {
        final ScrollView seatSv = findViewById(R.id.sv_seat);
        if (seatSv == null) {
            return;
        }
        seatSv.post(new Runnable() {
            @Override
            public void run() {
                View childView = seatSv.getChildAt(0);
                if (childView == null) {
                    return;
                }
                //座位区域最大高度
                int maxDialogContentAreaHeight = DeviceInfo.getScreenHeight(mContext)
                        - DisplayUtil.dip2px(mContext, 180);
                if (childView.getHeight() > maxDialogContentAreaHeight) {
                    ViewGroup.LayoutParams params = seatSv.getLayoutParams();
                    params.height = maxDialogContentAreaHeight;
                    seatSv.setLayoutParams( params );
                }
            }
        });
    }

    /**
     * rage.x and rage.y are the grid extents. When x > 3 and y > 4, the lengthways container is
     * shown with one vertical column per x value. Otherwise the transverse container is shown with
     * one column per y value. Every cell tag uses 1-based "x,y" so that it matches the matrix
     * coordinates.
     */
    private void createSeatLayout() {
        if(null == mSeatInfoResult) {
            return ;
        }

        if(mSeatInfoResult.rage.x > 3 && mSeatInfoResult.rage.y > 4) {
            ll_transverse_layout.setVisibility(View.GONE);
            ll_lengthways_layout.setVisibility(View.VISIBLE);
        }else {
            ll_transverse_layout.setVisibility(View.VISIBLE);
            ll_lengthways_layout.setVisibility(View.GONE);
        }

        int width = 0;
        FrameLayout.LayoutParams mLayoutParam;
        FrameLayout.LayoutParams mLayoutParamNum;
        if(mSeatInfoResult.rage.x > 3 && mSeatInfoResult.rage.y > 4) {
            if(mSeatInfoResult.rage.y > 4 ) {
                // Column width is 60% of the screen split five ways: a 1080 px screen gives
                // (int)648.0 / 5 = 129 px.
                width = (int)(DeviceInfo.getScreenWidth(mContext)*0.6)/5;
            }else {
                width = (int)(DeviceInfo.getScreenWidth(mContext)*0.6)/4;
            }

            // These params objects are shared by every column and cell built in this branch, so
            // changing one changes all of them.
            LinearLayout.LayoutParams mlayout = new LinearLayout.LayoutParams( width, ViewGroup.LayoutParams.WRAP_CONTENT );
            FrameLayout.LayoutParams imgLayout = new FrameLayout.LayoutParams( DisplayUtil.dip2px( getContext(), 37), DisplayUtil.dip2px( getContext(), 37) ,Gravity.CENTER);

            mLayoutParamNum = new FrameLayout.LayoutParams(DisplayUtil.dip2px( getContext(), 38),DisplayUtil.dip2px( getContext(), 45));
            mLayoutParam = new FrameLayout.LayoutParams(DisplayUtil.dip2px( getContext(), 15),DisplayUtil.dip2px( getContext(), 15));

            // These margins are raw pixels (20 above and below), unlike the dp sizes set above.
            mLayoutParamNum.setMargins(0,20,0,20);
            imgLayout.setMargins(0,20,0,20);

            for(int i = 0 ; i < mSeatInfoResult.rage.x ; i++){
                LinearLayout lineTop = new LinearLayout(mContext);
                lineTop.setLayoutParams(mlayout);
                lineTop.setOrientation(LinearLayout.VERTICAL);
                lineTop.setGravity(Gravity.CENTER);

                for (int j = 0; j < mSeatInfoResult.rage.y; j++) {

                    // Each cell is a 38x45 dp frame that stacks the icon, a 15 dp number badge and
                    // a surcharge label. They are added in that order so both labels draw on top
                    // of the icon.
                    FrameLayout mFrameLayout = new FrameLayout(mContext);
                    mFrameLayout.setLayoutParams(mLayoutParamNum);
                    TextView mTextView = new TextView(mContext);
                    mTextView.setLayoutParams(mLayoutParam);
                    mTextView.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                    mTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                    mTextView.setGravity(Gravity.CENTER);
                    mTextView.setTag((i+1) + "," + (j+1) + "_num");

                    TextView mTextView1 = new TextView(mContext);
                    mTextView1.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    mTextView1.setTextColor(Color.parseColor("#595959"));
                    mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                    mTextView1.setGravity(Gravity.CENTER);
                    mTextView1.setTag((i+1) + "," + (j+1) + "_price");

                    ImageView imageView = new ImageView(mContext);
                    imageView.setLayoutParams(imgLayout);
                    imageView.setEnabled(false);
                    imageView.setTag((i+1) + "," + (j+1));

                    mFrameLayout.addView(imageView);
                    mFrameLayout.addView(mTextView);
                    mFrameLayout.addView(mTextView1);
                    lineTop.addView(mFrameLayout);

                }

                ll_lengthways_layout.addView(lineTop);
            }

            setSeatImg(ll_lengthways_layout);
        }else {

            // In the transverse grid a column is 60% of the screen width divided by 3 when x ≤ 2,
            // and by 6 otherwise. A 1080 px screen gives 216 px or 108 px.
            if(mSeatInfoResult.rage.x <= 2) {
                width = (int)(DeviceInfo.getScreenWidth(mContext)*0.6)/3;
            }else {
                width = (int)(DeviceInfo.getScreenWidth(mContext)*0.6)/6;
            }

            LinearLayout.LayoutParams mlayout = new LinearLayout.LayoutParams( width, ViewGroup.LayoutParams.WRAP_CONTENT );
            // A small grid (x ≤ 3 and y ≤ 3) gets columns 60 px wider: x = 2, y = 3 on a 1080 px
            // screen gives 276 px.
            if(mSeatInfoResult.rage.x <= 3) {
                if(mSeatInfoResult.rage.y <= 3 ) {
                    mlayout = new LinearLayout.LayoutParams( width+60, ViewGroup.LayoutParams.WRAP_CONTENT );
                }else {
                    mlayout = new LinearLayout.LayoutParams( width, ViewGroup.LayoutParams.WRAP_CONTENT );
                }
            }

            mLayoutParam = new FrameLayout.LayoutParams(DisplayUtil.dip2px( mContext, 37),DisplayUtil.dip2px( mContext, 37));
            mLayoutParam.setMargins(0,DisplayUtil.dip2px(mContext,5),0,0);

            mLayoutParamNum = new FrameLayout.LayoutParams(DisplayUtil.dip2px( mContext, 15),DisplayUtil.dip2px( mContext, 15));

            // Each column holds the cells from x = rage.x down to 1, so the highest x is at the
            // top. The tag "j,(i+1)" is still in x,y order.
            for(int i = 0 ; i < mSeatInfoResult.rage.y ; i++){

                LinearLayout lineTop = new LinearLayout(mContext);
                lineTop.setLayoutParams(mlayout);
                lineTop.setOrientation(LinearLayout.VERTICAL);
                lineTop.setGravity(Gravity.CENTER);

                for (int j = mSeatInfoResult.rage.x; j > 0; j--) {

                    FrameLayout mFrameLayout = new FrameLayout(mContext);
                    mFrameLayout.setLayoutParams(mLayoutParam);

                    TextView mTextView = new TextView(mContext);
                    mTextView.setLayoutParams(mLayoutParamNum);
                    mTextView.setBackgroundResource(R.drawable.oval_fill_c5c8cb);
                    mTextView.setTextColor(Color.parseColor("#FFFFFF"));
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                    mTextView.setGravity(Gravity.CENTER);
                    mTextView.setTag(j + "," + (i+1) + "_num");

                    TextView mTextView1 = new TextView(mContext);
                    mTextView1.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    mTextView1.setTextColor(Color.parseColor("#595959"));
                    mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
                    mTextView1.setGravity(Gravity.CENTER);
                    mTextView1.setTag(j + "," + (i+1) + "_price");

                    ImageView imageView = new ImageView(mContext);
                    // Here the icon wraps its image and is centered. The 37 dp size, with a 5 dp
                    // top margin, applies to the cell frame instead.
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                    imageView.setEnabled(false);
                    imageView.setTag(j + "," + (i+1));

                    mFrameLayout.addView(imageView);
                    mFrameLayout.addView(mTextView);
                    mFrameLayout.addView(mTextView1);
                    lineTop.addView(mFrameLayout);

                }

                ll_seat_layout.addView(lineTop);
            }
            // Runs only after every column has been added, so findViewWithTag can reach all the
            // cells.
            setSeatImg(ll_seat_layout);
        }

    }

    /**
     * Matches no exactly against each entry of mSeatNo: with "1,12", "12" is selected and "2" is
     * not. It returns false when no is null or empty, or when mSeatNo is null.
     */
    private boolean isSelected(String no) {

        if(null == no || no == "") {
            return false;
        }

        if(null == mSeatNo) {
            return false;
        }

        String[] arr = mSeatNo.split(",");

        if(null == arr || 0 == arr.length) {
            return false;
        }

        for(int i=0; i<arr.length; i++) {
            if(no.equals(arr[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each matrix entry, finds the icon, badge and price views by the tags "x,y", "x,y_num"
     * and "x,y_price". Each entry's x and y are expected to lie within 1..rage so that a cell with
     * those tags exists. Cells with no matrix entry keep the blank state they were built with.
     */
    private void setSeatImg(LinearLayout mSeatLayout) {
        for(SeatInfoMatrixResult mSeatInfoMatrixResult : mSeatInfoResult.matrix) {
            ImageView imageView = mSeatLayout.findViewWithTag(mSeatInfoMatrixResult.x + "," + mSeatInfoMatrixResult.y);
            final TextView textView = mSeatLayout.findViewWithTag(mSeatInfoMatrixResult.x + "," + mSeatInfoMatrixResult.y + "_num");
            final TextView textView1 = mSeatLayout.findViewWithTag(mSeatInfoMatrixResult.x + "," + mSeatInfoMatrixResult.y + "_price");

            // A type-0 cell hides both labels. Other cells show the number only when no is
            // non-empty, and the surcharge only when it is positive: add_price "5" shows "+5￥".
            if(mSeatInfoMatrixResult.type != null && mSeatInfoMatrixResult.type == 0) {
                textView.setVisibility(View.GONE);
                textView1.setVisibility(View.GONE);
            }else {
                if(!TextUtils.isEmpty(mSeatInfoMatrixResult.no)) {
                    textView.setText(mSeatInfoMatrixResult.no + "");
                    textView.setVisibility(View.VISIBLE);
                }else {
                    textView.setVisibility(View.GONE);
                }
                if(Utils.toDouble(mSeatInfoMatrixResult.add_price) > 0) {
                    textView1.setText("+" + mSeatInfoMatrixResult.add_price + "￥");
                    textView1.setVisibility(View.VISIBLE);
                }else {
                    textView1.setVisibility(View.GONE);
                }
            }
            // A selected seat gets the selected icon, using the small variant in the lengthways
            // grid, plus highlight colors. This check does not look at type, so a type-0 entry
            // whose no matches is also highlighted.
            if(isSelected(mSeatInfoMatrixResult.no)) {
                if(mSeatInfoResult.rage.x > 3 && mSeatInfoResult.rage.y > 4){
                    imageView.setImageResource(R.mipmap.icon_car_seat_yxz_s);
                }else {
                    imageView.setImageResource(R.mipmap.icon_car_seat_yxz);
                }
                textView1.setTextColor(Color.parseColor("#ED008C"));
                textView.setBackgroundResource(R.drawable.oval_fill_383866);
            }else {
                textView1.setTextColor(Color.parseColor("#595959"));
                textView.setBackgroundResource(R.drawable.oval_fill_c5c8cb);

                // An unselected type-0 cell gets its own icon, rotated -90 degrees in the
                // transverse grid only.
                if(mSeatInfoMatrixResult.type != null && mSeatInfoMatrixResult.type == 0) {
                    if(mSeatInfoResult.rage.x <= 3 || mSeatInfoResult.rage.y <= 4) {
                        imageView.setRotation(-90);
                    }
                    imageView.setImageResource(R.mipmap.icon_car_eat_jsw);
                }else {
                    // An unselected ordinary seat gets an icon only when sell_status is 1. With
                    // any other status the ImageView has no image, and only the labels show.
                    if(mSeatInfoMatrixResult.sell_status == 1){
                        if(mSeatInfoResult.rage.x > 3 && mSeatInfoResult.rage.y > 4){
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz_s);
                        }else {
                            imageView.setImageResource(R.mipmap.icon_car_seat_wxz);
                        }
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

}

/*
 * Switches a top action bar between three layouts and routes its taps to one listener. The
 * constructors inflate the bar's layout into the view and bind its children. exchangeActionBar
 * shows or hides those children and records the mode in mType. onClick reads the same mType to
 * choose which callback a tap on the left area fires, so the mode set last also decides what that
 * tap means.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;

public class MainActionBar extends FrameLayout {

    /**
     * Mode codes for exchangeActionBar; onClick compares mType against the first two.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_CALL_CAR = 2;
    public static final int TYPE_CALLING_CAR = 3;

    @BindView(R.id.ll_left)
    FrameLayout ll_left;

    @BindView(R.id.iv_leftbtn)
    ImageView iv_leftbtn;

    @BindView(R.id.iv_title_logo)
    ImageView iv_title_logo;

    @BindView(R.id.ll_right)
    FrameLayout ll_right;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_cancel_callorder)
    TextView tv_cancel_callorder;

    /**
     * Starts as TYPE_NORMAL, so before any exchangeActionBar call a left tap fires onLeftClick.
     */
    private int mType = TYPE_NORMAL;

    /**
     * May stay null, and onClick then ignores every tap.
     */
    private OnMainClickListener mOnMainClickListener;

    public void setOnMainClickListener(OnMainClickListener onMainClickListener) {
        mOnMainClickListener = onMainClickListener;
    }

    public MainActionBar(Context context) {
        this(context, null);
    }

    public MainActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so every instance inflates and binds its children before
     * any other method can use the bound fields.
     */
    public MainActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_main_actionbar, this);
        ButterKnife.bind(this);
    }

    /**
     * A type other than the three constants is still stored in mType but leaves every view as it
     * was, and a left tap then fires nothing.
     */
    public void exchangeActionBar(int type){

        mType = type;

        switch (type){
            case TYPE_NORMAL:
                    ll_left.setVisibility(VISIBLE);
                    iv_title_logo.setVisibility(VISIBLE);
                    ll_right.setVisibility(VISIBLE);

                    tv_title.setVisibility(GONE);
                    tv_cancel_callorder.setVisibility(GONE);
                    iv_leftbtn.setImageResource(R.drawable.selector_btn_secnav);
                break;

            case TYPE_CALL_CAR:
                ll_left.setVisibility(VISIBLE);
                iv_title_logo.setVisibility(VISIBLE);
                ll_right.setVisibility(VISIBLE);

                tv_title.setVisibility(GONE);
                tv_cancel_callorder.setVisibility(GONE);
                // Only the left icon differs from TYPE_NORMAL; every visibility matches.
                iv_leftbtn.setImageResource(R.drawable.selector_back_btn);
                break;

            // Hides the left and right tap areas, so neither of their callbacks can fire in this
            // mode; the left icon keeps whatever the previous mode set.
            case TYPE_CALLING_CAR:
                ll_left.setVisibility(GONE);
                iv_title_logo.setVisibility(GONE);
                ll_right.setVisibility(GONE);

                tv_title.setVisibility(VISIBLE);
                tv_cancel_callorder.setVisibility(GONE);
                break;
        }
    }

    @OnClick({R.id.ll_left, R.id.ll_right, R.id.tv_cancel_callorder})
    public void onClick(View view){
        if(mOnMainClickListener == null){
            return;
        }

        switch (view.getId()){
            case R.id.ll_left:
                // Any mType other than these two, such as TYPE_CALLING_CAR, fires no callback for
                // the left area.
                if(mType== TYPE_NORMAL){
                    mOnMainClickListener.onLeftClick();
                }else if(mType== TYPE_CALL_CAR){
                    mOnMainClickListener.onLeftBack();
                }
                break;
            case R.id.ll_right:
                mOnMainClickListener.onRightClick();
                break;
            case R.id.tv_cancel_callorder:
                mOnMainClickListener.onCancelClick();
                break;
        }
    }

    public interface OnMainClickListener{
        void onLeftClick();
        void onLeftBack();
        void onRightClick();
        void onCancelClick();
    }
}

/*
 * A RelativeLayout that inflates the second reminder layout and switches between the same three
 * states: reminder, refresh with a reload icon and a click listener, and centred text only. Text
 * and image id passed to the setters are stored so the reminder state can be rebuilt after a
 * refresh, and isShowRefresh tells showRemindView to make the image visible again.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.R;

public class CommonRemindView2 extends RelativeLayout {

    private RelativeLayout mRootLayout;
    private ImageView mImgIv;
    private TextView mTextTv;
    private String mRemindText;
    private int mImgSourceId;
    private View.OnClickListener mListener;
    /**
     * Becomes true in showRefreshView, or in showOnlyTextView when a visible image is hidden;
     * showRemindView clears it after making the image visible.
     */
    private boolean isShowRefresh = false;

    public CommonRemindView2(Context context) {
        super(context);
        init();
    }

    public CommonRemindView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonRemindView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflated with attachToRoot true, so the children become children of this view and the
        // returned view is this one.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.common_remind_layout2,this,true);
        mRootLayout = (RelativeLayout) view.findViewById(R.id.layout_common_remind_root);
        mImgIv = (ImageView) view.findViewById(R.id.iv_common_remind_img);
        mTextTv = (TextView) view.findViewById(R.id.tv_common_remind_text);
    }

    public void setImageResId(int id){
        // Stored so showRemindView can restore the image after the reload icon replaced it.
        this.mImgSourceId = id;
        mImgIv.setImageResource(id);
    }

    public void setText(String text){
        this.mRemindText = text;
        mTextTv.setText(text);
    }

    /**
     * Returns the inner layout instead of the topmost view of the hierarchy, for every caller of
     * getRootView on this view.
     */
    @Override
    public RelativeLayout getRootView() {
        return mRootLayout;
    }

    /**
     * 显示图片
     * @param visibility
     */
    public void setImgVisibility(int visibility){
        mImgIv.setVisibility(visibility);
    }

    /**
     * 显示刷新界面
     */
    public void showRefreshView(View.OnClickListener listener){
        showRefreshView("轻触屏幕重新加载",listener);
    }

    /**
     * 显示刷新界面
     */
    public void showRefreshView(String msg , View.OnClickListener listener){
        //显示自定义信息
        setVisibility(View.VISIBLE);
        //显示图片
        setImgVisibility(View.VISIBLE);
        //居左显示
        mRootLayout.setGravity(Gravity.START | Gravity.TOP);
        isShowRefresh = true;
        mImgIv.setImageResource(R.mipmap.icon_reload);
        mTextTv.setText(msg);
        // Only the inner root layout receives this listener; the other two states reset it to
        // null.
        mRootLayout.setOnClickListener(listener);
    }

    /**
     * 显示自定义文字
     */
    public void showOnlyTextView(){
        // Remembers that the image was visible, so showRemindView makes it visible again after it
        // is hidden below.
        isShowRefresh = isShowRefresh || mImgIv.getVisibility() == View.VISIBLE;
        setImgVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        mRootLayout.setGravity(Gravity.CENTER);
        mTextTv.setText(mRemindText);
        mRootLayout.setOnClickListener(null);
    }

    /**
     * 显示提示
     */
    public void showRemindView(){
        if(isShowRefresh){
            isShowRefresh = false;
            setImgVisibility(View.VISIBLE);
        }
        setVisibility(View.VISIBLE);
        mRootLayout.setGravity(Gravity.START | Gravity.TOP);
        mTextTv.setText(mRemindText);
        // Puts back the image given to setImageResId, undoing the reload icon.
        mImgIv.setImageResource(mImgSourceId);
        mRootLayout.setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stored and passed to the outer view; it is not the listener on the inner root layout.
        this.mListener = l;
        super.setOnClickListener(l);
    }
}

/*
 * Base popup that inflates a subclass layout into its content view at construction, binds views
 * with ButterKnife and calls initView, then defers data loading to initLoad. initLoad runs on the
 * first show and, after setEveryTimeLoad(true), on every later one. The class also offers a lazily
 * created progress dialog, full-screen sizing from ScreenUtils, and toasts.
 */
package com.common.core.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.common.core.R;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;

public abstract class SimplePopupWindow extends PopupWindow {

    private CommonProgressDialog mCommonProgressDialog;

    private Context mContext;

    private View mContentView;

    private boolean mIsFirstLoad = true;

    private boolean mIsEveryTimeLoad = false;

    public void setEveryTimeLoad(boolean everyTimeLoad) {
        mIsEveryTimeLoad = everyTimeLoad;
    }

    public Context getContext() {
        return mContext;
    }

    public SimplePopupWindow(Context context) {
        this(context, null);
    }

    public SimplePopupWindow(Context context, AttributeSet set) {
        // With no style attribute, the AppDialog style is used as the default style resource.
        this(context, set, 0, R.style.AppDialog);
    }

    public SimplePopupWindow(Context context, AttributeSet set, int defStyleAttr) {
        this(context, set, defStyleAttr, 0);
    }

    public SimplePopupWindow(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        super(context, set, defStyleAttr, defStyleRes);
        mContext = context;

        // getLayoutId and initView run inside this constructor, before the subclass's own field
        // initializers, so they must not depend on subclass fields.
        init(context);
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initLoad() {
    }

    private void init(Context context) {
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        this.setContentView(mContentView);
        ButterKnife.bind(this, mContentView);

        int animationStyle = getAnimationStyle();

        // Applies the reported animation style again only when it is neither 0 nor -1.
        if (animationStyle != 0 && animationStyle != -1) {
            setAnimationStyle(animationStyle);
        }

        initView();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Example: with everyTimeLoad false, the first call loads and later calls only show; with
        // it true, every call loads.
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            initLoad();
        } else if (mIsEveryTimeLoad) {
            initLoad();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            initLoad();
        } else if (mIsEveryTimeLoad) {
            initLoad();
        }
    }

    /**
     * Created once per popup. An already visible dialog is dismissed first because
     * CommonProgressDialog.show returns early while showing, so this call restarts it. The popup's
     * context must be a BaseActivity for it to appear.
     */
    protected void showProgressDialog() {
        if (null == mCommonProgressDialog) {
            synchronized (this) {
                if (null == mCommonProgressDialog) {
                    mCommonProgressDialog = new CommonProgressDialog(getContext());
                }
            }
        }
        if (mCommonProgressDialog.isShowing())
            mCommonProgressDialog.dismiss();
        mCommonProgressDialog.show();
    }

    /**
     * Does nothing when no dialog has been created yet.
     */
    protected void dismissProgressDialog() {
        if (null == mCommonProgressDialog) {
            return;
        }
        mCommonProgressDialog.dismiss();
    }


    protected <T extends View> T findTViewById(int i) {
        return (T) mContentView.findViewById(i);
    }

    public void setFullScreenWidth() {
        super.setWidth(ScreenUtils.getScreenWidth(getContext()));
    }

    public void setFullScreenHeight() {
        super.setHeight(ScreenUtils.getScreenHeight(getContext()));
    }

    public void setFullScreen() {
        setFullScreenWidth();
        setFullScreenHeight();
    }

    public final void showToast(String msg) {
        ToastUtils.show(mContext, msg);
    }

}

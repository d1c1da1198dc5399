/*
 * Base fragment that holds back data loading until its view exists and it is visible, then calls
 * the subclass's lazyLoad. Two events feed onLoad: onCreateView sets isPrepared after inflating
 * and binding the layout, and setUserVisibleHint updates isVisible. lazyLoad runs only when both
 * flags are true, so it fires from whichever event comes second. It also offers helpers for the
 * keyboard, root-view lookup, toasts and a progress dialog.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.common.core.dialog.CommonProgressDialog;
import com.common.core.fragment.BaseFragment;
import com.common.core.utils.ToastUtils;

public abstract class LazyFragment extends BaseFragment {


    /**
     * Set in onCreateView and never cleared here; onLoad won't call lazyLoad until it is true.
     */
    public boolean isPrepared = false;


    private View mRootView;
    private CommonProgressDialog mCommonProgressDialog;

    /**
     * Mirrors the last visibility hint and is the other half of onLoad's gate.
     */
    protected boolean isVisible;

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            // By default every true hint after the view exists reaches lazyLoad, so a page shown
            // again loads again.
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }
    }

    protected void onInVisible() {

    }

    /**
     * 显示时加载数据
     */
    protected void onVisible() {
        onLoad();
    }

    /**
     * 加载数据
     */
    private void onLoad() {
        // Example: a true hint before onCreateView returns here; the onLoad at the end of
        // onCreateView then passes both checks and loads.
        if (!isPrepared || !isVisible) {
            return;
        }

        lazyLoad();
    }

    /**
     * <p>Fragment数据的懒加载</p>
     */
    protected abstract void lazyLoad();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getFragmentLayoutId();
        // 0 and -1 both mean no layout, and mRootView is then not set.
        if (layoutId != 0 && layoutId != -1) {
            mRootView = inflater.inflate((layoutId), null);
        }
        isPrepared = true;


        ButterKnife.bind(this, mRootView);
        // initViews runs before the onLoad at the end of this method, so lazyLoad can use the
        // views it prepared.
        initViews();

        //预加载数据
        onLoad();
        return mRootView;
    }

    /**
     * 初始化控件
     */
    protected void initViews() {
        // do nothing.
    }

    /**
     * 获取布局id
     *
     * @return 布局id layoutId
     */
    public abstract int getFragmentLayoutId();


    /**
     * 显示键盘
     */
    protected void showKeyBord(View view) {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(view, 2);
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyBord() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getActivity().isFinishing() || inputManager == null || getActivity().getCurrentFocus() == null) {
            return;
        }
        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Be used to find out views from {@link #mRootView}.
     * <p/>
     *
     * @param id The view id.
     * @param <T> Extends from View.
     * @return Target view.
     */
    @SuppressWarnings("unchecked")
    protected  <T extends View> T findViewById(int id) {
        // Gives null until a layout is inflated; the cast is unchecked, so a wrong T fails with
        // ClassCastException in the caller.
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected void showToast(String message) {
        // Null or empty messages are dropped, as are calls while the host activity is absent or
        // finishing.
        if (TextUtils.isEmpty(message)) return;
        if (getActivity() != null && !getActivity().isFinishing())
            ToastUtils.show(getActivity(),message);
    }

    protected void showProgressDialog() {
        // Created from getContext() on first use and reused after that; the second check inside
        // the lock stops a double creation.
        if (mCommonProgressDialog == null) {
            synchronized (this) {
                if (mCommonProgressDialog == null) {
                    mCommonProgressDialog = new CommonProgressDialog(getContext());
                }
            }
        }
        // Skips show() while the dialog is already showing.
        if (!mCommonProgressDialog.isShowing())
            mCommonProgressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Does nothing if the dialog was never created.
        if (mCommonProgressDialog == null) return;
        mCommonProgressDialog.dismiss();
    }
}

package com.common.core.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.core.activity.BaseActivity;
import com.common.core.dialog.CommonProgressDialog;
import com.common.core.utils.ToastUtils;

/**
 * Fragment template: inflates getFragmentLayoutId, binds it with ButterKnife, then runs initData,
 * initViews and, once the fragment is visible to the user, initLoad (one time per view).
 */
public abstract class SimpleFragment extends BaseFragment {

    private View mRootView;
    private Unbinder mUnbinder;
    private CommonProgressDialog mCommonProgressDialog;
    private boolean mIsViewReady;
    private boolean mIsLoaded;

    protected abstract void initLoad();

    /**
     * Runs before the views are set up; returning false skips initViews and initLoad.
     */
    protected boolean initData() {
        return true;
    }

    protected void initViews() {
    }

    /**
     * Whether initLoad may run now. Defaults to the user-visible hint, so pages of a ViewPager
     * load when they are shown; subclasses return true to load at once.
     */
    protected boolean isUserVisibleHint() {
        return getUserVisibleHint();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getFragmentLayoutId();
        if (layoutId != 0 && layoutId != -1) {
            mRootView = inflater.inflate(layoutId, container, false);
            mUnbinder = ButterKnife.bind(this, mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!initData()) {
            return;
        }
        initViews();
        mIsViewReady = true;
        mIsLoaded = false;
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLoad();
    }

    private void tryLoad() {
        if (mIsViewReady && !mIsLoaded && isUserVisibleHint()) {
            mIsLoaded = true;
            initLoad();
        }
    }

    @Override
    public void onDestroyView() {
        mIsViewReady = false;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Looks a view up in the fragment's root view; null before the view exists.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            ToastUtils.show(getActivity(), msg);
        }
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mCommonProgressDialog == null) {
            mCommonProgressDialog = new CommonProgressDialog(getActivity());
        }
        if (!mCommonProgressDialog.isShowing()) {
            mCommonProgressDialog.setContent(msg);
            mCommonProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mCommonProgressDialog != null) {
            mCommonProgressDialog.dismiss();
        }
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public void startActivityForResultWithAnim(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        requireActivity().overridePendingTransition(com.common.core.R.anim.ac_slide_right_in, com.common.core.R.anim.ac_slide_left_out);
    }

    public void toActivity(Class<?> cls) {
        toActivity(cls, false);
    }

    /**
     * Opens cls; finish closes the host activity afterwards.
     */
    public void toActivity(Class<?> cls, boolean finish) {
        ((BaseActivity) requireActivity()).toActivity(cls, finish, false);
    }

    public void toActivityWithAnim(Class<?> cls) {
        ((BaseActivity) requireActivity()).toActivityWithAnim(cls);
    }
}

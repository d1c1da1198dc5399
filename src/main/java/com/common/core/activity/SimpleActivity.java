/*
 * Template for activities. onCreate runs initData, sets the layout, binds views, then calls
 * initViews and initLoad in that fixed order. If initData throws, the error is logged and the
 * activity finishes. If initData returns false, onCreate stops with no layout set.
 */
package com.common.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.common.core.utils.CmLog;
import com.common.core.utils.ToastUtils;

public abstract class SimpleActivity extends BaseActivity {

    public abstract int getLayoutId();

    public abstract void initLoad();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean flag_init_conmplete = true;
        try {
            flag_init_conmplete = initData();
        } catch (Exception e) {
            CmLog.printStackTrace(e);
            finishActivity();
            return;
        }
        // A false result stops setup without finishing the activity, so the subclass must handle
        // finishing itself.
        if (!flag_init_conmplete) return;

        int layoutId = getLayoutId();
        // A layout id of 0 or -1 skips setContentView, which leaves the subclass to supply its own
        // content.
        if (0 != layoutId && -1 != layoutId) {
            getActivity().setContentView(layoutId);
        }
        customerBindView();
        // Binding after setContentView lets annotated fields find their views; customerBindView
        // runs just before it.
        ButterKnife.bind(getActivity());
        initViews(savedInstanceState);
        initLoad();
    }

    public void initViews(Bundle savedInstanceState) {

    }

    public void customerBindView() {
    }

    public boolean initData() {
        return true;
    }

    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {

            ToastUtils.show(getActivity(), msg);
        }
    }

    public void startPhoneActivity(String url) {
        // ACTION_DIAL only opens the dialer with the number filled in, for example "tel:12345",
        // and places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));
        getActivity().startActivity(intent);
    }
}

package com.common.core.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.common.core.activity.BaseActivity;

/**
 * Fragment base: the layout id and the host's animated navigation. SimpleFragment adds the full
 * create-and-load template; older subclasses inflate the layout themselves.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getFragmentLayoutId();

    /**
     * The host's opening slide, see BaseActivity.startActivityWithAnim.
     */
    public void startActivityWithAnim(Intent intent, boolean clearTop) {
        ((BaseActivity) requireActivity()).startActivityWithAnim(intent, clearTop);
    }
}

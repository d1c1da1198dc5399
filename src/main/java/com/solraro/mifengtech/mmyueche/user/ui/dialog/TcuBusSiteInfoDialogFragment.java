/*
 * Shows a bottom dialog titled with the area name followed by 站点, listing each SiteResult in a
 * RecyclerView through TcuBusSiteListAdapter with 1dp divider lines. Tapping a site passes that
 * SiteResult to the callback and then dismisses; the close icon dismisses without a result. The
 * list and area name come through the constructor rather than the arguments, so an instance the
 * system recreates through the empty constructor has neither. Back and outside taps never close
 * it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.TcuBusSiteListAdapter;

import java.util.List;

/**
 * 巴士站点弹窗
 */

public class TcuBusSiteInfoDialogFragment extends DialogFragment {
    private TcuBusSiteInfoDialogFragmentCallback mTcuBusSiteInfoDialogFragmentCallback;
    private List<SiteResult> mList;
    private String area_name;
    private TcuBusSiteListAdapter mTcuBusSiteListAdapter;

    /**
     * Used when the system recreates the fragment; mList and area_name stay null.
     */
    public TcuBusSiteInfoDialogFragment(){
    }

    public TcuBusSiteInfoDialogFragment(List<SiteResult> list, String area_name){
        this.mList = list;
        this.area_name = area_name;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);  // 底部显示
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        View view = inflater.inflate(R.layout.dialog_tcubus_site_list, container, false);

        TextView tv_city_name = (TextView)view.findViewById(R.id.tv_city_name);
        // Java string concatenation turns a null area_name into the text "null", which gives
        // "null站点".
        tv_city_name.setText(area_name+"站点");

        RecyclerView mRecyclerView = (RecyclerView)view.findViewById(R.id.mRecyclerView);
        // The adapter is created, stored in the field and bound to the list in one step, so the
        // later calls below use this same instance.
        mRecyclerView.setAdapter(mTcuBusSiteListAdapter = new TcuBusSiteListAdapter(getActivity()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Dividers are 1dp thick, converted to pixels, and drawn in the color_line colour.
        mRecyclerView.addItemDecoration(new LineItemDecoration(getContext(), 1,
                ScreenUtils.dip2px(getContext(), 1.0F), ResourceUtils.getColor(getContext(), R.color.color_line)));
        // The whole list is added at once, and then a full refresh is requested.
        mTcuBusSiteListAdapter.addList(mList);
        mTcuBusSiteListAdapter.notifyDataSetChanged();

        mTcuBusSiteListAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<SiteResult>() {
            @Override
            public void onItemClick(View v, SiteResult item) {
                // Without a callback a tap neither reports nor closes; with one, the callback runs
                // first and then the dialog closes.
                if(mTcuBusSiteInfoDialogFragmentCallback != null) {
                    mTcuBusSiteInfoDialogFragmentCallback.siteInfo(item);
                    dismiss();
                }
            }
        });

        ImageView iv_close = (ImageView)view.findViewById(R.id.iv_close);
        //关闭
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
        });

        // Back and outside taps are ignored, so the dialog closes only through the close icon or a
        // tap on a site while a callback is set.
        setCancelable(false);
        return view;
    }

    /**
     * Each start sets a black background, bottom gravity, full width, no decor padding and the
     * slide animation style.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            layoutParams.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Receives the SiteResult of the tapped row.
     */
    public interface TcuBusSiteInfoDialogFragmentCallback {
        void siteInfo(SiteResult siteResult);
    }

    /**
     * The callback is read at tap time, so it can be set at any time before a site is tapped.
     */
    public void setmTcuBusSiteInfoDialogFragmentCallback(TcuBusSiteInfoDialogFragmentCallback mTcuBusSiteInfoDialogFragmentCallback) {
        this.mTcuBusSiteInfoDialogFragmentCallback = mTcuBusSiteInfoDialogFragmentCallback;
    }
}

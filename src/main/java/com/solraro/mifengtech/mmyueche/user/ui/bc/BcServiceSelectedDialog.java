/*
 * Bottom-anchored dialog that lets the user pick one service company from a wheel and hands the
 * choice to a listener. onCreateView wires close, cancel and confirm, then initDataViews sets up
 * the wheel with a single empty placeholder entry. getServiceCompanyList then requests the real
 * list, swaps it in on success and preselects the entry whose service_company_sn matches the
 * constructor argument. The serviceList field is shared: the wheel adapter shows it, and confirm
 * reads it at the wheel's current index. A request error shows a toast and closes the dialog.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.whellview.OnWheelChangedListener;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.BcTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.UserResult;

import java.util.ArrayList;
import java.util.List;

public class BcServiceSelectedDialog extends DialogFragment {
    WheelView wheelview_service;
    /**
     * Backs the wheel. It holds one placeholder until a non-empty server list replaces it, and
     * confirm indexes into it by the wheel's current item.
     */
    List<UserResult> serviceList = new ArrayList<>();
    private AbstractWheelTextListAdapter<UserResult> mServiceAdapter;
    private OnServiceSelectedListener mOnServiceSelectedListener;
    /**
     * Set by the one-argument constructor and used only to choose which loaded entry to preselect.
     */
    private String serviceCompanySn;
    /**
     * Set by setServiceCompanySn and sent as the request parameter; it is null if the setter is
     * not called before the view is created.
     */
    private String service_company_sn;

    /**
     * No-argument constructor, the one the framework uses when it recreates the fragment. It
     * leaves both company sn fields null.
     */
    public BcServiceSelectedDialog() {
    }

    public BcServiceSelectedDialog(String serviceCompanySn) {
        this.serviceCompanySn = serviceCompanySn;
    }

    /**
     * Must be called before the dialog's view is created, because onCreateView starts the request
     * that reads this field.
     */
    public void setServiceCompanySn(String serviceCompanySn) {
        this.service_company_sn = serviceCompanySn;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Full-screen window anchored to the bottom; onStart later adjusts the width, padding,
        // background and animation on the same window.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        View view = inflater.inflate(R.layout.dialog_bc_service_selected, container,false);
        TextView tv_can_cancel = view.findViewById(R.id.tv_can_cancel);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_can_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_confirm.setBackground(GlobalData.getInstance().createSelectorDrawable(getActivity()));
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Before the list loads, this returns the empty placeholder. The dialog dismisses
                // only when a listener is set, so without one the confirm tap has no effect.
                UserResult userResult = serviceList.get(wheelview_service.getCurrentItem());
                if (mOnServiceSelectedListener != null) {
                    mOnServiceSelectedListener.onServiceSelected(userResult);
                    dismiss();
                }
            }
        });
        // Found before initDataViews, which hands this wheel to the adapter and reads it for the
        // highlight.
        wheelview_service = view.findViewById(R.id.wheelview_service);

        // Order matters: initDataViews creates mServiceAdapter, which the success callback of
        // getServiceCompanyList uses.
        initDataViews();
        getServiceCompanyList();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background and zero decor padding let the layout's own background
        // span the full width at the bottom.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        getActivity().getWindowManager()
                .getDefaultDisplay();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.windowAnimations = R.style.Animation_DialogFragmentTranslate;
        window.setAttributes(params);
    }


    private void initDataViews() {
        // The anonymous adapter labels each entry by its name; it starts empty and is filled
        // through replaceAllItems.
        mServiceAdapter = new AbstractDateTimeListAdapter<UserResult>(getContext(), new ArrayList<UserResult>(), wheelview_service) {
            @Override
            protected CharSequence getItemText(UserResult item) {
                return item.name;
            }
        };

        wheelview_service.setViewAdapter(mServiceAdapter);
        setWheelAdapterItem(mServiceAdapter);
        setWheelView(wheelview_service);

        wheelview_service.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });

        // placeholder item until the service company list is loaded
        for (int i = 0; i < 1; i++) {
            // The loop runs once, adding one entry with an empty name so the wheel has an item at
            // index 0 and confirm has something to read before the request returns.
            UserResult userResult = new UserResult();
            userResult.name = "";
            serviceList.add(userResult);
        }
        mServiceAdapter.replaceAllItems(serviceList);
        wheelview_service.setCurrentItem(0);
    }


    /**
     * Base style for every wheel item: size 18 text in color_c9c9c9. The adapter's getItem changes
     * the color for the current item.
     */
    private void setWheelAdapterItem(AbstractWheelTextListAdapter adapter) {
        adapter.setTextSize(18);
        adapter.setTextColor(ResourceUtils.getColor(this.getContext(), R.color.color_c9c9c9));
    }

    /**
     * Shows three visible rows with 1dp divider lines. The change listener redraws the wheel on
     * every move so the highlighted item follows the selection.
     */
    private void setWheelView(WheelView wheelView) {
        wheelView.setLineHeight(DisplayUtil.dip2px(getContext(), 1));
        wheelView.setLineColor(ResourceUtils.getColor(this.getContext(), R.color.color_f7f7f7));
        wheelView.setVisibleItems(3);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.invalidateWheel(false);
            }
        });

    }

    public void setmOnServiceSelectedListener(OnServiceSelectedListener mOnServiceSelectedListener) {
        this.mOnServiceSelectedListener = mOnServiceSelectedListener;
    }

    /**
     * Adds vertical padding and the selection highlight to the wheel's item views; it keeps the
     * wheel so it can compare each index against the current item.
     */
    public abstract class AbstractDateTimeListAdapter<T> extends AbstractWheelTextListAdapter<T> {

        private WheelView mWheelView;

        protected AbstractDateTimeListAdapter(Context context, List<T> items, WheelView wheelView) {
            super(context, items);
            this.mWheelView = wheelView;
        }

        @Override
        public View getItem(int index, int column, View convertView, ViewGroup parent) {
            View view = super.getItem(index, column, convertView, parent);
            // Padding is set only on newly created views; a recycled convertView already carries
            // it.
            if (convertView == null) {
                int paddingVertical = DisplayUtil.dip2px(BcServiceSelectedDialog.this.getContext(), 5);
                view.setPadding(0, paddingVertical, 0, paddingVertical);
            }
            // highlight the currently selected item
            if (index == mWheelView.getCurrentItem()) {
                ((TextView) view).setTextColor(ResourceUtils.getColor(BcServiceSelectedDialog.this.getContext(), R.color.color_txt_default));
            }
            return view;
        }
    }


    /**
     * Receives the chosen entry; confirm calls it and then dismisses the dialog.
     */
    public interface OnServiceSelectedListener {
        void onServiceSelected(UserResult userResult);

    }

    /**
     * Requests the company list filtered by service_company_sn through BcTask, which is given this
     * fragment. Only a non-null, non-empty result replaces the placeholder; otherwise the wheel
     * keeps it.
     */
    public void getServiceCompanyList() {
        BcTask task = new BcTask(this);
        task.getServiceCompanyList(service_company_sn,new ResponseCallback<BaseResponse<UserResult>>() {
            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onSuccess(BaseResponse<UserResult> response, int requestCode) {
                List<UserResult> serviceList = response.result;
                if (serviceList != null && serviceList.size() > 0) {
                    BcServiceSelectedDialog.this.serviceList.clear();
                    BcServiceSelectedDialog.this.serviceList.addAll(serviceList);
                    mServiceAdapter.replaceAllItems(BcServiceSelectedDialog.this.serviceList);
                    // Select the first entry, then, if a serviceCompanySn was given, move to the
                    // first entry whose service_company_sn equals it. For example, entries A, B, C
                    // with a match on B end at index 1, and no match leaves index 0.
                    wheelview_service.setCurrentItem(0);
                    if(!TextUtils.isEmpty(serviceCompanySn)){
                        for(int i=0;i<BcServiceSelectedDialog.this.serviceList.size();i++){
                            UserResult userResult = BcServiceSelectedDialog.this.serviceList.get(i);
                            if(userResult.service_company_sn.equals(BcServiceSelectedDialog.this.serviceCompanySn)){
                                wheelview_service.setCurrentItem(i);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                // Errors show the response message and close the dialog, so after a failure the
                // user is not left with the placeholder-only wheel.
                ToastUtils.show(getActivity(), e.getResult_msg());
                dismiss();
            }

            @Override
            public void onFinish(int requestCode) {
            }
        });
    }


}

/*
 * Shows a bottom sheet that lists each TaskResult by ct_name, with a check mark on any row whose
 * ct_id equals the id it was given. The list and the current id come through the constructor, not
 * the arguments, so an instance rebuilt by the system through the empty constructor shows no rows.
 * Tapping a row dismisses the dialog and passes that row's ct_id and ct_name to the callback,
 * which the caller sets with setmBottomDialogFragmentCallback before the dialog is shown.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.TaskResult;

import java.util.List;

public class TcuBusCtBottomDialogFragment extends DialogFragment {
    private TcuBusCtBottomDialogFragmentCallback mBottomDialogFragmentCallback;
    private List<TaskResult> mList;
    private String current_ct_id;

    /**
     * Used when the system recreates the fragment; it leaves mList and current_ct_id null.
     */
    public TcuBusCtBottomDialogFragment(){
    }

    public TcuBusCtBottomDialogFragment(List<TaskResult> list, String ct_id){
        this.mList = list;
        this.current_ct_id = ct_id;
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
        View view = inflater.inflate(R.layout.dialog_tcubus_ct_list, container, false);

        final LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);

        // One row is inflated per entry and appended to ll_item in list order; a null or empty
        // list leaves the container empty.
        if(mList != null && mList.size() > 0){
            for(int i=0; i<mList.size(); i++){
                 View view_item = inflater.inflate(R.layout.include_tcubus_ct_item, null);
                 TextView tv_ct_name = (TextView)view_item.findViewById(R.id.tv_ct_name);
                 tv_ct_name.setText(mList.get(i).ct_name);
                 final ImageView iv_selected = (ImageView)view_item.findViewById(R.id.iv_selected);

                // A null or empty current id marks no row; if several entries share the id, each
                // of them is marked.
                if(!TextUtils.isEmpty(current_ct_id) && current_ct_id.equals(mList.get(i).ct_id)){
                     iv_selected.setVisibility(View.VISIBLE);
                }else{
                    iv_selected.setVisibility(View.GONE);
                }

                // A copy of i that the click handler can capture, since a Java anonymous class may
                // only use effectively final locals.
                final int ii = i;
                view_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a callback a tap does nothing; with one, the dialog closes first
                        // and then the callback receives the row's values.
                        if(mBottomDialogFragmentCallback != null){
                            dismiss();
                            mBottomDialogFragmentCallback.ctSelected(mList.get(ii).ct_id, mList.get(ii).ct_name);
                        }
                    }
                 });

                ll_item.addView(view_item);
            }
        }
        // Back and outside taps do not close this dialog. The only way shown to close it is
        // tapping a row while a callback is set; one recreated by the system has lost its list
        // and callback, so back closes that one.
        setCancelable(mBottomDialogFragmentCallback == null);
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
     * Receives the ct_id and ct_name of the tapped row.
     */
    public interface TcuBusCtBottomDialogFragmentCallback{
        void ctSelected(String ct_id, String ct_name);
    }

    /**
     * Must be set before onCreateView runs, since cancelability is decided there from whether a
     * callback exists.
     */
    public void setmBottomDialogFragmentCallback(TcuBusCtBottomDialogFragmentCallback mBottomDialogFragmentCallback) {
        this.mBottomDialogFragmentCallback = mBottomDialogFragmentCallback;
    }
}

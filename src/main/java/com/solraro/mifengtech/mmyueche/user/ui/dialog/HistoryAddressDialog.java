/*
 * Lists saved start or end addresses in a full-width dialog and reports the row the user taps.
 * initLoad() reads the list chosen by type from GlobalData, inflates one row per entry showing
 * name, phone and address, and marks the row whose uuid equals id; an empty or missing list
 * dismisses at once. Tapping a row passes its model to Callback and closes the dialog, while the
 * close icon just dismisses.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.HistoryAddressModel;

import java.util.List;

public class HistoryAddressDialog extends SimpleDialog{

    @BindView(R.id.ll_history_layout)
    LinearLayout ll_history_layout;

    private Callback callback;

    /**
     * 1 selects start addresses; any other value selects end addresses. The two- and
     * three-argument constructors leave it at 1.
     */
    public int type = 1;
    public HistoryAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public HistoryAddressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * uuid of the currently chosen address; null marks no row.
     */
    public String id;

    public HistoryAddressDialog(Context context, int type, String id) {
        this(context, R.style.AppDialog_Full);
        this.type = type;
        this.id = id;
        // Full screen width, with height taken from the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams windowParams) {
        windowParams.y = ScreenUtils.getScreenHeight(getContext());
    }

    @OnClick({R.id.iv_close})
    public void onClick(View v) {
        // Dismisses on any bound click before the switch, so the close icon needs no case body.
        dismiss();
        switch (v.getId()) {
            case R.id.iv_close:
                break;
        }
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        List<HistoryAddressModel> list = null;
        if (type == 1){
            list = GlobalData.getInstance().getStartAddress();
        }else{
            list = GlobalData.getInstance().getEndAddress();
        }
        // With nothing to choose from the dialog closes instead of showing an empty list, and the
        // return skips inflation.
        if (list == null || list.size() == 0){
            dismiss();
            return;
        }
        for (final HistoryAddressModel historyAddressModel : list) {
            LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.include_cjss_history_address, null);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a callback a tap does nothing, not even closing the dialog.
                    if (callback != null){
                        callback.selected(historyAddressModel);
                        dismiss();
                    }
                }
            });
            TextView tv_name = (TextView) ll.findViewById(R.id.tv_name);
            tv_name.setText(historyAddressModel.name);
            TextView tv_phone = (TextView) ll.findViewById(R.id.tv_phone);
            tv_phone.setText(historyAddressModel.phone);
            TextView tv_address = (TextView) ll.findViewById(R.id.tv_address);
            tv_address.setText(historyAddressModel.address);
            ImageView imageView = (ImageView) ll.findViewById(R.id.iv_checked);
            // The id check is null-safe; for id "a1", only the row with uuid "a1" gets the orange
            // confirm icon and the rest get the plain one.
            if (id!=null && id.equals(historyAddressModel.uuid)){
                imageView.setImageResource(R.mipmap.btn_stroke_confirm_p_orange);
            }else{
                imageView.setImageResource(R.mipmap.btn_stroke_confirm_n);
            }
            ll_history_layout.addView(ll);
        }

    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_cjss_history_address;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback{
        void selected(HistoryAddressModel addressModel);
    }

}

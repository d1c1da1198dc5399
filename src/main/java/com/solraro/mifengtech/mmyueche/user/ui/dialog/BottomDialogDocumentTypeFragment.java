/*
 * Shows a bottom-anchored picker dialog whose single wheel lists ID document types from the
 * dictionary, preselects the entry matching the given type, and hands the chosen dictionary entry
 * to a registered callback on confirm. onCreateView reads the type from the arguments and inflates
 * one of two layouts by display mode. It then fills mList1 from DictManager, and initDataViews
 * builds the adapter, styles the wheel and picks the starting row. onCreateDialog and onStart pin
 * the window full width to the bottom with a slide animation. The inner adapter colours the
 * wheel's current row differently from the rest.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import com.common.core.widget.whellview.OnWheelChangedListener;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.DictManager;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonDictResult;

import java.util.ArrayList;
import java.util.List;

public class BottomDialogDocumentTypeFragment extends DialogFragment {
    /**
     * When this is null, confirm neither reports a choice nor dismisses, so the caller must set it
     * before the user can confirm.
     */
    private BottomDialogDocumentTypeCallback mBottomDialogDocumentTypeCallback;

    private WheelView wheelview01;
    private TextView tv_confirm;

    /**
     * Each row's obj holds the CommonDictResult it was built from; confirm and initDataViews cast
     * it back to that type.
     */
    private List<WheelSingleBean> mList1 = new ArrayList<>();
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapter1;

    /**
     * Holds a dict_key value, compared against each entry's dict_key to choose the wheel's
     * starting row.
     */
    private String mCurrentType;

    public BottomDialogDocumentTypeFragment() {
    }

    /**
     * A null type falls back to "ID_TYPE_IDCARD", which sets the wheel's starting item. The type
     * is kept in the arguments bundle too, and onCreateView reads it from there, since a dialog
     * the system recreates comes through the no-argument constructor.
     */
    public BottomDialogDocumentTypeFragment(String currentType) {
        if (currentType != null) {
            mCurrentType = currentType;
        } else {
            mCurrentType = "ID_TYPE_IDCARD";
        }
        Bundle args = new Bundle();
        args.putString("current_type", mCurrentType);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mCurrentType = getArguments().getString("current_type");

        DisplayMetrics dm = new DisplayMetrics();
        // 取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        View contextView;
        // The display-mode flag picks the care-mode layout here and also raises the wheel text
        // from 14 to 18 in setWheelAdapterItem.
        if (GlobalData.getInstance().getDisplayMode()) {
            contextView = inflater.inflate(R.layout.dialog_bottom_documenttype_care_mode, container, false);
        } else {
            contextView = inflater.inflate(R.layout.dialog_bottom_documenttype, container, false);
        }

        wheelview01 = contextView.findViewById(R.id.wheelview01);
        tv_confirm = contextView.findViewById(R.id.tv_confirm);
        tv_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The wheel's current index is used directly into the adapter's list. If the
                    // list is empty, get(0) throws; the catch below prints the error and the
                    // dialog stays open.
                    WheelSingleBean sex = mAdapter1.getList().get(wheelview01.getCurrentItem());
                    if (null != mBottomDialogDocumentTypeCallback) {
                        CommonDictResult result = (CommonDictResult) sex.getObj();
                        mBottomDialogDocumentTypeCallback.selectedType(result);
                        // Dismissing only after the callback runs means the chosen entry is
                        // delivered before the dialog goes away.
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        DictManager dictManager = DictManager.init(getContext(), 6);
        List<CommonDictResult> list_idtype = dictManager.getIDTypeList();
        // A null or empty dictionary list leaves mList1 empty, so the wheel shows no rows.
        if (list_idtype != null && list_idtype.size() > 0) {
            for (int i = 0; i < list_idtype.size(); i++) {
                WheelSingleBean bean = new WheelSingleBean();
                bean.setName(list_idtype.get(i).dict_name);
                bean.setObj(list_idtype.get(i));
                mList1.add(bean);
            }
        }
        // This must run after mList1 is filled and wheelview01 is found, because the adapter is
        // built over both.
        initDataViews();

        ImageView img_close = contextView.findViewById(R.id.iv_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // With this off, back press and outside taps do nothing; only the close icon or a
        // successful confirm closes the dialog.
        setCancelable(false);
        return contextView;
    }

    private void initDataViews() {

        // The first call wraps mList1 in a new adapter; a later call reuses the adapter and swaps
        // in the current list.
        if (mAdapter1 == null) {
            if (mList1 == null) {
                mList1 = new ArrayList<>();
            }
            mAdapter1 = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mList1, wheelview01) {
                @Override
                protected CharSequence getItemText(WheelSingleBean item) {
                    return item.getName();
                }
            };
        } else {
            mAdapter1.replaceAllItems(mList1);
        }
        // The adapter is attached first and styled afterwards, since setWheelAdapterItem works on
        // the same adapter instance the wheel now shows.
        wheelview01.setViewAdapter(mAdapter1);
        setWheelAdapterItem(mAdapter1);
        setWheelView(wheelview01);

        wheelview01.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        // For example, with keys [A, ID_TYPE_IDCARD, C] and mCurrentType "ID_TYPE_IDCARD", the
        // loop stops at i = 1. If no key matches, the wheel starts on row 0.
        int position = 0;
        if (mList1 != null && mList1.size() > 0) {
            for (int i = 0; i < mList1.size(); i++) {
                if (((CommonDictResult) mList1.get(i).getObj()).dict_key.equals(mCurrentType)) {
                    position = i;
                    break;
                }
            }
        }
        wheelview01.setCurrentItem(position);
    }

    private void setWheelAdapterItem(AbstractWheelTextListAdapter adapter) {
        // If the fragment is detached there is no context for the colour lookup, so the adapter
        // keeps its default size and colour.
        if (getContext() == null) {
            return;
        }
        if (GlobalData.getInstance().getDisplayMode()) {
            adapter.setTextSize(18);
        } else {
            adapter.setTextSize(14);
        }
        // This gray is the colour of every row except the current one, which getItem in the inner
        // adapter recolours.
        adapter.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
    }

    private void setWheelView(WheelView myWheelView) {
        if (getContext() == null) {
            return;
        }
        // Sets a 1-pixel divider line, five visible rows, and a listener that repaints on every
        // change.
        myWheelView.setLineHeight(1.0f);
        myWheelView.setLineColor(Color.parseColor("#E2E3E5"));
        myWheelView.setVisibleItems(5);
        // Invalidating on each change makes getItem run again, so the highlight follows the new
        // current row.
        myWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 当滚轮变化的时候刷新
                wheel.invalidateWheel(false);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // The opaque black background is set here, after the dialog exists, because getDialog
            // returns the window only once the dialog has been created.
            window.setBackgroundDrawable(new ColorDrawable(0xFF000000));
            WindowManager.LayoutParams param = window.getAttributes();
            param.gravity = Gravity.BOTTOM;
            getActivity().getWindowManager().getDefaultDisplay();
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Clearing the decor view's default padding lets the content actually reach both
            // screen edges at MATCH_PARENT width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            param.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(param);
        }
    }

    // ====================================================================================
    // =======================================自定义回调===================================
    // ====================================================================================

    public interface BottomDialogDocumentTypeCallback {
        /**
         * Receives the dictionary entry behind the row that was current when confirm was tapped.
         */
        void selectedType(CommonDictResult result);
    }

    public void setmBottomDialogDocumentTypeCallback(BottomDialogDocumentTypeCallback callback) {
        mBottomDialogDocumentTypeCallback = callback;
    }

    /**
     * Being an inner class gives it access to the enclosing fragment's context for the padding and
     * colour lookups.
     */
    public abstract class AbstractWheelSingleListAdapter<T> extends
            AbstractWheelTextListAdapter<T> {

        private WheelView mWheelView;

        protected AbstractWheelSingleListAdapter(Context context, List<T> cityList, WheelView wheelView) {
            super(context, cityList);
            mWheelView = wheelView;
        }

        @Override
        public View getItem(int index, int wheelIndex, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, wheelIndex, cachedView, parent);
            // Padding of 5dp above and below is added only to newly created views; recycled views
            // already carry it.
            if (cachedView == null) {
                int pading = DisplayUtil.dip2px(BottomDialogDocumentTypeFragment.this.getContext(), 5.0f);
                view.setPadding(0, pading, 0, pading);
            }
            // The row at the wheel's current index gets the default text colour; the other rows
            // keep the gray set in setWheelAdapterItem.
            if (index == mWheelView.getCurrentItem()) {
                ((TextView) view).setTextColor(ResourceUtils.getColor(BottomDialogDocumentTypeFragment.this.getContext(), R.color.color_txt_default));
            }
            return view;
        }
    }
}

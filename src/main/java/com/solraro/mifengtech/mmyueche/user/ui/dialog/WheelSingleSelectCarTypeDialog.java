/*
 * Shows the names of a list of WheelSingleBean items on a wheel picker with five visible rows, and
 * on confirm reports the item at the wheel's current index to WheelSingleSelectListener. The list
 * comes through the constructor; initView builds a wheel adapter over it once, and later calls,
 * such as show, push the current list into that adapter instead of rebuilding it. The adapter
 * paints the current row black, and a change listener on the wheel forces a redraw so that
 * colouring follows the wheel as it turns. Every button press dismisses the dialog.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ResourceUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.whellview.OnWheelChangedListener;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选车型
 */
public class WheelSingleSelectCarTypeDialog extends SimpleDialog {

    private static final int SIZE_VISIBLE_ITEMS = 5;
    @BindView(R.id.wheelview)
    WheelView wheelview;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapter;
    private WheelSingleSelectListener mWheelSingleSelectListener;
    /**
     * Replaced by the caller's list; initDataViews turns a null list back into an empty one.
     */
    private List<WheelSingleBean> mList = new ArrayList<>();

    public WheelSingleSelectCarTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public WheelSingleSelectCarTypeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public WheelSingleSelectCarTypeDialog(Context context, List<WheelSingleBean> list) {
        this(context, R.style.AppDialog_Full);
        // Full width, height fitted to content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mList = list;
    }


    @Override
    public void show() {
        // Before initView has built the adapter there is nothing to refresh; afterwards each show
        // reloads the items from mList.
        if (mAdapter != null) {
            mAdapter.replaceAllItems(mList);
        }
        super.show();
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // Confirm takes the shared gradient background from GlobalData.
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);

        initDataViews();
    }

    private void initDataViews() {
        // The adapter is made once and reused; a later call only swaps in the current items.
        if (mAdapter == null) {
            if (mList == null)
                mList = new ArrayList<>();
            // Built with the wheel itself so getItem can compare each row with the wheel's current
            // item.
            mAdapter = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mList, wheelview) {
                @Override
                protected CharSequence getItemText(WheelSingleBean value) {
                    return value.getName();
                }

            };
        } else {
            mAdapter.replaceAllItems(mList);
        }


        wheelview.setViewAdapter(mAdapter);

        setWheelAdapterItem(mAdapter);
        setWheelView(wheelview);

        wheelview.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });
        // Each build resets the selection to the first row.
        wheelview.setCurrentItem(0);
    }

    private void setWheelAdapterItem(AbstractWheelTextListAdapter adapter) {
        // Size and light grey for all rows; getItem overrides the colour only for the current row.
        adapter.setTextSize(18);
        adapter.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
    }

    private void setWheelView(WheelView view) {
        view.setLineHeight(1.0F);
        view.setLineColor(ResourceUtils.getColor(getContext(), R.color.grey));
        view.setVisibleItems(SIZE_VISIBLE_ITEMS);
        view.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Invalidates the wheel on every change so the black highlight in getItem moves to
                // the new current item.
                wheel.invalidateWheel(false);
            }
        });
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams wl) {
        // Sets the window's y offset to the full screen height, without calling the base
        // implementation.
        wl.y = ScreenUtils.getScreenHeight(getContext());
    }

    @OnClick({R.id.btn_cancel, R.id.iv_close, R.id.btn_confirm})
    public void onClick(View v) {
        // Dismisses first for every button, including cancel, which has no case of its own.
        dismiss();

        switch (v.getId()) {
            case R.id.btn_confirm:
                //选择某行
                if (mWheelSingleSelectListener != null && mList != null && !mList.isEmpty()) {
                    mWheelSingleSelectListener.selectedVal(mList.get(wheelview.getCurrentItem()));
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setmWheelSingleSelectListener(WheelSingleSelectListener mWheelSingleSelectListener) {
        this.mWheelSingleSelectListener = mWheelSingleSelectListener;
    }

    public interface WheelSingleSelectListener {
        void selectedVal(WheelSingleBean selectItem);
    }

    public abstract class AbstractWheelSingleListAdapter<T> extends AbstractWheelTextListAdapter<T> {


        private WheelView mWheelView;

        protected AbstractWheelSingleListAdapter(Context context, List<T> items, WheelView wheelView) {
            super(context, items);
            this.mWheelView = wheelView;
        }

        @Override
        public View getItem(int index, int index2, View convertView, ViewGroup parent) {
            View view = super.getItem(index, index2, convertView, parent);
            if (convertView == null) {
                // The 5 dp top and bottom padding is set only on newly created views; a recycled
                // convertView already has it.
                int dp5px = DisplayUtil.dip2px(WheelSingleSelectCarTypeDialog.this.getContext(), 5.0F);
                view.setPadding(0, dp5px, 0, dp5px);
            }
            // Only the row at the wheel's current index gets black text.
            if (index == mWheelView.getCurrentItem()) {
                TextView textView = (TextView) view;
                textView.setTextColor(ResourceUtils.getColor(WheelSingleSelectCarTypeDialog.this.getContext(), R.color.black));
            }
            return view;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wheel_select_cartype;
    }

    @Override
    protected int getWindowAnimations() {
        // Opening and closing use the translate animation style.
        return R.style.Animation_DialogFragmentTranslate;
    }
}

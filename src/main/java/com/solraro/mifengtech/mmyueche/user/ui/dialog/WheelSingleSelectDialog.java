/*
 * Bottom dialog that shows the names of a list of WheelSingleBean on a five-row wheel and passes
 * the chosen bean to a registered listener when confirm is pressed. The list and a starting value
 * come in through the three-argument constructor. initView builds or refreshes the adapter and
 * styles the wheel. initLoad moves the wheel to the entry whose name equals the starting value,
 * and show reloads mList into an adapter that already exists. The inner adapter holds the same
 * wheel so it can color the row at the current index black; both buttons dismiss the dialog.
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

public class WheelSingleSelectDialog extends SimpleDialog {

    @BindView(R.id.wheelview)
    WheelView wheelview;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * Backing list for the wheel. The constructor replaces it with the caller's list by plain
     * assignment, and initDataViews swaps a null list for an empty one so the adapter is never
     * built over null.
     */
    private List<WheelSingleBean> mList = new ArrayList<>();

    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapter;


    private static final int SIZE_VISIBLE_ITEMS = 5;

    /**
     * Name to preselect, compared with equals against each bean's getName. When it is null the
     * search is skipped and the wheel starts at index 0.
     */
    private String currentSelectValue;

    public WheelSingleSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public WheelSingleSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public WheelSingleSelectDialog(Context context, List<WheelSingleBean> list, String value) {
        this(context, R.style.AppDialog_Full);
        // Window spans the full width but is only as tall as its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mList = list;
        currentSelectValue = value;
    }

    @Override
    public void show() {
        // Skipped until initView has created the adapter; after that, each show loads mList into
        // it again before the window appears.
        if (mAdapter != null) {
            mAdapter.replaceAllItems(mList);
        }
        super.show();
    }

    @Override
    public void initView() {
        // A touch outside the window cancels the dialog.
        setCanceledOnTouchOutside(true);
        initDataViews();
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // btn_confirm must already be bound at this point, since it is used without a null check.
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        // Preselect the item whose name matches the current value
        int index = 0;
        // Example: names A, B, C with value B gives index 1. A value not in the list leaves index
        // 0, and with duplicate names the first match wins.
        if (currentSelectValue!=null&&mList!=null){
            for (int i = 0;i<mList.size();i++){
                if (mList.get(i).getName().equals(currentSelectValue)){
                    index = i;
                    break;
                }
            }
        }
        wheelview.setCurrentItem(index);
    }


    /**
     * Creates the adapter once over mList and reloads mList into it on later calls; either way the
     * adapter is set on the wheel and then styled. wheelview must already be bound because it is
     * handed to the adapter and configured here.
     */
    private void initDataViews() {
        if (mAdapter == null) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mAdapter = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mList, wheelview) {
                @Override
                protected CharSequence getItemText(WheelSingleBean item) {
                    // Each wheel row shows only the bean's name.
                    return item.getName();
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
    }


    /**
     * Base style for all rows: text size 18 in light grey. getItem then recolors the current row.
     */
    private void setWheelAdapterItem(AbstractWheelTextListAdapter wheelAdapter) {
        wheelAdapter.setTextSize(18);
        wheelAdapter.setTextColor(ResourceUtils.getColor(getContext(),R.color.color_c9c9c9));
    }

    /**
     * Grey divider lines and five visible rows. The wheel is invalidated on every change so that
     * the highlight in getItem, which depends on the current item, is applied again.
     */
    private void setWheelView(WheelView wheelView) {
        wheelView.setLineHeight(1);
        wheelView.setLineColor(ResourceUtils.getColor(getContext(),R.color.grey));
        wheelView.setVisibleItems(SIZE_VISIBLE_ITEMS);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.invalidateWheel(false);
            }
        });
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        // Offsets the window vertically by the full screen height.
        layoutParams.y = ScreenUtils.getScreenHeight(getContext());
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel})
    public void onClick(View view) {
        // Both buttons dismiss first; cancel does nothing else.
        dismiss();
        if (view.getId() == R.id.btn_confirm) {
            // Picks the bean at the wheel's current index. The callback is skipped when no
            // listener is set or the list is null or empty.
            if (mWheelSingleSelectListener != null && mList != null && !mList.isEmpty())
                mWheelSingleSelectListener.selectedVal(mList.get(wheelview.getCurrentItem()));
        }
    }

    /**
     * Receives the bean under the wheel when confirm is pressed.
     */
    public interface WheelSingleSelectListener {
        void selectedVal(WheelSingleBean selectedObj);
    }

    private WheelSingleSelectListener mWheelSingleSelectListener;

    /**
     * While no listener is set, confirm only dismisses the dialog.
     */
    public void setmWheelSingleSelectListener(WheelSingleSelectListener mWheelSingleSelectListener) {
        this.mWheelSingleSelectListener = mWheelSingleSelectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wheel_select;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    /**
     * Text adapter that keeps the wheel it feeds so each row can compare its own index with the
     * wheel's current item.
     */
    public abstract class AbstractWheelSingleListAdapter<T> extends AbstractWheelTextListAdapter<T> {

        private WheelView mWheelView;

        protected AbstractWheelSingleListAdapter(Context context, List<T> items, WheelView wheelView) {
            super(context, items);
            mWheelView = wheelView;
        }

        @Override
        public View getItem(int index, int itemIndex, View convertView, ViewGroup parent) {
            View view = super.getItem(index, itemIndex, convertView, parent);
            // Vertical padding of 5dp, converted to pixels, is set only when no convertView is
            // passed in.
            if (convertView == null) {
                int px = DisplayUtil.dip2px(WheelSingleSelectDialog.this.getContext(), 5f);
                view.setPadding(0, px, 0, px);
            }
            // Highlight the currently selected item
            if (index == mWheelView.getCurrentItem()) {
                ((TextView) view).setTextColor(ResourceUtils.getColor(WheelSingleSelectDialog.this.getContext(), R.color.black));
            }
            return view;
        }
    }
}

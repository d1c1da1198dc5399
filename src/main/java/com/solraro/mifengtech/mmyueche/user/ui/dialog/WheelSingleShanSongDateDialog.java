/*
 * Bottom dialog with a five-row wheel of WheelSingleBean names that reports the selected bean to a
 * listener on confirm. It takes no starting value: initDataViews always moves the wheel to the
 * first entry. The list is passed to the constructor. initView builds or refreshes the adapter and
 * styles the wheel with black divider lines, and show reloads the list into an adapter that
 * already exists. The inner adapter colors the row at the wheel's current index black. Confirm,
 * cancel and a close icon all dismiss the dialog.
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

public class WheelSingleShanSongDateDialog extends SimpleDialog {

    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.wheelview)
    WheelView wheelview;

    /**
     * Items on the wheel. The constructor assigns the caller's list without copying it, and a null
     * list is replaced with an empty one before the adapter is built.
     */
    private List<WheelSingleBean> mList = new ArrayList<>();

    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapter;


    private static final int SIZE_VISIBLE_ITEMS = 5;



    public WheelSingleShanSongDateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public WheelSingleShanSongDateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public WheelSingleShanSongDateDialog(Context context, List<WheelSingleBean> list) {
        this(context, R.style.AppDialog_Full);
        // Full-width window whose height follows its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mList = list;
    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // btn_confirm is used without a null check, so it must be bound before this runs.
        btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
    }

    @Override
    public void show() {
        // No adapter exists before the first initView; once it does, each show pushes mList into
        // it again.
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


    /**
     * Builds the adapter on the first call and only reloads mList on later ones. Then it attaches
     * the adapter to the wheel and styles both; wheelview must already be bound.
     */
    private void initDataViews() {
        if (mAdapter == null) {
            if (mList == null) {
                mList = new ArrayList<>();
            }
            mAdapter = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mList, wheelview) {
                @Override
                protected CharSequence getItemText(WheelSingleBean item) {
                    // Rows show only the bean's name.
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
        // Resets to the first row on every run, so a position chosen earlier does not survive a
        // rebuild.
        wheelview.setCurrentItem(0);
    }


    /**
     * Default row text: size 18, light grey. The current row is recolored in getItem.
     */
    private void setWheelAdapterItem(AbstractWheelTextListAdapter wheelAdapter) {
        wheelAdapter.setTextSize(18);
        wheelAdapter.setTextColor(ResourceUtils.getColor(getContext(),R.color.color_c9c9c9));
    }

    /**
     * Black divider lines and five visible rows. Each change invalidates the wheel so the
     * highlight in getItem follows the new current item.
     */
    private void setWheelView(WheelView wheelView) {
        wheelView.setLineHeight(1);
        wheelView.setLineColor(ResourceUtils.getColor(getContext(),R.color.black));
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
        // Shifts the window down by the full screen height.
        layoutParams.y = ScreenUtils.getScreenHeight(getContext());
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel, R.id.iv_close})
    public void onClick(View view) {
        // Every bound control dismisses; only confirm goes on to report a value.
        dismiss();
        if (view.getId() == R.id.btn_confirm) {
            int index = wheelview.getCurrentItem();
            // Bounds check on the wheel index: with 3 items, an index of 3 or -1 is ignored, and
            // an empty list never reaches get.
            if (mWheelSingleSelectListener != null && mList != null && index >= 0 && index < mList.size())
                mWheelSingleSelectListener.selectedVal(mList.get(index));
        }
    }

    /**
     * Callback for the bean under the wheel at the moment confirm is pressed.
     */
    public interface WheelSingleSelectListener {
        void selectedVal(WheelSingleBean selectedObj);
    }

    private WheelSingleSelectListener mWheelSingleSelectListener;

    /**
     * With no listener set, confirm just dismisses.
     */
    public void setmWheelSingleSelectListener(WheelSingleSelectListener mWheelSingleSelectListener) {
        this.mWheelSingleSelectListener = mWheelSingleSelectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wheel_shansong_date;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    /**
     * Adapter that keeps a reference to its wheel so getItem can tell which row is current.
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
            // Adds 5dp of vertical padding, converted to pixels, only when no convertView is
            // supplied.
            if (convertView == null) {
                int px = DisplayUtil.dip2px(WheelSingleShanSongDateDialog.this.getContext(), 5f);
                view.setPadding(0, px, 0, px);
            }
            // Highlight the currently selected item
            if (index == mWheelView.getCurrentItem()) {
                ((TextView) view).setTextColor(ResourceUtils.getColor(WheelSingleShanSongDateDialog.this.getContext(), R.color.black));
            }
            return view;
        }
    }
}

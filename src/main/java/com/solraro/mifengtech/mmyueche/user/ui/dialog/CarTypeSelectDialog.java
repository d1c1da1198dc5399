/*
 * Shows a list of car model types in a full-width dialog, reports the tapped entry to a
 * SelectedListener, and then closes. Entries come from the list passed to the constructor, or from
 * httpArea_car_model, which requests them for an area and appends them to mList. mList is the
 * single backing store: the inner adapter reads it for counts and rows, and the item click handler
 * indexes into it by position. initView must run before any response arrives, because the success
 * callback refreshes mAdapter, which initView creates.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.MainPageTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.AreaCarModel;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaCarModelResult;

import java.util.ArrayList;
import java.util.List;

public class CarTypeSelectDialog extends SimpleDialog {


    @BindView(R.id.listview)
    ListView listview;


    private mAdapter mAdapter;
    /**
     * Rows shown by the adapter, in display order, so a list position maps straight to an index
     * here.
     */
    private List<AreaCarModelResult.ModeType> mList = new ArrayList<>();
    private SelectedListener selectedListener;

    public CarTypeSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CarTypeSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Copies the given types into mList so they show without a request; a null list leaves it
     * empty. The window is set to full width with wrapped height.
     */
    public CarTypeSelectDialog(Context context, List<AreaCarModelResult.ModeType> modeType) {
        this(context, R.style.AppDialog_Full);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (modeType != null) {
            mList.addAll(modeType);
        }
    }

    public CarTypeSelectDialog(Context context) {
        this(context, R.style.AppDialog_Full);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    @Override
    public void initView() {
        mAdapter = new mAdapter();

        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the adapter, whose rows are exactly mList, so this index
                // is in range.
                AreaCarModelResult.ModeType item = mList.get(position);
                // With no listener set, a tap does nothing and the dialog stays open; with one,
                // the listener runs before the dialog closes.
                if (selectedListener != null) {
                    selectedListener.selected(item);
                    dismiss();
                }
            }
        });
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        // Sets the window's vertical offset to the full screen height as reported by ScreenUtils.
        layoutParams.y = ScreenUtils.getScreenHeight(getContext());
    }


    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onClick(View view) {

        // Both buttons close the dialog, and neither reports a selection; only an item tap does
        // that.
        dismiss();

        switch (view.getId()) {
            case R.id.btn_cancel:
                break;
            case R.id.btn_confirm:
                break;
            default:
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_cartype_select;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    public void httpArea_car_model(String area_id) {
        AreaCarModel areaCarModel = new AreaCarModel();
        // A missing area id is sent as "-1" instead of null.
        areaCarModel.area_id = area_id == null ? "-1" : area_id;

        MainPageTask mainPageTsk = new MainPageTask(this);
        // Request code 1 is passed to both callbacks.
        mainPageTsk.area_car_model(areaCarModel, 1, new SimpleCallback<BaseResponse<AreaCarModelResult>>() {
            @Override
            public void onSuccess(BaseResponse<AreaCarModelResult> result, int requestCode) {

                if (result == null || result.getResult() == null) {
                    return;
                }

                // Only the first element of the result list is used. Its model_type entries are
                // appended after whatever mList already holds, so two successful calls list the
                // same types twice.
                if (result.result != null && result.result.size() > 0) {
                    AreaCarModelResult areaCarModelResult = result.result.get(0);
                    mList.addAll(areaCarModelResult.model_type);
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(ResponseException e, int requestCode) {
                // A failure only shows the server's message as a toast and leaves the list as it
                // was.
                ToastUtils.show(getContext(), e.getResult_msg());
            }

        });

    }


    public interface SelectedListener {
        void selected(AreaCarModelResult.ModeType item);
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    /**
     * Adapter over mList; each item id is simply its position.
     */
    class mAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mList != null ? mList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A recycled row is reused only if it carries a ViewHolder tag. Otherwise a new row is
            // inflated without a parent and tagged, so later calls can reuse it.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_car_type, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            AreaCarModelResult.ModeType areaCarModel = mList.get(position);
            holder.setValues(areaCarModel);
            return convertView;
        }

        class ViewHolder {

            private TextView tv_car_name;

            public ViewHolder(View view) {
                tv_car_name = (TextView) view.findViewById(R.id.tv_car_name);
            }


            public void setValues(AreaCarModelResult.ModeType areaCarModel) {
                // A null entry leaves the row showing whatever name it had from its previous use.
                if (areaCarModel == null) {
                    return;
                }

                tv_car_name.setText(areaCarModel.name);
            }
        }

    }
}

/*
 * Presents a bottom-anchored dialog with two linked wheels for picking a province and then a city,
 * built from a JSON asset. onCreateView reads the asset and fills mProvinceList with every
 * province. It also preloads mCityList with the cities of the province named "四川省", then initView
 * builds both wheels. When the province wheel stops scrolling, mCityList is refilled in place from
 * the chosen province, and the city wheel is rebuilt and reset to its first row. Confirm passes
 * the CityResult under the city wheel to the registered listener, while cancel and the close icon
 * call close().
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.common.core.utils.JsonUtils;
import com.common.core.utils.ResourceUtils;
import com.common.core.widget.whellview.OnWheelChangedListener;
import com.common.core.widget.whellview.OnWheelScrollListener;
import com.common.core.widget.whellview.WheelView;
import com.common.core.widget.whellview.adapters.AbstractWheelTextListAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.CityResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CitySelectorDialogFragment extends DialogFragment {

    /**
     * Receives the outcome; when it is null, confirm does nothing at all, and cancel or the close
     * icon only dismiss.
     */
    private OnCitySelectedListener mOnCitySelectedListener;

    /**
     * Filled from the "selectCityResult" argument in onCreate when that argument is present.
     */
    private SelectCityResult selectCityResult;
    /**
     * Each bean carries a province name for display and its CityResult, whose citys list is what
     * feeds mCityList.
     */
    private List<WheelSingleBean> mProvinceList = new ArrayList<>();
    /**
     * Cleared and refilled in place, never reassigned, so every city adapter built over it shows
     * the current province's cities.
     */
    private List<WheelSingleBean> mCityList = new ArrayList<>();
    WheelView wheelProvince;
    WheelView wheelCity;

    /**
     * Position of the "四República" province is avoided; this is the position of the province named
     * "四川省" in mProvinceList, used as the province wheel's starting row. It stays 0 if that name
     * is not found, and the city wheel then starts empty.
     */
    private int defaultIndex = 0;

    /**
     * The province adapter is created once and refilled through replaceAllItems on later
     * initWheelProvince calls, while mAdapterCity is rebuilt on every initWheelCity call.
     */
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterProvince;
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterCity;


    /**
     * Covers the two ways the dialog ends: onCitySelected on confirm with a valid city row, and
     * close on cancel or the close icon.
     */
    public interface OnCitySelectedListener {
        void onCitySelected(CityResult city);

        void close();
    }

    /**
     * Stores the given result under the "selectCityResult" key so onCreate can read it back,
     * including after the fragment is recreated.
     */
    public static CitySelectorDialogFragment newInstance(SelectCityResult selectCityResult) {
        Bundle args = new Bundle();
        args.putSerializable("selectCityResult", selectCityResult);
        CitySelectorDialogFragment fragment = new CitySelectorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are expected to come from newInstance.
        if (getArguments().getSerializable("selectCityResult") != null) {
            selectCityResult = (SelectCityResult) getArguments().getSerializable("selectCityResult");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A layout of -1 means MATCH_PARENT on both axes; onStart later changes gravity to the
        // bottom, so the final placement is decided there.
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(-1, -1);
            window.setGravity(Gravity.CENTER);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = inflater.inflate(R.layout.dialog_city_selector, container, false);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        wheelProvince = (WheelView) view.findViewById(R.id.wheelProvince);
        wheelCity = (WheelView) view.findViewById(R.id.wheelCity);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCitySelectedListener != null) {
                    int selectCity = wheelCity.getCurrentItem();
                    // Rejects an index outside mCityList, for example when the list is empty
                    // because no province matched the default and the wheel was never scrolled;
                    // the dialog then stays open.
                    if (selectCity < 0 || selectCity >= mCityList.size()) {
                        return;
                    }
                    CityResult cityResult = (CityResult) mCityList.get(selectCity).getObj();
                    // The dialog is dismissed before the listener is invoked, so the listener runs
                    // with the dialog already closing.
                    dismiss();
                    mOnCitySelectedListener.onCitySelected(cityResult);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCitySelectedListener != null) {
                    mOnCitySelectedListener.close();
                }
                dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnCitySelectedListener != null) {
                    mOnCitySelectedListener.close();
                }
                dismiss();
            }
        });

        // 从assets读取省市json数据
        String json = getJsonFromAssets(getActivity(), "chinacitys.json");
        // Each element is a province entry whose citys list holds that province's cities; every
        // province becomes one wheel row, in the order of the file.
        List<CityResult> provinceList = JsonUtils.jsonToList(json, CityResult.class);
        for (int i = 0; i < provinceList.size(); i++) {
            CityResult cityResult = provinceList.get(i);
            WheelSingleBean bean = new WheelSingleBean();
            bean.setName(cityResult.province);
            bean.setObj(cityResult);
            // Only the matching province preloads its cities, so the city wheel agrees with the
            // province wheel's starting row without waiting for a scroll.
            if ("四川省".equals(cityResult.province)) {
                defaultIndex = i;
                List<CityResult> cityList = cityResult.citys;
                if (cityList != null && cityList.size() > 0) {
                    for (CityResult cityRes : cityList) {
                        WheelSingleBean citybean = new WheelSingleBean();
                        citybean.setName(cityRes.city);
                        citybean.setObj(cityRes);
                        mCityList.add(citybean);
                    }
                }
            }
            mProvinceList.add(bean);
        }
        // Must run after both lists are filled, because the adapters are built over them.
        initView();
        return view;
    }


    public void initView() {
        initWheelProvince();
        initWheelCity();
        // Back presses and outside touches no longer dismiss the dialog; it ends only through
        // confirm, cancel or the close icon.
        setCancelable(false);
    }

    private void initWheelProvince() {
        if (mAdapterProvince == null) {
            if (mProvinceList == null) {
                mProvinceList = new ArrayList<>();
            }

            // Rows display the province name, and the adapter reads mProvinceList directly.
            mAdapterProvince = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mProvinceList, wheelProvince) {
                @Override
                protected CharSequence getItemText(WheelSingleBean item) {
                    return item.getName();
                }
            };
        } else {
            mAdapterProvince.replaceAllItems(mProvinceList);
        }
        wheelProvince.setViewAdapter(mAdapterProvince);
        // Styling and the redraw listener from setWheelView are applied every time this method
        // runs.
        setWheelAdapterItem(mAdapterProvince);
        setWheelView(wheelProvince);
        wheelProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        wheelProvince.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Runs once the wheel settles rather than on every intermediate change, so the
                // city list is rebuilt only for the final province. For example, settling on row 3
                // replaces mCityList with the citys of the fourth province, and the city wheel
                // goes back to row 0.
                int index = wheel.getCurrentItem();
                if (mProvinceList.size() > 0) {
                    List<CityResult> cityList = ((CityResult) mProvinceList.get(index).getObj()).citys;
                    mCityList.clear();
                    if (cityList != null && cityList.size() > 0) {
                        for (CityResult cityRes : cityList) {
                            WheelSingleBean citybean = new WheelSingleBean();
                            citybean.setName(cityRes.city);
                            citybean.setObj(cityRes);
                            mCityList.add(citybean);
                        }
                    }
                    initWheelCity();
                }
            }
        });


        // Starts on the default province when there are rows; an empty list falls back to row 0.
        if (mProvinceList.size() > 0) {
            wheelProvince.setCurrentItem(defaultIndex);
        } else {
            wheelProvince.setCurrentItem(0);
        }
    }

    private void initWheelCity() {
        // A fresh adapter is built over the refilled mCityList each time, so the wheel picks up
        // the new row count.
        mAdapterCity = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mCityList, wheelCity) {
            @Override
            protected CharSequence getItemText(WheelSingleBean item) {
                return item.getName();
            }
        };
        wheelCity.setViewAdapter(mAdapterCity);
        setWheelAdapterItem(mAdapterCity);
        setWheelView(wheelCity);
        wheelCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }
        });
        wheelCity.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {

            }
        });
        // Every rebuild starts at the first city of the current province.
        wheelCity.setCurrentItem(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the dialog window exists. These attributes replace the centred, full-screen
        // layout from onCreateDialog with a full-width window pinned to the bottom, a transparent
        // background, no decor padding and a slide animation style.
        Window window = getDialog().getWindow();
        if (window != null) {
            //从底部显示动画
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // 宽度持平
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            params.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(params);
        }
    }

    /**
     * Base styling for every row is text size 18 and a grey colour; getItem then recolours the
     * current row.
     */
    private void setWheelAdapterItem(AbstractWheelTextListAdapter adapterSingle) {
        adapterSingle.setTextSize(18);
        adapterSingle.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
    }


    private void setWheelView(WheelView wheelView) {
        // Divider lines are 1 dp converted to pixels for this screen, and five rows are visible at
        // once.
        wheelView.setLineHeight(DisplayUtil.dip2px(getContext(), 1));
        wheelView.setLineColor(ResourceUtils.getColor(getContext(), R.color.color_f7f7f7));
        wheelView.setVisibleItems(5);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Redraws on each change, so getItem works out again which row is current and the
                // highlight follows the selection.
                wheel.invalidateWheel(false);
            }
        });
    }

    /**
     * A wheel text adapter that also holds its wheel, so it can highlight the row at the wheel's
     * current index.
     */
    public abstract class AbstractWheelSingleListAdapter<T> extends AbstractWheelTextListAdapter<T> {
        private WheelView mWheelView;

        protected AbstractWheelSingleListAdapter(Context context, List<T> list, WheelView wheelView) {
            super(context, list);
            this.mWheelView = wheelView;
        }

        @Override
        public View getItem(int index, int position, View convertView, ViewGroup parent) {
            View itemView = super.getItem(index, position, convertView, parent);
            // Padding of 5 dp at top and bottom is added only to newly inflated rows, since reused
            // views already carry it.
            if (convertView == null) {
                int padding = DisplayUtil.dip2px(CitySelectorDialogFragment.this.getContext(), 5);
                itemView.setPadding(0, padding, 0, padding);
            }

            // Only the row at the current index is recoloured, with color_txt_default.
            if (index == mWheelView.getCurrentItem()) {
                ((TextView) itemView).setTextColor(ResourceUtils.getColor(CitySelectorDialogFragment.this.getContext(), R.color.color_txt_default));
            }
            return itemView;
        }

    }

    /**
     * Reads the whole asset line by line into one string, dropping the line breaks. If opening or
     * reading fails, the error is logged and whatever was read so far is returned, which may be an
     * empty string.
     */
    public static String getJsonFromAssets(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
            inputStream.close();
        } catch (IOException e) {
            Log.e("TAG", "读取assets JSON失败：" + e.getMessage());
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Set by the host before the dialog is used; without it, confirm has no effect and cancel or
     * close only dismiss.
     */
    public void setmOnCitySelectedListener(OnCitySelectedListener listener) {
        this.mOnCitySelectedListener = listener;
    }
}

/*
 * Presents a bottom-anchored dialog with two linked wheels for picking a province and then one of
 * its cities. onCreateView loads a JSON city list from assets and turns each province into a wheel
 * entry. It also pre-fills the cities of the province named in the code, so both wheels start
 * consistent. When the province wheel stops scrolling, the city list is rebuilt in place and the
 * city wheel restarts at its first entry. Confirm hands the CityResult under the city wheel to the
 * listener, while cancel and the close icon report close.
 */
package com.solraro.mifengtech.mmyueche.user.ui.bc;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
     * Both wheels are looked up in onCreateView and must be set before initView runs, because the
     * wheel setup methods use them directly.
     */
    WheelView wheelProvince;
    WheelView wheelCity;

    private SelectCityResult selectCityResult;
    /**
     * The province adapter is created once and reused, while the city adapter is replaced on every
     * province change.
     */
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterProvince;
    private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterCity;
    /**
     * Entries in both lists carry a CityResult as obj: provinces go in mProvinceList and the
     * current province's cities in mCityList. The adapters are built on these same list objects,
     * so clearing mCityList changes what the existing city adapter sees.
     */
    private List<WheelSingleBean> mProvinceList = new ArrayList<WheelSingleBean>();
    private List<WheelSingleBean> mCityList = new ArrayList<WheelSingleBean>();
    /**
     * Holds the index of the province matched in onCreateView. It stays 0 when no province
     * matches, which leaves the city wheel empty until the user scrolls the province wheel.
     */
    private int defaultIndex = 0;

    private OnCitySelectedListener mOnCitySelectedListener;


    public static CitySelectorDialogFragment newInstance(SelectCityResult selectCityResult) {
        Bundle args = new Bundle();
        args.putSerializable("selectCityResult", selectCityResult);
        CitySelectorDialogFragment fragment = new CitySelectorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is dereferenced directly, so the fragment must come from newInstance. A
        // null entry simply leaves selectCityResult null.
        if (getArguments()
                .getSerializable("selectCityResult") != null) {
            selectCityResult = (SelectCityResult) getArguments()
                    .getSerializable("selectCityResult");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied after onCreateDialog, so BOTTOM here overrides the CENTER gravity set there and
        // anchors the dialog at the screen bottom, full width, with no decor padding.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            layoutParams.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(layoutParams);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = inflater.inflate(R.layout.dialog_city_selector, container, false);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        wheelProvince = (WheelView) view.findViewById(R.id.wheelProvince);
        wheelCity = (WheelView) view.findViewById(R.id.wheelCity);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCitySelectedListener != null) {
                    // Nothing happens while mCityList has no entry at the current index. With no
                    // listener set, the dialog stays open.
                    int currentItem = wheelCity.getCurrentItem();
                    if (currentItem < 0 || currentItem >= mCityList.size()) {
                        return;
                    }
                    CityResult obj = (CityResult) mCityList.get(currentItem)
                            .getObj();
                    dismiss();
                    mOnCitySelectedListener.onCitySelected(obj);
                }
            }
        });

        // Cancel and the close icon behave the same way: the listener, when set, is told about the
        // close first, and the dialog is dismissed either way.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCitySelectedListener != null) {
                    mOnCitySelectedListener.close();
                }
                dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCitySelectedListener != null) {
                    mOnCitySelectedListener.close();
                }
                dismiss();
            }
        });

        // Reads the whole asset as one string. If reading fails, getJsonFromAssets returns
        // whatever was read, possibly nothing, and parsing proceeds with that.
        String jsonFromAssets = getJsonFromAssets(getActivity(), "chinacitys.json");

        List<CityResult> cityResults = JsonUtils.jsonToList(jsonFromAssets, CityResult.class);

        for (int i = 0; i < cityResults.size(); i++) {
            CityResult cityResult = cityResults.get(i);
            WheelSingleBean wheelSingleBean = new WheelSingleBean();
            wheelSingleBean.setName(cityResult.province);
            wheelSingleBean.setObj(cityResult);
            // For the province matching this name, its index becomes the default wheel position
            // and its cities are copied into mCityList now, since the province scroll listener
            // only fills the city list after a user scroll. If that province has a null or empty
            // city list, the city wheel starts empty.
            if ("四川省".equals(cityResult.province)) {
                defaultIndex = i;
                List<CityResult> citys = cityResult.citys;
                if (citys != null && citys.size() > 0) {
                    for (CityResult city : citys) {
                        WheelSingleBean wheelSingleBean1 = new WheelSingleBean();
                        wheelSingleBean1.setName(city.city);
                        wheelSingleBean1.setObj(city);
                        mCityList.add(wheelSingleBean1);
                    }
                }
            }

            mProvinceList.add(wheelSingleBean);
        }

        // Must run after both lists are filled, because the adapters are built over them.
        initView();
        return view;
    }

    public void initView() {
        initWheelProvince();
        initWheelCity();
        // With cancelation off, the back key and touches outside do not close the dialog, so only
        // the buttons and the close icon do.
        setCancelable(false);
    }

    private void initWheelProvince() {
        // On the first call, the adapter wraps mProvinceList directly. Later calls replace its
        // items from the same list instead of creating a new adapter.
        if (mAdapterProvince == null) {
            if (mProvinceList == null) {
                mProvinceList = new ArrayList<>();
            }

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
        setWheelAdapterItem(mAdapterProvince);
        setWheelView(wheelProvince);
        wheelProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldIndex, int newIndex) {

            }
        });
        wheelProvince.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // For example, stopping on the province at index 3, whose citys holds 5 entries,
                // clears mCityList, refills it with those 5 cities and rebuilds the city wheel
                // showing the first of them. An empty province list skips the update, so
                // get(currentItem) is never reached.
                int currentItem = wheel.getCurrentItem();
                if (mProvinceList.size() > 0) {
                    List<CityResult> citys = ((CityResult) mProvinceList.get(currentItem)
                            .getObj()).citys;
                    mCityList.clear();
                    if (citys != null && citys.size() > 0) {
                        for (CityResult city : citys) {
                            WheelSingleBean wheelSingleBean = new WheelSingleBean();
                            wheelSingleBean.setName(city.city);
                            wheelSingleBean.setObj(city);
                            mCityList.add(wheelSingleBean);
                        }
                    }
                    initWheelCity();
                }
            }
        });

        // defaultIndex came from the same pass that filled mCityList, so starting the province
        // wheel there matches the cities already loaded.
        if (mProvinceList.size() > 0) {
            wheelProvince.setCurrentItem(defaultIndex);
        } else {
            wheelProvince.setCurrentItem(0);
        }
    }

    private void initWheelCity() {
        // A fresh adapter is built over mCityList on each call. The wheel is then reset to index 0
        // so its position cannot point past the end of a shorter new list.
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
            public void onChanged(WheelView wheel, int oldIndex, int newIndex) {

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
        wheelCity.setCurrentItem(0);
    }

    /**
     * Declared as an inner class so it can reach the fragment's context for padding and colors. It
     * keeps the wheel it serves so it can compare each item's index with that wheel's current
     * position.
     */
    public abstract class AbstractWheelSingleListAdapter<T> extends AbstractWheelTextListAdapter<T> {

        private WheelView mWheelView;

        protected AbstractWheelSingleListAdapter(Context context, List<T> list, WheelView wheelView) {
            super(context, list);
            mWheelView = wheelView;
        }

        @Override
        public View getItem(int index, int position, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, position, cachedView, parent);
            // Padding is added only to newly inflated views, since recycled views already carry
            // it.
            if (cachedView == null) {
                int padding = DisplayUtil.dip2px(CitySelectorDialogFragment.this.getContext(), 5F);
                view.setPadding(0, padding, 0, padding);
            }
            // Only the entry at the wheel's current position gets the default text color, and the
            // rest keep the light gray set in setWheelAdapterItem.
            if (index == mWheelView.getCurrentItem()) {
                ((TextView) view).setTextColor(ResourceUtils.getColor(CitySelectorDialogFragment.this.getContext(), R.color.color_txt_default));
            }
            return view;
        }
    }

    /**
     * Applies shared styling to both adapters: text size 18 and light gray for entries that are
     * not current.
     */
    private void setWheelAdapterItem(AbstractWheelTextListAdapter adapter) {
        adapter.setTextSize(18);
        adapter.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
    }

    private void setWheelView(WheelView view) {
        view.setLineHeight(DisplayUtil.dip2px(getContext(), 1F));
        view.setLineColor(ResourceUtils.getColor(getContext(), R.color.color_f7f7f7));
        view.setVisibleItems(5);
        // Invalidating on every position change makes the wheel redraw its items, so getItem
        // recolors the newly current one.
        view.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.invalidateWheel(false);
            }
        });
    }

    /**
     * 读取assets文件夹下的JSON文件为字符串
     *
     * @param context  上下文对象
     * @param fileName JSON文件名
     * @return JSON字符串，失败时返回已读取的内容
     */
    public static String getJsonFromAssets(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            // 打开assets文件的输入流
            InputStream inputStream = context.getAssets()
                    .open(fileName);
            // 缓冲读取字符
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            // 逐行读取并拼接字符串
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            // 关闭资源
            bufferedReader.close();
            inputStream.close();
        } catch (IOException e) {
            Log.e("TAG", "读取assets JSON失败：" + e.getMessage());
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public void setmOnCitySelectedListener(OnCitySelectedListener onCitySelectedListener) {
        this.mOnCitySelectedListener = onCitySelectedListener;
    }

    public interface OnCitySelectedListener {

        void close();

        void onCitySelected(CityResult cityResult);
    }
}

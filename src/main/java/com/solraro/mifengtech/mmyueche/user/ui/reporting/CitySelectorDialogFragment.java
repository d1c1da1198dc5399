/*
 * Bottom dialog with two linked wheels: provinces, and the cities of the chosen province, read
 * from the chinacitys.json asset. onCreateView parses the asset into WheelSingleBean wrappers that
 * hold CityResult objects, preselects 四川省 and fills the city list from it, then initView builds
 * both wheels. When the province wheel stops scrolling, mCityList is rebuilt for that province and
 * the city wheel gets a fresh adapter. Confirm passes the CityResult under the city wheel to the
 * listener after dismissing; cancel and the close icon call close() and dismiss. initView makes
 * the dialog non-cancelable, so back presses and outside touches do not close it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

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

  WheelView wheelProvince;
  WheelView wheelCity;
  private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterProvince;
  private AbstractWheelSingleListAdapter<WheelSingleBean> mAdapterCity;
  private List<WheelSingleBean> mProvinceList = new ArrayList<>();
  private List<WheelSingleBean> mCityList = new ArrayList<>();
  /**
   * Index of 四川省 in mProvinceList; it stays 0 if that province is not in the asset.
   */
  private int defaultIndex = 0;
  private SelectCityResult selectCityResult;

  public static CitySelectorDialogFragment newInstance(SelectCityResult selectCityResult) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("selectCityResult", selectCityResult);
    CitySelectorDialogFragment fragment = new CitySelectorDialogFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() must be non-null, so the fragment has to be created through newInstance.
    if (getArguments().getSerializable("selectCityResult") != null) {
      selectCityResult = (SelectCityResult) getArguments().getSerializable("selectCityResult");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    if (dialog.getWindow() != null) {
      Window window = dialog.getWindow();
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      window.setGravity(Gravity.CENTER);
    }
    return dialog;
  }

  private OnCitySelectedListener mOnCitySelectedListener;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

    View view = inflater.inflate(R.layout.dialog_city_selector, container, false);
    ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
    Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
    Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
    wheelProvince = (WheelView) view.findViewById(R.id.wheelProvince);
    wheelCity = (WheelView) view.findViewById(R.id.wheelCity);
    btnConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mOnCitySelectedListener != null) {
          // The bounds check covers an empty city list. For example, a province with no citys
          // leaves size 0, so current item 0 fails the check and confirm does nothing.
          int position = wheelCity.getCurrentItem();
          if (position < 0 || position >= mCityList.size()) {
            return;
          }
          // The dialog is dismissed before the listener is told, so the listener runs with the
          // dialog already closing.
          CityResult p = (CityResult) mCityList.get(position).getObj();
          dismiss();
          mOnCitySelectedListener.onCitySelected(p);
        }
      }
    });
    btnCancel.setOnClickListener(new View.OnClickListener() {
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

    // Each top-level entry is a province whose citys list holds that province's cities; only the
    // default province's cities are loaded here.
    List<CityResult> netInfos1 = JsonUtils.jsonToList(getJsonFromAssets(getActivity(), "chinacitys.json"), CityResult.class);
    for (int i = 0; i < netInfos1.size(); i++) {
      CityResult netInfo = netInfos1.get(i);
      WheelSingleBean wheelSingleBean = new WheelSingleBean();
      wheelSingleBean.setName(netInfo.province);
      wheelSingleBean.setObj(netInfo);
      // The match is on the exact province name. If no entry matches, the province wheel starts at
      // 0 but mCityList stays empty until the province wheel is scrolled.
      if ("四川省".equals(netInfo.province)) {
        defaultIndex = i;
        List<CityResult> citys1 = netInfo.citys;
        if (citys1 != null && citys1.size() > 0) {
          for (CityResult city : citys1) {
            WheelSingleBean wheelSingleBean1 = new WheelSingleBean();
            wheelSingleBean1.setName(city.city);
            wheelSingleBean1.setObj(city);
            mCityList.add(wheelSingleBean1);
          }
        }
      }
      mProvinceList.add(wheelSingleBean);
    }
    initView();
    return view;
  }

  public void initView() {
    initWheelProvince();
    initWheelCity();
    this.setCancelable(false);
  }

  private void initWheelProvince() {
    // The province adapter is built once; later calls only replace its items with the current
    // mProvinceList.
    if (mAdapterProvince == null) {
      if (mProvinceList == null) {
        mProvinceList = new ArrayList<>();
      }
      mAdapterProvince = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mProvinceList, wheelProvince) {
        @Override
        protected CharSequence getItemText(WheelSingleBean wheelSingleBean) {
          return wheelSingleBean.getName();
        }
      };
    } else {
      mAdapterProvince.replaceAllItems(mProvinceList);
    }

    wheelProvince.setViewAdapter(mAdapterProvince);
    setWheelAdapterItem(mAdapterProvince);
    setWheelView(wheelProvince);
    // 条目变动监听器
    wheelProvince.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
      }
    });

    // 滚动状态监听器
    wheelProvince.addScrollingListener(new OnWheelScrollListener() {

      @Override
      public void onScrollingStarted(WheelView wheel) {

      }

      // Cities are rebuilt only when scrolling stops, not on every item change. getCurrentItem
      // indexes mProvinceList directly, and the size check keeps an empty list from being indexed.
      @Override
      public void onScrollingFinished(WheelView wheel) {
        int position = wheel.getCurrentItem();
        if (mProvinceList.size() > 0) {
          WheelSingleBean wheelSingleBean = mProvinceList.get(position);
          CityResult province = (CityResult) wheelSingleBean.getObj();
          List<CityResult> citys1 = province.citys;
          mCityList.clear();
          if (citys1 != null && citys1.size() > 0) {
            for (CityResult city : citys1) {
              WheelSingleBean wheelSingleBean1 = new WheelSingleBean();
              wheelSingleBean1.setName(city.city);
              wheelSingleBean1.setObj(city);
              mCityList.add(wheelSingleBean1);
            }
          }
          // Rebuilding the city wheel also resets it to its first city.
          initWheelCity();
        }
      }
    });
    if (mProvinceList.size() > 0) {
      /**
       * 首次加载省份列表，默认选中四川省
       */
      wheelProvince.setCurrentItem(defaultIndex);
    } else {
      wheelProvince.setCurrentItem(0);
    }
  }

  private void initWheelCity() {

    // A new adapter is made on each call over the shared mCityList, so the wheel always reflects
    // the list just rebuilt.
    mAdapterCity = new AbstractWheelSingleListAdapter<WheelSingleBean>(getContext(), mCityList, wheelCity) {
      @Override
      protected CharSequence getItemText(WheelSingleBean wheelSingleBean) {
        return wheelSingleBean.getName();
      }
    };
    wheelCity.setViewAdapter(mAdapterCity);
    setWheelAdapterItem(mAdapterCity);
    setWheelView(wheelCity);
    // 条目变动监听器
    wheelCity.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
      }
    });

    // 滚动状态监听器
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

  @Override
  public void onStart() {
    super.onStart();
    // onStart runs after onCreateDialog, so its bottom gravity replaces the earlier centering. The
    // transparent background and zero decor padding let the layout span the full width, and the
    // style supplies the enter and exit animation.
    Window win = getDialog().getWindow();
    if (win != null) {
      win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      WindowManager.LayoutParams params = win.getAttributes();
      params.gravity = Gravity.BOTTOM;
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      win.getDecorView().setPadding(0, 0, 0, 0);// 消除边距
      params.windowAnimations = R.style.Animation_DialogFragmentTranslate;
      win.setAttributes(params);
    }

  }


  /**
   * Shows each item with 5 dp of top and bottom padding and colors the item at the wheel's current
   * index with color_txt_default; all other items keep the color set in setWheelAdapterItem. The
   * padding is set only when a view is first created, and recycled views keep it.
   */
  public abstract class AbstractWheelSingleListAdapter<T> extends AbstractWheelTextListAdapter<T> {

    private WheelView mWheelView;

    protected AbstractWheelSingleListAdapter(Context context, List<T> objects, WheelView wheelView) {
      super(context, objects);
      mWheelView = wheelView;
    }

    @Override
    public View getItem(int index, int displayIndex, View convertView, ViewGroup parent) {
      View view = super.getItem(index, displayIndex, convertView, parent);

      if (convertView == null) {
        int px = DisplayUtil.dip2px(CitySelectorDialogFragment.this.getContext(), 5);
        view.setPadding(0, px, 0, px);//括号内左上右下分别为内边距
      }

      if (index == mWheelView.getCurrentItem()) {
        ((TextView) view).setTextColor(ResourceUtils.getColor(CitySelectorDialogFragment.this.getContext(), R.color.color_txt_default));
      }
      return view;
    }
  }

  /**
   * Both wheels share these values: text size 18 and color_c9c9c9 for items that are not selected.
   */
  private void setWheelAdapterItem(AbstractWheelTextListAdapter adapter) {
    int size = 18;
    adapter.setTextSize(size);
    adapter.setTextColor(ResourceUtils.getColor(getContext(), R.color.color_c9c9c9));
  }

  /**
   * Each wheel shows 5 rows with 1 dp separator lines. The change listener redraws the wheel on
   * every move so that the selected-item color in getItem follows the current item.
   */
  private void setWheelView(final WheelView wheelView) {
    //线的颜色就是滑轮上下两条线的颜色
    wheelView.setLineHeight(DisplayUtil.dip2px(getContext(), 1));
    wheelView.setLineColor(ResourceUtils.getColor(getContext(), R.color.color_f7f7f7));

    //最多展示的选项个数
    wheelView.setVisibleItems(5);

    //条目变动监听器
    wheelView.addChangingListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {
        wheelView.invalidateWheel(false);
      }
    });
  }

  /**
   * Lines are joined without newlines, which is harmless for JSON. On an IOException the error is
   * logged and whatever was read so far is returned.
   */
  public static String getJsonFromAssets(Context context, String fileName) {
    StringBuilder jsonString = new StringBuilder();
    try {
      // 打开assets目录下的文件
      InputStream is = context.getAssets().open(fileName);
      BufferedReader reader = new BufferedReader(new InputStreamReader(is));
      String line;
      // 逐行读取文件内容
      while ((line = reader.readLine()) != null) {
        jsonString.append(line);
      }
      reader.close();
      is.close();
    } catch (IOException e) {
      Log.e("TAG", "读取assets JSON失败：" + e.getMessage());
      e.printStackTrace();
    }
    return jsonString.toString();
  }

  public void setmOnCitySelectedListener(OnCitySelectedListener mOnCitySelectedListener) {
    this.mOnCitySelectedListener = mOnCitySelectedListener;
  }


  /**
   * onCitySelected receives the chosen city after the dialog is dismissed, and close is called
   * when the user cancels or taps the close icon.
   */
  public interface OnCitySelectedListener {

    void onCitySelected(CityResult city);

    void close();

  }
}

/*
 * Lets the user fill in a parcel's goods details: a type picked from a server dictionary, a weight
 * count, an optional volume with length, width and height, a remark and one uploaded photo. The
 * incoming GoodsParam extra seeds the views in initViewData before any listener is attached.
 * confirmGoodsInfo writes the edited fields back into that same object and returns it as the
 * activity result. Volume and dimensions share state through isCalculatingFromDimensions: typing
 * dimensions recomputes the volume, while editing the volume by hand clears the dimensions. The
 * type list arrives asynchronously and is drawn through handleMessage, and the photo goes from
 * picker to compression to an OssManager upload whose callback stores the remote and local paths.
 */
package com.solraro.mifengtech.mmyueche.user.ui.parcel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.DictManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MultimediaMode;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonDictResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.GlideEngine;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class ParcelGoodsInformationActivity extends DefaultActivity {
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.iv_volume_sub)
    ImageView iv_volume_sub;
    @BindView(R.id.iv_volume_add)
    ImageView iv_volume_add;
    @BindView(R.id.switch_toggle)
    CheckBox switch_toggle;
    @BindView(R.id.tagLayout)
    WarpLinearLayout tagLayout;
    /** 体积输入布局 */
    @BindView(R.id.ll_volume_input)
    LinearLayout ll_volume_input;
    /** 规格尺寸输入布局（切换开关控制整个块隐藏/显示） */
    @BindView(R.id.ll_dimensions)
    LinearLayout ll_dimensions;
    /**
     * Holds the weight value that confirmGoodsInfo saves as estimate_weight; the plus and minus
     * buttons keep it between 1 and 9999, but typed input is not bounded by them.
     */
    @BindView(R.id.tv_val)
    EditText tv_val;
    @BindView(R.id.iv_sub)
    ImageView iv_sub;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_add_image)
    ImageView iv_add_image;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.et_volume_val)
    EditText et_volume_val;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_goods_information)
    TextView tv_goods_information;
    @BindView(R.id.ll_page)
    LinearLayout ll_page;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.et_length)
    EditText et_length;
    @BindView(R.id.et_width)
    EditText et_width;
    @BindView(R.id.et_height)
    EditText et_height;

    /**
     * 标记当前正在根据长宽高自动计算体积，避免体积 TextWatcher 误触发规格清空
     */
    private boolean isCalculatingFromDimensions = false;

    /**
     * Filled once by the dictionary response; its order gives the index that each tag's click
     * handler uses to decide which tag to highlight.
     */
    List<CommonDictResult> goodsTypeList = new ArrayList<>();
    /**
     * Shared, mutable goods state: seeded from the intent, edited by tag clicks, photo upload and
     * delete, and sent back whole on confirm. It is null only until initViewData runs, and only if
     * the caller passed no extra.
     */
    private GoodsParam mGoodsParam;
    /**
     * Key used both to read the incoming GoodsParam and to put the edited one into the result
     * intent, so the caller reads the result under the same key.
     */
    public static final String EXTRA_GOODS_INFO = "goods_info";

    @Override
    public int getLayoutId() {
        return R.layout.activity_parcel_goods_information;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("物品信息");
        // getSerializableExtra returns null when the extra is absent; initViewData then replaces
        // the null with an empty GoodsParam.
        mGoodsParam = (GoodsParam) getIntent().getSerializableExtra(EXTRA_GOODS_INFO);
        tv_confirm.setBackground(GlobalData.getInstance().createSelectorDrawable(this));

        et_volume_val.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        et_length.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        et_width.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        et_height.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));

        // The request only starts here; its result is applied later through handleMessage.
        // initViewData must run before initListener so that the default and restored texts set
        // there do not fire the volume and dimension watchers, which would clear the dimensions or
        // overwrite the saved volume.
        getGoodsTypeList();
        initViewData();
        initListener();

    }

    private void initViewData() {
        if (mGoodsParam == null) {
            mGoodsParam = new GoodsParam();
        }
        // The preview is restored only when both the uploaded path and the local path are present,
        // which is the state putSuccess leaves after a finished upload.
        if (!TextUtils.isEmpty(mGoodsParam.item_images) && !TextUtils.isEmpty(mGoodsParam.item_images_local)) {
            GlideUtils.loadImageLocal(this, mGoodsParam.item_images_local, iv_add_image);
            iv_delete.setVisibility(View.VISIBLE);
        }

        // Weight defaults to 1, the lowest value the minus button allows.
        if (TextUtils.isEmpty(tv_val.getText())) {
            tv_val.setText("1");
        }
        tv_val.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        tv_val.setHintTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));

        // 初始化体积（输入默认显示 "1"）
        if (TextUtils.isEmpty(et_volume_val.getText())) {
            et_volume_val.setText("1");
        }
        et_volume_val.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        et_volume_val.setHintTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));

        // is_use_volumn == 1 时开关打开并显示体积和规格尺寸，否则关闭并隐藏
        boolean isUseVolumn = mGoodsParam.is_use_volumn != null && mGoodsParam.is_use_volumn == 1;
        switch_toggle.setChecked(isUseVolumn);
        // Called directly because setChecked has no listener to fire yet; the toggle listener is
        // only attached later in initListener.
        updateVolumeVisibility(isUseVolumn);

        // A saved volume overrides the default "1". Because the dimension fields below are filled
        // while no watcher is attached, the saved volume stays as stored rather than being
        // recomputed from them.
        if (mGoodsParam.volumn != null && !mGoodsParam.volumn.isEmpty()){
            et_volume_val.setText(mGoodsParam.volumn);
        }

        // 初始化长宽高
        if (mGoodsParam.length != null && Utils.toDouble(mGoodsParam.length) > 0) {
            et_length.setText(String.valueOf(mGoodsParam.length));
        }
        et_length.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        et_length.setHintTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        if (mGoodsParam.width != null && Utils.toDouble(mGoodsParam.width) > 0) {
            et_width.setText(String.valueOf(mGoodsParam.width));
        }
        et_width.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        et_width.setHintTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        if (mGoodsParam.height != null && Utils.toDouble(mGoodsParam.height) > 0) {
            et_height.setText(String.valueOf(mGoodsParam.height));
        }
        et_height.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        et_height.setHintTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));

        if (!TextUtils.isEmpty(mGoodsParam.remark)) {
            et_remark.setText(mGoodsParam.remark);
            // Keeps the counter in step with restored text, since the remark watcher is not
            // attached yet.
            tv_count.setText(mGoodsParam.remark.length() + "/100");
        }
    }

    /**
     * Attaches every listener after the views are filled; from here on each programmatic setText
     * on these fields fires its watcher.
     */
    private void initListener() {
        // 开关切换监听：切换控制整个规格尺寸块的显示/隐藏
        switch_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                updateVolumeVisibility(isChecked);
            }
        });

        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The 100 is only displayed; this watcher counts characters and does not trim the
                // text.
                tv_count.setText(s.length() + "/100");
            }
        });

        // 体积输入监听：输入变化时清空规格尺寸（除非是自动计算触发）
        et_volume_val.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 自动计算触发时不清除规格
                if (isCalculatingFromDimensions) {
                    return;
                }

                // setText("999") inside this callback re-enters the watcher synchronously; the
                // nested pass sees 999, which is not above the cap, so the recursion stops after
                // one level. Typing 1200, for example, leaves 999 with the cursor after its third
                // digit.
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    // Text that does not parse, such as a lone ".", skips the cap but still clears
                    // the dimensions below.
                    try {
                        if (Double.parseDouble(value) > 999) {
                            et_volume_val.setText("999");
                            et_volume_val.setSelection(3);
                        }
                    } catch (NumberFormatException ignored) {
                    }
                    // 用户手动输入体积，清空规格
                    clearDimensions();
                }
            }
        });

        // 规格尺寸输入监听：输入变化时自动计算体积
        TextWatcher dimensionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher instance serves all three fields, so a change in any of them
                // recomputes from the current text of all three.
                calculateVolumeFromDimensions();
            }
        };
        et_length.addTextChangedListener(dimensionWatcher);
        et_width.addTextChangedListener(dimensionWatcher);
        et_height.addTextChangedListener(dimensionWatcher);


        tv_goods_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instruction URL comes from the launching intent's item_instruction extra;
                // without it the tap does nothing.
                String item_instruction = getIntent().getStringExtra("item_instruction");
                if (TextUtils.isEmpty(item_instruction)) {
                    return;
                }
                Intent intent = new Intent(ParcelGoodsInformationActivity.this, WebPageActivity.class);
                intent.putExtra("url", item_instruction);
                intent.putExtra("title", "物品说明");
                startActivity(intent);
            }
        });
    }

    /**
     * 根据开关状态切换体积输入和规格尺寸块的显示/隐藏
     * <p>
     * ON（开）→ 显示 ll_volume_input 和 ll_dimensions
     * OFF（关）→ 隐藏 ll_volume_input 和 ll_dimensions
     *
     * @param toggleOn true=开，false=关
     */
    private void updateVolumeVisibility(boolean toggleOn) {
        ll_volume_input.setVisibility(toggleOn ? View.VISIBLE : View.GONE);
        ll_dimensions.setVisibility(toggleOn ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据长宽高自动计算体积（cm³ → m³，结果经 formatVolume 格式化）
     * <p>
     * 公式：长 × 宽 × 高 / 1,000,000
     * <p>
     * 自动计算时只更新体积，不清空规格尺寸（规格已是源头）
     */
    private void calculateVolumeFromDimensions() {
        String lengths = et_length.getText().toString();
        String widths = et_width.getText().toString();
        String heights = et_height.getText().toString();

        // Decimal entries such as "1.5" fail Integer parsing and yield null, so only whole
        // centimetre values trigger a calculation.
        Integer l = parseInt(lengths);
        Integer w = parseInt(widths);
        Integer h = parseInt(heights);

        // 三个字段都必须填写且大于0，才自动计算
        if (l == null || w == null || h == null || l <= 0 || w <= 0 || h <= 0) {
            // The early exit leaves the current volume untouched, so emptying one dimension does
            // not reset the volume.
            return;
        }

        // 设置标记，避免体积变化触发规格清空
        isCalculatingFromDimensions = true;

        // The cast widens l before multiplying, so the product is computed in double and cannot
        // overflow int. For example 33 × 33 × 33 = 35937 gives 0.035937, which formatVolume turns
        // into "0.036".
        double volumeM3 = (double) l * w * h / 1_000_000.0;
        String formatted = formatVolume(volumeM3);
        // This setText runs the volume watcher synchronously while the flag is true, so that
        // watcher returns before clearing the dimensions; the flag is reset right after.
        et_volume_val.setText(formatted);

        isCalculatingFromDimensions = false;
    }

    /**
     * 清空规格尺寸输入框
     */
    private void clearDimensions() {
        // Each setText fires the shared dimension watcher, but calculateVolumeFromDimensions
        // returns early on empty fields, so clearing cannot feed back into the volume.
        et_length.setText("");
        et_width.setText("");
        et_height.setText("");
    }

    /**
     * Returns null for empty text, text that is not a whole int, and exactly "0", so callers treat
     * all three as missing; "00" still parses to 0.
     */
    private Integer parseInt(String str) {
        try {

            if ("0".equals(str)) {
                return null;
            }
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Falls back to 0.0 for empty or unparsable text, which the volume buttons then step from as
     * if it were 0.
     */
    private double parseDouble(String str) {
        try {
            if (TextUtils.isEmpty(str)) {
                return 0.0;
            }
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * 格式化体积。
     * <p>
     * 整数直接返回；否则从第一个非零数字起保留三个字符（至少保留全部整数位），其后若还有非零数字则在末位进一。
     *
     * @param value 原始值
     * @return 格式化后的字符串
     */
    private String formatVolume(double value) {
        // Whole values return without a decimal point, e.g. 2.0 gives "2".
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        // BigDecimal.valueOf uses the double's shortest string form, and stripping trailing zeros
        // makes the last character of a non-integer a nonzero digit.
        BigDecimal bd = BigDecimal.valueOf(value).stripTrailingZeros();
        String plain = bd.toPlainString();
        // 找到第一个非零有效数字位置（逐字符判断，排除 0、小数点、负号）
        int firstNz = -1;
        for (int i = 0; i < plain.length(); i++) {
            char c = plain.charAt(i);
            if (c != '0' && c != '.' && c != '-') {
                firstNz = i;
                break;
            }
        }
        if (firstNz == -1) {
            return "0";
        }
        // 截断位置：第一个非零数字起的第三个字符之后（不早于小数点），截断部分有非零数字则进一位
        int cutPos = Math.max(firstNz + 3, plain.indexOf('.'));
        // A string that already fits the window, such as "0.006" or "1.5", is returned unchanged.
        if (cutPos >= plain.length()) {
            return plain;
        }
        boolean hasNonZero = false;
        for (int i = cutPos; i < plain.length(); i++) {
            char c = plain.charAt(i);
            if (c >= '1' && c <= '9') {
                hasNonZero = true;
                break;
            }
        }
        String truncated = plain.substring(0, cutPos);
        if (!hasNonZero) {
            return truncated;
        }
        BigDecimal bdTrunc = new BigDecimal(truncated);
        // Scale is the number of digits after the point in the cut string, so the increment is one
        // unit in its last place: "0.0359" has scale 4 and adds 0.0001.
        int scale = truncated.contains(".") ? truncated.length() - truncated.indexOf('.') - 1 : 0;
        BigDecimal increment = new BigDecimal("1e-" + Math.max(0, scale));
        // Stripping zeros drops the trailing zero rounding can leave, so 0.0360 becomes "0.036".
        return bdTrunc.add(increment).stripTrailingZeros().toPlainString();
    }

    @OnClick({R.id.iv_volume_sub, R.id.iv_volume_add, R.id.iv_stroke_back, R.id.iv_sub, R.id.iv_add, R.id.tv_confirm, R.id.iv_add_image, R.id.iv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_stroke_back:
                finishWithAnim();
                break;
            case R.id.iv_sub:
                Integer parsed = parseInt(tv_val.getText().toString());
                // Empty or "0" text counts as 0, so minus leaves it unchanged and plus turns it
                // into 1.
                int value = parsed == null ? 0 : parsed;
                // Decrements only from 2 upward, which makes 1 the floor.
                if (value > 1) {
                    value -= 1;
                    tv_val.setText(String.valueOf(value));
                }
                break;
            case R.id.iv_add:
                parsed = parseInt(tv_val.getText().toString());
                value = parsed == null ? 0 : parsed;
                if (value < 9999) {
                    value += 1;
                    tv_val.setText(String.valueOf(value));
                }
                break;

            case R.id.iv_volume_sub: {
                // 体积 -1 m³，最小 0
                double current = parseDouble(et_volume_val.getText().toString());
                double newValue = current - 1;
                if (newValue < 0) {
                    newValue = 0;
                }
                // Concatenating a double keeps a decimal part, so 3 becomes "2.0". This setText
                // also fires the volume watcher, which already clears the dimensions before the
                // explicit call below.
                et_volume_val.setText(newValue + "");
                // 用户手动调整体积，清空规格
                clearDimensions();
                break;
            }
            case R.id.iv_volume_add: {
                // 体积 +1 m³，最大 999
                double current = parseDouble(et_volume_val.getText().toString());
                double newValue = current + 1;
                if (newValue > 999) {
                    // When the step would pass 999, e.g. from 999 or 998.5, the tap is ignored:
                    // the volume is unchanged and the dimensions are kept.
                    return;
                }
                et_volume_val.setText(newValue + "");
                // 用户手动调整体积，清空规格
                clearDimensions();
                break;
            }
            case R.id.iv_add_image: {
                // The callback is set before the check call so that checkSuccessTodo can open the
                // picker; checkErrorTodo does nothing.
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        todoPic();
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });
                PermissionCheck.PermissionCheckCallback(3, this, "\"天府行\"请求获取\"相册\"权限，是否同意？用于包裹拍照。");
            }
            break;

            case R.id.iv_delete:
                // Restores the placeholder and drops both stored paths, so a later confirm returns
                // a GoodsParam with no image.
                iv_add_image.setImageResource(R.mipmap.icon_cjss_wpxx_tp);
                mGoodsParam.item_images_local = null;
                mGoodsParam.item_images = null;
                iv_delete.setVisibility(View.GONE);
                break;
            case R.id.tv_confirm:
                confirmGoodsInfo();
                break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // 100 is the message getGoodsTypeList sends after a dictionary response with a
            // non-null result.
            case 100 :
                initGoodsLayout();
                break;
        }
    }

    private void confirmGoodsInfo() {
        // Type is checked first; it is set only by tapping a tag or by the incoming GoodsParam.
        if (TextUtils.isEmpty(mGoodsParam.item_type)) {
            showToast("请选择物品信息");
            return;
        }
        String val = tv_val.getText().toString();
        if (Utils.toInt(val) <= 0) {
            showToast("请选择物品重量");
            return;
        }


        mGoodsParam.estimate_weight = val;
        // With the toggle off, volumn, length, width and height keep whatever values came in; only
        // is_use_volumn records that they are not in use.
        mGoodsParam.is_use_volumn = switch_toggle.isChecked() ? 1 : 0;

        // 开关打开时，校验并保存体积和规格尺寸
        if (switch_toggle.isChecked()) {
            String volumnVal = et_volume_val.getText().toString().trim();
            // Volume is required but dimensions are not; empty dimension fields are saved as empty
            // strings.
            if (TextUtils.isEmpty(volumnVal) || Utils.toDouble(volumnVal) <= 0) {
                showToast("请填写物品体积");
                return;
            }
            mGoodsParam.volumn = volumnVal;
            mGoodsParam.length = et_length.getText().toString();
            mGoodsParam.width = et_width.getText().toString();
            mGoodsParam.height = et_height.getText().toString();
        }

        mGoodsParam.remark = et_remark.getText().toString();

        Intent intent = new Intent();
        // The same GoodsParam instance, including any image paths set by the upload, goes back
        // under EXTRA_GOODS_INFO.
        intent.putExtra(EXTRA_GOODS_INFO, mGoodsParam);
        setResult(RESULT_OK, intent);
        finishWithAnim();
    }

    private void getGoodsTypeList() {
        CommonServiceTask task = new CommonServiceTask(DictManager.class.getSimpleName());
        // On error, or when the response or its result is null, no message is sent, so
        // initGoodsLayout never runs and ll_page is not made visible here.
        task.getDictInfo("XJKY_GOODS_TYPE", new SimpleCallback<BaseResponse<CommonDictResult>>() {

            @Override
            public void onError(ResponseException e, int reqId) {
                super.onError(e, reqId);

            }

            @Override
            public void onSuccess(BaseResponse<CommonDictResult> result, int reqId) {
                if (result != null && result.result != null) {
                    // Appends rather than replaces; the handler message moves the view building to
                    // handleMessage instead of doing it inside this callback.
                    goodsTypeList.addAll(result.result);
                    mHandler.sendEmptyMessage(100);
                }
            }
        });
    }

    private void initGoodsLayout() {
        if (goodsTypeList == null || goodsTypeList.size() == 0) {
            return;
        }
        // Clears earlier tags so that a rebuild does not duplicate them.
        tagLayout.removeAllViews();

        for (int i = 0; i < goodsTypeList.size(); i++) {
            CommonDictResult goods = goodsTypeList.get(i);
            final TextView textView = new TextView(this);
            textView.setText(goods.dict_name);
            textView.setTag(goods);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setTextSize(12);
            textView.setMinWidth(DisplayUtil.dip2px(this, 56));
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(this, 25));
            // These margins are raw pixels, unlike the dp-converted sizes around them.
            params.setMargins(40, 10, 10, 10);
            textView.setLayoutParams(params);

            int padding = DisplayUtil.dip2px(this, 16);
            textView.setPadding(padding, 0, padding, 0);
            textView.setBackgroundResource(R.drawable.border_blue_white);

            final LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px(this, 25));
            pParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Overrides the 25 dp height passed to the constructor, so the wrapper ends up 35 dp
            // tall.
            pParams.height = DisplayUtil.dip2px(this, 35);
            layout.setLayoutParams(pParams);
            // Pre-selects the tag whose dict_key matches the type already held in the GoodsParam.
            if (mGoodsParam != null
                    && !TextUtils.isEmpty(mGoodsParam.item_type)
                    && mGoodsParam.item_type.equals(goods.dict_key)) {
                textView.setBackground(GlobalData.getInstance().getGradientDrawable());
                textView.setTextColor(getResources().getColor(R.color.white));
            }
            // Each tag is a TextView inside its own LinearLayout; the click handler below depends
            // on this nesting when it casts tagLayout's children and reads child 0.
            layout.addView(textView);

            // The captured position matches the child index in tagLayout because children are
            // added in list order right after removeAllViews.
            final int index = i;
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < tagLayout.getChildCount(); j++) {
                        LinearLayout tempLayout = (LinearLayout) tagLayout.getChildAt(j);
                        TextView temp = (TextView) tempLayout.getChildAt(0);
                        if (index == j) {
                            temp.setBackground(GlobalData.getInstance().getGradientDrawable());
                            temp.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            temp.setBackgroundResource(R.drawable.border_blue_white);
                            temp.setTextColor(getResources().getColor(R.color.black));
                        }
                        // Reads the tapped view's own tag, so the key and name saved are those of
                        // the tapped entry whatever j is.
                        CommonDictResult goodsInfo = (CommonDictResult) textView.getTag();
                        mGoodsParam.item_type = goodsInfo.dict_key;
                        mGoodsParam.item_name = goodsInfo.dict_name;
                    }
                }
            });

            tagLayout.addView(layout);
        }
        ll_page.setVisibility(View.VISIBLE);
    }

    private void todoPic() {
        // 打开相册选择单张图片，压缩后上传
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new CompressFileEngine() {
                    @Override
                    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                        // Luban skips files below 100 KB and writes its output to the app cache
                        // directory; each output then passes through compressToSize for a 500 KB
                        // limit.
                        Luban.with(context)
                                .load(source)
                                .ignoreBy(100)
                                .setTargetDir(getCacheDir().getAbsolutePath())
                                .setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        // 500 * 1024 is 512000 bytes; when compressToSize cannot
                                        // shrink or rewrite the file, it hands back the Luban
                                        // output unchanged.
                                        File finalFile = compressToSize(compressFile, 500 * 1024);
                                        if (call != null) {
                                            call.onCallback(source, finalFile.getAbsolutePath());
                                        }
                                    }

                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (call != null) {
                                            // On failure the compressed path is reported as null;
                                            // onResult below falls back to getRealPath whenever
                                            // the compress path is empty.
                                            call.onCallback(source, null);
                                        }
                                    }
                                }).launch();
                    }


                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result != null && result.size() != 0){
                            LocalMedia localMedia = result.get(0);
                            final List<MultimediaMode> multimediaModes = new ArrayList<>();
                            final MultimediaMode multimediaMode = new MultimediaMode();
                            String compressPath = localMedia.getCompressPath();
                            if (!TextUtils.isEmpty(compressPath)) {
                                multimediaMode.multimedia_path = compressPath;
                            } else {
                                multimediaMode.multimedia_path = localMedia.getRealPath();
                            }
                            // Both stored paths stay null until putSuccess, so a confirm while the
                            // upload is running carries no image even though the preview shows
                            // one.
                            mGoodsParam.item_images = null;
                            mGoodsParam.item_images_local = null;
                            GlideUtils.loadImageLocal(ParcelGoodsInformationActivity.this,multimediaMode.multimedia_path,iv_add_image);
                            iv_delete.setVisibility(View.VISIBLE);
                            multimediaModes.add(multimediaMode);

                            OssManager.getInstance().clearTemp();
                            OssManager.getInstance().asyncPutFiles(multimediaModes);
                            OssManager.getInstance().setPutFilesCallback(new OssManager.PutFilesCallback() {

                                @Override
                                public void putSuccess(List<MultimediaMode> files) {
                                    if (files != null && files.size() > 0) {
                                        // Takes the remote path from the same MultimediaMode
                                        // object handed to asyncPutFiles, plus its local path so
                                        // initViewData can restore the preview next time.
                                        mGoodsParam.item_images = multimediaMode.multimedia_oss_path;
                                        mGoodsParam.item_images_local = multimediaMode.multimedia_path;
                                    } else {
                                        showToast("网络异常，请检查网络并重试!");
                                    }
                                }

                                @Override
                                public void putFailure(String code) {
                                    showToast("网络异常，请检查网络并重试!");
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 循环压缩图片文件到目标大小（质量递减），不修改原文件
     *
     * @param file      原始图片文件
     * @param maxLength 最多限制的 文件大小
     * @return 压缩后的新文件（.jpg格式）；已满足大小、无法解码或写入失败时返回原文件
     */
    private File compressToSize(File file, int maxLength) {
        CmLog.e("压缩", "compressToSize开始, 原始大小: " + file.length() / 1024 + " KB, 目标: " + maxLength / 1024 + " KB");

        // 已经满足大小要求，直接返回原文件
        if (file.length() <= maxLength) {
            CmLog.e("压缩", "已满足要求，直接返回");
            return file;
        }

        // 第一步：解码原始图片
        Bitmap originalBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // An undecodable file is returned as is, so the caller still gets a usable path.
        if (originalBitmap == null) {
            CmLog.e("压缩", "错误: BitmapFactory.decodeFile返回null!");
            return file;
        }
        CmLog.e("压缩", "Bitmap尺寸: " + originalBitmap.getWidth() + "x" + originalBitmap.getHeight());

        Bitmap bitmap = originalBitmap;

        // 第二步：缩小尺寸（最大宽高限制）
        int maxWidth = 1920, maxHeight = 1080;
        // Halves both sides until the bitmap fits 1920×1080: 4000×3000 becomes 2000×1500 and then
        // 1000×750.
        while (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
            int newWidth = bitmap.getWidth() / 2;
            int newHeight = bitmap.getHeight() / 2;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            if (scaled != bitmap) {
                // 回收旧 bitmap
                bitmap.recycle();
                bitmap = scaled;
                CmLog.e("压缩", "缩小尺寸至: " + newWidth + "x" + newHeight);
            } else {
                break; // 尺寸没变化或者无法缩小则跳出
            }
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 85;
        // Written next to the input file with a time-based name, so the input itself is never
        // overwritten.
        File compressedFile = new File(file.getParentFile(),
                "compress_" + System.currentTimeMillis() + ".jpg");

        // 第三步：质量压缩
        while (quality > 10) {
            // reset discards the previous attempt so baos only ever holds the latest encoding.
            baos.reset();
            boolean compressed = bitmap.compress(
                    Bitmap.CompressFormat.JPEG, quality, baos);

            if (!compressed) {
                CmLog.e("压缩", "Bitmap.compress失败! quality=" + quality);
                break;
            }

            // The size is compared in bytes against maxLength.
            long size = baos.size();
            CmLog.e("压缩", "quality=" + quality + ", 压缩后: " + size / 1024
                    + " KB");

            if (size <= maxLength) {
                CmLog.e("压缩", "已达到目标大小，退出循环");
                break;
            }
            quality -= 15;
        }
        CmLog.e("压缩", "最终quality=" + quality + ", 最终大小: "
                + baos.size() / 1024 + " KB");

        // Recycling before the write is possible because the encoded bytes already live in baos.
        bitmap.recycle();

        // 第四步：写入压缩文件
        try (
                FileOutputStream fos = new FileOutputStream(compressedFile)) {
            fos.write(baos.toByteArray());
            CmLog.e("压缩", "文件写入成功: "
                    + compressedFile.getAbsolutePath() + ", 大小: "
                    + compressedFile.length() / 1024 + " KB");
        } catch (IOException e) {
            CmLog.e("压缩", "文件写入失败!");
            e.printStackTrace();
            // On a write failure the uncompressed input is returned, as on the decode-failure
            // path.
            return file;
        }

        return compressedFile;
    }
}

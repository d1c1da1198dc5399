/*
 * Lets the user describe one item for an express order and returns it to the calling screen. On
 * start it fetches the freight rules for the class id passed in, then builds one selectable tag
 * per goods type; if an earlier item is passed in, the matching tag, photo, remark and weight are
 * restored. The plus and minus buttons change the weight, and each change looks up the first
 * weight rule that covers it to set the extra price and the volume shown. A camera photo appears
 * at once and uploads in the background, and saving is refused while that upload runs. On save,
 * the chosen type, weight, both photo paths, the remark and the extra price go back in the result
 * intent.
 */
package com.solraro.mifengtech.mmyueche.user.ui.express;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MultimediaMode;
import com.solraro.mifengtech.mmyueche.user.model.cjss.GoodsInfoModel;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsInformationActivity extends DefaultActivity {

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;//保存

    @BindView(R.id.iv_add_image)
    ImageView iv_add_image;//图片

    @BindView(R.id.et_remark)
    EditText et_remark;//备注

    @BindView(R.id.tv_count)
    TextView tv_count;//备注计数器

    @BindView(R.id.iv_delete)
    ImageView iv_delete;//删除按钮

    @BindView(R.id.tagLayout)
    WarpLinearLayout tagLayout;//标签layout

    /**
     * Holds the weight in kilograms as text; the plus, minus and save handlers read the number
     * back from it, so it is the only store of the current weight.
     */
    @BindView(R.id.tv_val)
    TextView tv_val;

    @BindView(R.id.tv_volume)
    TextView tv_volume;//体积

    /**
     * Stays null until the upload of the current photo succeeds, so a saved item can carry a local
     * path without an OSS path when that upload failed.
     */
    private String goods_img_path;//新增物品，上传OSS路径
    private String goods_img_path_location;//本地路径
    /**
     * True from taking a photo until its upload ends or the photo is deleted; while it is set,
     * saving is refused.
     */
    private boolean uploading;//图片上传中
    /**
     * The type chosen by tapping a tag; saving is refused while it is null, which stays the case
     * if the freight rules never arrive.
     */
    private GoodsInfoModel mGoodsInfoModel;
    private static final int LOCATION_REQUEST = 0x001;
    private static final int REQUESTCODE_PREVIEW_IMAGE = 4;
    private ClassesInfoResult mClassesInfoResult;
    private String goods_explain_url;//物品说明
    /**
     * Searched in list order by calculatePrice; the plus button treats the last entry's max_weight
     * as the upper weight limit.
     */
    private List<GoodsInfoModel> weight_price_config;//运费规则
    /**
     * Stays 0 until calculatePrice finds a rule covering the weight.
     */
    private double add_price;
    //编辑时候的参数
    private GoodsInfoModel selectedGoodsInfo;

    @Override
    public void initLoad() {
        tv_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
        String classes_id = getIntent().getStringExtra("classes_id");
        selectedGoodsInfo = (GoodsInfoModel) getIntent().getSerializableExtra("selectedGoodsInfo");
        //获取快递类别运费规则
        getExpressClassesInfo(classes_id);

        initListener();
    }

    private void initListener() {
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark length against 100; for example a remark of "abc" shows 3/100.
                int count = s.toString().length();
                tv_count.setText(count + "/100");
            }
        });
    }

    private void initGoodsLayout() {
        // Only the first goods_info entry is used; with no result or an empty list no tags are
        // built.
        if (null != mClassesInfoResult && null != mClassesInfoResult.goods_info && mClassesInfoResult.goods_info.size() != 0) {
            goods_explain_url = mClassesInfoResult.goods_info.get(0).goods_explain_url;
            final List<GoodsInfoModel> goods_types = mClassesInfoResult.goods_info.get(0).goods_types;
            weight_price_config = mClassesInfoResult.goods_info.get(0).weight_price_config;
            if (null != goods_types && goods_types.size() != 0) {
                for (int i = 0; i < goods_types.size(); i++) {
                    final GoodsInfoModel goodsInfoModel = goods_types.get(i);
                    //初始化物品类型选择价部分
                    final TextView goodsTextview = new TextView(this);
                    goodsTextview.setText(goodsInfoModel.goods_type_value);
                    goodsTextview.setTag(goodsInfoModel);
                    goodsTextview.setTextColor(getResources().getColor(R.color.black));
                    goodsTextview.setTextSize(12);
                    goodsTextview.setMinWidth(DisplayUtil.dip2px(this, 56));
                    goodsTextview.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil
                            .dip2px(this, 25));
                    // Margins are raw pixels, while the height, minimum width and padding go
                    // through dip2px.
                    params.setMargins(40, 10, 10, 10);
                    goodsTextview.setLayoutParams(params);
                    int padding = DisplayUtil.dip2px(this, 16);
                    goodsTextview.setPadding(padding, 0, padding, 0);
                    goodsTextview.setBackgroundResource(R.drawable.border_blue_white);

                    // Each tag TextView gets its own wrapping LinearLayout, and the click handler
                    // relies on that shape: it casts every child of tagLayout to LinearLayout and
                    // that layout's child 0 to TextView.
                    LinearLayout layout = new LinearLayout(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtil.dip2px
                            (this, 25));
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // This height replaces the 25dp passed to the constructor, so each wrapper is
                    // 35dp high around a 25dp tag.
                    layoutParams.height = DisplayUtil.dip2px(this, 35);
                    layout.setLayoutParams(layoutParams);
                    layout.addView(goodsTextview);

                    // The loop index is copied so the listener can compare it with child
                    // positions; this lines up because tags are added to tagLayout in goods_types
                    // order.
                    final int finalI = i;
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Gives the tapped tag the shared gradient and resets every other tag
                            // to the bordered look; tapping the third of four tags leaves only
                            // index 2 white on the gradient.
                            for (int i = 0; i < tagLayout.getChildCount(); i++) {
                                LinearLayout linearLayout = (LinearLayout) tagLayout.getChildAt(i);
                                final TextView tv_tag = (TextView) linearLayout.getChildAt(0);
                                if (finalI == i) {
                                    tv_tag.setBackground(GlobalData.getInstance().getGradientDrawable());
                                    tv_tag.setTextColor(getResources().getColor(R.color.white));
                                } else {
                                    tv_tag.setBackgroundResource(R.drawable.border_blue_white);
                                    tv_tag.setTextColor(getResources().getColor(R.color.black));
                                }
                                mGoodsInfoModel = goodsInfoModel;
                            }
                        }
                    });
                    //编辑初始化数据
                    if (selectedGoodsInfo != null && selectedGoodsInfo.goods_type_value != null && selectedGoodsInfo.goods_type_value.equals
                            (goodsInfoModel.goods_type_value)) {
                        // The click runs before this layout is added to tagLayout, so its loop
                        // only resets earlier tags and never reaches this one; for the first tag
                        // it finds no children at all. That is why the type is set directly below
                        // and the tag is highlighted by hand.
                        layout.performClick();
                        goods_img_path = selectedGoodsInfo.goods_img_path;
                        goods_img_path_location = selectedGoodsInfo.goods_img_path_location;
                        // The photo is reloaded from the stored local path; the delete button is
                        // shown only when such a path exists.
                        Bitmap bitmap = BitmapFactory.decodeFile(goods_img_path_location);
                        iv_add_image.setImageBitmap(bitmap);
                        if (goods_img_path_location != null) {
                            iv_delete.setVisibility(View.VISIBLE);
                        }
                        et_remark.setText(selectedGoodsInfo.remark);
                        // The saved weight is restored and priced again, so add_price and the
                        // volume follow the current rules whenever one covers that weight.
                        tv_val.setText(selectedGoodsInfo.weight + "");
                        // The passed model becomes the selection itself, so its goods_type_key and
                        // goods_type_value are reused when saving.
                        mGoodsInfoModel = selectedGoodsInfo;
                        calculatePrice(selectedGoodsInfo.weight);
                        TextView child = (TextView) layout.getChildAt(0);
                        child.setBackground(GlobalData.getInstance().getGradientDrawable());
                        child.setTextColor(getResources().getColor(R.color.white));
                    }
                    tagLayout.addView(layout);
                }
            }
        }
    }

    /**
     * Takes the first rule whose max_weight is at least the weight, so the rules are expected in
     * ascending order. With limits of 5 and 10 kg, a weight of 7 takes the second rule's add_price
     * and max_volume. If no rule covers the weight, or there are no rules, add_price and the
     * volume text keep their earlier values.
     */
    private void calculatePrice(int val) {
        if (null != weight_price_config && weight_price_config.size() != 0) {
            for (GoodsInfoModel goodsInfoModel : weight_price_config) {
                if (goodsInfoModel.max_weight >= val) {
                    add_price = goodsInfoModel.add_price;
                    tv_volume.setText(goodsInfoModel.max_volume + "M³");
                    break;
                }
            }
        }
    }

    @OnClick({R.id.tv_confirm, R.id.iv_stroke_back, R.id.tv_goods_information, R.id.iv_add_image, R.id.iv_delete, R.id.iv_sub, R.id.iv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sub:
                // This button never takes the weight below 1; at 1 the weight stays 1, but the
                // price is still computed again.
                int numSub = Utils.toInt(tv_val.getText().toString());
                if (numSub > 1) {
                    numSub = numSub - 1;
                    tv_val.setText(numSub + "");
                }
                //体积计算
                calculatePrice(numSub);
                break;
            case R.id.iv_add:
                // A null or empty rule list makes the limit lookup throw; the exception is caught
                // and the tap changes nothing.
                try {
                    int num = Utils.toInt(tv_val.getText().toString());
                    ++num;
                    // Example: with a last rule of 20 kg and 20 shown, num becomes 21, so the
                    // toast appears and the weight stays at 20.
                    if (num > weight_price_config.get(weight_price_config.size() - 1).max_weight) {
                        showToast("重量不能超过" + weight_price_config.get(weight_price_config.size() - 1).max_weight + "kg");
                        return;
                    }
                    tv_val.setText(num + "");
                    calculatePrice(num);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_stroke_back:
                finishActivity();
                break;
            case R.id.tv_goods_information:
                // The web page title is the platform name from the system config when one is
                // loaded, and the fixed text otherwise.
                if (SystemConfigManager.getInstance().getSystemConfig() != null)
                    toWebActivityWithAnim(SystemConfigManager.getInstance().getSystemConfig().platform_name, goods_explain_url);
                else
                    toWebActivityWithAnim("物品说明", goods_explain_url);
                break;
            case R.id.iv_delete:
                // With the local path cleared, any pending upload result for the old photo no
                // longer matches and is ignored; uploading is reset so saving is not blocked.
                goods_img_path = null;
                goods_img_path_location = null;
                uploading = false;
                iv_add_image.setImageResource(R.mipmap.icon_cjss_wpxx_tp);
                iv_delete.setVisibility(View.GONE);
                break;
            case R.id.iv_add_image:
                // This local copy shadows the field; a null or empty path means there is no photo
                // yet.
                String goods_img_path_location = this.goods_img_path_location;
                if (goods_img_path_location == null || "".equals(goods_img_path_location)) {
                    PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                        @Override
                        public void checkSuccessTodo() {
                            todoPic();
                        }

                        @Override
                        public void checkErrorTodo() {
                        }
                    });
                    // The camera opens only from the success callback once the permission check
                    // with this code passes; a refusal does nothing.
                    PermissionCheck.PermissionCheckCallback(2, this,
                            "\"示例应用\"请求获取\"相机,存储\"权限，是否同意？用于闪送物品拍照。");
                } else {
                    // When a photo is present, a tap previews it in ImageActivity instead of
                    // taking a new one, so delete must be used before replacing it.
                    ArrayList<ImageUnit> image = new ArrayList<>();
                    image.add(new ImageUnit(this.goods_img_path_location));
                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                    intent.putExtra("imageunits", image);
                    intent.putExtra("index", 1);
                    intent.putExtra("hide_delete", true);
                    intent.putExtra("hide_back", true);
                    startActivityForResult(intent, REQUESTCODE_PREVIEW_IMAGE);
                }
                break;
            case R.id.tv_confirm:
                // The checks run in order: a type must be chosen, no upload may be running, and
                // the weight must be above 0.
                if (null == mGoodsInfoModel) {
                    showToast("请选择物品类型");
                    return;
                }
                if (uploading) {
                    showToast("图片上传中，请稍后");
                    return;
                }
                String val = tv_val.getText().toString();
                int weight = Utils.toInt(val);
                if (weight <= 0) {
                    showToast("请选择物品重量");
                    return;
                }
                String remark = et_remark.getText().toString();
                // A new model is filled instead of mGoodsInfoModel, so the entry from the type
                // list is left unchanged.
                GoodsInfoModel goodsInfoModel = new GoodsInfoModel();
                goodsInfoModel.goods_type_key = mGoodsInfoModel.goods_type_key;
                goodsInfoModel.goods_type_value = mGoodsInfoModel.goods_type_value;
                goodsInfoModel.weight = Utils.toInt(val);
                goodsInfoModel.goods_img_path = goods_img_path;//oss路径
                goodsInfoModel.goods_img_path_location = this.goods_img_path_location;//本地路径
                goodsInfoModel.remark = remark;
                goodsInfoModel.add_price = add_price;
                Intent intent2 = new Intent();
                intent2.putExtra("selectedGoodsInfo", goodsInfoModel);
                // The item is returned with RESULT_CANCELED, so the caller has to read
                // selectedGoodsInfo from the data instead of testing for RESULT_OK.
                setResult(RESULT_CANCELED, intent2);
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Reused for each upload: it is cleared and refilled with the one new photo before being
     * handed to OssManager.
     */
    List<MultimediaMode> mmList = new ArrayList<>();

    private void todoPic() {
        PictureSelector.create(this).openCamera(SelectMimeType.ofImage()).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Only the first captured item is used; an empty result leaves the current photo
                // as it is.
                if (result == null || result.size() == 0) {
                    return;
                }
                LocalMedia localMedia = result.get(0);
                // The path is resolved through the media store first, with the real path as
                // fallback; if both are null the photo is dropped.
                String imagePath = getFilePathFromContentUri(GoodsInformationActivity.this, Uri.parse(localMedia.getPath()));
                if (imagePath == null)
                    imagePath = localMedia.getRealPath();
                if (imagePath == null) {
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                // The local path is set at once. goods_img_path is cleared until putSuccess
                // sets it for this photo.
                goods_img_path_location = imagePath;
                goods_img_path = null;
                uploading = true;
                iv_add_image.setImageBitmap(bitmap);
                iv_delete.setVisibility(View.VISIBLE);

                //OSS
                OssManager.getInstance().clearTemp();
                mmList.clear();
                MultimediaMode model = new MultimediaMode();
                model.multimedia_type = 1;
                model.multimedia_path = imagePath;
                mmList.add(model);
                OssManager.getInstance().asyncPutFiles(mmList);
                OssManager.getInstance().setPutFilesCallback(new OssManager.PutFilesCallback() {
                    @Override
                    public void putSuccess(List<MultimediaMode> data) {
                        // The upload of a photo replaced meanwhile leaves the current one alone.
                        if (!model.multimedia_path.equals(goods_img_path_location)) {
                            return;
                        }
                        uploading = false;
                        // Only the first returned entry is read, matching the single photo put in
                        // mmList; a null list ends the upload without an OSS path.
                        if (null != data) {
                            CmLog.e("oos", "上传完成");
                            goods_img_path = data.get(0).multimedia_oss_path;
                        }
                    }

                    @Override
                    public void putFailure(String msg) {
                        // Uploading is cleared only for the current photo, but the dialog
                        // dismissal and the toast happen for any failure, including one from a
                        // replaced photo.
                        if (model.multimedia_path.equals(goods_img_path_location)) {
                            uploading = false;
                        }
                        CmLog.e("oos", "上传失败" + msg);
                        GoodsInformationActivity.this.dismissProgressDialog();
                        showToast("上传文件失败,请稍后再试！");
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static String getFilePathFromContentUri(Context context, Uri contentUri) {
        // Reads the file path from the DATA column of the cursor's first row; a null cursor gives
        // null, and the cursor is closed before returning.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        // getColumnIndexOrThrow throws IllegalArgumentException when the result has no such
        // column.
        int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
        cursor.moveToFirst();
        String filePath = cursor.getString(columnIndex);
        cursor.close();
        return filePath;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_information_layout;
    }

    /*
     *   获取快递类别运费规则
     */
    public void getExpressClassesInfo(String classes_id) {
        // The progress dialog is shown at start and dismissed at finish; on error only a message
        // appears, no tags are built, and saving keeps failing with the type prompt.
        InterCityCarTask carTask = new InterCityCarTask(this);
        carTask.getExpressClassesInfo(classes_id, new SimpleCallback<BaseResponse<ClassesInfoResult>>() {
            @Override
            public void onSuccess(BaseResponse<ClassesInfoResult> data, int flag) {
                // The result is stored before the layout is built because initGoodsLayout reads it
                // and does nothing when it is null.
                mClassesInfoResult = data.getResult();
                initGoodsLayout();
            }

            @Override
            public void onError(ResponseException e, int flag) {
                showToast(e.getResult_msg());
            }

            @Override
            public void onStart(int flag) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int flag) {
                dismissProgressDialog();
            }
        });
    }


}

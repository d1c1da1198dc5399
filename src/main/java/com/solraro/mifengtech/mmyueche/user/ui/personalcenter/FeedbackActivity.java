/*
 * Runs the feedback and order complaint form, where the user types up to 200 characters, attaches
 * pictures and submits. The list field holds the picked images followed by one add tile that stays
 * last. Picking inserts new images before that tile, previewing can remove images, and the grid
 * and the "n/3" counter are redrawn from list each time. When the intent asks for a complaint, the
 * order details are fetched and shown above the form. Submitting first uploads any image paths
 * through OssManager, joins the returned remote paths with commas and then posts the feedback;
 * with no images it posts straight away.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.callback.MaxLinesWatcher;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.FeedbackOrderInfoParam;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MultimediaMode;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.SubmitFeedbackParam;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;
import com.solraro.mifengtech.mmyueche.user.model.response.FeedbackOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.ImageGridShowLayout;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.GlideEngine;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FeedbackActivity extends DefaultActivity {
    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.tv_count)
    TextView tv_count;

    @BindView(R.id.tv_picture_number)
    TextView tv_picture_number;

    @BindView(R.id.ig_imgs)
    ImageGridShowLayout ig_imgs;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Made visible by initOrderInfo once complaint order data arrives.
     */
    @BindView(R.id.rl_orderinfo)
    RelativeLayout rl_orderinfo;

    @BindView(R.id.tv_travel_time)
    TextView tv_travel_time;

    @BindView(R.id.iv_yuyue_image)
    ImageView iv_yuyue_image;

    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_start_position)
    TextView tv_start_position;

    @BindView(R.id.tv_destination_position)
    TextView tv_destination_position;

    private static final int PERMISSION_REQUEST_CODE = 1000;

    /**
     * Request code for the image preview screen; onActivityResult acts only on this code.
     */
    private static final int REQUESTCODE_PREVIEW_IMAGE = 4;

    /**
     * The add tile. Clicks are matched against it by reference, so it must be the same instance
     * that sits at the end of list.
     */
    ImageUnit addImageUnit = null;

    List<SubmitFeedbackParam.ImageBody> images = new ArrayList<SubmitFeedbackParam.ImageBody>();

    /**
     * Shown in the grid with addImageUnit as the last element, so the number of real pictures is
     * list.size() - 1.
     */
    ArrayList<ImageUnit> list = new ArrayList<>();

    /**
     * Upload batch that is reused between submits and cleared at the start of each one.
     */
    List<MultimediaMode> mmList = new ArrayList<>();

    //  存储订单id
    private String order_id;

    /**
     * Read from REQUEST_FEEDBACK_TYPE in initLoad and sent as feedback_type; it also decides
     * whether order_id is sent.
     */
    private int currentType = 1;           // 1-意见反馈 2-订单投诉

    /**
     * Intent extra keys read in initLoad. The order id is read only when the type is 2.
     */
    public static final String REQUEST_FEEDBACK_TYPE = "request_feedback_type";
    public static final String REQUEST_ORDER_ID = "request_order_id";

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initViews(Bundle s) {
        super.initViews(s);
        // 设置显示的图片的响应参数
        ig_imgs.setColumnNumber(3);
        // Three columns in one row gives room for three tiles, which matches the "/3" counter.
        ig_imgs.setMaxRowNumber(1);
        ig_imgs.setMargin(new Rect(0, 10, 10, 0));

        // The grid starts with only the add tile, so the picture count begins at 0.
        addImageUnit = new ImageUnit(R.mipmap.icon_pj_tjzp);
        list.add(addImageUnit);
        ig_imgs.setImages(list);
        ig_imgs.setOnItemClickListener(new ImageGridShowLayout.OnItemClickListener() {

            @Override
            public void onItemClick(ImageUnit clickedUnit, int position) {
                // A reference comparison, so only the exact addImageUnit instance opens the
                // picker.
                if(clickedUnit == addImageUnit){
                    // The callback is registered before the check is requested, so that success
                    // can open the picker.
                    PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                        @Override
                        public void checkSuccessTodo() {
                            openPictureSelector();
                        }

                        @Override
                        public void checkErrorTodo() {

                        }
                    });
                    PermissionCheck.PermissionCheckCallback(2, FeedbackActivity.this, "\"天府行\"请求获取\"相机\"权限，是否同意？用于添加视频反馈。");
                } else {
                    // Leaves out the trailing add tile, so the preview receives only real
                    // pictures.
                    ArrayList<ImageUnit> listTemp = new ArrayList<>();
                    listTemp.addAll(list.subList(0, list.size() - 1));
                    Intent intent = new Intent(getActivity(), ImageActivity.class);
                    intent.putExtra("imageunits", listTemp);
                    // The preview index is the position plus one, so the first picture is sent as
                    // 1.
                    int index = list.indexOf(clickedUnit) + 1;
                    intent.putExtra("index", index);
                    startActivityForResult(intent, REQUESTCODE_PREVIEW_IMAGE);
                }
            }
        });
    }

    @Override
    public void initLoad() {
        String title = "意见反馈";
        initEvents();
        // Any value other than 2 keeps the plain feedback form without order info.
        currentType = getIntent().getIntExtra(REQUEST_FEEDBACK_TYPE, 1);        // 默认为1-意见反馈
        if (2 == currentType) {        //  请求的是投诉，显示订单信息
            order_id = getIntent().getStringExtra(REQUEST_ORDER_ID);
            httFeedbackOrderInfo();
            title = "投诉";
        }
        // The right-hand nav action opens the feedback history list.
        showNavTitleDefault(title, "历史反馈", v -> {
            toActivityWithAnim(FeedbackListActivity.class);
        });
    }

    /**
     * Copies the fetched order fields into the header and only then makes the header visible.
     */
    private void initOrderInfo(FeedbackOrderInfoResult feedbackOrderInfoResult) {
        tv_travel_time.setText(feedbackOrderInfoResult.use_time);
        if (feedbackOrderInfoResult.order_type == 2) {      //  2-预约
            iv_yuyue_image.setVisibility(View.VISIBLE);
        } else {
            iv_yuyue_image.setVisibility(View.GONE);
        }
        tv_status.setText(feedbackOrderInfoResult.order_status_zh);
        tv_start_position.setText(feedbackOrderInfoResult.start_place);
        tv_destination_position.setText(feedbackOrderInfoResult.end_place);
        rl_orderinfo.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_submit})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Appending "" turns the Editable into a String. Content made only of whitespace
                // is rejected before any upload starts.
                String feedback_content = et_content.getText() + "";
                if (feedback_content == null || "".equals(feedback_content.trim())) {
                    showToast("请输入反馈内容");
                    return;
                }
                ossUploadFile(feedback_content);
                break;
        }
    }

    private void initEvents() {
        // MaxLinesWatcher is given the 200 limit. This override runs its logic first and then
        // refreshes the counter and the submit button.
        et_content.addTextChangedListener(new MaxLinesWatcher(et_content, 200) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s == null) {
                    return;
                }
                // For example, typing "abc" shows "3/200" and enables submit. Clearing the text
                // disables submit again.
                int textLength = s.toString().length();
                tv_count.setText(textLength + "/200");
                btn_submit.setEnabled(textLength > 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is removed.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        if(requestCode == REQUESTCODE_PREVIEW_IMAGE){
            // The preview returns the units the user deleted. A null or empty list leaves the grid
            // unchanged.
            ArrayList<ImageUnit> imageUnits = (ArrayList<ImageUnit>) data.getSerializableExtra("return_imageunits");
            if(imageUnits == null || imageUnits.size() == 0){
                return;
            }
            removeImageUnits(imageUnits);
        }
    }

    /**
     * Removes entries by matching ids rather than references, because the returned units are
     * different objects from the ones in list.
     */
    private void removeImageUnits(ArrayList<ImageUnit> imageUnits) {
        List<Long> idList = new ArrayList<>();
        for (ImageUnit imageUnit : imageUnits) {
            idList.add(imageUnit.getId());
        }
        List<ImageUnit> removeList = new ArrayList<>();
        Iterator<ImageUnit> iterator = list.iterator();
        while (iterator.hasNext()) {
            ImageUnit imageUnit = iterator.next();
            if (idList.contains(imageUnit.getId())) {
                removeList.add(imageUnit);
            }
        }
        // For example, with list [A, B, add] and B returned, list becomes [A, add] and the counter
        // shows "1/3".
        list.removeAll(removeList);
        ig_imgs.setImages(list);
        tv_picture_number.setText((list.size() - 1) + "/3");
    }

    /**
     * 投诉订单，请求订单信息
     */
    public void httFeedbackOrderInfo() {
        // Fetches the complaint order's details using the order_id read in initLoad. The header is
        // filled only when the response has a result.
        CustomerServiceTask customerServiceTask = new CustomerServiceTask(this);
        FeedbackOrderInfoParam feedbackOrderInfoParam = new FeedbackOrderInfoParam();
        feedbackOrderInfoParam.order_id = order_id;

        customerServiceTask.feedback_order_info(feedbackOrderInfoParam, 1,
                new ProgressResponseCallback<BaseResponse<FeedbackOrderInfoResult>>() {

                    @Override
                    public void onSuccess(BaseResponse<FeedbackOrderInfoResult> response, int requestCode) {
                        if (response != null && response.getResult() != null) {
                            FeedbackOrderInfoResult feedbackOrderInfoResult = response.getResult();
                            initOrderInfo(feedbackOrderInfoResult);
                        }
                    }
                });
    }

    private void ossUploadFile(String feedback_content) {
        mmList.clear();
        if (list != null && list.size() > 1) {              // 因为有添加图片按钮，所以最小为1
            // Any entry whose path is null or empty adds nothing to the upload batch.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).path != null && !"".equals(list.get(i).path)) {         //  path不能为空
                    MultimediaMode multimediaMode = new MultimediaMode();
                    multimediaMode.multimedia_path = list.get(i).path;
                    multimediaMode.multimedia_type = 1;               // 图片
                    mmList.add(multimediaMode);
                }
            }
        }

        // With no uploadable paths, the else branch submits the feedback with a null images_path.
        if (mmList.size() > 0) {                //  请求照片上传接口
            showProgressDialog();
            // 上传图片
            OssManager.getInstance().clearTemp();
            OssManager.getInstance().asyncPutFiles(mmList);
            OssManager.getInstance().setPutFilesCallback(new OssManager.PutFilesCallback() {
                @Override
                public void putSuccess(List<MultimediaMode> multimediaModelList) {
                    dismissProgressDialog();
                    // When the upload returns a null or empty list, nothing is submitted and no
                    // message is shown.
                    if (multimediaModelList != null && multimediaModelList.size() > 0) {
                        String multimedia_oss_paths = "";
                        for (MultimediaMode multimediaMode : multimediaModelList) {
                            if (multimediaMode.multimedia_oss_path != null) {
                                // Builds a comma-separated string from non-null remote paths. For
                                // example, "a.jpg" and "b.jpg" become "a.jpg,b.jpg".
                                if (multimedia_oss_paths == "") {
                                    multimedia_oss_paths = multimediaMode.multimedia_oss_path;
                                } else {
                                    multimedia_oss_paths = multimedia_oss_paths + "," + multimediaMode.multimedia_oss_path;
                                }
                            }
                        }
                        httSubmitFeedback(feedback_content, multimedia_oss_paths);
                    }
                }

                @Override
                public void putFailure(String message) {
                    dismissProgressDialog();
                    dismissProgressDialog();
                    showToast("上传文件失败,请稍后再试！");
                }
            });
        } else {
            httSubmitFeedback(feedback_content, null);
        }
    }

    /**
     * 提交反馈
     */
    public void httSubmitFeedback(String feedback_content, String multimedia_paths) {
        // Without login info this returns silently, because the customer id is required for
        // param_id.
        CustomerInfoLoginResult result = GlobalData.getInstance().getLoginInfo();
        if(result == null){
            return;
        }
        showProgressDialog();
        CustomerServiceTask customerServiceTask = new CustomerServiceTask(this);
        SubmitFeedbackParam submitFeedbackParam = new SubmitFeedbackParam();
        submitFeedbackParam.param_id = "" + result.getCustomer_id();
        // type is always "1". The feedback-or-complaint choice goes in feedback_type.
        submitFeedbackParam.type = "1";
        submitFeedbackParam.content = feedback_content;
        submitFeedbackParam.images_path = multimedia_paths;
        submitFeedbackParam.feedback_type = currentType;
        // The order id is attached only for complaints.
        if (currentType == 2) {
            submitFeedbackParam.order_id = order_id;
        }
        submitFeedbackParam.app_version = Utils.getVersionName(this);
        customerServiceTask.submit_feedbackV2(submitFeedbackParam, 1,
                new ProgressResponseCallback<BaseResponse<CustomerInfoLoginResult>>() {

                    @Override
                    public void onSuccess(BaseResponse<CustomerInfoLoginResult> response, int requestCode) {
                        // On success the screen closes. On error it stays open with the server's
                        // message, so the user can retry.
                        dismissProgressDialog();
                        showToast("提交成功！");
                        finishActivity();
                    }

                    @Override
                    public void onError(ResponseException error, int requestCode) {
                        dismissProgressDialog();
                        showToast(error.getResult_msg());
                    }
                });
    }

    /**
     * 打开相册
     */
    private void openPictureSelector() {
        // Opens the gallery for images only, one at a time, with thumbnails loaded through
        // GlideEngine.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(1)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (result == null || result.size() == 0) {
                            return;
                        }
                        // Inserts before the add tile so that the tile stays last. For example,
                        // [A, add] has size 2, so the new image goes in at index 1, giving [A,
                        // new, add].
                        int position = list.size() - 1;
                        if (position < 0) {
                            position = 0;
                        }
                        for (LocalMedia localMedia : result) {
                            String path = localMedia.getRealPath();
                            // Falls back to getPath when the media has no real path.
                            if (path == null) {
                                path = localMedia.getPath();
                            }
                            if (path == null) {
                                return;
                            }
                            list.add(position, new ImageUnit(path));
                            position = position + 1;
                        }
                        ig_imgs.setImages(list);
                        // The counter leaves out the add tile, so [A, new, add] shows "2/3".
                        tv_picture_number.setText((list.size() - 1) + "/3");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}

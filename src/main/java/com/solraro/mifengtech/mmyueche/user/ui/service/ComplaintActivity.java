/*
 * Lets the user file a complaint about one of their orders. They pick the order from a bottom
 * sheet, pick a question category on a separate screen, type a description, and can attach up to
 * three gallery images. The chosen order is held in mOrderListResult, the chosen question is
 * stored as the tag of tv_selectquestion, and picked images collect in mmList with a matching
 * thumbnail in ll_tpsp. On submit the inputs are checked in a fixed order. Then either the images
 * are uploaded through OssManager and their remote paths added to the request, or the request goes
 * straight to ServiceTask. Adding images goes through a consent dialog, a runtime permission check
 * and then the gallery picker.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.JsonUtils;
import com.common.core.utils.PermissionUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.ImageUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.PermissionsUtil;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.ServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MultimediaMode;
import com.solraro.mifengtech.mmyueche.user.model.request.OrderComplaintReq;
import com.solraro.mifengtech.mmyueche.user.model.response.QuestionResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.BottomDialogSelectedOrderFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogPermissionPromptConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.CommonFeedbackActivity;
import com.solraro.mifengtech.mmyueche.user.utils.GlideEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 订单投诉
 * @path com.solraro.mifengtech.mmyueche.user.ui.service.ComplaintActivity
 */
public class ComplaintActivity extends DefaultActivity {

    /**
     * Hint pointing to the general feedback screen; tapping it opens that screen, and it is hidden
     * once an order has been chosen.
     */
    @BindView(R.id.tv_yjfk)
    TextView tv_yjfk;
    @BindView(R.id.tv_order_more)
    TextView tv_order_more;
    /**
     * Summary panel for the chosen order, made visible only after a selection in the bottom sheet.
     */
    @BindView(R.id.ll_order_info)
    LinearLayout ll_order_info;
    @BindView(R.id.tv_order_type)
    TextView tv_order_type;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_geton_address)
    TextView tv_geton_address;
    @BindView(R.id.tv_get_down_address)
    TextView tv_get_down_address;
    /**
     * Shows the chosen complaint question; its tag holds the QuestionResult object, and submit
     * treats a null tag as no question chosen.
     */
    @BindView(R.id.tv_selectquestion)
    TextView tv_selectquestion;
    @BindView(R.id.et_common_feedback_content)
    EditText et_common_feedback_content;
    @BindView(R.id.tv_common_feedback_count)
    TextView tv_common_feedback_count;

    /**
     * Row that holds the image thumbnails; each thumbnail is inserted at the position matching its
     * entry's index in mmList.
     */
    @BindView(R.id.ll_tpsp)
    LinearLayout ll_tpsp;
    /**
     * Add-image button; hidden once three images are attached and shown again whenever one is
     * removed.
     */
    @BindView(R.id.iv_01)
    ImageView iv_01;
    /**
     * Order picked in the bottom sheet; null until then, and passed back into the sheet each time
     * a new sheet is built.
     */
    private OrderListResult mOrderListResult;

    List<MultimediaMode> mmList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initLoad() {
        // Sets the title and a styled hint, then keeps the character counter in step with the
        // content box.
        showNavTitleDefault("订单投诉");
        tv_yjfk.setHint(Html.fromHtml("非订单问题您可通过<font color='#595959'>【意见反馈】</font>进行反馈"));
        et_common_feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length against 200, e.g. 37 characters gives
                // "37/200"; the text itself is not cut here.
                int size = editable.length();
                tv_common_feedback_count.setText(size+"/"+"200");
            }
        });
    }

    /**
     * Single handler for all five bound views, routed by view id.
     */
    @OnClick({R.id.ll_selectOrder,R.id.tv_yjfk,R.id.ll_selectquestion,R.id.tv_submit,R.id.iv_01})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_selectOrder:
                // A new sheet is built only if none exists or the last one is no longer attached,
                // so quick repeated taps do not stack sheets.
                if (bottomDialogSelectedOrderFragment == null || !bottomDialogSelectedOrderFragment.isAdded()) {
                    bottomDialogSelectedOrderFragment = new BottomDialogSelectedOrderFragment(mOrderListResult);
                    bottomDialogSelectedOrderFragment.setOnBottomDialogSelectedListener(new BottomDialogSelectedOrderFragment.onBottomDialogSelectedListener() {
                        @Override
                        public void onBottomDialogSelected(OrderListResult orderListResult) {
                            mOrderListResult = orderListResult;
                            // Maps order_type 1 to 4 to a display label; any other value shows a
                            // generic label.
                            if(mOrderListResult.order_type == 1){
                                tv_order_type.setText("城际专车");
                            }else if(mOrderListResult.order_type == 2){
                                tv_order_type.setText("便民快巴");
                            }else if(mOrderListResult.order_type == 3){
                                tv_order_type.setText("闪送");
                            }else if(mOrderListResult.order_type == 4){
                                tv_order_type.setText("汽车票");
                            }else{
                                tv_order_type.setText("其他");
                            }

                            // The date line is send_date, with send_time and then status_show
                            // appended after a space when non-empty; e.g. date D, time T and an
                            // empty status give "D T".
                            String str_date = mOrderListResult.send_date;
                            if(!TextUtils.isEmpty(mOrderListResult.send_time)){
                                str_date = str_date + " " + mOrderListResult.send_time;
                            }
                            if(!TextUtils.isEmpty(mOrderListResult.status_show)){
                                str_date = str_date + " " + mOrderListResult.status_show;
                            }
                            tv_date.setText(str_date);
                            // Type 3 orders show collection and receive areas instead of boarding
                            // and drop-off addresses.
                            if(mOrderListResult.order_type == 3){
                                tv_geton_address.setText(mOrderListResult.collection_area_name);
                                tv_get_down_address.setText(mOrderListResult.receive_area_name);
                            }else{
                                tv_geton_address.setText(mOrderListResult.get_on_address);
                                tv_get_down_address.setText(mOrderListResult.get_down_address);
                            }
                            // Swaps the feedback hint for the order summary once an order is
                            // chosen.
                            tv_yjfk.setVisibility(View.GONE);
                            ll_order_info.setVisibility(View.VISIBLE);
                        }
                    });
                    bottomDialogSelectedOrderFragment.show(getSupportFragmentManager(), "BottomDialogSelectedOrderFragment");
                }
                break;
            case R.id.tv_yjfk:

                toActivityWithAnim(CommonFeedbackActivity.class);
                break;
            case R.id.ll_selectquestion:
                // Opens the question screen with request code 1010; this activity reads the chosen
                // question from the questionResult extra in onNewIntent.
                Intent intent = new Intent(ComplaintActivity.this, QuestionsTypeActivity.class);
                startActivityForResultWithAnim(intent,1010);
                break;
            case R.id.tv_submit:
                OrderComplaintReq orderComplaintReq = new OrderComplaintReq();
                // Checks run in this order: order, then question, then non-blank content; the
                // first missing piece shows a toast and stops the submit.
                if(mOrderListResult == null){
                    showToast("请选择要投诉的订单");
                    return;
                }
                if(tv_selectquestion.getTag() == null){
                    showToast("请选择要投诉的问题");
                    return;
                }
                QuestionResult questionResult = (QuestionResult)tv_selectquestion.getTag();
                // The trimmed content is what gets sent, so leading and trailing spaces are
                // dropped.
                String content = et_common_feedback_content.getText().toString().trim();
                if ("".equals(content.trim())) {
                    showToast("请输入投诉内容");
                    return;
                }
                // Fills the request from the global customer id, the chosen order and the chosen
                // question.
                orderComplaintReq.customer_sn = GlobalData.getInstance().getCustomSn();

                orderComplaintReq.order_id = mOrderListResult.order_id;
                orderComplaintReq.order_sn = mOrderListResult.order_sn;
                orderComplaintReq.complaint_question_id = questionResult.complaint_question_id;
                orderComplaintReq.complaint_content = content;
                // order_type 1, 2, 3 and 4 map to business_type 1, 10, 9 and 2; other types leave
                // business_type at the request's default.
                if(mOrderListResult.order_type == 1){
                    orderComplaintReq.business_type = 1;
                }else if(mOrderListResult.order_type == 2){
                    orderComplaintReq.business_type = 10;
                }else if(mOrderListResult.order_type == 3){
                    orderComplaintReq.business_type = 9;
                }else if(mOrderListResult.order_type == 4){
                    orderComplaintReq.business_type = 2;
                }
                // With images attached, the upload must finish before the complaint is sent;
                // without images the request goes out at once with no image field set.
                if(mmList.size()>0){
                    // Uploading needs the storage config held on the application object; without
                    // it the submit stops with a toast.
                    if(MmApplication.getInstance().mOssConfigResult == null){
                        showToast("上传文件失败,请稍后重试!");
                        return;
                    }
                    showProgressDialog();
                    OssManager.getInstance().clearTemp();
                    OssManager.getInstance().asyncPutFiles(mmList);
                    OssManager.getInstance().setPutFilesCallback(new OssManager.PutFilesCallback() {
                        @Override
                        public void putSuccess(List<MultimediaMode> list) {
                            // Joins the remote paths of type-1 entries with commas, e.g. paths a
                            // and b give "a,b"; with no such entries the field stays null.
                            String uploadPic = null;
                            if(list!=null&&list.size()>0){
                                for (MultimediaMode mm: list) {
                                    if(mm.multimedia_type == 1){
                                        if(uploadPic == null){
                                            uploadPic = mm.multimedia_oss_path;
                                        }else{
                                            uploadPic = uploadPic + "," + mm.multimedia_oss_path;
                                        }
                                    }
                                }
                            }
                            orderComplaintReq.complaint_images = uploadPic;
                            // The complaint is sent only from the success callback, so it never
                            // goes out after a failed upload.
                            orderComplaint(orderComplaintReq);
                        }

                        @Override
                        public void putFailure(String message) {
                            // On upload failure the progress dialog is dismissed and the form
                            // stays filled, so the user can submit again.
                            dismissProgressDialog();
                            showToast("上传文件失败,请稍后再试！");
                        }
                    });
                }else{
                    orderComplaint(orderComplaintReq);
                }
                break;
            case R.id.iv_01:
                showPicPurposeDialog();
                break;
        }
    }

    BottomDialogSelectedOrderFragment bottomDialogSelectedOrderFragment;

    /**
     * Posts the request; success shows a toast and closes the screen, while an error shows the
     * server's result message and leaves the form for another attempt.
     */
    private void orderComplaint(OrderComplaintReq orderComplaintReq) {
        new ServiceTask(ComplaintActivity.this).orderComplaint(orderComplaintReq,new ProgressResponseCallback() {
            @Override
            public void onSuccess(Object response, int tag) {
                showToast("投诉成功!");
                ComplaintActivity.this.finishActivity();
            }

            @Override
            public void onError(ResponseException responseException, int tag) {
                showToast(responseException.getResult_msg());
            }
        });
    }

    /**
     * Reads the chosen question as JSON from the questionResult extra; if parsing returns null,
     * the previous selection is kept. The tag set here is what submit reads as the chosen
     * question.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent!=null){
            if(intent.hasExtra("questionResult")){
                String questionResult = intent.getStringExtra("questionResult");
                QuestionResult questionResult_ = JsonUtils.jsonToObject(questionResult,QuestionResult.class);
                if(questionResult_ !=null){
                    tv_selectquestion.setText(questionResult_.complaint_question_content);
                    tv_selectquestion.setTag(questionResult_);
                    tv_selectquestion.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /** 显示选择图片用途对话框 */
    private void showPicPurposeDialog(){
        // Asks for consent before touching permissions; only agreeing continues to the permission
        // check, and declining does nothing.
        DialogPermissionPromptConfirm dialog = new DialogPermissionPromptConfirm(ComplaintActivity.this);
        String content = "\"天府行\"需要访问您的相册，用于选择图片进行投诉。";
        dialog.setContent(content, "不同意", "同意");
        dialog.setDialogConfirmCallback(new DialogPermissionPromptConfirm.DialogConfirmCallback() {
            @Override
            public void confirm() {
                checkPermissionAndTodoPic();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }


    /**
     * Chooses the permission set by SDK level: images and video on Android 13 and later, external
     * storage read below that. Only the first permission in the array is checked for an earlier
     * refusal or a grant. An earlier refusal shows the tips toast and stops without asking again;
     * an existing grant goes straight to the picker.
     */
    private void checkPermissionAndTodoPic() {
        String permission[] = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }

        String tips = getResources().getString(R.string.permissions_file_tips);
        if (PermissionsUtil.hasRefused(permission[0])) {
            ToastUtils.show(ComplaintActivity.this, tips);
            return;
        } else if (PermissionsUtil.hasOpen(permission[0])) {
            todoPic();
            return;
        }

        // Otherwise asks at runtime with request code 1; if the first permission is denied, the
        // tips are shown and the refusal is recorded with saveRefusedNum.
        com.common.core.utils.PermissionUtils.requestPermissions(ComplaintActivity.this, permission, 0X01,
                new PermissionUtils.PermissionsCallback() {
                    @Override
                    public void onRequestPermissionsResult(
                            int requestCode, String[] permissions, int[] grantResults) {
                        if (permissions == null || permissions.length <= 0
                                || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            ToastUtils.show(ComplaintActivity.this, tips);
                            if (permissions != null && permissions.length > 0) {
                                GlobalData.getInstance().saveRefusedNum(permissions[0]);
                            }
                        } else {
                            todoPic();
                        }
                    }
                });
    }

    private void todoPic(){
        // Allows at most three images: with three attached the picker is not opened, and otherwise
        // it allows only the remaining slots, e.g. one attached leaves 2.
        if(mmList.size() == 3){
            return;
        }
        int maxSelectNum = 3-mmList.size();
        PictureSelector.create(ComplaintActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(maxSelectNum)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if(result == null || result.size() == 0){
                            return;
                        }
                        // For each picked file, records a type-1 entry keyed by its real path and
                        // builds a 60dp square thumbnail with 10dp margins.
                        for (int i = 0; i < result.size(); i++) {
                            final LocalMedia localMedia = result.get(i);

                            MultimediaMode multimediaMode = new MultimediaMode();
                            multimediaMode.multimedia_path = localMedia.getRealPath();
                            multimediaMode.multimedia_type = 1;
                            mmList.add(multimediaMode);

                            final FrameLayout fl_item = (FrameLayout)LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item,null);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(),60),DisplayUtil.dip2px(getActivity(),60));
                            fl_item.setLayoutParams(layoutParams);
                            int mrg = DisplayUtil.dip2px(getActivity(),10);
                            layoutParams.setMargins(mrg,mrg,mrg,mrg);

                            final CircleImageView civ_pic = (CircleImageView)fl_item.findViewById(R.id.civ_pic);
                            civ_pic.setRectAdius(20.0f);
                            civ_pic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Tapping the thumbnail previews the full image from the same
                                    // real path.
                                    ImageUtils.SinglePreview(ComplaintActivity.this,localMedia.getRealPath());
                                }
                            });
                            // Decodes the whole file into a bitmap for the thumbnail; if openImage
                            // returns null, the thumbnail stays empty.
                            Bitmap bitmap = openImage(localMedia.getRealPath());
                            civ_pic.setImageBitmap(bitmap);

                            // Inserts the view at the index of the entry just added, so thumbnails
                            // stay in mmList order.
                            ll_tpsp.addView(fl_item,mmList.size()-1);

                            final ImageView vi_close = (ImageView) fl_item.findViewById(R.id.vi_close);
                            vi_close.setVisibility(View.VISIBLE);
                            // The path stored on the close button identifies which mmList entry to
                            // remove.
                            vi_close.setTag(localMedia.getRealPath());
                            vi_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Finds the first entry whose path matches the tag, removes it
                                    // and its thumbnail, then shows the add button again because a
                                    // slot is now free.
                                    String tag = (String)vi_close.getTag();
                                    int position = 0;
                                    for (int i = 0; i < mmList.size(); i++) {
                                        MultimediaMode multimediaMode = mmList.get(i);
                                        if(multimediaMode.multimedia_path.equals(tag)){
                                            position = i;
                                            break;
                                        }
                                    }
                                    mmList.remove(position);

                                    ll_tpsp.removeView(fl_item);
                                    iv_01.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        // Hides the add button once three images are held.
                        if(mmList.size() >= 3){
                            if(getPicCount(mmList) >= 3){
                                iv_01.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Reads and decodes the whole file at full size; returns null if the file is missing,
     * unreadable or cannot be decoded, after printing any exception.
     */
    public static Bitmap openImage(String filePath) {
        Bitmap bitmap = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath));
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Counts entries whose multimedia_type is 1; a null or empty list gives 0.
     */
    private int getPicCount(List<MultimediaMode> mmList){
        int size = 0;
        if(mmList == null || mmList.size() == 0){

        }else{
            for (MultimediaMode mm: mmList) {
                if(mm.multimedia_type == 1){
                    size++;
                }
            }
        }
        return size;
    }
}

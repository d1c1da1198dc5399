/*
 * An Android screen where the user files an accident report: pick one of four accident types,
 * choose a location, optionally attach up to three photos, optionally link one recent trip, and
 * type a description. On load, recent trips for business types 1 and 10 are fetched into
 * taskOrderResults, and the trip dialog reads from that list. On submit, the fields are checked in
 * a fixed order (type, location, description) and an AccidentParam is built. Any photos are
 * uploaded first and their remote paths joined into image_urls; the upload callback then reaches
 * the report request by posting message 1002, which handleMessage picks up. The click handlers and
 * the submit step share state through selectedSiteResult, mmList, order_sn, businessType and the
 * tag on ll_order_info.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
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
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.ImageUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.PermissionsUtil;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.AccidentParam;
import com.solraro.mifengtech.mmyueche.user.model.AccidentTypeModel;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.TaskOrderResult;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MultimediaMode;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogConfirmOneBtn;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogPermissionPromptConfirm;
import com.solraro.mifengtech.mmyueche.user.utils.GlideEngine;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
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
 * 事故上报
 */
public class AccidentReportingActivity extends DefaultActivity {

    /**
     * Holds one thumbnail per picked photo, each inserted at the index of its own entry in mmList.
     */
    @BindView(R.id.warpLinearLayout)
    WarpLinearLayout warpLinearLayout;
    /**
     * Add-photo button; hidden once three images are attached and shown again whenever one is
     * removed.
     */
    @BindView(R.id.iv_01)
    ImageView iv_01;
    @BindView(R.id.tv_address)
    TextView tv_address;
    /**
     * Shows the trimmed description length against the 500 limit.
     */
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * Filled by initType with one tappable row per accident type.
     */
    @BindView(R.id.ll_accident_type)
    WarpLinearLayout ll_accident_type;
    @BindView(R.id.tv_get_location)
    TextView tv_get_location;
    @BindView(R.id.tv_get_order)
    TextView tv_get_order;
    /**
     * Visible only while a trip is linked; its tag holds that trip's line_id, which submit copies
     * into line_id.
     */
    @BindView(R.id.ll_order_info)
    LinearLayout ll_order_info;
    @BindView(R.id.tv_order_info)
    TextView tv_order_info;
    /**
     * Accident location, set by onActivityResult or by the broadcast receiver; submit is refused
     * while it or its lon_lat is null.
     */
    private SiteResult selectedSiteResult;
    /**
     * Row currently showing the selected check mark, kept so its mark can be cleared when another
     * row is tapped.
     */
    private LinearLayout tempLayout;
    /**
     * Selected accident type value from 1 to 4; -1 means nothing is selected yet, which blocks
     * submit.
     */
    private int CurrentAccidentType = -1;
    /**
     * Photos to upload, at most three; each entry holds the local path and multimedia_type 1, and
     * OssManager uploads the whole list on submit.
     */
    List<MultimediaMode> mmList = new ArrayList<>();
    /**
     * Trips from both recentItinerary calls; each is stamped with the business type it was
     * requested under.
     */
    private List<TaskOrderResult> taskOrderResults = new ArrayList<>();
    private CustomBroadcastReceiver receiver;
    /**
     * order_sn and businessType describe the linked trip; iv_close sets both back to null when the
     * trip is unlinked.
     */
    private String order_sn;
    private Integer businessType;

    @Override
    public void initLoad() {
        showNavTitleDefault("事故上报", v -> finishActivity());
        tv_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
        // The receiver registered here is unregistered in onDestroy.
        initReceiver();
        initType();
        // Both calls append to the same list, so trips of type 1 and type 10 appear in whichever
        // order their responses arrive.
        recentItinerary(1);
        recentItinerary(10);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses trimmed text, so whitespace-only input shows 0/500 with
                // centered text; for example "  ab " shows 2/500.
                String des = et_content.getText().toString().trim();
                if (!TextUtils.isEmpty(des)) {
                    et_content.setGravity(Gravity.LEFT);
                    tv_count.setText(des.length() + "/500");
                } else {
                    et_content.setGravity(Gravity.CENTER);
                    tv_count.setText("0/500");
                }
            }
        });
    }

    @OnClick({R.id.tv_submit, R.id.tv_progress, R.id.tv_address, R.id.iv_01,
            R.id.tv_get_location, R.id.ll_get_order, R.id.ll_order_info, R.id.tv_get_order, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            // Unlinks the trip by clearing order_sn, businessType, the shown text and the line_id
            // tag, so submit sends none of them.
            case R.id.iv_close:
                order_sn = null;
                businessType = null;
                tv_order_info.setText("");
                ll_order_info.setVisibility(View.GONE);
                ll_order_info.setTag(null);
                tv_get_order.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_get_order:
            case R.id.tv_get_order:
            case R.id.ll_order_info:
                // The dialog is only opened when at least one recent trip has loaded.
                if (taskOrderResults == null || taskOrderResults.size() == 0) {
                    showToast("当前没有订单信息");
                    return;
                }
                // The current order_sn is passed in along with the trip list.
                SelectTasksDialog selectTasksDialog = new SelectTasksDialog(getActivity(), taskOrderResults, order_sn);
                selectTasksDialog.setmOnSelectTaskListener(new SelectTasksDialog.OnSelectTaskListener() {
                    @Override
                    public void onSelectTask(TaskOrderResult taskOrderResult) {
                        // The display text is "date time start-end"; for example date D, time T
                        // and areas A and B give "D T A-B". With no date or time it becomes "
                        // A-B", and submit trims that leading space when it sends itinerary_desc.
                        tv_get_order.setVisibility(View.GONE);
                        order_sn = taskOrderResult.order_sn;
                        businessType = taskOrderResult.business_type;
                        String start = "";
                        if (!TextUtils.isEmpty(taskOrderResult.classes_send_date)) {
                            start = taskOrderResult.classes_send_date;
                        }
                        if (!TextUtils.isEmpty(taskOrderResult.classes_send_time)) {
                            start = start + " " + taskOrderResult.classes_send_time;
                        }

                        start = start + " " + taskOrderResult.start_area_name + "-" + taskOrderResult.end_area_name;
                        tv_order_info.setText(start);
                        ll_order_info.setVisibility(View.VISIBLE);
                        // The line_id stored here is read back from the tag at submit.
                        ll_order_info.setTag(taskOrderResult.line_id);
                    }
                });
                selectTasksDialog.show();
                break;
            case R.id.tv_get_location:
            case R.id.tv_address:
                LocationPermission();
                break;
            case R.id.iv_01:
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        todoPic();
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });
                PermissionCheck.PermissionCheckCallback(2, this, "\"天府行司机\"请求获取\"相机\"权限，是否同意？用于上传事故照片。");

                break;
            case R.id.tv_progress:
                startActivity(new Intent(this, AccidentProgressActivity.class));
                break;
            case R.id.tv_submit:
                // Checks run in order: type, then location, then description, and only the first
                // failure is toasted.
                if (CurrentAccidentType == -1) {
                    showToast("请选择事故类型");
                } else if (selectedSiteResult == null || selectedSiteResult.lon_lat == null) {
                    showToast("请先选择事故地点");
                } else {
                    // Trimming here means a description of only spaces is rejected.
                    String content = et_content.getText().toString().trim();
                    if (content == null || "".equals(content.trim())) {
                        showToast("请输入事故描述");
                        return;
                    } else {
                        AccidentParam accidentParam = new AccidentParam();
                        accidentParam.type = CurrentAccidentType;
                        accidentParam.lon_lat = selectedSiteResult.lon_lat;
                        accidentParam.address = selectedSiteResult.name;
                        // Contact phone comes from the logged-in user's info.
                        accidentParam.phone = GlobalData.getInstance().getLoginUserInfo().phone;//登录手机号
                        //选择了行程
                        if (!TextUtils.isEmpty(order_sn)) {
                            accidentParam.order_sn = order_sn;
                            if (businessType != null)
                                accidentParam.business_type = businessType;
                            accidentParam.itinerary_desc = tv_order_info.getText().toString().trim();
                        }
                        accidentParam.content = content;
                        accidentParam.source = 1;
                        accidentParam.customer_sn = GlobalData.getInstance().getCustomSn();
                        // line_id comes from the tag, which is set together with order_sn and
                        // cleared with it.
                        if (ll_order_info.getTag() != null) {
                            accidentParam.line_id = ll_order_info.getTag().toString();
                        }
                        // Photos, if any, are uploaded before the report itself is sent.
                        ossUploadFile(accidentParam);
                    }
                }
                break;
        }
    }

    /**
     * 事故类型
     */
    public void initType() {
        // Clearing first keeps repeated calls from adding duplicate rows.
        ll_accident_type.removeAllViews();
        List<AccidentTypeModel> list = new ArrayList<>();
        // The second argument is the value stored into CurrentAccidentType and sent as type.
        list.add(new AccidentTypeModel("车辆故障", 1));
        list.add(new AccidentTypeModel("安全事故", 2));
        list.add(new AccidentTypeModel("医疗救援", 3));
        list.add(new AccidentTypeModel("违法违纪", 4));
        for (AccidentTypeModel data : list) {
            LinearLayout ll_item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_accident_type_item, null);
            ImageView iv_check = ll_item.findViewById(R.id.iv_check);
            TextView tv_accident_type_name = ll_item.findViewById(R.id.tv_accident_type_name);
            iv_check.setImageResource(R.mipmap.chk_no_selected);
            tv_accident_type_name.setText(data.name);

            // Single choice: tapping a row unchecks the previously selected row and checks this
            // one. Tapping the same row again leaves it selected, so a choice can be changed but
            // not removed.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tempLayout != null && tempLayout != ll_item) {
                        ImageView temp_iv_check = tempLayout.findViewById(R.id.iv_check);
                        temp_iv_check.setImageResource(R.mipmap.chk_no_selected);
                    }
                    ImageView iv_check = ll_item.findViewById(R.id.iv_check);
                    iv_check.setImageResource(R.mipmap.chk_selected);
                    tempLayout = ll_item;
                    CurrentAccidentType = data.value;
                }
            });
            ll_accident_type.addView(ll_item);
        }
    }

    /**
     * Opens the gallery (with a camera entry) limited to the free slots; for example, with one
     * photo attached the maximum is 3 - 1 = 2. It returns at once when all three slots are used.
     */
    private void todoPic() {
        if (mmList.size() == 3)
            return;
        int canCount = 3 - mmList.size();
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .isDisplayCamera(true)
                .setMaxSelectNum(canCount)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Each picked image gets an mmList entry plus a thumbnail with preview and
                        // remove actions.
                        if (result != null && result.size() != 0) {
                            for (int i = 0; i < result.size(); i++) {
                                LocalMedia localMedia = result.get(i);

                                MultimediaMode multimediaMode = new MultimediaMode();
                                multimediaMode.multimedia_path = localMedia.getRealPath();
                                multimediaMode.multimedia_type = 1;
                                mmList.add(multimediaMode);

                                // Thumbnails are 60dp squares with 10dp margins on every side,
                                // converted to pixels with DisplayUtil.
                                FrameLayout needFL = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                                needFL.setLayoutParams(layoutParams);
                                int margin = DisplayUtil.dip2px(getActivity(), 10);
                                layoutParams.setMargins(margin, margin, margin, margin);

                                CircleImageView civ_pic = (CircleImageView) needFL.findViewById(R.id.civ_pic);
                                civ_pic.setRectAdius(20);
                                civ_pic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping the thumbnail previews the full image from its
                                        // local path.
                                        ImageUtils.SinglePreview(AccidentReportingActivity.this, localMedia.getRealPath());
                                    }
                                });
                                // openImage decodes the whole file; if it returns null, the
                                // thumbnail is left without an image.
                                civ_pic.setImageBitmap(openImage(localMedia.getRealPath()));
                                // The new entry was just appended, so mmList.size() - 1 is its
                                // index, and the thumbnail is placed at the same position.
                                warpLinearLayout.addView(needFL, mmList.size() - 1);
                                ImageView vi_close = needFL.findViewById(R.id.vi_close);
                                vi_close.setVisibility(View.VISIBLE);
                                // The path stored in the tag lets the remove handler find the
                                // matching mmList entry.
                                vi_close.setTag(localMedia.getRealPath());
                                //移除
                                vi_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removes the first entry whose path matches, drops the
                                        // thumbnail and shows the add button again, since a slot
                                        // is now free.
                                        String filepath = (String) vi_close.getTag();
                                        int where = 0;
                                        for (int i = 0; i < mmList.size(); i++) {
                                            if ((mmList.get(i)).multimedia_path.equals(filepath)) {
                                                where = i;
                                                break;
                                            }
                                        }
                                        mmList.remove(where);
                                        warpLinearLayout.removeView(needFL);
                                        iv_01.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                            // The add button is hidden once three image entries exist.
                            if (mmList.size() >= 3 && getPicCount(mmList) >= 3) {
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
     * Decodes the file through a buffered stream and returns the bitmap. It returns null when the
     * file cannot be opened or read, or when BitmapFactory cannot decode it.
     */
    public static Bitmap openImage(String path) {
        Bitmap bm = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(path));
            bm = BitmapFactory.decodeStream(bis);
            bis.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bm;
    }

    private int getPicCount(List<MultimediaMode> mmList) {
        int count = 0;

        if (mmList == null || mmList.size() == 0) {
            return count;
        }

        for (MultimediaMode multimediaMode : mmList) {
            if (multimediaMode.multimedia_type == 1)
                count++;
        }
        return count;
    }

    //权限判断
    public void LocationPermission() {
        // Three cases: if the permission was refused before, only a toast is shown; if it is
        // granted, the address picker opens; otherwise an explanation dialog comes first and the
        // system request follows only on agreement.
        if (PermissionsUtil.hasRefused(Manifest.permission.ACCESS_FINE_LOCATION)) {
            ToastUtils.show(this, getResources().getString(R.string.permissions_location_tips));
        } else if (PermissionsUtil.hasOpen(Manifest.permission.ACCESS_FINE_LOCATION)) {
            getCurrentLocation();
        } else {
            DialogPermissionPromptConfirm dialogPermissionPromptConfirm = new DialogPermissionPromptConfirm(this);
            dialogPermissionPromptConfirm.setContent("\"天府行\"请求获取\"位置\"权限，是否同意？用于获取当前位置信息。", "不同意", "同意");
            dialogPermissionPromptConfirm.setDialogConfirmCallback(new DialogPermissionPromptConfirm.DialogConfirmCallback() {
                @Override
                public void cancel() {
                    // Declining is recorded through saveRefusedNum, the same as a denial from the
                    // system dialog.
                    GlobalData.getInstance().saveRefusedNum(Manifest.permission.ACCESS_FINE_LOCATION);
                    ToastUtils.show(AccidentReportingActivity.this, getResources().getString(R.string.permissions_location_tips));
                }

                @Override
                public void confirm() {
                    PermissionUtils.requestPermissions(AccidentReportingActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1, new PermissionUtils.PermissionsCallback() {
                        @Override
                        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                            // Only the first result is checked because exactly one permission was
                            // requested.
                            if (permissions != null && permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                getCurrentLocation();
                            } else {
                                ToastUtils.show(AccidentReportingActivity.this, getResources().getString(R.string.permissions_location_tips));
                                GlobalData.getInstance().saveRefusedNum(Manifest.permission.ACCESS_FINE_LOCATION);
                            }
                        }
                    });
                }
            });
            dialogPermissionPromptConfirm.show();
        }
    }

    private void getCurrentLocation() {
        // The current choice, if any, is passed as "selectedAddress", and the picked place comes
        // back in onActivityResult under request code 1000.
        Intent intent = new Intent(this, AddressSelectionActivity.class);
        if (selectedSiteResult != null)
            intent.putExtra("selectedAddress", selectedSiteResult);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results or other request codes leave the current location unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // The picked place arrives as JSON under "siteResult" and is decoded into SiteResult.
            String selectedResult = data.getStringExtra("siteResult");
            selectedSiteResult = JsonUtils.jsonToObject(selectedResult, SiteResult.class);
            tv_address.setText(selectedSiteResult.name);
            tv_get_location.setVisibility(View.GONE);
            tv_address.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取近期行程
     */
    private void recentItinerary(int businessType) {
        // Loads recent trips for one business type; errors are ignored, so a failed load only
        // leaves fewer trips in the dialog.
        CustomerServiceTask customerServiceTask = new CustomerServiceTask(this);
        AccidentParam accidentParam = new AccidentParam();
        accidentParam.user_id = GlobalData.getInstance().getUserId();
        accidentParam.business_type = businessType;
        accidentParam.source = 1;
        customerServiceTask.recent_itinerary(accidentParam, 1000, new ResponseCallback<BaseResponse<TaskOrderResult>>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onFinish(int what) {

            }

            @Override
            public void onError(ResponseException exception, int what) {

            }

            @Override
            public void onSuccess(BaseResponse<TaskOrderResult> result, int what) {
                if (result.result != null && result.result.size() > 0) {
                    for (TaskOrderResult taskOrderResult : result.result) {
                        // The requested type is stamped on each trip because submit sends the
                        // linked trip's business_type.
                        taskOrderResult.business_type = businessType;
                        taskOrderResults.add(taskOrderResult);
                    }


                }
            }
        });
    }

    /**
     * 事故上报
     */
    private void accident_report(AccidentParam accidentParam) {
        // Sends the report under request code 1001 with a progress dialog from start to finish.
        // Errors show the server's message in a dialog; on success, a confirm dialog leads to the
        // progress screen through startActivityWithAnim.
        CustomerServiceTask customerServiceTask = new CustomerServiceTask(this);
        customerServiceTask.accident_report(accidentParam, 1001, new ResponseCallback<BaseResponse<TaskOrderResult>>() {
            @Override
            public void onStart(int what) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int what) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException exception, int what) {
                DialogConfirmOneBtn dialogConfirmOneBtn = new DialogConfirmOneBtn(AccidentReportingActivity.this);
                dialogConfirmOneBtn.setBtn_confirm("我知道了");
                dialogConfirmOneBtn.setTitle("很抱歉");
                dialogConfirmOneBtn.setContent(exception.getResult_msg());
                dialogConfirmOneBtn.show();

            }

            @Override
            public void onSuccess(BaseResponse<TaskOrderResult> result, int what) {
                DialogConfirmOneBtn dialogConfirmOneBtn = new DialogConfirmOneBtn(AccidentReportingActivity.this);
                dialogConfirmOneBtn.setBtn_confirm("我知道了");
                dialogConfirmOneBtn.setTitle("提交成功");
                dialogConfirmOneBtn.setContent("事故已成功上报，请保持联系方式畅通，平台工作人员将及时与您联系处理");
                dialogConfirmOneBtn.setDialogConfirmCallback(new DialogConfirmOneBtn.DialogConfirmCallback() {
                    @Override
                    public void confirm() {
                        // Confirming the success dialog opens the progress list of reported
                        // accidents.
                        Intent accidentProgressIntent = new Intent(AccidentReportingActivity.this, AccidentProgressActivity.class);
                        startActivityWithAnim(accidentProgressIntent, true);
                    }
                });
                dialogConfirmOneBtn.show();
            }
        });
    }

    /**
     * With photos attached, the OSS upload runs first and its result feeds image_urls; with none,
     * the report is sent directly.
     */
    private void ossUploadFile(AccidentParam accidentParam) {
        if (mmList.size() > 0) {
            showProgressDialog();
            // clearTemp runs before the new batch is put, then the callback that receives the
            // batch result is set.
            OssManager.getInstance().clearTemp();
            OssManager.getInstance().asyncPutFiles(mmList);
            OssManager.getInstance().setPutFilesCallback(new OssManager.PutFilesCallback() {
                @Override
                public void putSuccess(List<MultimediaMode> uploadList) {
                    dismissProgressDialog();
                    if (uploadList != null && uploadList.size() > 0) {
                        // Joins the non-null remote paths with commas; for example p1, null and p3
                        // become "p1,p3".
                        String oss_path = "";
                        for (MultimediaMode mode : uploadList) {
                            if (mode.multimedia_oss_path != null) {
                                if (oss_path == "")
                                    oss_path = mode.multimedia_oss_path;
                                else
                                    oss_path = oss_path + "," + mode.multimedia_oss_path;

                            }
                        }
                        accidentParam.image_urls = oss_path;
                        // The filled parameters go out as message 1002, and handleMessage then
                        // sends the report.
                        Message message = new Message();
                        message.what = 1002;
                        message.obj = accidentParam;
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void putFailure(String errorMsg) {
                    dismissProgressDialog();
                    showToast("上传文件失败,请稍后再试！");
                }
            });
        } else {
            accident_report(accidentParam);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message 1002, posted by ossUploadFile after a successful upload, triggers the
        // report.
        if (msg.what == 1002) {
            accident_report((AccidentParam) msg.obj);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver so the receiver does not outlive the screen.
        if (receiver != null) {//反注册receiver
            unregisterReceiver(receiver);
        }
    }

    private void initReceiver() {
        receiver = new CustomBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadcast_action_selected_address");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    class CustomBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Another path to set the location: the place comes as JSON in the "json" extra and
            // updates the same fields as onActivityResult.
            if ("broadcast_action_selected_address".equals(intent.getAction())) {
                String data = intent.getStringExtra("json");
                SiteResult result = JsonUtils.jsonToObject(data, SiteResult.class);
                selectedSiteResult = result;
                tv_address.setText(selectedSiteResult.name);
                tv_get_location.setVisibility(View.GONE);
                tv_address.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that holds every view bound above.
        return R.layout.activity_accident_reporting;
    }
}

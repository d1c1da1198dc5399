/*
 * Lets the user add text and up to three photos to an existing complaint, identified by the
 * complaint_sn intent extra. Tapping the photo button runs a permission check and then a gallery
 * picker. Each picked image becomes a MultimediaMode entry in mmList and a thumbnail in ll_tpsp,
 * and the thumbnail's close icon removes both again. On submit, non-empty text goes into an
 * OrderComplaintReq. If photos exist, they are uploaded through OssManager first and their remote
 * paths are joined into complaint_images; otherwise the request goes straight to
 * supplementComplaint, which closes the screen on success.
 */
package com.solraro.mifengtech.mmyueche.user.ui.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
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

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.ImageUtils;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.ServiceTask;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MultimediaMode;
import com.solraro.mifengtech.mmyueche.user.model.request.OrderComplaintReq;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;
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

public class AddComplaintActivity extends DefaultActivity {
    @BindView(R.id.et_common_feedback_content)
    EditText et_common_feedback_content;
    @BindView(R.id.tv_common_feedback_count)
    TextView tv_common_feedback_count;
    @BindView(R.id.ll_tpsp)
    LinearLayout ll_tpsp;
    @BindView(R.id.iv_01)
    ImageView iv_01;
    /**
     * Replaced in initLoad by the intent extra, which is null if the caller did not supply it; the
     * value is copied into every request built on submit.
     */
    String complaint_sn = "";
    /**
     * Holds the chosen photos in pick order. Its size sets how many more the picker allows, where
     * each thumbnail is inserted, and whether submit uploads first. Entries hold local paths; the
     * upload callback's list supplies the OSS paths.
     */
    List<MultimediaMode> mmList = new ArrayList<>();

    @Override
    public void initLoad() {
        this.showNavTitleDefault("追加投诉");//设置标题
        complaint_sn = getIntent().getStringExtra("complaint_sn");
        et_common_feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 200, so 37 typed characters display
                // as "37/200"; the watcher only displays the count.
                int count = s.length();
                tv_common_feedback_count.setText(count + "/200");
            }
        });


    }


    /**
     * One handler serves both bound views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.iv_01, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_01:
                //选择图片
                PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                    @Override
                    public void checkSuccessTodo() {
                        todoPic();
                    }

                    @Override
                    public void checkErrorTodo() {

                    }
                });
                PermissionCheck.PermissionCheckCallback(3, this, "\"天府行\"请求获取\"相册\"权限，是否同意？用于选择图片评价。");
                break;

            case R.id.tv_submit:
                OrderComplaintReq orderComplaintReq = new OrderComplaintReq();
                // The text is trimmed, so input of only spaces counts as empty and stops
                // submission with a toast.
                String content = et_common_feedback_content.getText().toString().trim();
                if ("".equals(content.trim())) {
                    showToast("请输入投诉内容");
                    return;
                }
                orderComplaintReq.customer_sn = GlobalData.getInstance().getCustomSn();
                orderComplaintReq.complaint_sn = complaint_sn;
                orderComplaintReq.complaint_content = content;

                // With photos, sending waits for the upload to finish; without photos, the request
                // goes out at once and complaint_images is left unset.
                if (mmList.size() > 0 ) {
                    // Uploading needs the OSS config held on the application object. If it is
                    // absent, submit stops with a toast and nothing is sent.
                    if(MmApplication.getInstance().mOssConfigResult !=null){
                        showProgressDialog();
                        OssManager.getInstance().clearTemp();
                        OssManager.getInstance().asyncPutFiles(mmList);
                        // The progress dialog shown above is closed here only on failure. On
                        // success, the flow continues into supplementComplaint.
                        OssManager.getInstance().setPutFilesCallback(new OssManager.PutFilesCallback() {
                            @Override
                            public void putSuccess(List<MultimediaMode> list) {
                                // Only image entries (type 1) are kept and joined with commas in
                                // list order, so paths a and b give "a,b". If none qualify,
                                // complaint_images stays null.
                                String complaint_images = null;
                                if (list != null && list.size() > 0) {
                                    for (MultimediaMode mm : list) {
                                        if (mm.multimedia_type == 1) {
                                            if (complaint_images == null) {
                                                complaint_images = mm.multimedia_oss_path;
                                            } else {
                                                complaint_images = complaint_images + "," + mm.multimedia_oss_path;
                                            }
                                        }
                                    }
                                }
                                // orderComplaintReq is effectively final, which lets this
                                // anonymous callback fill it in after the upload returns.
                                orderComplaintReq.complaint_images = complaint_images;
                                supplementComplaint(orderComplaintReq);
                            }
                            @Override
                            public void putFailure(String error) {
                                dismissProgressDialog();
                                showToast("上传文件失败,请稍后再试！");
                            }
                        });
                    }else{
                        showToast("上传文件失败,请稍后重试!");
                        return;
                    }
                }else{
                    supplementComplaint(orderComplaintReq);
                }


                break;

        }
    }


    /**
     * Sends the request through ServiceTask. On success it shows a toast and finishes the
     * activity. On error it shows the server message from ResponseException and keeps the screen
     * open, so the user can submit again.
     */
    private void supplementComplaint(OrderComplaintReq req) {
        ServiceTask task = new ServiceTask(this);
        task.supplementComplaint(req, new ProgressResponseCallback<Object>() {
            @Override
            public void onSuccess(Object model, int tag) {
                showToast("添加成功!");
                finishActivity();
            }

            @Override
            public void onError(ResponseException e, int tag) {
                showToast(e.getResult_msg());
            }


        });


    }

    /**
     * Caps the total at three photos. With three already chosen it returns without opening the
     * picker; otherwise the picker's maximum is the number of free slots, so one photo already
     * chosen allows 2 more.
     */
    private void todoPic() {
        if (mmList.size() == 3) {
            return;
        }
        int pics = 3 - mmList.size();
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(pics)
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result leaves both mmList and the thumbnails unchanged.
                        if (null == result || result.size() == 0) {
                            return;
                        }

                        for (int i = 0; i < result.size(); i++) {
                            LocalMedia localMedia = result.get(i);
                            MultimediaMode mm = new MultimediaMode();
                            // The real path is the key used later for preview, decoding and
                            // removal.
                            mm.multimedia_path = localMedia.getRealPath();
                            mm.multimedia_type = 1;//图片类型
                            mmList.add(mm);
                            final FrameLayout fl = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_pictureselector_item, null);
                            // Each thumbnail is 60dp square with 10dp margins on every side,
                            // converted to pixels for the device density.
                            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(DisplayUtil.dip2px(getActivity(), 60), DisplayUtil.dip2px(getActivity(), 60));
                            fl.setLayoutParams(ll);
                            int v = DisplayUtil.dip2px(getActivity(), 10);
                            // The margins are set on the same params object already given to fl,
                            // so they still take effect.
                            ll.setMargins(v, v, v, v);
                            CircleImageView civ_pic = fl.findViewById(R.id.civ_pic);
                            civ_pic.setRectAdius(20);
                            civ_pic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImageUtils.SinglePreview(AddComplaintActivity.this, localMedia.getRealPath());
                                }
                            });
                            // openImage decodes the whole file. When the file cannot be opened or
                            // decoded it returns null, and the thumbnail stays empty.
                            Bitmap b = openImage(localMedia.getRealPath());
                            civ_pic.setImageBitmap(b);
                            // The insert index equals the new photo's position in mmList: the
                            // first photo goes to index 0 and the third to index 2.
                            ll_tpsp.addView(fl, mmList.size() - 1);
                            final ImageView vi_close = fl.findViewById(R.id.vi_close);
                            vi_close.setVisibility(View.VISIBLE);
                            // The tag carries the path, so the close handler can find this photo's
                            // entry in mmList.
                            vi_close.setTag(localMedia.getRealPath());
                            vi_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String path = (String) vi_close.getTag();
                                    int position = 0;
                                    // Searches by path and stops at the first match, so if the
                                    // same path is picked twice, the earlier entry is removed.
                                    for (int m = 0; m < mmList.size(); m++) {
                                        if (mmList.get(m).multimedia_path.equals(path)) {
                                            position = m;
                                            break;
                                        }
                                    }
                                    mmList.remove(position);
                                    ll_tpsp.removeView(fl);
                                    // Removing a photo frees a slot, so the add button is shown
                                    // again.
                                    iv_01.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        if (mmList.size() >= 3 && getPicCount(mmList) >= 3) {
                            iv_01.setVisibility(View.GONE);
                            return;
                        }


                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * Decodes a file into a full-size Bitmap. A missing or unreadable file is logged and null is
     * returned. The method is static because it uses no activity state.
     */
    public static Bitmap openImage(String path) {
        Bitmap image = null;
        BufferedInputStream in;
        try {
            in = new BufferedInputStream(new FileInputStream(path));
            image = BitmapFactory.decodeStream(in);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Counts image entries (type 1); a null or empty list gives 0.
     */
    private int getPicCount(List<MultimediaMode> list){
        int i = 0;
        if(list == null || list.size() == 0){
            return i;
        }
        for(MultimediaMode mm :list){
            if(mm.multimedia_type == 1){
                i++;
            }
        }
       return i;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_add_complaint;
    }
}

/*
 * Lets the logged-in user view and edit their profile. initLoad fills the form from the user info
 * cached in GlobalData, then asks the server for fresh info, saves the reply back to that cache
 * and redraws the form. Save sends only the nickname, email and sex values that differ from the
 * cached ones. On success it folds them into the cached object and redraws the form. A new head
 * image goes through a permission check, then the gallery picker, then an OSS upload of the file,
 * then a server call with the uploaded path.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.CmLog;
import com.common.core.utils.ImageLoaderUtils;
import com.common.core.utils.SystemToolUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerInfoChangeTask;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.MultimediaMode;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.UpdateHeadImg;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.UserInfoParam;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.oss.OssManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.SexSelectItemDialog;
import com.solraro.mifengtech.mmyueche.user.utils.GlideEngine;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

public class PersonalEditorActivity extends DefaultActivity {

  @BindView(R.id.ll_pic)
  LinearLayout ll_pic;
  @BindView(R.id.layout_personal_editor_name)
  LinearLayout mRealNameLayout;
  @BindView(R.id.ll_personal_editor_card_num)
  LinearLayout mCardNumLayout;
  @BindView(R.id.tv_personal_editor_real_name)
  TextView mRealNameEt;
  @BindView(R.id.et_personal_editor_nickname)
  EditText mNickNameEt;
  @BindView(R.id.tv_sex)
  TextView tv_sex;
  @BindView(R.id.et_personal_editor_email)
  EditText mEmailEt;
  @BindView(R.id.layout_personal_editor_phone)
  LinearLayout mPhoneLayout;
  @BindView(R.id.tv_personal_editor_phone_text)
  TextView mPhoneTextTv;
  @BindView(R.id.iv_headportrait)
  RoundImageView iv_headportrait;
  @BindView(R.id.tv_personal_editor_card_num)
  TextView mIDCardTextEt;
  @BindView(R.id.btn_personal_editor_save)
  Button mSaveBtn;

  /**
   * Cached profile the form shows. When it is null, initLoad stops early and save refuses to run.
   * It is replaced by the server refresh and updated in place after each successful save or head
   * upload.
   */
  private UserInfoResult userInfoBean;
  /**
   * Holds only the changed fields of the save in progress. Its success callback reads it, and it
   * is cleared once that callback finishes.
   */
  private UserInfoParam updateInfoRequest;
  /**
   * Sex picked in the dialog, as the string form of the dialog's type. Null or empty means no new
   * pick, so save leaves sex out.
   */
  private String mSex;

  private final static int LOCATION_REQUEST = 0x01;
  List<MultimediaMode> mmList = new ArrayList<>();

  @Override
  public int getLayoutId() {
    return R.layout.activity_personal_editor;
  }

  @Override
  public void initLoad() {
    showNavTitleDefault("个人资料编辑");
    mSaveBtn.setBackground(GlobalData.getInstance().getGradientDrawable());
    userInfoBean = GlobalData.getInstance().getLoginUserInfo();
    // Without cached user info the form stays empty and no refresh is requested, since
    // httCustomerInfoGet needs user_id.
    if (userInfoBean == null) {
      showToast("用户数据不完整，请重新登录");
      return;
    }
    // The cached data is shown first so the form has content before the server reply arrives and
    // redraws it.
    setUserData(userInfoBean);
    httCustomerInfoGet();/// http 操作
  }

  /*
     设置 数据
  */
  private void setUserData(UserInfoResult userInfoBean) {
    ImageLoaderUtils.displayImage(userInfoBean.head_pic, iv_headportrait);
    // With no real name, the phone number is shown in its place.
    if (TextUtils.isEmpty(userInfoBean.real_name)) {
      mRealNameEt.setText(userInfoBean.phone);
    } else {
      mRealNameEt.setText(userInfoBean.real_name);
    }
    mNickNameEt.setText(userInfoBean.nickname);
    if (TextUtils.isEmpty(userInfoBean.sex)) {
      tv_sex.setText("保密");
    } else {
      // The stored sex must be a decimal integer string, or Integer.valueOf throws. 1 shows male,
      // 0 shows female, and any other number leaves the label as it was.
      int sex = Integer.valueOf(userInfoBean.sex);
      if (sex == 1) {
        tv_sex.setText("男");
      } else if (sex == 0) {
        tv_sex.setText("女");
      }
    }
    mEmailEt.setText(userInfoBean.email);
    mPhoneTextTv.setText(userInfoBean.phone);
  }

  /**
   * Opens the gallery for a single image and starts its upload. It is package-private so the
   * permission callback can call it once access is granted.
   */
  final void todoPic() {
    PictureSelector.create(this)
        .openGallery(SelectMimeType.ofImage())
        .setMaxSelectNum(1)
        .setImageEngine(GlideEngine.createGlideEngine())// 载入方式
        .forResult(new OnResultCallbackListener<LocalMedia>() {
          @Override
          public void onResult(ArrayList<LocalMedia> result) {
            if (result == null || result.size() == 0) {
              return;
            }
            LocalMedia media = result.get(0);
            // The real path is preferred and getPath is the fallback. With neither, the pick is
            // dropped and nothing is uploaded.
            String path = media.getRealPath();
            if (path == null) {
              path = media.getPath();
            }
           if (path == null) {
              return;
            }
            // The list is cleared so each upload carries only the newest pick.
            mmList.clear();
            MultimediaMode mm = new MultimediaMode();
            mm.multimedia_path = path;
            mm.multimedia_type = 1;
            mmList.add(mm);
            //  在此处上传文件
            uploadHeadImg(path);
          }

          @Override
          public void onCancel() {

          }
        });
  }

  @OnClick({R.id.btn_personal_editor_save, R.id.ll_pic, R.id.layout_personal_editor_name, R.id.ll_personal_editor_card_num, R.id.layout_personal_editor_phone, R.id.ll_sex})
  public void OnClick(View view) {
    // Clicks reach here through the view binding from six rows: save, photo, name, ID card, phone
    // and sex.
    switch (view.getId()) {
      case R.id.btn_personal_editor_save:
        httpUpdateInfo(); /// 请求 更新资料
        break;
      case R.id.ll_pic:
        // The callback is registered before the check. Its checkSuccessTodo is what opens the
        // gallery.
        PermissionCheck.setmCheckCallback(new PersonalEditorActivityPermissionCallback(this));
        PermissionCheck.PermissionCheckCallback(3, this, null);
        break;
      case R.id.layout_personal_editor_name:
      case R.id.ll_personal_editor_card_num:
        // Name and ID card cannot be edited here. When the user is missing or is_auth_autonym is
        // "0", a hint points to real-name verification; otherwise the tap does nothing.
        if (userInfoBean == null || "0".equals(userInfoBean.is_auth_autonym)) {
          showToast("请去设置-账号安全-实名认证进行认证");
          return;
        }
        break;
      case R.id.layout_personal_editor_phone:
        ToastUtils.show(getActivity(), "请去设置-账号安全中心修改");
        break;
      case R.id.ll_sex:

        SexSelectItemDialog sexSelectItemDialog = new SexSelectItemDialog(getActivity());
        sexSelectItemDialog.setAction(new SexSelectItemDialog.PicSelectDialogAction() {
          @Override
          public void selectVal(int type) {
            // Any type other than 1 shows female. The raw type is kept in mSex for the next save.
            if (type == 1) {
              tv_sex.setText("男");
            } else {
              tv_sex.setText("女");
            }
            mSex = String.valueOf(type);
          }
        });
        sexSelectItemDialog.show();
        break;
    }
  }

  /**
   * Builds a request holding only fields that are non-empty and differ from the cached values, so
   * this form cannot clear a field. Example: cached nickname "Tom" and typed " Tom " trims to
   * "Tom", which counts as unchanged. With no other change the method returns with no request and
   * no message.
   */
  private void httpUpdateInfo() {
    /*
    判断 是否有变化
    */
    if (userInfoBean == null) {
      showToast("用户数据不完整，请重新登录");
      return;
    }
    updateInfoRequest = new UserInfoParam();
    boolean isSave = false;
    String nickName = mNickNameEt.getText().toString().trim();
    String email = mEmailEt.getText().toString().trim();
    if (!TextUtils.isEmpty(nickName) && !nickName.equals(userInfoBean.nickname)) {/// nickName 有变化
      updateInfoRequest.nickname = nickName;
      isSave = true;
    }
    if (!TextUtils.isEmpty(email) && !email.equals(userInfoBean.email)) {/// email 有变化
      // A bad email aborts the whole save, even when nickname or sex also changed.
      if (!SystemToolUtils.isEmail(email)) { ///  检查 emil 格式
        showToast("邮箱格式错误，请您重输入");
        return;
      }
      updateInfoRequest.email = email;
      isSave = true;
    }

    if (!TextUtils.isEmpty(mSex) && !mSex.equals(userInfoBean.sex)) {/// sex 有变化
      updateInfoRequest.sex = mSex;
      isSave = true;
    }
    if (!isSave) {
      return;
    }
    updateInfoRequest.user_id = userInfoBean.user_id;
    // 需要请求 http
    CustomerInfoChangeTask mCustomerInfoChangeTask = new CustomerInfoChangeTask(getClass().getSimpleName());
    mCustomerInfoChangeTask.updateUserInfo(updateInfoRequest, 1, new ResponseCallback<BaseResponse<String>>() {
      @Override
      public void onStart(int id) {
        showProgressDialog();
      }

      @Override
      public void onSuccess(BaseResponse<String> results, int id) {
        dismissProgressDialog();
        showToast("修改成功!");
        // Only the non-empty fields of the request are copied into the cached object, matching
        // what was sent. The form is then redrawn from that object.
        if (!TextUtils.isEmpty(updateInfoRequest.id_card)) {
          userInfoBean.id_card = updateInfoRequest.id_card;
        }
        if (!TextUtils.isEmpty(updateInfoRequest.nickname)) {
          userInfoBean.nickname = updateInfoRequest.nickname;
        }
        if (!TextUtils.isEmpty(updateInfoRequest.email)) {
          userInfoBean.email = updateInfoRequest.email;
        }

        if (!TextUtils.isEmpty(updateInfoRequest.real_name)) {
          userInfoBean.real_name = updateInfoRequest.real_name;
        }
        if (!TextUtils.isEmpty(updateInfoRequest.sex)) {
          userInfoBean.sex = updateInfoRequest.sex;
          // Reset once the server accepts it, so sex is sent again only after a new pick.
          mSex = "";
        }
        setUserData(userInfoBean);
        updateInfoRequest = null;
      }

      @Override
      public void onError(ResponseException cnException, int id) {
        dismissProgressDialog();
        showToast(cnException.getResult_msg());
      }

      @Override
      public void onFinish(int id) {

      }
    });

  }

  /*
     上传 文件
  */
  private void uploadHeadImg(String path) {
    // Uploads mmList to OSS, then reports the first uploaded object's OSS path to the server as
    // the new head image. path is the local file and is used only to redraw the head.
    showProgressDialog();
    OssManager.getInstance().clearTemp();
    OssManager.getInstance().asyncPutFiles(mmList);
    OssManager.getInstance().setPutFilesCallback(new OssManager.PutFilesCallback() {
      @Override
      public void putSuccess(final List<MultimediaMode> objectList) {
        dismissProgressDialog();

        // A null or empty result counts as a failed upload, and the server is not told anything.
        if (objectList == null || objectList.size() <= 0) {
          showToast("上传文件失败,请稍后再试!");
          CmLog.e("oos", "上传异常");
          return;
        }
        // 需要请求 http
        UpdateHeadImg mUpdateHeadImg = new UpdateHeadImg();
        mUpdateHeadImg.user_id = userInfoBean.user_id;
        mUpdateHeadImg.image_path = objectList.get(0).multimedia_oss_path;
        CustomerInfoChangeTask mCustomerInfoChangeTask = new CustomerInfoChangeTask(getClass().getSimpleName());
        mCustomerInfoChangeTask.updateHeadImg(mUpdateHeadImg, 1, new ResponseCallback<BaseResponse<String>>() {
          @Override
          public void onStart(int id) {

          }

          @Override
          public void onSuccess(BaseResponse<String> results, int id) {
            dismissProgressDialog();
            showToast("操作成功!");
            userInfoBean.head_pic = ImageDownloader.Scheme.FILE.wrap(path);
            ImageLoaderUtils.displayImage(ImageDownloader.Scheme.FILE.wrap(path), iv_headportrait);
          }

          @Override
          public void onError(ResponseException cnException, int id) {
            dismissProgressDialog();
            showToast(cnException.getResult_msg());
          }

          @Override
          public void onFinish(int id) {
          }
        });
      }

      @Override
      public void putFailure(String message) {
        dismissProgressDialog();
        dismissProgressDialog();
        showToast("上传文件失败,请稍后再试！");
      }
    });
  }

  //***************************************功能请求服务 http start********************************************///

  /*
        请求用户个人信息
     */
  public void httCustomerInfoGet() {
    // Requires userInfoBean to be non-null, which initLoad checks before calling. A reply carrying
    // a result replaces both the global cached user info and userInfoBean, then redraws the form.
    // A null reply, a null result or an error leaves everything as it was.
    CustomerLoginTask mCMCarGpsUpload = new CustomerLoginTask(this);
    UserInfoParam mUserInfoParam = new UserInfoParam();
    mUserInfoParam.user_id = userInfoBean.user_id;
    mUserInfoParam.area_code = GlobalData.getInstance().getLocationCityCode();
    mCMCarGpsUpload.getUserInfo(mUserInfoParam, 1, new ResponseCallback<BaseResponse<UserInfoResult>>() {
      @Override
      public void onStart(int id) {

      }

      @Override
      public void onSuccess(BaseResponse<UserInfoResult> results, int id) {
        if (results == null) {
          return;
        }
        UserInfoResult resultBean = results.getResult();
        if (resultBean != null) {
          GlobalData.getInstance().saveLoginUserInfo(resultBean);
          userInfoBean = resultBean;
          setUserData(userInfoBean);
        }
      }

      @Override
      public void onError(ResponseException cnException, int id) {

      }

      @Override
      public void onFinish(int id) {

      }
    });
  }

//*********************************************功能请求服务 http end***************************************///
}

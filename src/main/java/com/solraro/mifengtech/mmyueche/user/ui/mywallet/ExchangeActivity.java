/*
 * Lets the user type a redemption code and exchange it for coupons. An input filter uppercases
 * lowercase letters and a length filter caps the code at 20 characters. A text watcher shows the
 * clear icon only while the trimmed text is non-empty. Tapping tv_ljdh trims the code, rejects an
 * empty one with a toast, and passes it to cdkeyExchangeCoupon. That method needs the logged-in
 * user from GlobalData, sends the request through InterCityCarTask, and shows any returned coupons
 * in a CouponDialog, whose "more" action opens MyCouponActivity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mywallet;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.manager.AppManager;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CouponDialog;

import java.util.List;

public class ExchangeActivity extends DefaultActivity {
    private EditText et_dhm;
    private ImageView iv_delete;
    private TextView tv_ljdh;
    private ImageView iv_left;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    public void initLoad() {
        et_dhm = findViewById(R.id.et_dhm);
        iv_delete = findViewById(R.id.iv_delete);
        tv_ljdh = findViewById(R.id.tv_ljdh);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();//关闭当前页面
            }
        });
        //设置InputFilter 实现EditText输入字符变大写，并限制输入长度
        InputFilter inputFilter= new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // The filter runs on each edit. It returns a replacement only if some inserted
                // character is lowercase, and that replacement is the whole inserted range
                // uppercased, so typing or pasting "ab1" becomes "AB1". Returning null accepts the
                // source unchanged.
                for (int i = start; i < end; i++) {
                    if (Character.isLowerCase(source.charAt(i))) { // 判断是小写
                        char[] v = new char[end - start]; // 建立字符数组
                        TextUtils.getChars(source, start, end, v, 0); // 取出输入的字符
                        String s = new String(v).toUpperCase(); // 转换成大写
                        return s;
                          }
                        }
                return null;
                    }
                };
        // Filters run in array order, so the 20-character limit is checked against the uppercased
        // text. Setting this array replaces any filters the layout gave the field.
        et_dhm.setFilters(new InputFilter[] {inputFilter,new InputFilter.LengthFilter(20)});
        et_dhm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means text of only spaces, such as "  ", still hides the clear icon.
                if("".equals(s.toString().trim())){
                    iv_delete.setVisibility(View.GONE);
                }else{
                    iv_delete.setVisibility(View.VISIBLE);
                }
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the clear icon again.
                et_dhm.setText("");
            }
        });
        tv_ljdh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The code is trimmed before both the empty check and the request, so surrounding
                // spaces are never sent.
                String cdkey = et_dhm.getText().toString().trim();
                if("".equals(cdkey)){
                    showToast("请输入兑换码");
                    return;
                }
                // Dropping focus before the request means the field is no longer the focused view
                // while the progress dialog and the result dialog are up.
                et_dhm.clearFocus();
                cdkeyExchangeCoupon(cdkey);
            }
        });
    }

    /**
     * 兑换码兑换优惠券
     * @param cdkey
     */
    private void cdkeyExchangeCoupon(String cdkey){
        // With no logged-in user the method returns silently: no toast and no request.
        UserInfoResult loginUserInfo = GlobalData.getInstance().getLoginUserInfo();
        if(loginUserInfo == null){
            return;
        }
        // The progress dialog opens in onStart and closes in onFinish. Errors only show the
        // server's result_msg as a toast.
        new InterCityCarTask(this).cdkeyExchangeCoupon(loginUserInfo.user_id, cdkey, new ResponseCallback<BaseResponse<CouponResult>>() {
            @Override
            public void onStart(int requestId) {
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestId) {
                dismissProgressDialog();
            }

            @Override
            public void onError(ResponseException responseException, int requestId) {
                showToast(responseException.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<CouponResult> response, int requestId) {
                // A null response, a null result or an empty list leads to no dialog and no
                // message.
                if(response!=null&&response.result!=null&&response.result.size()>0){
                    showCouponDialog(response.result);
                }
            }
        });
    }

    /**
     * 显示优惠券弹框
     * @param list
     */
    private void showCouponDialog(List<CouponResult> list){
        CouponDialog couponDialog = new CouponDialog(this, list);
        couponDialog.setCouponDialogCallback(new CouponDialog.CouponDialogCallback() {
            @Override
            public void more() {
                // Any open MyCouponActivity tracked by AppManager is closed first, so the one
                // started next is the only instance.
                AppManager.getAppManager().finishActivity(MyCouponActivity.class);
                toActivity(MyCouponActivity.class, true, true);
            }
        });
        couponDialog.show();
    }

    @Override
    protected int getStatusBarColor() {
        // Supplies the status bar color resource for this screen to the base activity.
        return R.color.color_ff5250;
    }
}

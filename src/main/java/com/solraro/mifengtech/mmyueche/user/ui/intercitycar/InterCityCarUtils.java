/*
 * Static helpers for inter-city car screens. One fills a LinearLayout with one inflated row per
 * route site. Two open the order comment dialog and send the rating through a request task, and
 * one picks the booking contact name and phone. The two comment helpers differ only in the task
 * type that sends the comment. Each forwards start, finish and error to the caller's callback, but
 * reports success only when the user closes the result dialog, as onSuccess(null, 0). The contact
 * lookup tries GlobalData, then AccountSpManager, then the logged-in user, and hands the pair to
 * an IBookingContactInfo.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.OrderServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.InterCityCarOrderCommentDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;

import java.util.List;

public final class InterCityCarUtils {
    /**
     * Builds one row per site. The last row uses the end layout only when its site_type is 2.
     * Example with types [1, 2, 2]: row 0 hides its divider, row 1 gets the orange dot, and row 2
     * is inflated from the end layout and keeps its default point.
     */
    public static void createStrokeAction(LinearLayout mLlStroke, List<SiteResult> siteResults, boolean isGrey) {
        // Clearing first keeps repeated calls from stacking rows, and a null or empty list leaves
        // the layout empty.
        mLlStroke.removeAllViews();
        if (siteResults == null || siteResults.size() == 0) {
            return;
        }
        int size = siteResults.size();
        for (int position = 0; position < size; position++) {
            SiteResult siteResult = siteResults.get(position);
            // Inflated with no parent, so the layout params given to addView below decide the
            // row's width and height.
            View child = LayoutInflater.from(mLlStroke.getContext()).inflate(
                    (position == size - 1 && siteResult.site_type == 2) ? R.layout.layout_item_child_end : R.layout.layout_item_child_normal, null);
            mLlStroke.addView(child, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A type-1 site in first place hides its divider. A type-2 site anywhere but last gets
            // the orange dot. Every other row keeps its layout's defaults.
            if (siteResult.site_type == 1 && position == 0) {
                child.findViewById(R.id.v_stroke_item_child_divider).setVisibility(View.INVISIBLE);
            } else if (siteResult.site_type == 2 && position != size - 1) {
                ImageView imageViewPoint = child.findViewById(R.id.iv_stroke_item_child_point);
                imageViewPoint.setImageResource(R.mipmap.icon_stroke_dots_orange);
            }
            TextView textViewActionText = child.findViewById(R.id.tv_stroke_item_child_action_text);
            textViewActionText.setText(siteResult.site_name);
            // Applied after the type checks, so the grey circle replaces an orange dot on the same
            // point view.
            if (isGrey) {
                ImageView imageViewIcon = child.findViewById(R.id.iv_stroke_item_child_point);
                imageViewIcon.setImageResource(R.drawable.circle_8092989e);
                textViewActionText.setTextColor(mLlStroke.getContext().getResources().getColor(R.color.color_8092989e));
            }
        }
    }

    /**
     * On submit, the dialog's star, text and tag values go to OrderServiceTask with the two
     * trailing arguments null. An error dismisses the dialog and reaches the caller. A success
     * only switches the dialog to its result view.
     */
    public static void createCommentForInterCityCar(Context context, final String orderId, final ResponseCallback callBack) {
        final InterCityCarOrderCommentDialog dialog = new InterCityCarOrderCommentDialog(context, orderId);
        dialog.setCloseSuccessDialogListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's onSuccess runs here, with a null body and request code 0, when the
                // result dialog is closed, not when the request returns.
                if (callBack != null) callBack.onSuccess(null, 0);
            }
        });
        dialog.setCommentSubmitListener(new InterCityCarOrderCommentDialog.CommentSubmitListener() {
            @Override
            public void submit(String commentStar, String commentStr, String commentTag) {
                OrderServiceTask task = new OrderServiceTask(InterCityCarOrdersFragment.class.getSimpleName());
                task.createInterCityOrderComment(orderId, commentStar, commentStr, commentTag, null, null, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int requstCode) {
                        if (callBack != null) callBack.onStart(requstCode);
                    }
                    @Override
                    public void onFinish(int requstCode) {
                        if (callBack != null) callBack.onFinish(requstCode);
                    }
                    @Override
                    public void onError(ResponseException e, int requstCode) {
                        dialog.dismiss();
                        if (callBack != null) callBack.onError(e, requstCode);
                    }
                    @Override
                    public void onSuccess(BaseResponse baseResponse, int requstCode) {
                        // Success is not forwarded here; the caller learns of it from the close
                        // listener above.
                        dialog.showResultDialog();
                    }
                });
            }
        });
        // Both listeners are set before the dialog is shown, so the first submit or close already
        // reaches them.
        dialog.show();
    }

    /**
     * Same flow as createCommentForInterCityCar, except that the comment is sent through
     * TcuBusCarTask.
     */
    public static void createCommentForTcuBus(Context context, final String orderId, final ResponseCallback callBack) {
        final InterCityCarOrderCommentDialog dialog = new InterCityCarOrderCommentDialog(context, orderId);
        dialog.setCloseSuccessDialogListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.onSuccess(null, 0);
            }
        });
        dialog.setCommentSubmitListener(new InterCityCarOrderCommentDialog.CommentSubmitListener() {
            @Override
            public void submit(String commentStar, String commentStr, String commentTag) {
                TcuBusCarTask task = new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName());
                task.createInterCityOrderComment(orderId, commentStar, commentStr, commentTag, null, null, new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onStart(int requstCode) {
                        if (callBack != null) callBack.onStart(requstCode);
                    }
                    @Override
                    public void onFinish(int requstCode) {
                        if (callBack != null) callBack.onFinish(requstCode);
                    }
                    @Override
                    public void onError(ResponseException e, int requstCode) {
                        dialog.dismiss();
                        if (callBack != null) callBack.onError(e, requstCode);
                    }
                    @Override
                    public void onSuccess(BaseResponse baseResponse, int requstCode) {
                        dialog.showResultDialog();
                    }
                });
            }
        });
        dialog.show();
    }


    /**
     * Fills the pair in priority order, then calls the receiver once, synchronously. Both values
     * start as empty strings, and that is what the receiver gets when no source has user info.
     */
    public static void searchBookingContactInfo(IBookingContactInfo iBookingContactInfo) {
        String real_name = "";
        String phone = "";
        // The last phone wins only when both the object and its phone are non-null.
        if (GlobalData.getInstance().getLastPhone() != null && GlobalData.getInstance().getLastPhone().phone != null) {
            UserInfoResult info = GlobalData.getInstance().getLastPhone();
            real_name = info.real_name;
            phone = info.phone;
        } else {
            String bookingContactInfo = AccountSpManager.getBookingContactInfo();
            if (TextUtils.isEmpty(bookingContactInfo)) {
                UserInfoResult infoResult = GlobalData.getInstance().getLoginUserInfo();
                if (infoResult != null) {
                    // A name equal to the phone counts as no name, so real_name stays empty and
                    // only the phone is passed.
                    if (!TextUtils.isEmpty(infoResult.real_name) && !infoResult.real_name.equals(infoResult.phone)) {
                        real_name = infoResult.real_name;
                    }
                    phone = infoResult.phone;
                }
            } else {
                // The stored value holds the name before the comma and the phone after it; "A,B"
                // gives real_name "A" and phone "B".
                String[] array = bookingContactInfo.split(",");
                real_name = array[0];
                phone = array[1];
            }
        }
        // With a null receiver the lookup still runs, but its result is dropped.
        if (iBookingContactInfo != null) iBookingContactInfo.searchBookingContactInfo(real_name, phone);

    }

    public interface IBookingContactInfo {
        void searchBookingContactInfo(String real_name, String phone);
    }

}

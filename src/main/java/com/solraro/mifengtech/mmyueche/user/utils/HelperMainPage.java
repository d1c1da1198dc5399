/*
 * Routes taps on home-page grid entries and banner ads to the matching screen, WeChat mini
 * program, route timetable or care-mode switch, and builds the lists of common routes shown on the
 * home page. The two public click handlers, gotoPage and adsOnClick, pick a branch from a numeric
 * type field. Several branches check the logged-in user in GlobalData first and fall back to
 * showLoginDialog, which registers a callback with LoginUtil to reopen the page. The route-list
 * methods read route history strings from GlobalData, turn them into RecommendLinesResult objects
 * and merge them with server recommendations up to a caller-given count. Route taps go through
 * getClassesTimeTemp, whose asynchronous response supplies the sale date range passed on to the
 * class list screen.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListResult;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListSquaredResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.WeChatResult;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendLinesResult;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.NewMainInterCityActivity;
import com.solraro.mifengtech.mmyueche.user.ui.NewMainTicketActivity;
import com.solraro.mifengtech.mmyueche.user.ui.bc.BcMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.CareModeMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.coupon.CouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.coupon.CouponDetailActivity;
import com.solraro.mifengtech.mmyueche.user.ui.couppkg.CouponCenterActivity;
import com.solraro.mifengtech.mmyueche.user.ui.detection.DetectionMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DialogConfirm;
import com.solraro.mifengtech.mmyueche.user.ui.express.ExpressMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.hotel.HotelMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.LineItemActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.SecurityCenterActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.InvoiceMainHistoryRuleActivity;
import com.solraro.mifengtech.mmyueche.user.ui.parcel.ParcelMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.CommonFeedbackActivity;
import com.solraro.mifengtech.mmyueche.user.ui.service.ServiceActivity;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusMainActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.BannerInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.ztc.ZtcMainActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页相关
 */
public class HelperMainPage {

    /**
     * Dispatches a home grid entry by item.type: 1 opens the class list for a start/end area pair
     * after a date-range request, 2 opens a line category, 3 opens a feature chosen by
     * function_Key, 4 opens item.link_url in a web page, 5 launches a WeChat mini program, and 7
     * offers the switch to care mode. Any other type value, including 6, does nothing. Pages that
     * need an account are not opened directly when no user is logged in; showLoginDialog is called
     * instead.
     */
    public static void gotoPage(final IndexFunctionListSquaredResult item, Context mContext) {
        // A null item or null context makes the whole call a no-op, with no toast or log.
        if (item != null && mContext != null) {
            switch (item.type) {
                case 1: {
                    // Only id and name are copied into the city objects; no area code is set here,
                    // so the class list receives the pair without codes.
                    SelectCityResult startCity = new SelectCityResult();
                    startCity.id = item.start_area_id;
                    startCity.name = item.start_area_name;

                    SelectCityResult mEndCity = new SelectCityResult();
                    mEndCity.id = item.end_area_id;
                    mEndCity.name = item.end_area_name;
                    // The screen is not opened yet; getClassesTimeTemp opens it only after the
                    // server returns a usable date range.
                    getClassesTimeTemp(startCity, mEndCity, mContext);
                    break;
                }
                case 2: {
                    // The extras pass the line category id and display name; the receiving screen
                    // reads them under these exact keys.
                    Intent intent = new Intent(mContext, LineItemActivity.class);
                    intent.putExtra("line_classification_id", item.line_classification_id);
                    intent.putExtra("view_name", item.view_name);
                    mContext.startActivity(intent);
                    break;
                }
                case 3: {
                    // A missing or empty function key leaves the tap with no effect.
                    if (item.function_Key == null || "".equals(item.function_Key)) {
                        return;
                    }
                    // Each login-gated branch follows the same pattern: with no login user, hand
                    // the key to showLoginDialog and return before starting anything; otherwise
                    // start the page at once. Keys without the check open for guests too.
                    if ("function_online_customer_service".equals(item.function_Key)) {//在线客服
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            showLoginDialog(item.function_Key, mContext);
                            return;
                        }
                        Intent intent = new Intent(mContext, ServiceActivity.class);
                        mContext.startActivity(intent);
                    } else if ("function_collect_coupons_center".equals(item.function_Key)) {//优惠券
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            showLoginDialog(item.function_Key, mContext);
                            return;
                        }
                        Intent intent = new Intent(mContext, CouponActivity.class);
                        mContext.startActivity(intent);
                    } else if ("function_invoice_center".equals(item.function_Key)) {//我的发票
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            showLoginDialog(item.function_Key, mContext);
                            return;
                        }
                        // The cast means this branch throws ClassCastException when gotoPage is
                        // called with a non-Activity context such as the application.
                        mContext.startActivity(InvoiceMainHistoryRuleActivity.jump2Me((Activity) mContext, 1));
                    } else if ("function_security_center".equals(item.function_Key)) {// 安全中心
                        Intent intent = new Intent(mContext, SecurityCenterActivity.class);
                        mContext.startActivity(intent);
                    } else if ("function_cj_index".equals(item.function_Key)) {// 城际
                        Intent intent = new Intent(mContext, NewMainInterCityActivity.class);
                        mContext.startActivity(intent);
                    } else if ("function_kc_index".equals(item.function_Key)) {
                        // 不做处理
                    } else if ("function_ss_index".equals(item.function_Key)) {//速递
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            showLoginDialog(item.function_Key, mContext);
                            return;
                        }
                        mContext.startActivity(new Intent(mContext, ExpressMainActivity.class));
                    } else if ("function_pw_index".equals(item.function_Key)) {//票务
                        mContext.startActivity(new Intent(mContext, NewMainTicketActivity.class));
                    } else if ("function_feedback".equals(item.function_Key)) {//意见反馈
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            showLoginDialog(item.function_Key, mContext);
                            return;
                        }
                        mContext.startActivity(new Intent(mContext, CommonFeedbackActivity.class));
                    } else if ("function_order".equals(item.function_Key)) {//我的订单
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            showLoginDialog(item.function_Key, mContext);
                            return;
                        }
                        // Opens HomePageActivity without extras here, while the banner path adds
                        // fragment_index 1 and businessType 0 for the same key.
                        mContext.startActivity(new Intent(mContext, HomePageActivity.class));
                    } else if ("function_chejian_index".equals(item.function_Key)) {//车检
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            showLoginDialog(item.function_Key, mContext);
                            return;
                        }
                        Intent intent = new Intent(mContext, DetectionMainActivity.class);
                        mContext.startActivity(intent);
                    } else if ("function_cjgj_index".equals(item.function_Key)) {//城际公交
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            showLoginDialog(item.function_Key, mContext);
                            return;
                        }
                        Intent intent = new Intent(mContext, TcuBusMainActivity.class);
                        mContext.startActivity(intent);
                    } else if ("function_jdms_index".equals(item.function_Key)) {//酒店民宿
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            showLoginDialog(item.function_Key, mContext);
                            return;
                        }
                        mContext.startActivity(new Intent(mContext, HotelMainActivity.class));
                    } else if ("function_xyztc_index".equals(item.function_Key)) {
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            showLoginDialog(item.function_Key, mContext);
                            return;
                        }
                        mContext.startActivity(new Intent(mContext, ZtcMainActivity.class));
                    } else if ("function_bc_index".equals(item.function_Key)) {//包车
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            showLoginDialog(item.function_Key, mContext);
                            return;
                        }
                        mContext.startActivity(new Intent(mContext, BcMainActivity.class));
                    } else if ("function_qb_index".equals(item.function_Key)) {//券包
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            showLoginDialog(item.function_Key, mContext);
                            return;
                        }
                        mContext.startActivity(new Intent(mContext, CouponCenterActivity.class));
                    } else if ("function_xjky_index".equals(item.function_Key)) {
                        if (GlobalData.getInstance().getLoginUserInfo() == null) {
                            showLoginDialog(item.function_Key, mContext);
                            return;
                        }
                        mContext.startActivity(new Intent(mContext, ParcelMainActivity.class));
                    }
                    break;
                }
                case 4: {
                    // The empty title leaves the web page to show whatever title it derives
                    // itself; only link_url decides the content.
                    Intent intent = new Intent(mContext, WebPageActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("url", item.link_url);
                    mContext.startActivity(intent);
                    break;
                }
                case 5://跳小程序
                    // A mini-program entry without wechat_mp_info is ignored silently.
                    if (item.wechat_mp_info == null) {
                        return;
                    }
                    gotoWeChat(item.wechat_mp_info, mContext);
                    break;
                case 7:
                    // Type 7 does not navigate directly; it asks the server whether care-mode
                    // businesses exist before offering the switch.
                    getHomeMenu(mContext);
                    break;
            }
        }
    }

    /**
     * Requests the care-mode function list and offers the switch only when it contains an
     * intercity or intercity-bus module. Confirming stores display mode 2, starts
     * CareModeMainActivity and finishes the current Activity, so mContext must be an Activity for
     * the confirm path.
     */
    private static void getHomeMenu(Context mContext) {
        // The request is tagged with CareModeMainActivity's simple name rather than with the
        // caller.
        InterCityCarTask interCityCarTask = new InterCityCarTask(CareModeMainActivity.class.getSimpleName());
        interCityCarTask.seniorFriendlyIndexFunctionList(new ResponseCallback<BaseResponse<IndexFunctionListResult>>() {
            @Override
            public void onError(ResponseException ex, int failTask) {
                // A failed request only shows the server's result message; no dialog is shown.
                ToastUtils.show(mContext, ex.getResult_msg());
            }

            @Override
            public void onSuccess(BaseResponse<IndexFunctionListResult> http, int failTask) {
                IndexFunctionListResult result = http.getResult();
                List<IndexFunctionListSquaredResult> list = new ArrayList<>();
                // Only top_business is scanned; an empty or missing list leaves list empty and
                // leads to the "not yet open" toast below.
                if (result != null && result.top_business != null && result.top_business.size() > 0) {
                    for (IndexFunctionListSquaredResult l : result.top_business) {
                        // Both keys count; one matching module is enough. For example, a list with
                        // a cjgj entry and two other modules yields a size-1 list and the dialog
                        // appears.
                        if ("business_module_cj".equals(l.business_module_key) || "business_module_cjgj".equals(l.business_module_key)) {
                            list.add(l);
                        }
                    }
                }
                // The filtered list serves only as a yes/no test; its entries are not passed on.
                if (list.size() > 0) {
                    DialogConfirm dialogConfirm = new DialogConfirm(mContext);
                    dialogConfirm.setTitle("温馨提示");
                    dialogConfirm.setContent("确认切换为关怀版，切换后，您可点击首页底部“切换标准版”按钮切换为标准版");
                    dialogConfirm.setBtn_confirm("确认");
                    dialogConfirm.setBtn_cancel("取消");
                    dialogConfirm.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                        @Override
                        public void confirm() {
                            // The mode is saved before the new screen starts, so the stored
                            // display mode is already 2 when CareModeMainActivity opens.
                            GlobalData.getInstance().saveDisplayMode(2);
                            Intent intent = new Intent(mContext, CareModeMainActivity.class);
                            mContext.startActivity(intent);
                            ((Activity) mContext).finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialogConfirm.show();
                } else {
                    ToastUtils.show(mContext, "业务暂未开启，敬请期待！");
                }

            }

            @Override
            public void onStart(int failTask) {
            }

            @Override
            public void onFinish(int failTask) {
            }
        });


    }


    /**
     * Shows a confirmation that the user is leaving the app for a third-party mini program and
     * launches it only after confirm. The WeChat API object is created with
     * weChatResult.local_app_id, and the request target comes from user_name, path and
     * miniprogram_type. Any exception while building or showing the dialog is printed and turned
     * into a generic failure toast.
     */
    public static void gotoWeChat(final WeChatResult weChatResult, final Context mContext) {
        try {
            DialogConfirm dialogConfirm = new DialogConfirm(mContext);
            dialogConfirm.setTitle("即将跳转第三方微信小程序");
            dialogConfirm.setContent("确认后将离开本APP，跳转至第三方微信小程序，服务由第三方提供，并受其隐私政策约束。");
            dialogConfirm.setBtn_confirm("确认跳转");
            dialogConfirm.setBtn_cancel("取消");
            dialogConfirm.setDialogConfirmCallback(new DialogConfirm.DialogConfirmCallback() {
                @Override
                public void confirm() {
                    // The API object is created on each confirm tap, not cached.
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, weChatResult.local_app_id);
                    // The installed WeChat's supported API level is compared with a fixed minimum;
                    // below it the user only gets an upgrade toast and no request is sent.
                    if (api.getWXAppSupportAPI() < 654314752) {
                        ToastUtils.show(mContext, "请将微信版本升级到7.0.13及以上");
                        return;
                    }
                    // The request fields map one to one from WeChatResult; sendReq hands the
                    // request to WeChat and this method does not wait for any reply.
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = weChatResult.user_name;
                    req.path = weChatResult.path;
                    req.miniprogramType = weChatResult.miniprogram_type;
                    api.sendReq(req);
                }

                @Override
                public void cancel() {

                }
            });
            dialogConfirm.show();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(mContext, "跳转失败,请稍后再试!");
        }
    }

    /**
     * 首页常用路线加载
     */
    public static List<RecommendLinesResult> assemblyData(List<RecommendLinesResult> list, int num) {

        // Builds the home list of common routes: stored history comes first, up to num entries,
        // then server recommendations fill the remaining slots if their start and end ids match no
        // entry already taken. While merging, recommendations also copy missing area codes into
        // history entries with the same start or end id. A num of 0 or less returns an empty list.
        List<RecommendLinesResult> resutltDataList = new ArrayList<>();
        resutltDataList.clear(); //  转换返回的历史数据为常用路线数据

        // Each stored string must have the form startId,startName;endId,endName; an entry with
        // fewer parts makes the array indexing below throw and aborts the whole call.
        List<String> strLines = GlobalData.getInstance().getCommonlyLine();

        if (strLines != null && strLines.size() > 0) {
            // Collections.reverse works in place on the list GlobalData returned, and entries are
            // then taken in reverse of their stored order.
            Collections.reverse(strLines);
            for (String stringCityCommonlyLine : strLines) {
                RecommendLinesResult recommendLinesResult = new RecommendLinesResult();
                // 格式：起点id,起点名称;终点id,终点名称
                String[] lines = stringCityCommonlyLine.split(";");
                //起点城市
                String startCity = lines[0];
                // Only the first two comma fields are read, so history entries carry no area codes
                // until the merge below fills them.
                String[] start = startCity.split(",");
                recommendLinesResult.start_area_id = start[0];
                recommendLinesResult.start_area_name = start[1];
                //目的地城市
                String arriveCity = lines[1];
                String[] arrive = arriveCity.split(",");
                recommendLinesResult.end_area_id = arrive[0];
                recommendLinesResult.end_area_name = arrive[1];

                // The loop keeps parsing past num entries but drops them; a malformed entry after
                // the cap still throws.
                if (resutltDataList.size() < num) {
                    resutltDataList.add(recommendLinesResult);
                }
            }
        }
        // A null or empty recommendation list returns the history part unchanged, possibly with
        // empty area codes.
        if (list != null && list.size() > 0) {    //合并推荐路线数据和历史路线数据
            //用推荐路线补全历史路线的区域编码
            for (RecommendLinesResult recommendLines : list) {
                boolean isHave = false;
                for (RecommendLinesResult bean : resutltDataList) {
                    // A match needs both ids equal, and the history entry's ids must be non-null
                    // or equals throws. The inner loop has no break, so a single recommendation
                    // can fill codes into several history entries.
                    if (bean.start_area_id.equals(recommendLines.start_area_id) &&
                            bean.end_area_id.equals(recommendLines.end_area_id)) {
                        isHave = true;
                    }
                    // Codes are filled only where empty and matched by start id alone. For
                    // example, history A→B and a recommendation A→C with start code X give A→B the
                    // start code X, while A→C is still added as a distinct route if room remains.
                    if (TextUtils.isEmpty(bean.start_area_code) &&
                            bean.start_area_id.equals(recommendLines.start_area_id)) {
                        bean.start_area_code = recommendLines.start_area_code;
                    }

                    if (TextUtils.isEmpty(bean.end_area_code) &&
                            bean.end_area_id.equals(recommendLines.end_area_id)) {
                        bean.end_area_code = recommendLines.end_area_code;
                    }
                }
                //历史与推荐不重复且少于num条记录时存储
                if (!isHave && resutltDataList.size() < num) {
                    // Recommendations are added in server order, and each added one is compared
                    // against later recommendations too, so duplicates within the server list are
                    // also dropped.
                    resutltDataList.add(recommendLines);
                }
            }
        }
        // The returned list is new, but the recommendation objects inside it are the caller's own
        // instances.
        return resutltDataList;
    }

    /**
     * 获取历史城市数据
     */
    public static List<RecommendLinesResult> getCityHistoryData(int num) {
        // Same history parsing as the first half of assemblyData, with no merge: reversed stored
        // order, capped at num, no area codes.
        List<RecommendLinesResult> resultDataList = new ArrayList<>();
        resultDataList.clear();

        List<String> strLines = GlobalData.getInstance().getCommonlyLine();

        if (strLines != null && strLines.size() > 0) {
            // Reversal acts on the list from GlobalData, the same list assemblyData reverses.
            Collections.reverse(strLines);
            for (String stringCityCommonlyLine : strLines) {
                RecommendLinesResult recommendLinesResult = new RecommendLinesResult();

                String[] lines = stringCityCommonlyLine.split(";");
                String startCity = lines[0];
                String[] start = startCity.split(",");
                recommendLinesResult.start_area_id = start[0];
                recommendLinesResult.start_area_name = start[1];

                String arriveCity = lines[1];
                String[] arrive = arriveCity.split(",");
                recommendLinesResult.end_area_id = arrive[0];
                recommendLinesResult.end_area_name = arrive[1];
                // A num of 0 or less leaves the result empty, though every entry is still split.
                if (resultDataList.size() < num) {
                    resultDataList.add(recommendLinesResult);
                }
            }
        }
        return resultDataList;
    }

    /**
     * 首页公交常用路线加载
     */
    public static List<RecommendLinesResult> assemblyDataTcuBus(List<RecommendLinesResult> list, int num) {

        // De-duplicates the intercity bus recommendations by start and end id and keeps at most
        // num of them in server order; unlike assemblyData it never reads stored history.
        List<RecommendLinesResult> resutltDataList = new ArrayList<>();
        resutltDataList.clear();

        if (list != null && list.size() > 0) {    //推荐路线去重
            for (RecommendLinesResult recommendLines : list) {
                boolean isHave = false;
                for (RecommendLinesResult bean : resutltDataList) {
                    // The first entry with a given id pair wins; later duplicates are skipped even
                    // if they carry different names or codes.
                    if (bean.start_area_id.equals(recommendLines.start_area_id) &&
                            bean.end_area_id.equals(recommendLines.end_area_id)) {
                        isHave = true;
                        // Stopping at the first match is enough because only the yes/no result is
                        // needed here.
                        break;
                    }
                }
                //不重复且少于num条记录时存储
                if (!isHave && resutltDataList.size() < num) {
                    // With num 3 and five distinct routes, the first three are returned and the
                    // last two dropped.
                    resutltDataList.add(recommendLines);
                }
            }
        }
        return resutltDataList;
    }

    /**
     * 获取历史城市数据
     * 公交
     */
    public static List<RecommendLinesResult> getTcuBusHistoryData(int num) {
        // Parses intercity bus route history, whose entries also carry codes:
        // startId,startName,startCode;endId,endName,endCode. Entries with fewer than three comma
        // fields on either side throw.
        List<RecommendLinesResult> resultDataList = new ArrayList<>();
        resultDataList.clear();

        // This list is kept apart from getCommonlyLine, so bus and intercity histories do not mix.
        List<String> strLines = GlobalData.getInstance().getCommonlyLineTcuBus();

        if (strLines != null && strLines.size() > 0) {
            Collections.reverse(strLines);
            for (String stringCityCommonlyLine : strLines) {
                RecommendLinesResult recommendLinesResult = new RecommendLinesResult();

                String[] lines = stringCityCommonlyLine.split(";");
                String startCity = lines[0];
                String[] start = startCity.split(",");
                recommendLinesResult.start_area_id = start[0];
                recommendLinesResult.start_area_name = start[1];
                // Unlike getCityHistoryData, area codes come straight from storage, so no
                // recommendation merge is needed to fill them.
                recommendLinesResult.start_area_code = start[2];
                String arriveCity = lines[1];
                String[] arrive = arriveCity.split(",");
                recommendLinesResult.end_area_id = arrive[0];
                recommendLinesResult.end_area_name = arrive[1];
                // The cap below works as in the other history methods.
                recommendLinesResult.end_area_code = arrive[2];
                if (resultDataList.size() < num) {
                    resultDataList.add(recommendLinesResult);
                }
            }
        }
        return resultDataList;
    }

    /**
     * 查询线路可售日期范围后跳转班次列表
     */
    private static void getClassesTimeTemp(SelectCityResult startArea, SelectCityResult arriveArea, Context mContext) {
        // Asks the server for the sale date range of a start/end area pair and opens the class
        // list on success. Every failure path except a parse error shows the same "not yet on
        // sale" toast. The request is tagged with InterCityCarFragment's simple name whichever
        // screen called.
        InterCityCarTask interCityCarTask = new InterCityCarTask(InterCityCarFragment.class.getSimpleName());
        interCityCarTask.getClassesTime(startArea.id, arriveArea.id, new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onError(ResponseException ex, int failTask) {
                // The toast uses the application instance, so it can be shown whatever context the
                // caller passed.
                ToastUtils.show(MmApplication.getInstance(), "该班次还未开始预售，请选择其他线路");

            }

            @Override
            public void onSuccess(BaseResponse<String> http, int failTask) {
                // An empty result list is treated the same as a network error.
                if (http == null || http.result == null || http.result.size() <= 0) {
                    ToastUtils.show(MmApplication.getInstance(), "该班次还未开始预售，请选择其他线路");
                    return;
                }
                // Only the first result string is used, and it must hold a JSON object with
                // min_date and max_date.
                String json = http.result.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString returns an empty string for missing keys; an empty min_date then
                    // fails sdf.parse and ends in the catch with nothing shown.
                    String datemin = jsonObject.optString("min_date");
                    String dateMax = jsonObject.optString("max_date");
                    //固定格式时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // min_date parses to midnight at its start, in the device's default time zone.
                    Date dateServerMin = sdf.parse(datemin);
                    String dateIndexNoTicket = datemin;
                    Date dateCurrent = new Date();
                    // Because min_date means midnight, a min_date equal to today's date is also
                    // earlier than now, so both "today" and "yesterday" values give today's date,
                    // and only a future min_date is kept as is.
                    if (dateCurrent.getTime() > dateServerMin.getTime()) {
                        dateIndexNoTicket = sdf.format(dateCurrent);
                    }
                    // The list opens with today as its selected date once min_date has passed,
                    // otherwise with min_date, and the sale range runs from min_date to max_date.
                    toClassesListActivityTemp(startArea, arriveArea, datemin, dateMax, dateIndexNoTicket, mContext);
                } catch (Exception e) {
                    // A JSON or date parse failure is only printed; the user sees no toast and no
                    // screen opens.
                    e.printStackTrace();

                }
            }

            @Override
            public void onStart(int failTask) {
            }

            @Override
            public void onFinish(int failTask) {
            }
        });
    }

    /**
     * Opens the class list with the two area objects, the selected date and the sale range as
     * extras under fixed keys that ClassesListActivity reads.
     */
    private static void toClassesListActivityTemp(SelectCityResult start, SelectCityResult end, String dateMin, String dateMax, String date, Context mContext) {
        // Null areas are ignored rather than opening the list with missing data.
        if (start == null || end == null) {
            return;
        }
        Intent intent = new Intent(mContext, ClassesListActivity.class);
        // Passing the area objects as extras needs SelectCityResult to be a Serializable or
        // Parcelable type, as putExtra accepts only those objects.
        intent.putExtra("start.data.key", start);
        intent.putExtra("end.data.key", end);
        intent.putExtra("date.data.key", date);
        intent.putExtra("date.min.key", dateMin);
        intent.putExtra("date.max.key", dateMax);
        mContext.startActivity(intent);
    }


    /**
     * Clears any earlier LoginUtil callback and registers one that opens the page for the given
     * function key once onlogin runs. Only the six keys listed in onlogin lead anywhere; for any
     * other key the callback does nothing.
     */
    private static void showLoginDialog(final String type, Context mContext) {
        // Clearing first keeps a callback from an earlier tap from running in place of this one.
        LoginUtil.clear();
        LoginUtil.setIlogin(new LoginUtil.ILogin() {
            @Override
            public void onlogin() {
                // type is compared with equals on itself, so it must be non-null; both callers
                // check the key before calling.
                if (type.equals("function_collect_coupons_center")) {//优惠券
                    Intent intent = new Intent(mContext, CouponActivity.class);
                    mContext.startActivity(intent);
                } else if (type.equals("function_invoice_center")) {
                    // As in gotoPage, this cast needs mContext to be an Activity.
                    mContext.startActivity(InvoiceMainHistoryRuleActivity.jump2Me((Activity) mContext, 1));
                } else if (type.equals("function_feedback")) {//意见反馈
                    Intent intent = new Intent(mContext, CommonFeedbackActivity.class);
                    mContext.startActivity(intent);
                } else if (type.equals("function_order")) {//我的订单
                    Intent intent = new Intent(mContext, HomePageActivity.class);
                    mContext.startActivity(intent);
                } else if (type.equals("function_ss_index")) {//速递
                    Intent intent = new Intent(mContext, ExpressMainActivity.class);
                    mContext.startActivity(intent);
                } else if (type.equals("function_online_customer_service")) {//在线客服
                    Intent intent = new Intent(mContext, ServiceActivity.class);
                    mContext.startActivity(intent);
                }
            }
        }, mContext);
    }

    /**
     * 首页banner/广告组件，点击跳转
     **/
    public static void adsOnClick(final BannerResult item, final Activity mContext) {
        // Handles a banner or ad tap: the click is always reported first, then ads_link_type picks
        // the action, 1 for an in-app page with a non-empty link, 2 for a mini program, 3 for
        // coupon detail through LoginUtil, 4 for a route class list and 5 for a feature key. Other
        // type values, and type 1 with an empty link, only report the click.
        if (item != null && mContext != null) {
            // The report is sent before any branch check, so it also goes out for taps that open
            // nothing.
            httpAdsClick(item);


            if (item.ads_link_type == 1 && !TextUtils.isEmpty(item.ads_link)) {
                Intent jumpIntent = BannerInfoActivity.getJumpIntent(mContext, item);
                mContext.startActivity(jumpIntent);
            } else if (item.ads_link_type == 2) {
                // The banner's fields are copied into a WeChatResult so the shared mini-program
                // dialog in gotoWeChat can be reused; ads_link is used as the mini-program path.
                WeChatResult weChatResult = new WeChatResult();
                weChatResult.user_name = item.user_name;
                weChatResult.path = item.ads_link;
                weChatResult.miniprogram_type = item.miniprogram_type;
                weChatResult.local_app_id = item.app_id;
                gotoWeChat(weChatResult, mContext);
            } else if (item.ads_link_type == 3) {
                // Coupon detail always goes through LoginUtil, with no GlobalData login check
                // here, unlike the function-key branches.
                LoginUtil.clear();
                LoginUtil.setIlogin(new LoginUtil.ILogin() {
                    @Override
                    public void onlogin() {
                        Intent intent = new Intent(mContext, CouponDetailActivity.class);
                        intent.putExtra("activity_id", item.activity_id);
                        mContext.startActivity(intent);
                    }
                }, mContext);
            } else if (item.ads_link_type == 4) {
                // Same route handling as gotoPage type 1: only id and name are passed on, and the
                // date-range request decides whether anything opens.
                SelectCityResult startCity = new SelectCityResult();
                startCity.id = item.start_area_id;
                startCity.name = item.start_area_name;

                SelectCityResult mEndCity = new SelectCityResult();
                mEndCity.id = item.end_area_id;
                mEndCity.name = item.end_area_name;
                getClassesTimeTemp(startCity, mEndCity, mContext);
            } else if (item.ads_link_type == 5) {
                if (item.function_Key == null || "".equals(item.function_Key)) {
                    // Writes function_page into the banner object itself, so the filled key stays
                    // on item for later taps on the same object.
                    item.function_Key = item.function_page;
                }
                // If both fields are empty the tap ends here after the click report.
                if (item.function_Key == null || "".equals(item.function_Key)) {
                    return;
                }
                // This chain matches the gotoPage keys except that it has no coupon-pack or parcel
                // branches, so those keys do nothing from a banner.
                if ("function_online_customer_service".equals(item.function_Key)) {//在线客服
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        showLoginDialog(item.function_Key, mContext);
                        return;
                    }
                    Intent intent = new Intent(mContext, ServiceActivity.class);
                    mContext.startActivity(intent);
                } else if ("function_collect_coupons_center".equals(item.function_Key)) {//优惠券
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        showLoginDialog(item.function_Key, mContext);
                        return;
                    }
                    Intent intent = new Intent(mContext, CouponActivity.class);
                    mContext.startActivity(intent);
                } else if ("function_invoice_center".equals(item.function_Key)) {//我的发票
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        showLoginDialog(item.function_Key, mContext);
                        return;
                    }
                    // No cast is needed here because adsOnClick already takes an Activity.
                    mContext.startActivity(InvoiceMainHistoryRuleActivity.jump2Me
                            (mContext, 1));
                } else if ("function_security_center".equals(item.function_Key)) {// 安全中心
                    Intent intent = new Intent(mContext, SecurityCenterActivity.class);
                    mContext.startActivity(intent);
                } else if ("function_cj_index".equals(item.function_Key)) {// 城际
                    Intent intent = new Intent(mContext, NewMainInterCityActivity.class);
                    mContext.startActivity(intent);
                } else if ("function_kc_index".equals(item.function_Key)) {
                    // 不做处理
                } else if ("function_ss_index".equals(item.function_Key)) {//速递
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        showLoginDialog(item.function_Key, mContext);
                        return;
                    }
                    mContext.startActivity(new Intent(mContext, ExpressMainActivity.class));
                } else if ("function_pw_index".equals(item.function_Key)) {//票务
                    mContext.startActivity(new Intent(mContext, NewMainTicketActivity.class));
                } else if ("function_feedback".equals(item.function_Key)) {//意见反馈
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        showLoginDialog(item.function_Key, mContext);
                        return;
                    }
                    mContext.startActivity(new Intent(mContext, CommonFeedbackActivity.class));
                } else if ("function_order".equals(item.function_Key)) {//我的订单
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        showLoginDialog(item.function_Key, mContext);
                        return;
                    }
                    // fragment_index 1 and businessType 0 are passed only from banners; the grid
                    // and post-login paths open HomePageActivity without them.
                    Intent intent = new Intent(mContext, HomePageActivity.class);
                    intent.putExtra("fragment_index", 1);
                    intent.putExtra("businessType", 0);
                    mContext.startActivity(intent);
                } else if ("function_chejian_index".equals(item.function_Key)) {//车检
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        showLoginDialog(item.function_Key, mContext);
                        return;
                    }
                    Intent intent = new Intent(mContext, DetectionMainActivity.class);
                    mContext.startActivity(intent);
                } else if ("function_cjgj_index".equals(item.function_Key)) {//城际公交
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        showLoginDialog(item.function_Key, mContext);
                        return;
                    }
                    Intent intent = new Intent(mContext, TcuBusMainActivity.class);
                    mContext.startActivity(intent);
                } else if ("function_jdms_index".equals(item.function_Key)) {//酒店民宿
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        showLoginDialog(item.function_Key, mContext);
                        return;
                    }
                    mContext.startActivity(new Intent(mContext, HotelMainActivity.class));
                } else if ("function_xyztc_index".equals(item.function_Key)) {
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        showLoginDialog(item.function_Key, mContext);
                        return;
                    }
                    mContext.startActivity(new Intent(mContext, ZtcMainActivity.class));
                } else if ("function_bc_index".equals(item.function_Key)) {//包车
                    if (GlobalData.getInstance().getLoginUserInfo() == null) {
                        showLoginDialog(item.function_Key, mContext);
                        return;
                    }
                    mContext.startActivity(new Intent(mContext, BcMainActivity.class));
                }
            }
        }
    }

    /**
     * Reports an ad click to the server by ads_sn and ignores the reply; item must be non-null,
     * since its ads_sn is read at once.
     */
    public static void httpAdsClick(final BannerResult item) {
        // ads_sn also serves as the task's tag.
        CommonServiceTask commonServiceTask = new CommonServiceTask(item.ads_sn);
        // Only onSuccess is overridden, and it is empty, so neither success nor failure changes
        // the UI.
        commonServiceTask.adsClick(item.ads_sn, new SimpleCallback<BaseResponse<BannerResult>>() {
            @Override
            public void onSuccess(BaseResponse<BannerResult> http, int failTask) {

            }
        });
    }

}

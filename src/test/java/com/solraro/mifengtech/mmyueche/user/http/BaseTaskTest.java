package com.solraro.mifengtech.mmyueche.user.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.solraro.mifengtech.mmyueche.user.AppDriver;
import com.solraro.mifengtech.mmyueche.user.common.constant.CommonHttpConstant;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.BaseTask;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.CustomerLoginTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.LoginWebViewActivity;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * The request layer against the running backend stand-in: how an answer reaches a Task's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseTaskTest {

    /**
     * No screens are launched here, so settle only idles the main looper until the OkHttp
     * dispatcher has had no running call for over 150 ms, for at most 15 s.
     */
    private final AppDriver app = new AppDriver();

    /** The steps a callback hears, in order, and what it was handed. */
    private static class Steps<T> implements ResponseCallback<T> {
        /**
         * Each step is one string, such as "error 3 -1 <msg>", so a test checks the whole order
         * and payload with a single list comparison.
         */
        final List<String> heard = new ArrayList<>();
        T response;
        ResponseException error;

        @Override
        public void onStart(int requestCode) {
            heard.add("start " + requestCode);
        }

        @Override
        public void onSuccess(T response, int requestCode) {
            this.response = response;
            heard.add("success " + requestCode);
        }

        @Override
        public void onError(ResponseException exception, int requestCode) {
            error = exception;
            heard.add("error " + requestCode + " " + exception.getResult_state() + " " + exception.getResult_msg());
        }

        @Override
        public void onFinish(int requestCode) {
            heard.add("finish " + requestCode);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the app's singletons, login gate and open screens, and starts a new server, so
        // each test begins signed out.
        AppDriver.startBackend();
    }

    private static void signIn(String phone) {
        GlobalData.getInstance().saveLoginUserInfo(JSON.parseObject(BackendServer.signIn(phone), UserInfoResult.class));
    }

    @Test
    public void answerIsParsedIntoTheCallbacksType() {
        // The empty body makes an anonymous subclass, so the type argument stays recorded in its
        // generic superclass at runtime.
        Steps<BaseResponse<GetAreaAllResult>> areas = new Steps<BaseResponse<GetAreaAllResult>>() {
        };
        // This call takes no request code, so every step reports -1.
        new CommonServiceTask(this).get_area_all(areas);
        app.settle();
        assertEquals(Arrays.asList("start -1", "success -1", "finish -1"), areas.heard);
        GetAreaAllResult first = areas.response.result.get(0);
        assertEquals("南宁市", first.city);
        assertEquals("450100", first.code);

        // A SimpleCallback subclass, with the signed-in user's token.
        signIn("13900000101");
        final List<UserInfoResult> users = new ArrayList<>();
        // SimpleCallback lets this callback override only onSuccess; the list catches the parsed
        // user so the phone can be checked after settling.
        new CustomerLoginTask(this).getUserInfo(new BaseRequest.BusinessParamBean(), 7,
                new SimpleCallback<BaseResponse<UserInfoResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoResult> response, int requestCode) {
                        users.add(response.getResult());
                    }
                });
        app.settle();
        assertEquals("13900000101", users.get(0).phone);
    }

    @Test
    public void failedStateReachesOnErrorWithTheServersMessage() {
        Steps<BaseResponse<Object>> check = new Steps<BaseResponse<Object>>() {
        };
        // Nothing was sent to this phone on the fresh backend, so the check fails. State -1 and
        // the server's message reach onError, and onSuccess never runs, leaving response null.
        new CommonServiceTask(this).checkVerificationCode("13900000102", "123456", 3, check);
        app.settle();
        assertEquals(Arrays.asList("start 3", "error 3 -1 验证码已失效，请重新获取", "finish 3"), check.heard);
        assertNull(check.response);
    }

    /** Result state 51: the token is gone on the server, so the app drops its user and asks for a new login. */
    @Test
    public void expiredTokenEndsTheSession() throws Exception {
        signIn("13900000103");
        AppDriver.startBackend(); // a fresh server no longer knows the token
        Steps<BaseResponse<UserInfoResult>> info = new Steps<BaseResponse<UserInfoResult>>() {
        };
        new CustomerLoginTask(this).getUserInfo(new BaseRequest.BusinessParamBean(), 1, info);
        app.settle();
        // State 51 is still delivered to onError like any other failed state, between start and
        // finish.
        assertEquals(Arrays.asList("start 1", "error 1 51 Token已过期，请您重新登录", "finish 1"), info.heard);

        // The session is gone: the stored user is null, and a new request carries no token.
        assertNull(GlobalData.getInstance().getLoginUserInfo());
        assertNull(new BaseRequest().token);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] ran = {false};
        // With no user signed in, setIlogin leaves the action unrun and starts the login screen
        // from the given activity, which the shadow records.
        LoginUtil.setIlogin(() -> ran[0] = true, screen);
        assertTrue(!ran[0]);
        assertEquals(LoginWebViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void optidTheServerDoesNotServeIsAnError() {
        BaseRequest request = new BaseRequest();
        request.optid = "no_such_operation";
        Steps<BaseResponse<Object>> answer = new Steps<BaseResponse<Object>>() {
        };
        new BaseTask(this).sendPost(CommonHttpConstant.getNewApiUrl(CommonHttpConstant.Project.INVALID,
                CommonHttpConstant.ServiceName.USER_CENTER), request, 5, answer);
        app.settle();
        assertEquals(Arrays.asList("start 5", "error 5 -1 网络异常，请检查网络并重试!", "finish 5"), answer.heard);
        assertTrue(String.valueOf(answer.error.getCause()), answer.error.getCause().getMessage().contains("404"));
    }

    /** A screen that closes cancels its requests by its tag; other screens' requests still answer. */
    @Test
    public void cancelledRequestCallsNothingBack() {
        Object closed = new Object();
        Object open = new Object();
        Steps<BaseResponse<GetAreaAllResult>> cancelled = new Steps<BaseResponse<GetAreaAllResult>>() {
        };
        Steps<BaseResponse<GetAreaAllResult>> kept = new Steps<BaseResponse<GetAreaAllResult>>() {
        };
        new CommonServiceTask(open).get_area_all(kept);
        // Both calls are queued before settle. onStart runs as each request is sent, which is why
        // the cancelled one still heard "start -1".
        new CommonServiceTask(closed).get_area_all(cancelled);
        // Cancelling by the closed tag drops only that call. The call tagged open still answers
        // with success and finish.
        HttpClientUtils.cancelHttpRequest(closed);
        app.settle();
        assertEquals(Arrays.asList("start -1"), cancelled.heard);
        assertEquals(Arrays.asList("start -1", "success -1", "finish -1"), kept.heard);
    }
}

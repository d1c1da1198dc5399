/*
 * Registers the device for push delivery under the logged-in user and routes incoming push
 * messages to listeners. The constructor takes the push agent from the application context and
 * immediately calls bindPushAlias. That method adds the user's comma-separated tags, then binds an
 * alias unless it matches the one recorded in mPrefixAlias. unBindPushAlias clears that record so
 * the next bind registers again. notifyPushMessage looks up listeners by the message's business
 * type, and the register and unregister methods maintain that map of sets.
 */
package com.solraro.mifengtech.mmyueche.user.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.core.manager.AppServiceManager;
import com.common.core.utils.CmLog;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.BasePushMessage;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.service.MmPushIntentService;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PushManager extends AppServiceManager {

    private static final String TAG = PushManager.class.getSimpleName();

    public interface PushMessageListener<T extends BasePushMessage> {
        void onMessage(T message);
    }

    /**
     * Static, so every PushManager instance shares one agent and each constructor call reassigns
     * it.
     */
    private static PushAgent mPushAgent;
    private Context mContext;
    /**
     * Alias type concatenated with user serial, as last passed to addAlias; null after
     * unBindPushAlias or before any bind.
     */
    private String mPrefixAlias;
    /**
     * Keyed by business_type; a HashSet per type, so registering the same listener twice for one
     * type keeps a single entry.
     */
    private final Map<String, Set<PushMessageListener>> mPushMessageListeners = new HashMap<>();

    public PushManager(Context context) {
        super(context);
        mContext = context.getApplicationContext();
        mPushAgent = PushAgent.getInstance(context.getApplicationContext());
        bindPushAlias();
    }

    @Override
    protected Intent getBindIntent() {
        return new Intent(mContext, MmPushIntentService.class);
    }

    public void notifyPushMessage(BasePushMessage message) {
        // Types with no registration are dropped silently; each listener receives
        // message.getMessage(), not the wrapper, and the raw listener type means the payload class
        // is not checked at compile time.
        Set<PushMessageListener> listeners = mPushMessageListeners.get(message.business_type);
        if (listeners == null) return;
        for (PushMessageListener l : listeners) {
            l.onMessage(message.getMessage());
        }
    }

    public void registerPushMessageListener(String type, PushMessageListener listener) {
        Set<PushMessageListener> listeners;
        // Either reuses the existing set or creates one; the put is a harmless re-insertion in the
        // first case.
        if (mPushMessageListeners.containsKey(type)) {
            listeners = mPushMessageListeners.get(type);
        } else {
            listeners = new HashSet<>();
        }
        listeners.add(listener);
        mPushMessageListeners.put(type, listeners);
    }

    public void unRegisterPushMessageListener(String type, PushMessageListener listener) {
        if (mPushMessageListeners.containsKey(type)) {
            // Removes only from the given type; an emptied set stays in the map.
            mPushMessageListeners.get(type).remove(listener);
        }
    }

    public void unRegisterPushMessageListener(PushMessageListener listener) {
        for (String key : mPushMessageListeners.keySet()) {
            Set<PushMessageListener> listeners = mPushMessageListeners.get(key);
            Iterator<PushMessageListener> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                // Identity comparison, so only this exact instance is removed from every type,
                // never an equal-but-distinct listener.
                if (iterator.next() == listener) {
                    iterator.remove();
                }
            }
        }
    }

    public static final String UM_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UM_PUSH_SECRET_KEY = "YOUR_UMENG_MESSAGE_SECRET";

    public void bindPushAlias() {
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        // No logged-in user means neither tags nor alias are touched.
        if (userInfoResult == null) return;

        // 设置push tag
        if (!TextUtils.isEmpty(userInfoResult.pms_tag)) {
            final String tags[] = userInfoResult.pms_tag.split(",");
            if (tags != null && tags.length > 0) {
                // Tags are sent on every call, even when the alias check below returns early.
                mPushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                    @Override
                    public void onMessage(boolean b, ITagManager.Result result) {
                        CmLog.e("日志", "addTags: " + result.toString() + "  tags===>" + userInfoResult.pms_tag);
                    }
                }, tags);
            }
        }

        // 与上次绑定的alias相同则不再重复绑定

        String newPrefix = userInfoResult.pms_alias_type + userInfoResult.user_sn;
        CmLog.e("日志", "pms_alias_type=: " + userInfoResult.pms_alias_type + ",user_sn=" + userInfoResult.user_sn);


        // Example: type "A" and serial "42" give "A42"; a second bind for the same user returns
        // here. The prefix is recorded before the callback reports success, so a failed add is not
        // retried until the prefix changes or unbind runs.
        if (newPrefix.equals(mPrefixAlias)) return;
        mPrefixAlias = newPrefix;

        mPushAgent.addAlias(userInfoResult.user_sn, userInfoResult.pms_alias_type, new UTrack.ICallBack() {
            @Override
            public void onMessage(final boolean isSuccess, String message) {
                CmLog.e("日志", "添加别名: " + message + "，=====状态" + isSuccess);
            }
        });
    }

    public void unBindPushAlias() {
        UserInfoResult userInfoResult = GlobalData.getInstance().getLoginUserInfo();
        if (userInfoResult == null) return;
        // Cleared before deleting, so a later bindPushAlias for the same user adds the alias
        // again; the delete result is ignored.
        mPrefixAlias = null;
        mPushAgent.deleteAlias(userInfoResult.user_sn, userInfoResult.pms_alias_type, new UTrack.ICallBack() {
            @Override
            public void onMessage(final boolean isSuccess, String message) {
            }
        });
    }
}

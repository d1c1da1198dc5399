// Stand-in for the Umeng push SDK's PushAgent: the device's push registration (aliases, tags, the service
// that gets messages), kept here as the push service can't be reached; answers come on the main thread.
// push() is the push service's side: a message sent to a bound alias starts the registered service with it.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.tag.TagManager;

import java.util.HashMap;
import java.util.Map;

public class PushAgent {
    private static PushAgent instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager = new TagManager();
    /** Alias type to alias. */
    private final Map<String, String> aliases = new HashMap<>();
    private Class<? extends UmengMessageService> pushIntentServiceClass;
    private Context context;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * Sends a message (its JSON: display_type and body) to the device bound to this alias: the service the
     * app registered is started with it in extra "body". False when no device has the alias.
     */
    public static synchronized boolean push(String alias, String message) {
        PushAgent agent = instance;
        if (agent == null || agent.pushIntentServiceClass == null || !agent.aliases.containsValue(alias)) {
            return false;
        }
        agent.handler.post(() -> agent.context.startService(
                new Intent(agent.context, agent.pushIntentServiceClass).putExtra("body", message)));
        return true;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    public <U extends UmengMessageService> void setPushIntentServiceClass(Class<U> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        aliases.put(type, alias);
        handler.post(() -> callBack.onMessage(true, "alias:" + alias + "添加成功"));
    }

    /** Fails when the alias is not the one bound under that type. */
    public void deleteAlias(String alias, String type, UTrack.ICallBack callBack) {
        boolean removed = alias != null && alias.equals(aliases.get(type)) && aliases.remove(type) != null;
        handler.post(() -> callBack.onMessage(removed, "alias:" + alias + (removed ? "删除成功" : "删除失败")));
    }
}

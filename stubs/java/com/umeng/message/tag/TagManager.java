// Stand-in for the Umeng push SDK's TagManager: the device's push tags, kept here (the push service can't
// be reached); answers come on the main thread.
package com.umeng.message.tag;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager {
    /** Tags one device may carry. */
    private static final int MAX_TAGS = 1024;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> tags = new LinkedHashSet<>();

    public void addTags(TCallBack callBack, String... newTags) {
        tags.addAll(Arrays.asList(newTags));
        ITagManager.Result result = new ITagManager.Result(ITagManager.SUCCESS, MAX_TAGS - tags.size());
        handler.post(() -> callBack.onMessage(true, result));
    }

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }
}

/*
 * Relays an activity result back to a caller that holds a Messenger. onCreate reads the request
 * code (default 100), the Messenger and the Intent to launch, and finishes at once if the Intent
 * is absent. The savedInstanceState check keeps a recreated instance from launching the target a
 * second time.
 */
package com.common.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * 启动传入的Intent并等待结果，通过Messenger把requestCode、resultCode和返回数据回传给调用方，随后关闭自身。
 */
public class IntentActivity extends BaseActivity {
    private int requestCode;
    public static final String EXTRA_REQUESTCODE = "requestCode";
    public static final String EXTRA_INTENT = "intent";
    public static final String EXTRA_MESSENGER = "Messenger";
    private Messenger mMessenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if (null == intent) {
            finishActivity();
        } else {
            requestCode = intent
                    .getIntExtra(IntentActivity.EXTRA_REQUESTCODE, 100);
            // May be null; onActivityResult then skips sending but still finishes.
            mMessenger = intent.getParcelableExtra(EXTRA_MESSENGER);
            Intent startIntent = intent.getParcelableExtra(EXTRA_INTENT);
            if (null == startIntent) {
                finishActivity();
            } else if (null == savedInstanceState) {
                startActivityForResult(startIntent, requestCode);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mMessenger != null) {
            Message message = new Message();
            // The receiving Handler reads these back as arg1, arg2 and obj; obj is null when the
            // launched activity returned no data Intent.
            message.arg1 = requestCode;
            message.arg2 = resultCode;
            message.obj = data;

            try {
                // RemoteException is thrown when the process hosting the target Handler has died;
                // the error is only logged and the activity still finishes.
                mMessenger.send(message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        finishActivity();
    }
}

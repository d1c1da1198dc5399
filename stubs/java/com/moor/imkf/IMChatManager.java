// Stand-in for the 7moor SDK's IMChatManager: chat settings and the visitor's extra fields, kept as state.
package com.moor.imkf;

import org.json.JSONObject;

public class IMChatManager {
    private static boolean useForegroundService;
    private static IMChatManager instance;

    private JSONObject userOtherParams;

    public static void setUSE_ForegroundService(boolean use) {
        useForegroundService = use;
    }

    public static synchronized IMChatManager getInstance() {
        if (instance == null) {
            instance = new IMChatManager();
        }
        return instance;
    }

    /** Fields shown to the agent with the visitor; the callback, when given, hears the fields are kept. */
    public void setUserOtherParams(String crmInfo, JSONObject userOtherParams, boolean update, OnSubmitListener listener) {
        this.userOtherParams = userOtherParams;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public interface OnSubmitListener {
        void onSuccess();
    }
}

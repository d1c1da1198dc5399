/*
 * Holds the action strings for custom broadcasts, so senders and receivers share one spelling of
 * each action.
 */
package com.solraro.mifengtech.mmyueche.user.common.constant;

public class BroadcastConstant {

    public static final String ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS = "ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS";

    public static final String ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS_JSJ = "ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS_JSJ";

    public static final String ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS_EDITDIALOG = "ACTION_CUSTOM_BROADCAST_BC_SELECTEDADDRESS_EDITDIALOG";

    public static final String ACTION_CUSTOM_BROADCAST_BC_CLEARTIME = "ACTION_CUSTOM_BROADCAST_BC_CLEARTIME";

    /**
     * The value is mixed-case although the name is upper-case; Android matches broadcast actions
     * as exact strings, so both the sender and the receiver must use this constant rather than
     * retyping it.
     */
    public static final String ACTION_CUSTOM_BROADCAST_BC_UPDATE_HISTORY_ADDRESS = "ACTION_CUSTOM_BROADCAST_BC_Update_History_Address";

    public static final String ACTION_CUSTOM_BROADCAST_BC_UPDATE_HISTORY_ADDRESS_JSZ = "ACTION_CUSTOM_BROADCAST_BC_Update_History_Address_JSZ";

    public static final String ACTION_CUSTOM_BROADCAST_BC_UPDATE_HISTORY_ADDRESS_JSJ = "ACTION_CUSTOM_BROADCAST_BC_Update_History_Address_JSJ";

    public static final String ACTION_CUSTOM_BROADCAST_SMALL_EXPRESS_SEARCH_SELECTED_ADDRESS = "ACTION_CUSTOM_BROADCAST_SMALL_EXPRESS_SEARCH_SELECTED_ADDRESS";

}

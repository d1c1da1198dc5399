/*
 * Reads contact data from the Android contacts provider: a picked contact's display name and first
 * phone number, and a photo blob looked up by data-row id. Both methods query a content resolver,
 * copy out the wanted columns, and close the cursors they open with query().
 */
package com.solraro.mifengtech.mmyueche.user.common.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContractUtils {
    /**
     * 获取联系人姓名和号码
     *
     * @param activity
     * @param uri
     * @return
     */
    public static String[] getContactPhone(Activity activity, Uri uri) {
        // Stays null unless the contact has a phone row; otherwise it becomes {name, number}.
        String[] phoneNumberArray = null;
        Cursor cursor;
        // managedQuery hands this cursor's lifecycle to the activity, which is why it is not
        // closed here.
        cursor = activity.managedQuery(uri, null, null, null, null);
        cursor.moveToFirst();
        // 取得联系人id
        int idColum = cursor.getColumnIndex(ContactsContract.Contacts._ID);
        int flag = -1;
        flag = cursor.getInt(cursor
                .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        // HAS_PHONE_NUMBER is 0 for contacts without numbers, which skip the phone query and
        // return null.
        if (flag > 0) {
            String conatctId = cursor.getString(idColum);
            // 取得电话信息
            Cursor phone = activity.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + conatctId, null, null);
            // Only the first phone row is read, so a contact with several numbers yields just one.
            if (phone.moveToFirst()) {
                if (!phone.isAfterLast()) {
                    int index = phone
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    phoneNumberArray = new String[2];// 取得姓名
                    int nameIndex = phone.getColumnIndex(
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    String contactName = phone.getString(nameIndex);
                    String phoneNumber = phone.getString(index);
                    phoneNumberArray[0] = contactName;
                    //将空格去掉
                    if(phoneNumber!=null){
                        // Strips every whitespace run, e.g. "555 0100" becomes "5550100".
                        phoneNumberArray[1] = phoneNumber.replaceAll("\\s+","");
                    }else{
                        phoneNumberArray[1] = phoneNumber;
                    }
                    phone.close();
                    return phoneNumberArray;
                }
            }
            // Reached only when the contact has no phone rows; closes the cursor before null is
            // returned.
            if (!phone.isClosed()) {
                phone.close();
            }
        }
        return phoneNumberArray;
    }

    /**
     * 获取联系人头像
     *
     * @param id
     * @param mContext
     * @return
     */
    public static byte[] getPhoto(Long  id, Context mContext) {
        Cursor cursor = null;
        byte[] conTactIcon = null;
        try {
            String[] projection = {ContactsContract.CommonDataKinds.Photo.PHOTO};
            // Matches on the data-row _ID, not the contact id, and returns the first row's PHOTO
            // blob or null; the finally block closes the cursor on every return path.
            String selection = ContactsContract.Data._ID + " = " + id;
            cursor = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,projection, selection,null , null);
            if (cursor.moveToFirst()) {
                conTactIcon = cursor.getBlob(0);
                System.out.println("conTactIcon:"+conTactIcon);
                if (conTactIcon == null) {
                    return null;
                }
                return conTactIcon;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return conTactIcon;
    }
}

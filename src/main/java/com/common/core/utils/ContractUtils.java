/*
 * Reads the device contacts through ContactsContract: getPhoneContacts turns the phone-number rows
 * into ContractPerson objects, and getContractPhotoBitmap takes the contact_id and photo_id of one
 * of them to decode that contact's photo. A missing or unreadable photo falls back to the bundled
 * default portrait, so the photo method returns that image instead of null.
 */
package com.common.core.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

import com.common.core.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's contacts (needs READ_CONTACTS).
 */
public final class ContractUtils {

    private ContractUtils() {
    }

    /**
     * One phone number of a contact, with the ids needed to load its photo.
     */
    public static class ContractPerson implements Serializable {
        public String name;
        public String number;
        public long contact_id;
        public long photo_id;
    }

    /**
     * Every phone number in the contacts, one entry per number, sorted by name.
     */
    public static List<ContractPerson> getPhoneContacts(Context context) {
        List<ContractPerson> persons = new ArrayList<>();
        // The order of this projection fixes the column indexes 0 to 3 read in the loop below;
        // reordering it means changing those indexes too.
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID};
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // A null cursor from the resolver gives an empty list.
        if (cursor == null) {
            return persons;
        }
        try {
            while (cursor.moveToNext()) {
                ContractPerson person = new ContractPerson();
                person.name = cursor.getString(0);
                person.number = cursor.getString(1);
                person.contact_id = cursor.getLong(2);
                person.photo_id = cursor.getLong(3);
                persons.add(person);
            }
        } finally {
            // Closed in finally, so the cursor is released even when a read throws.
            cursor.close();
        }
        return persons;
    }

    /**
     * The contact's photo; the default portrait when the contact has no photo (photoId 0) or it
     * cannot be read.
     */
    public static Bitmap getContractPhotoBitmap(Context context, long contactId, long photoId) {
        if (photoId > 0) {
            // The photo is looked up by contact id; photoId only decides whether to try.
            Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId);
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), uri);
            // A null stream means the contact has no photo to read.
            if (input != null) {
                Bitmap bitmap;
                try {
                    // decodeStream returns null for data it cannot decode, which falls through to
                    // the default portrait.
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    try {
                        // A failed close is ignored, because the bitmap has already been decoded.
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }
        // The default portrait is decoded from resources again on each call.
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_default_headportrait);
    }
}

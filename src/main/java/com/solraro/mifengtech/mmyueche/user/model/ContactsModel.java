package com.solraro.mifengtech.mmyueche.user.model;

import android.icu.text.Transliterator;

import java.io.Serializable;
import java.util.Locale;

/**
 * A phone-book entry. Entries sort by the pinyin of the name, so that entries with the same first
 * letter are adjacent; names that start with no letter go under "#" at the end.
 */
public class ContactsModel implements Serializable, Comparable<ContactsModel> {
    public String contactName;
    public String phoneNumber;
    public long contactid;
    public long photoid;
    /**
     * The name in Latin letters, upper case.
     */
    private String pinyin;
    private String firstLetter;

    public ContactsModel(String contactName) {
        this.contactName = contactName;
        pinyin = contactName == null ? "" : Transliterator.getInstance("Han-Latin; Latin-ASCII")
                .transliterate(contactName).toUpperCase(Locale.ROOT);
        char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
        firstLetter = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public long getContactid() {
        return contactid;
    }

    @Override
    public int compareTo(ContactsModel other) {
        boolean sharp = "#".equals(firstLetter);
        if (sharp != "#".equals(other.firstLetter)) {
            return sharp ? 1 : -1;
        }
        return pinyin.compareTo(other.pinyin);
    }
}

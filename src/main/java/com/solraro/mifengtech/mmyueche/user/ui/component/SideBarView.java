/*
 * Loads 27 fixed labels and turns the parent's letter listener into a callback that also gets the
 * letter's position in that list.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * 通讯录字母索引条 with the fixed letters A-Z and #.
 */
public class SideBarView extends SideBar {

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setItems(new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
                "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"});
    }

    public void setOnStrSelectCallBack(final ISideBarSelectCallBack callBack) {
        // indexOf returns the first matching label. With these distinct labels, each letter maps
        // to its own index, so "C" gives 2.
        setOnTouchingLetterChangedListener(s -> callBack.onSelectStr(Arrays.asList(getItems()).indexOf(s), s));
    }

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }
}

package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.common.core.dialog.SimplePopupWindow;
import com.solraro.mifengtech.mmyueche.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选弹窗: lists the items by getSingleChoiceText; a tap reports the item and its position and
 * closes the popup. A tap outside also closes it.
 */
public abstract class SingleChoicePopupWindow<T> extends SimplePopupWindow {

    private OnSingleChoiceListener<T> mOnSingleChoiceListener;

    public SingleChoicePopupWindow(Context context, final List<T> items) {
        super(context);
        setFullScreenWidth();
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Filled here rather than in initView, which runs inside the super constructor before
        // getSingleChoiceText can see the items.
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(getSingleChoiceText(item));
        }
        ListView listView = findTViewById(R.id.lv_single_choice);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, texts));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (mOnSingleChoiceListener != null) {
                mOnSingleChoiceListener.onSingleChoice(items.get(position), position);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_single_choice;
    }

    public abstract String getSingleChoiceText(T t);

    public void setOnSingleChoiceListener(OnSingleChoiceListener<T> listener) {
        mOnSingleChoiceListener = listener;
    }

    public interface OnSingleChoiceListener<T> {
        void onSingleChoice(T t, int position);
    }
}

/*
 * A bottom-anchored dialog for choosing a passenger: the user taps an entry in a grid, or types a
 * name and phone and confirms. The grid lists the stored history followed by the logged-in
 * account. initLoad builds historyList and passes that same list object to GridViewAdapter, so
 * show() can refill the list in place and then call notifyDataSetChanged. Each choice goes to the
 * caller through the PersonnelSelectorDialogAction held in action. A typed passenger is also saved
 * to GlobalData's history. initPassengerInfo and setContractPerson write values back into the two
 * text fields, for example after a contact has been picked.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerInfoLoginResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘车人选择
 */

public class PersonnelSelectorDialog extends SimpleDialog {

    @BindView(R.id.gv_history)
    GridView gv_history;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_phone)
    EditText et_phone;

    /**
     * Stays null until initLoad runs, and show() checks it to tell whether the grid exists yet.
     */
    private GridViewAdapter gridViewAdapter;

    /**
     * The list is shared with gridViewAdapter. initLoad stores whatever list getHistory returns
     * without copying it here, so appending to it or clearing it also acts on that returned list
     * object.
     */
    List<CustomerInfoLoginResult> historyList = null;

    public interface PersonnelSelectorDialogAction {

        /**
         * 打开通讯录
         */
        void onContactsSelect();

        /**
         * 设置乘车人
         */
        void setPersonnel(CustomerInfoLoginResult loginInfo);
    }

    /**
     * Every call site checks this for null, so with no action set, a choice only closes the dialog
     * or does nothing.
     */
    public PersonnelSelectorDialogAction action;

    public PersonnelSelectorDialog(Context context) {
        // Delegates with the full-screen theme, then sets the width to MATCH_PARENT and the height
        // to WRAP_CONTENT.
        this(context, R.style.AppDialog_Full);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public PersonnelSelectorDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PersonnelSelectorDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();

        // Before initLoad there is no adapter, so nothing is refreshed. A null history leaves the
        // current list as it is. The refill copies only the history, so the logged-in entry that
        // initLoad appended is not put back.
        if (gridViewAdapter != null) {
            List<CustomerInfoLoginResult> list = GlobalData.getInstance().getHistory();
            if (list != null) {
                historyList.clear();
                historyList.addAll(list);
                gridViewAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void initLoad() {
        super.initLoad();

        //显示历史列表
        historyList = GlobalData.getInstance().getHistory();
        // Starts from an empty list so that the adapter never gets null.
        if (historyList == null) {
            historyList = new ArrayList<>();
        }

        CustomerInfoLoginResult loginInfo = GlobalData.getInstance().getLoginInfo();
        // The account goes last. With two history entries the grid shows three cells, and the
        // account is at position 2.
        historyList.add(loginInfo);

        gridViewAdapter = new GridViewAdapter(historyList);
        gv_history.setAdapter(gridViewAdapter);

        initEvent();
    }

    private void initEvent() {

        gv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the dialog on every tap, even when the tapped entry produces no result.
                dismiss();
                // Ignores positions past the end of the list and entries with no phone, so
                // setPersonnel only receives records that have a phone.
                if (null != historyList && historyList.size() > position) {
                    CustomerInfoLoginResult loginInfo = historyList.get(position);
                    if (action != null) {
                        if (loginInfo.getPhone() != null) {
                            action.setPersonnel(loginInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * The null checks let a caller use this before the views are bound, because the fields are
     * null until then.
     */
    public void initPassengerInfo(String name, String phoneNum) {
        if (null != et_name) {
            et_name.setText(name);
        }
        if (null != et_phone) {
            et_phone.setText(phoneNum);
        }

    }

    @Override
    public void initView() {

        // A tap outside the dialog cancels it. The window is pinned to the bottom edge and spans
        // the full width, with its height set by its content.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_personnelselector;
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel,
            R.id.tv_addressbook})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                dismiss();
                // Appending "" turns the Editable into a String, so it is never null.
                // Whitespace-only input such as "  " trims to empty, so it shows the toast and
                // stops there.
                String strPhoneNum = et_phone.getText() + "";
                if (null == strPhoneNum || "".equals(strPhoneNum.trim())) {
                    ToastUtils.show(getContext(), "请输入乘车人电话");
                    return;
                }
                dismiss();

                // Builds a new record from the typed name and phone. It is saved to history before
                // the action hears of it, so the next refill in show() lists it.
                CustomerInfoLoginResult loginInfo = new CustomerInfoLoginResult();
                String strName = et_name.getText() + "";
                loginInfo.setNickname(strName);
                loginInfo.setPhone(strPhoneNum);

                GlobalData.getInstance().saveHistory(loginInfo);
                if (action != null) {
                    action.setPersonnel(loginInfo);
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.tv_addressbook://打开通讯录

                // No dismiss here, so the dialog stays open while the contact picker runs, and
                // setContractPerson can fill the fields afterwards.
                if (action != null) {
                    action.onContactsSelect();
                }
                break;
        }
    }

    /**
     * Reads the shared historyList directly, so the count and items always match that list. Item
     * ids are simply positions.
     */
    class GridViewAdapter extends BaseAdapter {

        private List<CustomerInfoLoginResult> historyItem = null;

        public GridViewAdapter(List<CustomerInfoLoginResult> item) {
            this.historyItem = item;
        }


        public int getCount() {
            //返回历史记录大小
            return historyItem.size();
        }


        public Object getItem(int position) {
            //返回历史记录项
            return historyItem.get(position);
        }

        public long getItemId(int position) {

            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Inflates adapter_history_motorists only when no recycled view is given, and caches
            // the ViewHolder in the view's tag so later calls skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(PersonnelSelectorDialog.this.getContext()).inflate(R.layout.adapter_history_motorists, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.setValue(historyItem.get(position));

            return convertView;
        }

        class ViewHolder {

            TextView tv_name;
            TextView tv_phone;

            public ViewHolder(View convertView) {

                tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            }

            public void setValue(CustomerInfoLoginResult loginInfo) {

                CustomerInfoLoginResult customerInfoLoginResult = GlobalData.getInstance().getLoginInfo();

                // An entry whose phone matches the account's phone is labelled "自己". Otherwise a
                // non-blank nickname is shown, and a blank one falls back to "代叫". A nickname of "
                // " trims to empty, so it shows "代叫". The phone is always shown.
                if (customerInfoLoginResult != null && customerInfoLoginResult.getPhone().equals(loginInfo.getPhone())) {

                    tv_name.setText("自己");   //TODO:昵称写死

                } else if(loginInfo.getNickname() != null && !"".equals(loginInfo.getNickname().trim())){

                    tv_name.setText(loginInfo.getNickname());

                }else {

                    tv_name.setText("代叫");
                }
				tv_phone.setText(loginInfo.getPhone());
            }
        }
    }

    /**
     * Does the same as initPassengerInfo but without null checks, so the views must already be
     * bound.
     */
    public void setContractPerson(String name, String phone) {

        et_name.setText(name);
        et_phone.setText(phone);
    }

    public void setAction(PersonnelSelectorDialogAction action) {
        this.action = action;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }
}

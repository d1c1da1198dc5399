/*
 * Lets the user pick passengers from their saved contacts in a bottom sheet and hands the choice
 * back through ContactItemlDialogAction. Constructors store the already selected list, the child
 * and ID-card flags, the maximum count and an optional tip. initLoad then registers a broadcast
 * receiver, builds FrequentContactDialogAdapter over mDatas and loads the contacts from the
 * server. The receiver reloads the list whenever "broadcast_contact_list_result" arrives, and
 * dismiss unregisters it. Confirm checks the adapter's selectedMap against the maximum before it
 * passes the map to the action.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.PassengerTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerPassengerGetList;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.FrequentContactDialogAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterAddContactActivity;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.AddContactActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactItemlDialog extends SimpleDialog {
    /**
     * selected receives the adapter's map of chosen passengers on confirm. edit receives a
     * passenger the adapter asks to edit or to complete.
     */
    public interface ContactItemlDialogAction {
        void selected(Map<String, CustomerPassengerGetListResult> selected);

        void edit(CustomerPassengerGetListResult result);
    }

    @BindView(R.id.btn_cancel)Button btn_cancel;
    @BindView(R.id.btn_confirm)Button btn_confirm;
    @BindView(R.id.tv_children_choose_tips)TextView tv_children_choose_tips;
    @BindView(R.id.recyclerview)RecyclerView recyclerview;
    @BindView(R.id.tv_add)TextView tv_add;

    private Context mContext;
    private ContactItemlDialogAction action;
    private FrequentContactDialogAdapter contactAdapter;

    /**
     * Both flags go to the adapter unchanged; is_idcard also picks which add-contact screen tv_add
     * opens.
     */
    private boolean ticket_child_status=true;
    private boolean is_idcard=false;

    /**
     * The list given to the adapter. A load replaces its contents in place and then refreshes the
     * adapter.
     */
    List<CustomerPassengerGetListResult> mDatas = new ArrayList<>();

    ContactItemReceiver contactItemReceiver=null;
    /**
     * Passengers already chosen before the dialog opened. It stays empty unless one of the long
     * constructors supplies it.
     */
    List<CustomerPassengerGetListResult> selecteds=new ArrayList<>();
    private String children_choose_tips=null;

    //乘车人可以选择的最大数量（可售票数）
    private int mMaxSize;
    /**
     * When present with business_mode 2, too many passengers on confirm shows the charter message
     * instead of the ticket-count one.
     */
    private ClassesInfoResult mClassesInfoResult;


    public ContactItemlDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext=context;
    }

    public ContactItemlDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext=context;
    }

    /**
     * Leaves mMaxSize at 0, so confirming with any passenger chosen shows the limit toast.
     */
    public ContactItemlDialog(Context context) {
        this(context, R.style.AppDialog_Full);
        this.mContext=context;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param selecteds 已经被选择的列表
     */
    public ContactItemlDialog(Context context, List<CustomerPassengerGetListResult> selecteds,
                              boolean ticket_child_status, boolean is_idcard, int maxSize, String children_choose_tips) {
        this(context, R.style.AppDialog_Full);
        this.mContext=context;
        // Keeps the caller's list itself, not a copy, and later hands it to the adapter.
        this.selecteds=selecteds;
        this.ticket_child_status=ticket_child_status;
        this.is_idcard=is_idcard;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mMaxSize = maxSize;
        this.children_choose_tips = children_choose_tips;
    }

    /**
     * Same as the constructor above, plus the class info that the confirm check reads.
     */
    public ContactItemlDialog(Context context, List<CustomerPassengerGetListResult> selecteds,
                              boolean ticket_child_status, boolean is_idcard, int maxSize, String children_choose_tips,
                              ClassesInfoResult classesInfoResult) {
        this(context, R.style.AppDialog_Full);
        this.mContext=context;
        this.selecteds=selecteds;
        this.ticket_child_status=ticket_child_status;
        this.is_idcard=is_idcard;
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mMaxSize = maxSize;
        this.children_choose_tips = children_choose_tips;
        mClassesInfoResult = classesInfoResult;
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    protected void initLoad() {
        super.initLoad();
        // The tip line shows only when tip text was supplied.
        if(children_choose_tips!=null){
            tv_children_choose_tips.setText(children_choose_tips);
            tv_children_choose_tips.setVisibility(View.VISIBLE);
        }else{
            tv_children_choose_tips.setVisibility(View.GONE);
        }
        //注册通知刷新数据
        IntentFilter intentFilter=new IntentFilter("broadcast_contact_list_result");
         contactItemReceiver=new ContactItemReceiver();
        // Registered on the stored context; it stays active until dismiss unregisters it.
        mContext.registerReceiver(contactItemReceiver,intentFilter);


        contactAdapter = new FrequentContactDialogAdapter(
                mContext, mDatas, selecteds, ticket_child_status, is_idcard, mMaxSize, mClassesInfoResult);

        contactAdapter.setAction(new FrequentContactDialogAdapter.FrequentContactAdapterAction() {
            @Override
            public void edit(CustomerPassengerGetListResult result) {

                if(action!=null){
                    action.edit(result);
                }
            }

            @Override
            public void delete(CustomerPassengerGetListResult result) {

            }

            @Override
            public void perfectInfo(final CustomerPassengerGetListResult result) {
                // Asks the user to complete their ID card details. Its button then passes the
                // passenger to action.edit.
                ContentDialog contentDialog = new ContentDialog(mContext);
                contentDialog.setOnClickListenerForButton(view -> {
                    if (action != null) {
                        action.edit(result);
                    }
                });
                contentDialog.showDialog("请完善身份证信息！", "确定");
            }
        });

        recyclerview.addItemDecoration(new LineItemDecoration(mContext,0));
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.setAdapter(contactAdapter);



        // The list is loaded once here; later loads come from the broadcast receiver.
        httpCustomer_site_getlist();

    }

    @Override
    public void initView() {
        // Touching outside cancels the dialog. The window sits at the bottom, full width with
        // wrapped height.
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm,R.id.tv_add})
    public void onClick(View view) {

        Intent intent=null;
        switch (view.getId()) {
            case R.id.btn_cancel:

                dismiss();
                break;
            case R.id.btn_confirm:

                // Example: with mMaxSize 1 and two passengers chosen, business_mode 2 shows the
                // charter message and other modes show the ticket-count message. Either way the
                // dialog stays open. A count equal to the maximum passes.
                if (mClassesInfoResult != null && mClassesInfoResult.business_mode == 2) {
                    if (contactAdapter.selectedMap.size() > mMaxSize) {
                        ToastUtils.show(mContext, "包车只需添加一名乘车人");
                        return;
                    }
                } else if (contactAdapter.selectedMap.size() > mMaxSize) {
                    ToastUtils.show(mContext, "乘车人不能超过可售票数");
                    return;
                }

                // The dialog closes before the selection is delivered.
                dismiss();

                if(action!=null&&contactAdapter!=null){
                    action.selected(contactAdapter.selectedMap);
                }
                break;
            case R.id.tv_add:

                // ID-card mode opens the intercity add-contact screen; otherwise the ticket one
                // opens.
                if(is_idcard){
                    intent=new Intent(mContext, InterAddContactActivity.class);
                    mContext.startActivity(intent);
                }else{

                    intent=new Intent(mContext, AddContactActivity.class);
                    mContext.startActivity(intent);

                }
                break;
        }
    }


    //===============================================服务==============================================


    private void httpCustomer_site_getlist(){
        PassengerTask task=new PassengerTask(ContactItemlDialog.this);
        CustomerPassengerGetList getList=new CustomerPassengerGetList();
        // The user id is the customer id from GlobalData, as a string.
        getList.user_id=""+GlobalData.getInstance().getCustomID();

        task.getContactsList(getList, 0, new SimpleCallback<BaseResponse<CustomerPassengerGetListResult>>(){

            @Override
            public void onSuccess(BaseResponse<CustomerPassengerGetListResult> response, int requestCode) {

                // A null result still refreshes the adapter. An empty list returns early and keeps
                // the previous contacts.
                if(response.result!=null){

                    List<CustomerPassengerGetListResult> resultList=response.result;
                    if(resultList==null||resultList.size()==0){
                        return;
                    }

                    mDatas.clear();
                    mDatas.addAll(resultList);
                }
                contactAdapter.notifyDataSetChanged();
            }

            // Errors are dropped without a message, and the list keeps its current contents.
            @Override
            public void onError(ResponseException e, int requestCode) {

            }

        });
    }


    /**
     * Reloads contacts from the server each time the registered broadcast arrives.
     */
    class ContactItemReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            httpCustomer_site_getlist();
        }
    }







    public void setAction(ContactItemlDialogAction action) {
        this.action = action;
    }

    @Override
    public void dismiss() {
        // Balances the registration made in initLoad.
        if(contactItemReceiver!=null&&mContext!=null){
            mContext.unregisterReceiver(contactItemReceiver);
        }
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_contact_item;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }
}

/*
 * Lists the phone's contacts and returns the one tapped to the caller as a result extra. initLoad
 * creates an empty adapter, then loads contacts either directly or after a successful permission
 * check on Android 6.0 and later. Both routes post message 200, which handleMessage answers by
 * replacing the adapter's list with ContractUtils.getPhoneContacts. A tap strips spaces and "+86"
 * from the number, then finishes with RESULT_OK.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.ContractUtils;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.ContractSelectAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

import java.util.ArrayList;

/**
 * 通讯录选择
 */

public class ContractSelectActivity extends DefaultActivity {

    private XRecyclerView recycler_view;

    /**
     * Created in initLoad; handleMessage relies on it already existing when message 200 arrives.
     */
    private ContractSelectAdapter mAdapter;

    //数据回传
    public static final String RESULT_CONTRACT_PERSON = "contract_person";

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 200) {
            // Clearing first means a repeated message 200 replaces the list rather than
            // duplicating it.
            mAdapter.getList().clear();
            mAdapter.getList().addAll(ContractUtils.getPhoneContacts(this));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        recycler_view = (XRecyclerView) findViewById(R.id.recycler_view);
        // Contacts load in a single batch, so pull-to-refresh and load-more are switched off.
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("选择联系人");
        mAdapter = new ContractSelectAdapter(this, new ArrayList<ContractUtils.ContractPerson>());
        recycler_view.setAdapter(mAdapter);
        // Runtime permissions apply from Android 6.0 (M) onward; older versions load the contacts
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The callback is registered before the check starts so that a success can reach it;
            // if the check fails, nothing is loaded and the list stays empty.
            PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
                @Override
                public void checkSuccessTodo() {
                    sendEmptyMessage(200);
                }

                @Override
                public void checkErrorTodo() {
                }
            });
            PermissionCheck.PermissionCheckCallback(
                    4,
                    this,
                    "'天府行\"请求获取\"通讯录\"权限，是否同意？用于选择联系人。");
        } else {
            sendEmptyMessage(200);
        }

        mAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<ContractUtils.ContractPerson>() {
            @Override
            public void onItemClick(View view, ContractUtils.ContractPerson person) {
                Intent intent = new Intent();
                if (person.number != null) {
                    //去掉号码中的空格和+86前缀
                    person.number = person.number.replace(" ", "");
                    person.number = person.number.replace("+86", "");
                }
                intent.putExtra(RESULT_CONTRACT_PERSON, person);
                setResult(RESULT_OK, intent);
                finishActivity();
            }
        });
    }
}

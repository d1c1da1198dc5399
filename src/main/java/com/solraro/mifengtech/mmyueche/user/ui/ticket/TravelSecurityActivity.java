/*
 * Shows a list of travel insurance options passed in by the caller and returns the one the user
 * taps. initLoad copies the list from the intent and marks as selected the item whose insurance_id
 * matches the selected-id extra. It then hands the list to TravelSecurityAdapter inside the bound
 * RecyclerView. A tap on the item with id "0" first opens a dialog and returns only on its cancel
 * action, while any other tap returns at once with RESULT_OK and finishes.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketClassInfo.InsuranceList;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.TravelSecurityAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.UpDownConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class TravelSecurityActivity extends DefaultActivity {

    /**
     * Intent keys: the caller puts the selected id under the first key and the Serializable option
     * list under the third, and the chosen item comes back under EXTRA_TRAVEL_SECURITY.
     */
    public static final String EXTRA_INSURANCE_SELETED_ID = "insurance_seleted_id";
    public static final String EXTRA_TRAVEL_SECURITY = "travel_security";
    public static final String EXTRA_TRAVEL_SECURITY_LIST = "travel_security_list";

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;


    /**
     * Backing list for the adapter; it holds the same item objects as the intent list, so the
     * selection flags set below show up in the adapter.
     */
    private List<InsuranceList> mDatas = new ArrayList<>();
    private TravelSecurityAdapter travelSecurityAdapter;


    @Override
    public void initLoad() {
        showNavTitleDefault("选择出行保障");

        // Unchecked cast; the caller must put a List of InsuranceList under
        // EXTRA_TRAVEL_SECURITY_LIST.
        List<InsuranceList> mCurrentPageInsuranceList = (List<InsuranceList>) getIntent().getSerializableExtra(EXTRA_TRAVEL_SECURITY_LIST);
        mDatas.addAll(mCurrentPageInsuranceList);


        // 根据传入的 id 标记已选中的保险
        String mSelectedInsuranceId = getIntent().getStringExtra(EXTRA_INSURANCE_SELETED_ID);
        // With a null or empty id the is_selected flags stay as received; otherwise the matching
        // items get 1 and all others get 0. For id "12" and items "0", "12", "15" the flags become
        // 0, 1, 0, and with no match they all become 0.
        if (mSelectedInsuranceId != null && !"".equals(mSelectedInsuranceId)) {

            for (InsuranceList iteamInsuranceList : mCurrentPageInsuranceList) {
                if (mSelectedInsuranceId.equals(iteamInsuranceList.insurance_id)) {
                    iteamInsuranceList.is_selected = 1;
                } else {
                    iteamInsuranceList.is_selected = 0;
                }
            }
        }

        travelSecurityAdapter = new TravelSecurityAdapter(this, mDatas);
        travelSecurityAdapter.setOnItemClickListener(new TravelSecurityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, InsuranceList datas) {


                // id 为 "0" 的项先弹窗确认，再返回结果
                if ("0".equals(datas.insurance_id)) {


                    UpDownConfirmDialog dialog = new UpDownConfirmDialog(getActivity(),
                            "用一瓶水的钱换取一份安心出行保障!小保险守护大安全!", "买份安心", "残忍拒绝");

                    dialog.setAction(new UpDownConfirmDialog.UpDownConfirmDialogAction() {

                        // Only this dialog action returns a result, and it sends back the id "0"
                        // item the same way the direct path below does.
                        @Override
                        public void cancel() {

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(EXTRA_TRAVEL_SECURITY, datas);
                            intent.putExtras(bundle);
                            TravelSecurityActivity.this.setResult(Activity.RESULT_OK, intent);

                            finishWithAnim();
                        }

                        // Sets no result and does not finish, so the activity stays on the list.
                        @Override
                        public void confirm() {
                        }
                    });

                    dialog.show();
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXTRA_TRAVEL_SECURITY, datas);
                    intent.putExtras(bundle);
                    TravelSecurityActivity.this.setResult(Activity.RESULT_OK, intent);

                    finishWithAnim();
                }
            }
        });


        recyclerview.addItemDecoration(new LineItemDecoration(this, 0));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(travelSecurityAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_travelsecurity;
    }

}

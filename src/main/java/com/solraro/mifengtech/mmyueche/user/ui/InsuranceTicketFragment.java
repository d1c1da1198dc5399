/*
 * Shows the insurance options of a ticket class in a three-column grid and updates the host
 * WriteTicketInfoActivity's insurance tip on each insurance broadcast. newInstance packs the list
 * into the arguments, initLoad unpacks it, fills the adapter and registers the receiver, and
 * onDestroy unregisters it. It listens for the same action string as InsuranceFragment, so one
 * broadcast refreshes both kinds of screen. The tip depends only on MmApplication's shared
 * selectedInsurance, not on anything held here.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketClassInfo;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.InstructionsItemTicketAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.WriteTicketInfoActivity;

import java.util.ArrayList;

public class InsuranceTicketFragment extends DefaultFragment {//购票保险Fragment

    @BindView(R.id.mRecyclerViewShortcutMenu)
    RecyclerView mRecyclerViewShortcutMenu;
    /**
     * Assigned in initLoad; the receiver skips its work while this is still null.
     */
    private InstructionsItemTicketAdapter mInstructionsItemAdapter;
    /**
     * Empty by default, so the grid can still be filled when no list was passed.
     */
    ArrayList<TicketClassInfo.InsuranceList> mList = new ArrayList<>();
    private IntentFilter intentFilter;
    private MyBroadcastReceiver myBroadcastReceiver;

    @Override
    protected void initLoad() {
        // Falls back to the empty list if there are no arguments or no "mList" entry.
        if (getArguments() != null) {
            if (getArguments().getSerializable("mList") != null) {
                mList = (ArrayList<TicketClassInfo.InsuranceList>) getArguments().getSerializable("mList");
            }
        }
        mInstructionsItemAdapter = new InstructionsItemTicketAdapter(getActivity());
        mInstructionsItemAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<TicketClassInfo.InsuranceList>() {
            @Override
            public void onItemClick(View view, TicketClassInfo.InsuranceList item) {

            }
        });
        // Three items per row, vertically: five options, for example, give rows of 3 and 2.
        mRecyclerViewShortcutMenu.setLayoutManager(new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false));
        mRecyclerViewShortcutMenu.setAdapter(mInstructionsItemAdapter);

        // Appends the items; notifyDataSetChanged then redraws the grid.
        mInstructionsItemAdapter.addList(mList);
        mInstructionsItemAdapter.notifyDataSetChanged();

        // The receiver is registered on the host activity for the shared insurance action and
        // stays active until onDestroy.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.broadcastreceiver.my.insurance");
        myBroadcastReceiver = new MyBroadcastReceiver();
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
    }

    /**
     * Writes the list under the "mList" key that initLoad reads. Passing null leaves the grid
     * empty.
     */
    public static InsuranceTicketFragment newInstance(ArrayList<TicketClassInfo.InsuranceList> mList) {
        InsuranceTicketFragment mRecommendFragment = new InsuranceTicketFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mList", mList);
        mRecommendFragment.setArguments(bundle);
        return mRecommendFragment;
    }

    /**
     * Redraws the options and then picks the host's tip from the shared selection.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts that arrive before initLoad has built the adapter.
            if (mInstructionsItemAdapter != null) {
                mInstructionsItemAdapter.notifyDataSetChanged();
                try {
                    // A host other than WriteTicketInfoActivity makes this cast throw, and the
                    // catch just prints the trace, leaving the tip unchanged.
                    WriteTicketInfoActivity activity = (WriteTicketInfoActivity) getActivity();
                    // Mode 2 only when a selection exists with a non-empty price: "20" gives mode
                    // 2, while null or "" gives mode 1.
                    if (MmApplication.getInstance().selectedInsurance != null
                            && MmApplication.getInstance().selectedInsurance.insurance_product_price != null
                            && !MmApplication.getInstance().selectedInsurance.insurance_product_price.equals("")) {
                        activity.setInsuranceTips("出行有保障，旅程更安心！", 2);
                    } else {
                        activity.setInsuranceTips("为了让家人安心，建议您选择一份保障！", 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initLoad never ran, so the fragment only unregisters a receiver it actually
        // registered.
        if (myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(myBroadcastReceiver);
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_mainpage_menu;
    }

    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }
}

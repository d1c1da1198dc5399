/*
 * Shows the customer's saved contacts in a dialog list, reports a tapped contact to a registered
 * listener, and lets the user add or delete contacts. The id given to newInstance goes through the
 * arguments bundle into onCreate. It then marks the matching row in the adapter, and it is matched
 * again against the loaded list when the close icon is tapped. onCreateView builds the adapter
 * around mList, and every onResume reloads mList from the server and refreshes the adapter.
 * Callers must set the listener with setmSelectContactDialogListener, or taps on rows are ignored
 * and closing reports nothing.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.PassengerTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerPassengerGetList;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.SelectContactPassengerDialogAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.OneBtnTipDialog;

import java.util.ArrayList;
import java.util.List;

public class SelectContactDialogFragment extends DialogFragment {


    /**
     * Passed to the adapter when it is built, and afterwards cleared and refilled in place rather
     * than replaced, followed by notifyDataSetChanged; the close handler also searches it for the
     * preselected contact.
     */
    private List<CustomerPassengerGetListResult> mList = new ArrayList<>();
    private SelectContactPassengerDialogAdapter selectContactPassengerDialogAdapter;
    private RecyclerView mRecyclerView;
    private SelectContactDialogListener mSelectContactDialogListener;
    /**
     * Stays null when no arguments were set or the key is absent; then no row is marked and close
     * reports null.
     */
    private String selectedId;

    /**
     * The id is stored under "selectedId", the key onCreate reads back; because it travels in the
     * arguments bundle, it is restored when the framework recreates the fragment.
     */
    public static SelectContactDialogFragment newInstance(String selectedId) {
        Bundle bundle = new Bundle();
        bundle.putString("selectedId", selectedId);
        SelectContactDialogFragment fragment = new SelectContactDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedId = getArguments().getString("selectedId");
        }
    }

    /**
     * 初始化对话框大小
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onStart runs after this on the same window and sets gravity to BOTTOM, so the CENTER set
        // here is not the gravity the user ends up seeing.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
        }
        setCancelable(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        View view;
        // Care mode uses its own layout; both layouts must contain ll_add_contact, iv_close and
        // mRecyclerView, because the lookups below use the results without null checks.
        if (GlobalData.getInstance().getDisplayMode()) {
            view = inflater.inflate(R.layout.dialog_select_contact_care_mode, container, false);
        } else {
            view = inflater.inflate(R.layout.dialog_select_contact, container, false);
        }
        LinearLayout linearLayout = view.findViewById(R.id.ll_add_contact);
        linearLayout.setBackground(GlobalData.getInstance().createSelectorDrawable(getActivity()));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add screen is started without expecting a result; the new contact appears
                // because onResume reloads the list when this dialog is back in front.
                Intent intent = new Intent(getActivity(), InterAddContactPersonActivity.class);
                startActivity(intent);
            }
        });
        ImageView iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close reports the loaded contact whose id equals selectedId, or null when there
                // is no id, the list has not loaded yet, or that contact is gone. Example:
                // selectedId "7" with loaded ids "3" and "7" passes the second item.
                dismiss();
                if (mSelectContactDialogListener != null) {
                    CustomerPassengerGetListResult selectedItem = null;
                    if (selectedId != null && !mList.isEmpty()) {
                        for (CustomerPassengerGetListResult item : mList) {
                            if (item.id.equals(selectedId)) {
                                selectedItem = item;
                                break;
                            }
                        }
                    }
                    mSelectContactDialogListener.close(selectedItem);
                }
            }
        });
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        // Runs on every view creation; the adapter is kept in a field, so a recreated view reuses
        // it and only attaches it to the new RecyclerView.
        initLoadData();
        return view;
    }

    private void initLoadData() {
        if (selectContactPassengerDialogAdapter == null) {
            selectContactPassengerDialogAdapter = new SelectContactPassengerDialogAdapter(getActivity(), mList);
            selectContactPassengerDialogAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<CustomerPassengerGetListResult>() {
                @Override
                public void onItemClick(View view, CustomerPassengerGetListResult contact) {
                    // With no listener the tap does nothing and the dialog stays open; with one,
                    // the listener is called before dismissing.
                    if (mSelectContactDialogListener != null) {
                        mSelectContactDialogListener.onSelectContact(contact);
                        dismiss();
                    }
                }
            });
            // The preselected row is marked only when the adapter is first built, not on later
            // view creations.
            if (!TextUtils.isEmpty(selectedId)) {
                selectContactPassengerDialogAdapter.setSelectedItem(selectedId);
            }
            selectContactPassengerDialogAdapter.setmSelectContactDialogListener(new SelectContactPassengerDialogAdapter.SelectContactDialogListener() {
                @Override
                public void deleteContact(CustomerPassengerGetListResult item) {
                    OneBtnTipDialog dialog = new OneBtnTipDialog(getActivity());
                    dialog.setContent("确定删除该联系人吗？");
                    dialog.setBtnText("确定");
                    dialog.setSubmitListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The delete request is sent only after the user confirms, and
                            // deleteLinkman refreshes the list once the server succeeds.
                            deleteLinkman(item.id);
                        }
                    });
                    dialog.show();
                }
            });
        }
        if (mRecyclerView == null) return;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(selectContactPassengerDialogAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here, rather than once in onCreateView, refreshes the list each time the
        // fragment resumes, for example after the add-contact screen closes.
        httpGetLinkmanList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateDialog, so these attributes win over the centered full-screen setup:
        // the dialog sits at the bottom at full width, with no decor padding, and uses the given
        // enter and exit animation.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            layoutParams.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(layoutParams);
        }
    }

    private void httpGetLinkmanList() {
        PassengerTask passengerTask = new PassengerTask(this);
        CustomerPassengerGetList contact = new CustomerPassengerGetList();
        // The customer id is sent as its decimal text.
        contact.user_id = "" + GlobalData.getInstance().getCustomID();
        passengerTask.getLinkmanList(contact, 0, new SimpleCallback<BaseResponse<CustomerPassengerGetListResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerPassengerGetListResult> response, int caseId) {
                // On success the whole list is replaced; errors are ignored and the previously
                // shown list stays.
                mList.clear();
                mList.addAll(response.result);
                if (selectContactPassengerDialogAdapter != null) {
                    selectContactPassengerDialogAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ResponseException error, int caseId) {

            }
        });
    }

    public void setmSelectContactDialogListener(SelectContactDialogListener mSelectContactDialogListener) {
        this.mSelectContactDialogListener = mSelectContactDialogListener;
    }

    /**
     * Only the contact id is sent; on success the list is fetched again rather than removing the
     * row locally, so the list shown matches the server.
     */
    private void deleteLinkman(String contactId) {
        PassengerTask passengerTask = new PassengerTask(this);
        CustomerPassengerGetList contact = new CustomerPassengerGetList();
        contact.id = contactId;
        passengerTask.deleteLinkman(contact, 0, new SimpleCallback<BaseResponse<CustomerPassengerGetListResult>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerPassengerGetListResult> response, int caseId) {
                httpGetLinkmanList();
            }

            @Override
            public void onError(ResponseException error, int caseId) {

            }
        });
    }

    /**
     * onSelectContact fires when a row is tapped, and the dialog dismisses right after; close
     * fires from the close icon with the preselected contact or null.
     */
    public interface SelectContactDialogListener {
        void onSelectContact(CustomerPassengerGetListResult contact);

        void close(CustomerPassengerGetListResult contact);
    }
}

/*
 * Shows the device's phone contacts in a list and returns the one the user picks to the caller.
 * initLoad wires the adapter to the shared mDatas list and loads rows from the contacts provider
 * through getPhoneContacts, which sorts them and refreshes the adapter. It then lets the side bar
 * jump to the first entry with a given letter. Picking a phone number finishes with result code
 * REQUEST_CONTACT and the ContactsModel as an extra.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.ContactsModel;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.ContactsAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 联系人页面
 */

public class ContactsActivity extends DefaultActivity {

	@BindView(R.id.side_bar)
	SideBarView sideBar;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;

	/**
	 * Column order matters because getPhoneContacts reads by index: 0 is the name, 1 the number, 2
	 * the photo id and 3 the contact id.
	 */
	private static final String[] PHONES_PROJECTION = new String[] {
			ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
			ContactsContract.CommonDataKinds.Phone.NUMBER,
			ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID };

	/**
	 * Shared between the adapter and the side-bar search, and sorted once after loading.
	 */
	private List<ContactsModel> mDatas = new ArrayList<>();
	private ContactsAdapter contactsAdapter;

	public static final String REQUEST_DATA_CONTACT = "ContactsModel";

	public static final int REQUEST_CONTACT = 2000;

	@Override
	public int getLayoutId() {

		// Care mode selects an alternate layout. The bindings require both layouts to contain
		// recyclerview and side_bar.
		if (GlobalData.getInstance().getDisplayMode()) {

			return R.layout.activity_contacts_care_mode;
		}
		return R.layout.activity_contacts;
	}

	@Override
	public void initLoad() {
		showNavTitleDefault("通讯录");
		contactsAdapter = new ContactsAdapter(ContactsActivity.this, mDatas);
		contactsAdapter.setAction(new ContactsAdapter.ContactsAdapterAction() {

			@Override
			public void selectPhone(ContactsModel model) {

				Intent it = new Intent();
				Bundle bundle = new Bundle();
				// Spaces are stripped before returning, so 138 0013 8000 becomes 13800138000.
				model.phoneNumber = model.phoneNumber.replace(" ", "");
				bundle.putSerializable(REQUEST_DATA_CONTACT, model);
				it.putExtras(bundle);
				// Result code 2000 is the value AddContactActivity checks for.
				setResult(REQUEST_CONTACT, it);
				finishActivity();
			}
		});
		recyclerview.addItemDecoration(new LineItemDecoration(this, 0));
		recyclerview.setLayoutManager(new LinearLayoutManager(this));
		recyclerview.setAdapter(contactsAdapter);

		getPhoneContacts();
		sideBar.setOnStrSelectCallBack(new SideBarView.ISideBarSelectCallBack() {

			@Override
			public void onSelectStr(int index, String selectStr) {

				// Scrolls to the first entry whose first letter equals the selected string,
				// ignoring case. With no match the list does not move.
				for (int i = 0; i < mDatas.size(); i++) {
					if (selectStr.equalsIgnoreCase(mDatas.get(i)
							.getFirstLetter())) {
						recyclerview.scrollToPosition(i);
						break;
					}
				}

			}

		});
	}

	private void getPhoneContacts() {

		ContentResolver resolver = getContentResolver();

		// Queries phone rows rather than contacts, so a contact with several numbers yields one
		// entry per number.
		Cursor phoneCursor = resolver.query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				PHONES_PROJECTION, null, null, null);

		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {

				String phoneNumber = phoneCursor.getString(1);
				// Rows without a number are skipped.
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				}
				String contactName = phoneCursor.getString(0);
				ContactsModel model = new ContactsModel(contactName);
				model.phoneNumber = phoneNumber;
				model.contactName = contactName;

				model.contactid = phoneCursor.getLong(3);

				model.photoid = phoneCursor.getLong(2);

				// Only numbers starting with +86 are changed, so +8613800138000 becomes
				// 13800138000.
				if ((model.phoneNumber != null)
						&& (model.phoneNumber.startsWith("+86"))) {
					model.phoneNumber = model.phoneNumber.replace("+86", "");
				}

				mDatas.add(model);
			}

			phoneCursor.close();
		}

		// Sorted by ContactsModel's own ordering before the single adapter refresh.
		Collections.sort(mDatas);

		contactsAdapter.notifyDataSetChanged();

	}
}

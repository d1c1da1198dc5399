/*
 * A WebPageActivity that adds a share button to the nav bar. initLoad runs the parent's loading
 * first and then installs the button. Each tap builds a new ShareDialog, and choosing a type asks
 * a fresh ShareManager to create a share link for the ACTIVITY_ID extra.
 */
package com.solraro.mifengtech.mmyueche.user.ui.web;

import android.os.Bundle;

import com.solraro.mifengtech.mmyueche.user.manager.ShareManager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ShareDialog;

public class ShareWebPageActivity extends WebPageActivity {


    @Override
    public void initLoad() {
        super.initLoad();
        showNavTitleDefault("", "分享", view -> {
            ShareDialog shareDialog = new ShareDialog(getActivity());
            // The listener is set after show(); this is enough because a share type can be chosen
            // only by a later user tap.
            shareDialog.show();
            shareDialog.setOnShareSelectListener(new ShareDialog.OnShareSelectListener() {
                @Override
                public void onShareSelect(int shareType) {
                    // The activity id is read from the intent at selection time; it is null if the
                    // launcher did not supply ACTIVITY_ID.
                    String activityId = getIntent().getStringExtra("ACTIVITY_ID");
                    ShareManager mShareManager = new ShareManager(getActivity());
                    mShareManager.httpCreate_share_linke(activityId, "", 2, shareType);
                }
            });

        });
    }

    /**
     * Only delegates to WebPageActivity's view setup.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

    }

}

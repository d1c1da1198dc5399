/*
 * Lists invoice history by business type. Each of five items opens InvoiceHistoryItemActivity with
 * its own business_type String extra, and initLoad sets a fixed title.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket.InvoiceHistoryItemActivity;

public class MakeInvoiceHistoryActivity extends DefaultActivity {

    /**
     * Every id listed here needs a case below. A listed id with no case falls out of the switch
     * and does nothing.
     */
    @OnClick({R.id.layout_ticket_item,R.id.layout_intercity_item, R.id.layout_cjss_item,R.id.layout_cjgj_item,R.id.layout_bc_item})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layout_ticket_item:{
                Intent intent = new Intent(this,InvoiceHistoryItemActivity.class);
                // The codes sent are ticket "2", intercity "1", cjss "9", cjgj "10" and bc "13",
                // all as Strings, so the receiver reads them with a String getter.
                intent.putExtra("business_type","2");
                startActivityWithAnim(intent,false);
                break;
            }
            case R.id.layout_intercity_item:{
                Intent intent = new Intent(this,InvoiceHistoryItemActivity.class);
                intent.putExtra("business_type","1");
                startActivityWithAnim(intent,false);
                break;
            }
            case R.id.layout_cjss_item:{
                Intent intent = new Intent(this,InvoiceHistoryItemActivity.class);
                intent.putExtra("business_type","9");
                startActivityWithAnim(intent,false);
                break;
            }
            case R.id.layout_cjgj_item:{
                Intent intent = new Intent(this,InvoiceHistoryItemActivity.class);
                intent.putExtra("business_type","10");
                startActivityWithAnim(intent,false);
                break;
            }
            case R.id.layout_bc_item:{
                Intent intent = new Intent(this,InvoiceHistoryItemActivity.class);
                intent.putExtra("business_type","13");
                startActivityWithAnim(intent,false);
                break;
            }
        }
    }

    @Override
    public void initLoad() {
        // The title is a literal here, while the hub screen takes its titles from string
        // resources.
        showNavTitleDefault("开票历史");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_history;
    }
}

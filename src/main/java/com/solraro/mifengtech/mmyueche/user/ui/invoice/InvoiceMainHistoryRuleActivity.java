/*
 * Shows the invoice hub screen in one of three modes: main, history or rule. initLoad picks the
 * mode from an int extra. jump2Me builds the Intent that carries the mode, and the rule item uses
 * it to open a second copy of this screen in rule mode. onClick branches on the mode only for the
 * intercity item; every other listed item opens the same target whatever the mode.
 * mProtocolManager is created only in rule mode, and its one use sits in the rule branch.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.express.invoice.CJSSRouteItemActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InvoiceTitleManagementActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.bc.RouteBcItemActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket.RouteCityItemActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket.RouteCityItemTcuBusActivity;
import com.solraro.mifengtech.mmyueche.user.ui.invoice.ticket.RouteItemActivity;

public class InvoiceMainHistoryRuleActivity extends DefaultActivity {
    /**
     * Private, so callers set the mode only through jump2Me.
     */
    private static final String ACTION_KEY="action.key";
    public static final int ACTION_MAIN=1;
    public static final int ACTION_HISTORY=2;
    public static final int ACTION_RULE=3;
    /**
     * Defaults to ACTION_MAIN when the extra is absent. Any value other than 2 or 3 also takes the
     * main branch in every test of it below.
     */
    private int mAction;
    @BindView(R.id.layout_invoice_main_bottom)
    LinearLayout mBottomLayout;
    private ProtocolManager mProtocolManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The two lookups come after super.onCreate. If the content view is not in place by then,
        // findViewById returns null and the setOnClickListener calls throw.
        super.onCreate(savedInstanceState)
        ;
        layout_cjss_item=findViewById(R.id.layout_cjss_item);
        layout_cjgj_item=findViewById(R.id.layout_cjgj_item);
        // These two items are wired by hand here rather than through the @OnClick list, so the
        // binding class neither sets nor clears their listeners.
        layout_cjss_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toActivity(CJSSRouteItemActivity.class,false, true);
            }
        });
        layout_cjgj_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toActivity(RouteCityItemTcuBusActivity.class,false, true);
            }
        });
    }
    /**
     * Filled in onCreate and used only for the listeners set there.
     */
    RelativeLayout layout_cjss_item;
    RelativeLayout layout_cjgj_item;

    /**
     * Returns the Intent without starting it, so the caller chooses how to launch it. For example,
     * jump2Me(this, ACTION_RULE) puts 3 under the action key, and the new screen's initLoad reads
     * 3 and shows the rule title.
     */
    public static Intent jump2Me(Activity activity, int action){
        Intent intent=new Intent(activity,InvoiceMainHistoryRuleActivity.class);
        intent.putExtra(ACTION_KEY,action);
        return intent;
    }
    @OnClick({R.id.layout_invoice_main_intercity_item,R.id.layout_invoice_main_tourism_item,
            R.id.layout_invoice_main_carrenting_item,R.id.layout_invoice_main_history_item,
            R.id.layout_invoice_main_rule_item,R.id.layout_ticket_item,R.id.layout_intercity_item,
            R.id.layout_invoice_title_mg,R.id.layout_bc_item})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.layout_invoice_main_intercity_item:{
                // Same item, three targets: the history list in history mode, a web page in rule
                // mode, and the invoicing screen otherwise.
                if(mAction==ACTION_HISTORY){
                    toActivityWithAnim(InterCityCarInvoiceHistoryActivity.class);
                }else if(mAction==ACTION_RULE){
                    // Only rule mode reaches this line, and it is the one mode in which initLoad
                    // creates mProtocolManager, so the field is set here. A null or empty path is
                    // turned into an empty string before it is passed on.
                    String path=mProtocolManager.getProtocolByKey("intercity_open_invoice_rule");
                    toWebActivityWithAnim(null, TextUtils.isEmpty(path) ? "" : path);
                }else{
                    toActivityWithAnim(InterCityCarInvoiceActivity.class);
                }
                break;
            }
            // Tourism and car renting share one case, which only shows a toast saying the service
            // is not open yet.
            case R.id.layout_invoice_main_tourism_item:
            case R.id.layout_invoice_main_carrenting_item:{
                showToast("暂未开放，敬请期待");
                break;
            }
            case R.id.layout_invoice_main_history_item:{
                toActivityWithAnim(MakeInvoiceHistoryActivity.class);
                break;
            }
            case R.id.layout_invoice_main_rule_item:
                // Opens another instance of this activity in rule mode instead of switching the
                // current one.
                startActivityWithAnim(jump2Me(this, ACTION_RULE),false);
                break;
            case R.id.layout_ticket_item:{
               Intent intent = new Intent(this, RouteItemActivity.class);
               // business_type is put as a String ("2" here, "1" for the intercity item), so the
               // receiving screen has to read it as a String extra, not an int.
               intent.putExtra("business_type","2");
               startActivityWithAnim(intent,false);
                break;
            }
            case R.id.layout_intercity_item:{
                Intent intent = new Intent(this, RouteCityItemActivity.class);
                intent.putExtra("business_type","1");
                startActivityWithAnim(intent,false);
                break;
            }
            case R.id.layout_bc_item:{
                Intent intent = new Intent(this, RouteBcItemActivity.class);
                intent.putExtra("business_type","1");
                startActivityWithAnim(intent,false);
                break;
            }
            case R.id.layout_invoice_title_mg:  //开票抬头管理
            {
                toActivityWithAnim(InvoiceTitleManagementActivity.class);
                break;
            }
        }
    }

    @Override
    public void initLoad() {
        // Read once here. Every later mode check in this class uses this value.
        mAction=getIntent().getIntExtra(ACTION_KEY,ACTION_MAIN);
        String title=mAction==ACTION_HISTORY?getString(R.string.invoice_history_text):
                (mAction==ACTION_RULE?getString(R.string.invoice_rule_text):getString(R.string.invoice_main_text));
        showNavTitleDefault(title);
        // Both non-main modes hide the bottom block. Only rule mode also creates the protocol
        // manager that the rule branch of onClick calls.
        if(mAction==ACTION_HISTORY||mAction==ACTION_RULE){
            mBottomLayout.setVisibility(View.GONE);
            if (mAction == ACTION_RULE) {
                mProtocolManager = ProtocolManager.create();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_main;
    }
}

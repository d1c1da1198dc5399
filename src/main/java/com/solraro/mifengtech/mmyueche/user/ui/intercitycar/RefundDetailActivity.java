/*
 * Picks the layout for the shared refund detail screen from the global display mode.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.CityRefundDetailActivityCareMode;

/**
 * 退款详情。与关怀模式的退款详情是同一页面，只在普通模式下换用普通布局（两个布局含同样的控件 id）
 */
public class RefundDetailActivity extends CityRefundDetailActivityCareMode {

    @Override
    public int getLayoutId() {
        // True keeps the parent's care-mode layout, and false uses activity_refund_detail.
        if (GlobalData.getInstance().getDisplayMode()) {
            return super.getLayoutId();
        }
        return R.layout.activity_refund_detail;
    }
}

/*
 * Handles the two buttons of the insurance hint dialog shown from ClassesInfoAirportLineActivity.
 * confirm reads the activity's mCurrentBean at click time, not when the callback is built, and
 * stores the lowest-priced insurance product in the MmApplication singleton. It then sends the
 * "android.broadcastreceiver.my.insurance" broadcast. cancel passes the order params captured at
 * construction to the activity's httpEndorseOrder; confirm never uses those params.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;

import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CreateInterCityOrderParams;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.InsuranceHintDialog;

class ClassesInfoAirportLineActivityEndorseInsuranceCallback implements InsuranceHintDialog.DialogCallback {
    final ClassesInfoAirportLineActivity activity;
    final CreateInterCityOrderParams params;

    ClassesInfoAirportLineActivityEndorseInsuranceCallback(ClassesInfoAirportLineActivity activity, CreateInterCityOrderParams createInterCityOrderParams) {
        this.activity = activity;
        this.params = createInterCityOrderParams;
    }

    // Picks the cheapest priced insurance product and announces it
    @Override
    public void confirm() {
        // A null or empty product list skips both the selection and the broadcast. If every price
        // is null, null is stored and the broadcast is still sent.
        if (activity.mCurrentBean.insurance_product_info != null && activity.mCurrentBean.insurance_product_info.size() > 0) {
            InsuranceResult insuranceResult = null;
            for (int i = 0; i < activity.mCurrentBean.insurance_product_info.size(); i++) {
                // The first entry with a price seeds the search, and later entries replace it only
                // when strictly cheaper, so ties keep the earlier one. With prices null, 30, 20,
                // 25 the seed is 30 and the result is 20.
                if (insuranceResult == null && activity.mCurrentBean.insurance_product_info.get(i).insurance_product_price != null) {
                    insuranceResult = activity.mCurrentBean.insurance_product_info.get(i);
                }
                if (!(insuranceResult == null || insuranceResult.insurance_product_price == null)) {
                    if (activity.mCurrentBean.insurance_product_info.get(i).insurance_product_price != null && insuranceResult.insurance_product_price > activity.mCurrentBean.insurance_product_info.get(i).insurance_product_price) {
                        insuranceResult = activity.mCurrentBean.insurance_product_info.get(i);
                    }
                }
            }
            MmApplication.getInstance().selectedInsurance = insuranceResult;
            Intent intent = new Intent("android.broadcastreceiver.my.insurance");
            activity.sendBroadcast(intent);
        }
    }

    @Override
    public void cancel() {
        activity.httpEndorseOrder(this.params);
    }
}

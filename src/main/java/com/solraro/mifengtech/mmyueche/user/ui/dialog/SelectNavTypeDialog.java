/*
 * Bottom dialog with two choices. Either choice dismisses the dialog, waits for one location fix,
 * and hands that fix plus a fixed map-type string to the registered SelectNavTypeAction. The fix
 * comes from the application's location manager through a GeoLocationObserver that unregisters
 * itself on its first usable update. dismiss() also unregisters whatever observer is currently
 * held. A click does nothing beyond dismissing while no action is set.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.tencent.map.Location;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.tencent.map.fusionlocation.model.TencentGeoLocation;
import com.tencent.navix.api.location.GeoLocationObserver;

public class SelectNavTypeDialog extends DefaultDialog {

    public interface SelectNavTypeAction {
        void selectNav(Location location, String mapType);
    }

    /**
     * The only observer this dialog keeps. Each click replaces it, and both dismiss() and the
     * observer itself use it to stop updates.
     */
    private GeoLocationObserver geoLocationObserver;
    private Context mContent;
    private SelectNavTypeAction mSelectNavTypeAction;

    public SelectNavTypeDialog(Context content) {
        super(content);
        mContent = content;
    }


    @BindView(R.id.ll_gd)
    LinearLayout ll_gd;
    @BindView(R.id.ll_bd)
    LinearLayout ll_bd;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_select_nav_type;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }

    @Override
    protected void initView() {
        super.initView();
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initLoad() {
    }

    @OnClick({R.id.ll_bd, R.id.ll_gd})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bd:
                dismiss();
                // dismiss() runs before getLocation(), so it stops the previous observer, not the
                // new one started here.
                if (mSelectNavTypeAction != null) getLocation("com.baidu.BaiduMap");
                break;
            case R.id.ll_gd:
                dismiss();
                if (mSelectNavTypeAction != null) getLocation("com.autonavi.minimap");
                break;
            default:
                break;
        }
    }

    public void setmSelectNavTypeAction(SelectNavTypeAction mSelectNavTypeAction) {
        this.mSelectNavTypeAction = mSelectNavTypeAction;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        // y is offset by the full screen height and the width spans the whole screen.
        layoutParams.y = ScreenUtils.getScreenHeight(getContext());
        layoutParams.width = ScreenUtils.getScreenWidth(getContext());
    }

    private void getLocation(final String mapType) {
        geoLocationObserver = new GeoLocationObserver() {
            @Override
            public void onGeoLocationChanged(TencentGeoLocation tencentGeoLocation) {
                // Updates without a location are ignored, so observing continues until a real fix
                // arrives.
                if (tencentGeoLocation != null && tencentGeoLocation.getLocation() != null) {
                    Location location = new Location(tencentGeoLocation.getLocation());
                    // Stops the updates before calling back, so one fix leads to one selectNav
                    // call.
                    MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
                    mSelectNavTypeAction.selectNav(location, mapType);
                }
            }
        };
        MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 1000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Null before the first click, since the observer is only created in getLocation().
        if (geoLocationObserver != null)
            MmApplication.getInstance().getLocationManager().stopLocation(geoLocationObserver);
    }

}

/*
 * Runs real guidance on a map. Each location fix is handed to the locator, and then the freight
 * guider is asked for new guidance. The SDK is marked as navigating from creation until Back stops
 * the location client and clears that mark.
 */
package com.alvinex.freighthelper.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.utils.CurrentPosition;
import com.belbetra.location.CldLocationClient;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.guide.guider.CldRealityGuider;
import com.belbetra.nv.hy.company.CldERRealityGuider;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.map.CldMapView;

public class NavigatorActivity extends BaseButterKnifeActivity {

    FrameLayout mMapLayout;

    private CldLocationClient locationClient;

    @Override
    public int getLayoutId() {
        return R.layout.a_navigator;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapLayout.addView(new CldMapView(this));
        // guidance along the planned route moves on with each fix (the freight guider: company routes too)
        final CldRealityGuider guider = CldRealityGuider.create(new CldERRealityGuider());
        CldGuide.setInNaviStatus(true);
        locationClient = CurrentPosition.gpsClient(this);
        locationClient.registerLocationListener(location -> {
            // The fix is set before guidance is requested, so the guider works from the newest
            // position.
            CldLocator.setLocation(location, false);
            guider.requestNewGuideInfomation();
        });
        locationClient.start();
    }

    @Override
    public void onBackPressed() {
        // Undoes what onCreate started: location updates stop and the navigating mark is cleared
        // before the screen closes.
        locationClient.stop();
        CldGuide.setInNaviStatus(false);
        super.onBackPressed();
    }
}

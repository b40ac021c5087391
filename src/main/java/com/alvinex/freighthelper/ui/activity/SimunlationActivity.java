/*
 * Plays the planned route in the SDK's simulator on a map. On each simulator callback, the freight
 * guider is asked for new guidance and then the engine refresh is posted. Back detaches the
 * listener and stops the simulator.
 */
package com.alvinex.freighthelper.ui.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.belbetra.nv.guide.guider.CldSimulatelGuider;
import com.belbetra.nv.guide.simulate.CldSimulate;
import com.belbetra.nv.hy.company.CldERSimulatelGuider;
import com.belbetra.nv.map.CldMapView;

public class SimunlationActivity extends BaseButterKnifeActivity {

    FrameLayout mMapLayout;

    @Override
    public int getLayoutId() {
        return R.layout.a_simulation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapLayout.addView(new CldMapView(this));
        // the emulator drives the planned route; each step is shown before the next
        final CldSimulate simulate = CldSimulate.getInstance();
        final CldSimulatelGuider guider = new CldERSimulatelGuider();
        // Prepared before the listener is attached and the run is started.
        simulate.prepare();
        simulate.setSimulateListener(() -> {
            guider.requestNewGuideInfomation();
            simulate.postEnginRefreshSimulateGuide();
        });
        simulate.start();
    }

    @Override
    public void onBackPressed() {
        // The listener is cleared before stop, so no further callback reaches the guider of a
        // closing screen.
        CldSimulate.getInstance().setSimulateListener(null);
        CldSimulate.getInstance().stop();
        super.onBackPressed();
    }
}

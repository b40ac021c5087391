/*
 * Plans a truck route from the current position to a destination passed in the Intent. It shows
 * the route's distance, time, limit count, check-station count and tag, and it opens real or
 * simulated navigation. Planning runs only after the current position arrives, and its result is
 * shown only after the planner reports success.
 */
package com.alvinex.freighthelper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.base.BaseButterKnifeActivity;
import com.alvinex.freighthelper.utils.CurrentPosition;
import com.belbetra.navisdk.hy.routeplan.CldHYRoutePlaner;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.routeplan.CldRoutePlaner;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.navisdk.utils.CldDataFromat;
import com.belbetra.navisdk.utils.CldRoutePreUtil;
import com.belbetra.nv.hy.limit.CldLimitManager;
import com.belbetra.nv.map.CldMapView;
import com.belbetra.nv.route.CldRoute;

import hmi.packages.HPDefine;

public class RoutePreviewActivity extends BaseButterKnifeActivity {

    /** The destination: its name (String), latitude and longitude in degrees (double). */
    public static final String EXTRA_DEST_NAME = "dest_name";
    public static final String EXTRA_DEST_LAT = "dest_lat";
    public static final String EXTRA_DEST_LNG = "dest_lng";

    RelativeLayout mNavigate;
    RelativeLayout mSimunlation;
    TextView mTvStart;
    TextView mTvDest;
    TextView mTvDistance;
    TextView mTvLimitNum;
    TextView mTvStationNum;
    TextView mTvTime;
    TextView mTvBussinessroute;
    FrameLayout mMapLayout;

    @Override
    public int getLayoutId() {
        return R.layout.a_route_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapLayout.addView(new CldMapView(this));
        // Both navigation screens work from the route planned on this screen.
        mNavigate.setOnClickListener(v -> startActivity(new Intent(this, NavigatorActivity.class)));
        mSimunlation.setOnClickListener(v -> startActivity(new Intent(this, SimunlationActivity.class)));

        final String name = getIntent().getStringExtra(EXTRA_DEST_NAME);
        // Missing extras read as 0.
        final double lat = getIntent().getDoubleExtra(EXTRA_DEST_LAT, 0);
        final double lng = getIntent().getDoubleExtra(EXTRA_DEST_LNG, 0);
        mTvDest.setText(name);
        // A destination at 0,0 is treated as having no position. For example, a store kept without
        // a position keeps the default lat and lng of 0, so only its name is shown and no route is
        // planned.
        if (lat == 0 && lng == 0) {
            Toast.makeText(this, "目的地没有位置，无法规划路线", Toast.LENGTH_SHORT).show();
            return;
        }
        // The start position comes back through a callback with latitude, longitude and an
        // address; an empty address falls back to a fixed label for the start.
        CurrentPosition.get(this, (startLat, startLng, address) -> {
            String start = TextUtils.isEmpty(address) ? "我的位置" : address;
            mTvStart.setText(start);
            plan(new RoutePlanNode(startLat, startLng, start), new RoutePlanNode(lat, lng, name));
        });
    }

    /** A truck route with the truck settings in use. */
    private void plan(RoutePlanNode start, RoutePlanNode dest) {
        // The plan preference and truck parameters are read from the SDK's current settings each
        // time a plan is made.
        CldHYRoutePlaner.getHYInstance().hyRoutePlan(this, start, null, dest, CldRoutePreUtil.getPlanPreference(),
                CldTruckUtil.getHYRoutePlanParm(), new CldRoutePlaner.RoutePlanListener() {
                    @Override
                    public void onRoutePlanSuccessed() {
                        // Listener callbacks are handled through runOnUiThread, so the views are
                        // updated on the UI thread.
                        runOnUiThread(() -> showRoute());
                    }

                    // A cancelled plan leaves the screen without route figures and shows no
                    // message.
                    @Override
                    public void onRoutePlanCanceled() {
                    }

                    @Override
                    public void onRoutePlanFaied(int errorId, String info) {
                        runOnUiThread(() -> Toast.makeText(RoutePreviewActivity.this, "路线规划失败：" + info,
                                Toast.LENGTH_SHORT).show());
                    }
                });
    }

    /** The first route of the plan, the one guidance takes. */
    private void showRoute() {
        // Index 0 of the result is formatted as the distance and index 1 as the time; both long
        // values are narrowed to int for the formatters.
        long[] disTime = CldHYRoutePlaner.getHYInstance().getRouteDistanceAndTime(1);
        mTvDistance.setText(CldDataFromat.formateDis((int) disTime[0]));
        mTvTime.setText(CldDataFromat.formateTimeStr((int) disTime[1]));
        HPDefine.HPIntResult limits = new HPDefine.HPIntResult();
        HPDefine.HPIntResult checks = new HPDefine.HPIntResult();
        // The two holders are filled in place and then read with getData().
        CldLimitManager.getInstance().getNumOfLimitAndTruckCheck(-1, limits, checks);
        mTvLimitNum.setText(limits.getData() + "处");
        mTvStationNum.setText(checks.getData() + "个");
        mTvBussinessroute.setText(CldRoute.getRouteTag(0));
    }

    /**
     * Closes the screen whichever view is passed.
     */
    void onclick(View view) {
        finish();
    }

    /**
     * Writes the three extras that onCreate reads, so callers such as StoreDetailActivity fill
     * them in one call; returns the same Intent for chaining.
     */
    public static Intent putDestination(Intent intent, String name, double lat, double lng) {
        return intent.putExtra(EXTRA_DEST_NAME, name).putExtra(EXTRA_DEST_LAT, lat).putExtra(EXTRA_DEST_LNG, lng);
    }
}

/*
 * Controls the truck-mode limit tip shown during guidance. init creates and initialises a
 * CldHyBaseLoader. The request and processing calls go to the CldLimitManager singleton.
 * updateLimitData reads that manager's current limit list and then either hides the tip or makes
 * it visible and has CldHyGuideDrawer fill it.
 */
package com.belbetra.navisdk.hy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbetra.mapapi.util.ReflectResource;
import com.belbetra.navisdk.AbsHyPlugin;
import com.belbetra.navisdk.hy.utils.CldHyGuideDrawer;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.limit.CldLimitInfoBean;
import com.belbetra.nv.hy.limit.CldLimitManager;
import com.belbetra.nv.hy.loader.CldHyBaseLoader;

import hmi.packages.HPGuidanceAPI;

import java.util.List;

public class HyPlugin extends AbsHyPlugin {
    @Override
    public void init() {
        CldHyBaseLoader hyLoader = new CldHyBaseLoader();
        hyLoader.init();
    }

    @Override
    public void requestLimitData() {
        CldLimitManager.getInstance().reNew();
    }

    @Override
    public void updateLimitData(HPGuidanceAPI.HPGDInfo gdInfo, ReflectResource reflectResource, View... view) {
        // The varargs must be exactly the tip layout, its icon and its distance text, in that
        // order, matching the casts below. With any other count the method returns without
        // changing visibility.
        if (view == null || view.length != 3) {
            return;
        }
        List<CldLimitInfoBean> datas = CldLimitManager.getInstance().getCldLimitInfo();
        if (datas == null || datas.isEmpty()) {
            view[0].setVisibility(View.GONE);
        } else {
            // && binds tighter than ||, so the landscape, non-null eType 0x3 check forms one
            // clause. Either CldGuide flag on its own hides the tip, even in portrait or with a
            // null gdInfo.
            if (!CldModeUtils.isPortraitScreen() && gdInfo != null && gdInfo.getJv() != null && gdInfo.getJv().eType == 0x3 || CldGuide.isDisplayJvPic() || CldGuide.isPassBridgeJv()) {
                view[0].setVisibility(View.GONE);
            } else {
                view[0].setVisibility(View.VISIBLE);
                CldHyGuideDrawer.drawLimit(reflectResource, (LinearLayout) view[0], (ImageView) view[1], (TextView) view[2], gdInfo);
            }
        }
    }

    @Override
    public void dealHyLimitData() {
        CldLimitManager.getInstance().dealHpLimitData();
    }

}

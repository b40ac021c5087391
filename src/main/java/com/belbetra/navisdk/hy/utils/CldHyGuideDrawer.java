/*
 * Draws the next truck limit tip during guidance. Subtracting the remaining distance from the
 * total gives the metres already driven. From that, drawLimit recomputes each limit's distance to
 * the car and shows the first one lying ahead within 60 km, using an icon named by CldLimitUtils
 * and a distance formatted by formateDisWithEn. The limit last shown stays in the static
 * drawingLimit.
 */
package com.belbetra.navisdk.hy.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbetra.mapapi.util.ReflectResource;
import com.belbetra.navisdk.utils.CldDataFromat;
import com.belbetra.nv.hy.limit.CldLimitInfoBean;
import com.belbetra.nv.hy.limit.CldLimitManager;

import hmi.packages.HPGuidanceAPI;

import java.util.List;

public class CldHyGuideDrawer {
    /**
     * Set whenever a limit is shown. It is never reset here, so after the tip is hidden it still
     * holds the last limit drawn.
     */
    public static  CldLimitInfoBean drawingLimit;

    /**
     * 距离的格式化 - 英文单位
     * @param dis 米
     */
    public static String formateDisWithEn(int dis) {
        // 15300 gives km 15 and prints "15km". 3400 takes the m2Km branch. 800 gives km 0 and
        // prints "800m". The ".0" removal strips a zero decimal from the km text. A negative dis
        // falls into the metre branch.
        int km = dis / 1000;
        int m = dis % 1000;
        String display;
        if (km >= 10) {
            display = String.format("" + km + "km");
        } else if (km > 0 && km < 10) {
            display = String.format("" + CldDataFromat.m2Km(dis, 1) + "km");
        } else {
            display = String.format("" + m + "m");
        }
        display = display.replace(".0", "");
        return display;
    }

    /**
     * @param reflectResource
     * @param ll_limit_tips 导航限行提示布局
     * @param limittips_img 限行图标
     * @param limittips_text 限行距离
     * @param gdInfo gdInfo
     */
    public static void drawLimit(ReflectResource reflectResource, LinearLayout ll_limit_tips, ImageView limittips_img, TextView limittips_text, HPGuidanceAPI.HPGDInfo gdInfo) {
        CldLimitManager pCldLimitManager  =  CldLimitManager.getInstance();
        if (gdInfo != null) {
            // Metres already driven. For example, total 100000 and remaining 70000 give goLen
            // 30000. A limit with disToStart 50000 then gets disToCar 20000 and is shown as
            // "20km".
            int goLen = gdInfo.lTotalDistance - gdInfo.lRemDistance;
            List<CldLimitInfoBean> limitInfos = pCldLimitManager.getCldLimitInfo();
            if (limitInfos.size() > 0) {
                for (CldLimitInfoBean limitInfoBean : limitInfos) {
                    // disToCar is written back onto the manager's own beans, so other readers of
                    // the list see the updated value.
                    limitInfoBean.disToCar = limitInfoBean.disToStart - goLen;
                    // 显示60公里以内的第一条限行
                    if (null != limitInfoBean && limitInfoBean.disToCar > 0 && limitInfoBean.disToCar <= 60*1000) {
                        drawingLimit = limitInfoBean;
                        String id;
                        int limitType = -1;
                        if (null != limitInfoBean.limitType) {
                            // Only the first limit type picks the icon. A null limitType array
                            // gives -1, which matches no case in getLimitIcon.
                            limitType = limitInfoBean.limitType[0];
                        }
                        id = CldLimitUtils.getLimitIcon(limitType);
                        Drawable drawable = reflectResource.getResDrawable(id, ReflectResource.ResourcesType.DRAWABLE);
                        limittips_img.setImageDrawable(drawable);
                        limittips_text.setText(formateDisWithEn(limitInfoBean.disToCar));
                        ll_limit_tips.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        // Each entry that does not qualify hides the tip, so if no entry qualifies
                        // the tip ends up hidden.
                        ll_limit_tips.setVisibility(View.GONE);
                    }
                }
            } else {
                ll_limit_tips.setVisibility(View.GONE);
            }
        } else {
            ll_limit_tips.setVisibility(View.GONE);
        }
    }


}

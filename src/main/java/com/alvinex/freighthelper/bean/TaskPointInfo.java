package com.alvinex.freighthelper.bean;

import android.content.Intent;

import com.alvinex.freighthelper.utils.GsonTool;
import com.belbetra.setting.CldSetting;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A task point as its caller passes it in the Intent, with the status and payment the user keeps for it.
 */
public class TaskPointInfo {

    public static final String EXTRA_POINT = "point";
    public static final String[] STATUS_TEXTS = {"待运输", "运输中", "已停止", "已完成"};
    public static final int STATUS_TRANSPORTING = 1;
    public static final int STATUS_STOPPED = 2;
    public static final int STATUS_FINISHED = 3;
    private static final String KEY_POINT = "task_point_";

    public String orderNumber;
    public String name;
    public String address;
    public String kcode;
    public double lat;
    public double lng;
    public String sendName;
    public String sendPhone;
    public String toName;
    public String toPhone;
    public String toTime;
    public String overTime;
    public String goodInfo;
    public String shouldPay;
    public String refund;
    public String remark;
    public int waybillCount;
    public int status;
    public String payway;
    public String realPay;
    public String refundReason;
    public String payRemark;
    public List<String> records = new ArrayList<>();

    /** The point passed in, or its kept copy when the user kept something for it. */
    public static TaskPointInfo from(Intent intent) {
        TaskPointInfo point = GsonTool.getInstance().fromJson(intent.getStringExtra(EXTRA_POINT), TaskPointInfo.class);
        if (point == null) {
            point = new TaskPointInfo();
        }
        String kept = CldSetting.getString(KEY_POINT + point.orderNumber, null);
        return kept == null ? point : GsonTool.getInstance().fromJson(kept, TaskPointInfo.class);
    }

    public Intent putTo(Intent intent) {
        return intent.putExtra(EXTRA_POINT, GsonTool.getInstance().toJson(this))
                .putExtra(WaybillInfo.EXTRA_ORDER_NUMBER, orderNumber);
    }

    /** Notes what happened with the time and keeps the point. */
    public void keepWithRecord(String what) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        records.add(time + " " + what);
        CldSetting.put(KEY_POINT + orderNumber, GsonTool.getInstance().toJson(this));
    }
}

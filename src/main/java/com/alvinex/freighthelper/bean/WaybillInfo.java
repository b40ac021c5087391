/*
 * Keeps every waybill the user enters as one JSON array in settings, so each one can be traced
 * back to its task point by order number.
 */
package com.alvinex.freighthelper.bean;

import com.alvinex.freighthelper.utils.GsonTool;
import com.belbetra.setting.CldSetting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A waybill number the user typed or scanned, with the order number of the task point it was taken for.
 */
public class WaybillInfo {

    public static final String EXTRA_ORDER_NUMBER = "order_number";
    private static final String KEY_WAYBILLS = "kept_waybills";

    public String number;
    public String orderNumber;

    /**
     * When nothing is kept, the default "[]" yields an empty list. The array is copied into an
     * ArrayList because Arrays.asList alone is fixed-size and keep() appends to it.
     */
    public static List<WaybillInfo> loadAll() {
        String json = CldSetting.getString(KEY_WAYBILLS, "[]");
        return new ArrayList<>(Arrays.asList(GsonTool.getInstance().fromJson(json, WaybillInfo[].class)));
    }

    /**
     * Appends without looking for an existing entry, so the same number kept twice is listed
     * twice.
     */
    public static void keep(String number, String orderNumber) {
        WaybillInfo waybill = new WaybillInfo();
        waybill.number = number;
        waybill.orderNumber = orderNumber;
        List<WaybillInfo> waybills = loadAll();
        waybills.add(waybill);
        CldSetting.put(KEY_WAYBILLS, GsonTool.getInstance().toJson(waybills));
    }
}

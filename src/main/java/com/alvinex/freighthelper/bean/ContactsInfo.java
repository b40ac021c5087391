package com.alvinex.freighthelper.bean;

import android.text.TextUtils;

import com.alvinex.freighthelper.utils.GsonTool;
import com.belbetra.setting.CldSetting;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * A store the user keeps (StoreUploadActivity), listed by the store screens.
 */
public class ContactsInfo {

    private static final String KEY_STORES = "kept_stores";
    // GB2312 level-1 characters are ordered by pinyin: the first code of each initial, and the end
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    public String id;
    public String name;
    public String code;
    public String contact;
    public String phone;
    public String position;
    public String kcode;
    public double lat;
    public double lng;
    public String remark;
    public String company;
    private String letters;

    public String getLetters() {
        return letters;
    }

    public boolean isMarked() {
        return !TextUtils.isEmpty(position);
    }

    /** A position the SDK gave comes with its K-code. */
    public boolean isConfirmed() {
        return !TextUtils.isEmpty(kcode);
    }

    public static List<ContactsInfo> loadAll() {
        String json = CldSetting.getString(KEY_STORES, "[]");
        return new ArrayList<>(Arrays.asList(GsonTool.getInstance().fromJson(json, ContactsInfo[].class)));
    }

    /** Keeps this store, replacing the kept one with the same id. */
    public void keep() {
        List<ContactsInfo> stores = loadAll();
        if (id == null) {
            id = UUID.randomUUID().toString();
        }
        // stores waiting for a position are listed first
        letters = isMarked() ? initialOf(name) : "@";
        int i = 0;
        while (i < stores.size() && !id.equals(stores.get(i).id)) {
            i++;
        }
        if (i < stores.size()) {
            stores.set(i, this);
        } else {
            stores.add(this);
        }
        CldSetting.put(KEY_STORES, GsonTool.getInstance().toJson(stores));
    }

    private static String initialOf(String name) {
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        int code = gb.length == 2 ? (gb[0] & 0xFF) << 8 | (gb[1] & 0xFF) : 0;
        for (int i = 0; i < GB_LETTERS.length(); i++) {
            if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                return String.valueOf(GB_LETTERS.charAt(i));
            }
        }
        return "#";
    }
}

package com.alvinex.ols.sap.bean;

import com.belbetra.ols.tools.base.ProtBase;

public class CldSapKAppParm {

    /**
     * An upgrade of the app: version code and name, download address, size in bytes, what it brings.
     */
    public static class MtqAppInfoNew {
        public int vercode;
        public String vername;
        public String url;
        public long size;
        public String desc;
    }

    /**
     * Answer of the upgrade request; data is absent when there is no newer version.
     */
    public static class ProtUpgrade extends ProtBase {
        public MtqAppInfoNew data;
    }
}

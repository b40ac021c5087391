package com.alvinex.ols.sap.bean;

public class CldSapKAppParm {

    public static class MtqAppInfoNew {
    }
}

/*
 * Gives callers the signed-in kuid through one lazily created, shared wrapper around the account
 * module's singleton.
 */
package com.alvinex.api.account;

import com.belbetra.ols.module.account.CldKAccountAPI;

public class AccountAPI {

    private static AccountAPI mInstance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AccountAPI getInstance() {
        if (mInstance == null) {
            mInstance = new AccountAPI();
        }
        return mInstance;
    }

    /**
     * The signed-in user's kuid, 0 when nobody is signed in.
     */
    public long getKuidLogin() {
        return CldKAccountAPI.getInstance().getKuid();
    }
}

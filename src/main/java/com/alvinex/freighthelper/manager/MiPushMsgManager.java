/*
 * Registers the app with Xiaomi MiPush, tags the device with an alias built from the login id, and
 * picks which message screen an intent opens by its title. initPush keeps the application context,
 * while reInitPush registers again without storing it.
 */
package com.alvinex.freighthelper.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alvinex.api.account.AccountAPI;
import com.alvinex.freighthelper.ui.activity.msg.AlarmMsgActivity;
import com.alvinex.freighthelper.ui.activity.msg.BusinessMsgActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushMsgManager {

    private static MiPushMsgManager mMiPushMsgManager;
    private Context mCtx;

    public static MiPushMsgManager getInstance() {
        // Locks on every call, not just the first, so the instance is created at most once.
        synchronized (MiPushMsgManager.class) {
            if (mMiPushMsgManager == null) {
                mMiPushMsgManager = new MiPushMsgManager();
            }
        }
        return mMiPushMsgManager;
    }

    public void uninit(Context ctx) {
    }

    public void reInitPush(Context ctx) {
        MiPushClient.registerPush(ctx.getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    public void initPush(Context ctx) {
        // The application context is stored instead of the caller's, so no activity is held.
        mCtx = ctx.getApplicationContext();
        MiPushClient.registerPush(mCtx, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }

    public void setAlias(Context ctx) {
        // A login id of zero sets no alias.
        if (AccountAPI.getInstance().getKuidLogin() != 0) {
            // The literal "65" is appended, so id 1234 gives alias "123465".
            String alias = AccountAPI.getInstance().getKuidLogin() + "65";
            setAlias(ctx, alias);
        }
    }

    public void setAlias(Context ctx, String alias) {
        MiPushClient.setAlias(ctx.getApplicationContext(), alias, null);
    }

    public Intent getIntent(String title, Context ctx) {
        Intent intent = new Intent(ctx, BusinessMsgActivity.class);
        // Only this exact title opens the alarm screen; a null, empty or other title keeps the
        // business screen.
        if (!TextUtils.isEmpty(title) && title.equals("报警消息")) {
            intent = new Intent(ctx, AlarmMsgActivity.class);
        }
        return intent;
    }
}

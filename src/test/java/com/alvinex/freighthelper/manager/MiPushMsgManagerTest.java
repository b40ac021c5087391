package com.alvinex.freighthelper.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.ui.activity.msg.AlarmMsgActivity;
import com.alvinex.freighthelper.ui.activity.msg.BusinessMsgActivity;
import com.belbetra.ols.env.base.bean.CldOlsUpdateParam;
import com.belbetra.ols.init.CldOlsBase;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class MiPushMsgManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartRegistersPushWithoutAliasWhenNobodyLoggedIn() {
        assertNotNull(MiPushClient.getRegId(app));
        assertTrue(MiPushClient.getAllAlias(app).isEmpty());
    }

    @Test
    public void aliasIsTheLoggedInAccountsKuid() {
        Server.start();
        Ols.Recorder recorder = Ols.start(tmp.getRoot().getPath());
        CldOlsBase.getInstance().updateBaseEnv(new CldOlsUpdateParam());
        Wait.until(() -> recorder.calls.contains("duid"));
        List<Integer> codes = new CopyOnWriteArrayList<>();
        CldKAccountAPI.getInstance().setCldKAccountListener((code, msg) -> codes.add(code));
        CldKAccountAPI.getInstance().login("driver01", "Pass-0101");
        Wait.until(() -> !codes.isEmpty());

        MiPushMsgManager.getInstance().setAlias(app);

        assertEquals(Collections.singletonList("2000165"), MiPushClient.getAllAlias(app));
    }

    @Test
    public void pushTitleOpensTheAlarmOrTheBusinessMessageScreen() throws Exception {
        assertEquals("报警消息", open("报警消息", AlarmMsgActivity.class, "车辆超速 85km/h"));
        assertEquals("运单变更", open("运单变更", BusinessMsgActivity.class, "运单 W001 已改派"));
    }

    /** Opens the screen the title leads to, as a click on the push does; returns its title after checking the content. */
    private String open(String title, Class<?> screen, String content) throws Exception {
        Intent intent = MiPushMsgManager.getInstance().getIntent(title, app)
                .putExtra(BusinessMsgActivity.EXTRA_TITLE, title)
                .putExtra(BusinessMsgActivity.EXTRA_CONTENT, content);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        assertEquals(content, ((TextView) activity.findViewById(R.id.tv_msg_content)).getText().toString());
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }
}

/*
 * Checks push integration: registration at app start, the alias tied to the signed-in account, and
 * which message screen a push title opens. open builds the intent through
 * MiPushMsgManager.getIntent and adds title and content extras. It checks the target class, then
 * starts that screen and reads back its content and title views.
 */
package com.alvinex.freighthelper.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Ui.text;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alvinex.freighthelper.R;
import com.alvinex.freighthelper.ui.activity.msg.AlarmMsgActivity;
import com.alvinex.freighthelper.ui.activity.msg.BusinessMsgActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import testsupport.Ols;
import testsupport.Server;

@RunWith(RobolectricTestRunner.class)
public class MiPushMsgManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartRegistersPushWithoutAliasWhenNobodyLoggedIn() {
        // There is no server or sign-in here, so app start alone must have produced a registration
        // id and no alias.
        assertNotNull(MiPushClient.getRegId(app));
        assertTrue(MiPushClient.getAllAlias(app).isEmpty());
    }

    @Test
    public void aliasIsTheLoggedInAccountsKuid() {
        Server.start();
        Ols.registered(tmp.getRoot().getPath());
        // Sign-in comes before setAlias, and the test expects the alias list to hold exactly the
        // one value "2000165".
        Ols.signIn();

        MiPushMsgManager.getInstance().setAlias(app);

        assertEquals(Collections.singletonList("2000165"), MiPushClient.getAllAlias(app));
    }

    @Test
    public void pushTitleOpensTheAlarmOrTheBusinessMessageScreen() throws Exception {
        // Each title picks its own screen, and the returned title must equal the push title, so
        // each screen shows the title extra.
        assertEquals("报警消息", open("报警消息", AlarmMsgActivity.class, "车辆超速 85km/h"));
        assertEquals("运单变更", open("运单变更", BusinessMsgActivity.class, "运单 W001 已改派"));
    }

    /** Opens the screen the title leads to, as a click on the push does; returns its title after checking the content. */
    private String open(String title, Class<?> screen, String content) throws Exception {
        // The extras are added to whatever getIntent returns, with the keys from
        // BusinessMsgActivity for both screens.
        Intent intent = MiPushMsgManager.getInstance().getIntent(title, app)
                .putExtra(BusinessMsgActivity.EXTRA_TITLE, title)
                .putExtra(BusinessMsgActivity.EXTRA_CONTENT, content);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        assertEquals(content, text(activity, R.id.tv_msg_content));
        return text(activity, R.id.tv_title);
    }
}

/*
 * Checks that the online layer reads its device identity from the phone's telephony service and
 * can have its IMEI replaced by a custom value. It then checks that the stub server registers the
 * device with that identity. The first initBaseEnv call reads the shadowed telephony values; a
 * second call with customImei set overrides only the IMEI before the service starts.
 */
package com.belbetra.ols.env.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.env.base.bean.CldOlsUpdateParam;
import com.belbetra.ols.init.CldOlsBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldOlsEnvTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void identityComesFromThePhoneOrCustomImeiAndServerAcceptsIt() {
        Server.start();
        String appPath = tmp.getRoot().getPath();
        Application app = RuntimeEnvironment.getApplication();
        // Reading the device id needs this permission; it is granted before initBaseEnv reads the
        // phone.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setDeviceId("861234567890123");
        phone.setSubscriberId("460001234567890");
        phone.setSimOperator("46000");
        CldOlsBase.getInstance().initBaseEnv(Ols.param(null, appPath));

        CldOlsEnv env = CldOlsEnv.getInstance();
        assertEquals("861234567890123", env.getDeviceCode());
        assertEquals("460001234567890", env.getImsi());
        // The SIM operator 46000 set above yields uimtype 4.
        assertEquals(4, env.getUimtype());
        // This guid is derived from the identity values set above, so changing any of them changes
        // the expected string.
        assertEquals("2f7af2d93be51beb58931cf04c75f97e", env.getGuid(1000));

        Ols.Recorder recorder = new Ols.Recorder();
        CldOlsBaseParam param = Ols.param(recorder, appPath);
        param.customImei = "CUSTOM-1";
        CldOlsBase.getInstance().initBaseEnv(param);
        assertEquals("CUSTOM-1", env.getImei());
        // the server registers the device only when the guid matches its ids
        Ols.initService(appPath, false);
        // Registration runs asynchronously; the listener hears duid only after the server accepts
        // the device.
        CldOlsBase.getInstance().updateBaseEnv(new CldOlsUpdateParam());
        Wait.until(() -> recorder.calls.contains("duid"));
    }
}

package testsupport;

import static org.junit.Assert.assertEquals;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.env.base.bean.CldOlsServiceParam;
import com.belbetra.ols.env.base.bean.CldOlsUpdateParam;
import com.belbetra.ols.init.CldOlsBase;
import com.belbetra.ols.module.account.CldKAccountAPI;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** Starts the SDK's online layer as the SDK start does: context, base env, then the services. */
public final class Ols {

    private Ols() {
    }

    /** The base env's parameters of the freight app, after CldBase.init with the app context. */
    public static CldOlsBaseParam param(CldOlsEnv.ICldOlsBaseInitListener listener, String appPath) {
        CldBaseParam base = new CldBaseParam();
        base.ctx = RuntimeEnvironment.getApplication();
        CldBase.init(base);
        CldOlsBaseParam param = new CldOlsBaseParam();
        param.apptype = 1;
        param.appid = 9;
        param.bussinessid = 1;
        param.osType = 1;
        param.cid = 1;
        param.appname = "freighthelper";
        param.appPath = appPath;
        param.listener = listener;
        return param;
    }

    public static void initService(String appPath, boolean testVer) {
        CldOlsServiceParam param = new CldOlsServiceParam();
        param.appPath = appPath;
        param.isTestVer = testVer;
        CldOlsBase.getInstance().initService(param);
    }

    /** Starts base env and services with a recording listener; returns it. */
    public static Recorder start(String appPath) {
        Recorder recorder = new Recorder();
        CldOlsBase.getInstance().initBaseEnv(param(recorder, appPath));
        initService(appPath, false);
        return recorder;
    }

    /** The online layer up and the device registered, as after the SDK's start; nobody signed in. */
    public static void registered(String appPath) {
        Recorder recorder = start(appPath);
        CldOlsBase.getInstance().updateBaseEnv(new CldOlsUpdateParam());
        Wait.until(() -> recorder.calls.contains("duid"));
    }

    /** Signs driver01 in with the device's current key; the sign-in must succeed. */
    public static void signIn() {
        AtomicReference<String> login = new AtomicReference<>();
        CldKAccountAPI.getInstance().setCldKAccountListener((code, msg) -> login.set(code + " " + msg));
        CldKAccountAPI.getInstance().login("driver01", "Pass-0101");
        Wait.until(() -> login.get() != null);
        assertEquals("0 登录成功", login.get());
    }

    /** Records the init listener's calls: "module", "config", "duid". */
    public static class Recorder implements CldOlsEnv.ICldOlsBaseInitListener {
        public final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void onModuleInit() {
            calls.add("module");
        }

        @Override
        public void onUpdateConfig() {
            calls.add("config");
        }

        @Override
        public void onInitDuid() {
            calls.add("duid");
        }
    }
}

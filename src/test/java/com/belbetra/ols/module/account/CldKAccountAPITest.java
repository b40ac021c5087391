/*
 * Tests the account module against a stub server: login by name or by mobile and VIN, account
 * state before, during and after a session, refused logins, and the device-location and
 * boarding-point queries. Results arrive asynchronously through the account listener or per-call
 * callbacks, so each test waits for them before asserting. setUp brings up a registered device and
 * clears any earlier session, so each test starts signed out.
 */
package com.belbetra.ols.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvinex.api.account.AccountAPI;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.decoup.CldKDecoupAPI.CldLoginStatus;
import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.bean.AboardPointInfo;
import com.belbetra.ols.module.account.bean.DeviceLocationByTimeInfo;
import com.belbetra.ols.module.account.bean.DeviceLocationInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.DeviceService;
import testsupport.Ols;
import testsupport.Server;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class CldKAccountAPITest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final CldKAccountAPI api = CldKAccountAPI.getInstance();
    private final List<String> results = new CopyOnWriteArrayList<>();

    /** Online layer up and the device registered, as after the SDK's start; nobody signed in. */
    @Before
    public void setUp() {
        Server.start();
        Ols.registered(tmp.getRoot().getPath());
        // uninit acts as logout, so a session from an earlier test cannot leak in.
        api.uninit();
        // Every listener result is stored as the code and message joined by a space, e.g. "0
        // 登录成功".
        api.setCldKAccountListener((code, msg) -> results.add(code + " " + msg));
    }

    /**
     * Clears earlier results, starts the login and returns the first result once one arrives.
     * Later callbacks from the same login are ignored.
     */
    private String login(String name, String pwd) {
        results.clear();
        api.login(name, pwd);
        Wait.until(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void loginByNameKeepsAccount() {
        assertEquals("0 登录成功", login("driver01", "Pass-0101"));

        CldDalKAccount dal = CldDalKAccount.getInstance();
        assertEquals("driver01", dal.getLoginname());
        assertEquals("Pass-0101", dal.getLoginPwd());
        // A login by name stores password type 1, and the session token is 32 characters long.
        assertEquals(1, dal.getPwdtype());
        assertEquals(20001, dal.getKuid());
        assertEquals(32, dal.getSession().length());
    }

    @Test
    public void loginByMobileAndVin() {
        results.clear();
        // This login gives a mobile number and a VIN instead of a name and password; the server
        // answers with the driver02 account.
        api.loginYQ("13800000002", "LFI4Q54B8O0664040");
        Wait.until(() -> !results.isEmpty());

        assertEquals("0 登录成功", results.get(0));
        assertEquals("driver02", api.getLoginName());
        assertEquals(20002, api.getKuid());
        assertEquals("李师傅", api.getUserName());
    }

    @Test
    public void accountStateBeforeAndAfterLogin() {
        assertFalse(api.isLogined());
        assertEquals(CldLoginStatus.LOGIN_NONE, api.getLoginStatus());
        assertEquals(0, api.getKuid());
        // Before any login, the bound mobile is an empty string, not null.
        assertEquals("", api.getBindMobile());

        login("driver01", "Pass-0101");
        assertTrue(api.isLogined());
        assertEquals(CldLoginStatus.LOGIN_DONE, api.getLoginStatus());
        assertEquals("driver01", api.getLoginName());
        assertEquals("张师傅", api.getUserName());
        assertEquals("13800000001", api.getBindMobile());
        assertEquals(CldKDeviceAPI.getDuid(), api.getDuid());
        assertEquals(CldDalKAccount.getInstance().getSession(), api.getSession());
        // other modules and the app read the account through the decoupling layer
        assertEquals(20001, CldKDecoupAPI.getInstance().getKuid());
        // The same kuid is visible through the decoupling layer and the app-facing AccountAPI once
        // the login is done.
        assertEquals(20001, AccountAPI.getInstance().getKuidLogin());

        // an unbound mobile is not told
        login("driver02", "Pass-0202");
        // driver02's detail carries a mobile, but getBindMobile still returns an empty string for
        // this account.
        assertEquals("13800000002", api.getUserInfoDetail().mobile);
        assertEquals("", api.getBindMobile());
    }

    @Test
    public void logoutClearsAccount() {
        login("driver01", "Pass-0101");
        api.uninit();

        assertFalse(api.isLogined());
        assertEquals(CldLoginStatus.LOGIN_NONE, api.getLoginStatus());
        assertEquals(0, api.getKuid());
        assertEquals("", api.getSession());
        // After logout the session becomes an empty string but the user name becomes null, so
        // callers must handle both.
        assertNull(api.getUserName());
        assertEquals(0, CldKDecoupAPI.getInstance().getKuid());
        // the login name stays for the next sign-in
        assertEquals("driver01", api.getLoginName());
    }

    @Test
    public void refusedLoginsGiveTheirCodes() {
        login("driver01", "Pass-0101");
        // A refused password also clears the earlier login, its kuid and the stored password.
        assertEquals("201 用户名或密码错误", login("driver01", "wrong"));
        assertFalse(api.isLogined());
        assertEquals(0, api.getKuid());
        assertEquals("", api.getLoginPwd());

        assertEquals("401 参数不合法", login("", "Pass-0101"));

        Server.networkOff();
        assertEquals("10001 网络异常", login("driver01", "Pass-0101"));

        long duid = CldKDeviceAPI.getDuid();
        // A duid of 0 makes login fail with 10100 before any request. The real duid is restored
        // afterwards so later checks see a registered device.
        CldDalDevice.getInstance().setDuid(0);
        assertEquals("10100 duid初始化失败", login("driver01", "Pass-0101"));
        CldDalDevice.getInstance().setDuid(duid);
    }

    @Test
    public void serverTimeAndKeyAreRenewedWhenTheServerRefusesThem() {
        CldDalDevice device = CldDalDevice.getInstance();
        // Shifting the stored server time by an hour makes the server answer 910. The layer then
        // renews the time by itself, and the wait ends once it is back within 2 s.
        device.setSvrTimeOffset(-3600);
        assertEquals("910 时间不同步", login("driver01", "Pass-0101"));
        Wait.until(() -> Math.abs(CldKDeviceAPI.getSvrTime() - System.currentTimeMillis() / 1000) <= 2);
        assertEquals("0 登录成功", login("driver01", "Pass-0101"));

        // A wrong KA key makes the server answer 402. The layer then fetches the key again, and
        // the wait ends when it equals the stub's key for this duid.
        device.setOpenDomainKAKey("0123456789abcdef");
        assertEquals("402 密钥无效", login("driver01", "Pass-0101"));
        Wait.until(() -> device.getOpenDomainKAKey().equals(DeviceService.kaKey(CldKDeviceAPI.getDuid())));
        assertEquals("0 登录成功", login("driver01", "Pass-0101"));
    }

    @Test
    public void latestDeviceLocations() {
        AtomicReference<List<DeviceLocationInfo>> got = new AtomicReference<>();
        List<Integer> codes = new CopyOnWriteArrayList<>();
        // One callback answers for both duids, with code 0 and one entry per device in the order
        // asked.
        api.getDeviceLocation(new int[] {3, 7}, (code, locations) -> {
            codes.add(code);
            got.set(locations);
        });
        Wait.until(() -> got.get() != null);

        assertEquals(Arrays.asList(0), codes);
        assertEquals(2, got.get().size());
        assertEquals(3, got.get().get(0).duid);
        assertEquals(1700001200, got.get().get(0).time);
        assertEquals(419078520, got.get().get(0).x);
        assertEquals(7, got.get().get(1).duid);
        assertEquals(1700000900, got.get().get(1).time);
    }

    @Test
    public void deviceTrackByTime() {
        AtomicReference<List<DeviceLocationByTimeInfo>> got = new AtomicReference<>();
        // Points exactly at both ends of the time window are returned, so the window includes its
        // bounds.
        api.getDeviceLocationByTime(new int[] {3}, 1700000000, 1700000600, (code, tracks) -> got.set(tracks));
        Wait.until(() -> got.get() != null);

        assertEquals(1, got.get().size());
        DeviceLocationByTimeInfo track = got.get().get(0);
        assertEquals(3, track.duid);
        assertEquals(2, track.data.size());
        assertEquals(1700000000, track.data.get(0).time);
        assertEquals(1700000600, track.data.get(1).time);
    }

    @Test
    public void suggestedBoardingPointsNearestFirst() {
        AtomicReference<List<AboardPointInfo>> got = new AtomicReference<>();
        // The stub returns the points sorted by distance from the given coordinates, nearest
        // first.
        api.getAboardPoints(143671320, 419031000, (code, points) -> got.set(points));
        Wait.until(() -> got.get() != null);

        List<String> names = new ArrayList<>();
        for (AboardPointInfo p : got.get()) {
            names.add(p.name);
        }
        assertEquals(Arrays.asList("天安门东", "中山公园", "天安门西"), names);
    }
}

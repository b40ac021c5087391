/*
 * Reacts to the online service environment's init events. On a config update it sends server
 * domains to the TMC client and the location manager and resets the location upload interval. On
 * device-id init it passes the id to the native layer and to a new Kclan session, then forwards
 * the event to an optional callback. On module init it changes search settings when bit 4 of the
 * engine init type is set. setCallBack supplies the callback; when it is null, nothing is
 * forwarded.
 */
package com.belbetra.nv.online;

import com.belbetra.file.CldIniFile;
import com.belbetra.kclan.env.CldKclanEnv;
import com.belbetra.kclan.env.CldSession;
import com.belbetra.location.CldLocationManager;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.frame.CldNvBaseManager;
import com.belbetra.nv.frame.ICldOlsInitCallBack;
import com.belbetra.nv.kclan.CldKNvTmc;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.search.CldKSearchAPI;

import hmi.packages.HPKintrAPI;

public class CldOlsInitListener implements CldOlsEnv.ICldOlsBaseInitListener {

    private ICldOlsInitCallBack callBack;

    @Override
    public void onUpdateConfig() {
        updateSvrDomain();
        updateRateRefer();
    }

    private void updateRateRefer() {
        CldNaviUtil.setLocUploadInterval(false, 0, 0);
    }

    private void updateSvrDomain() {
        // Takes the default from domain index 15; test or E-mode builds may replace it with key
        // "tmc" in section "config" of nvconfig.ini, and the default is kept if the key is absent.
        String tmcAddr = CldKConfigAPI.getInstance().getSvrDomain(15);
        if (CldNaviUtil.isTestVerson() || CldNvBaseEnv.isEMode()) {
            // test builds may override the TMC address from nvconfig.ini
            String iniFile = CldNvBaseEnv.getAppPath() + "/" + "nvconfig.ini";
            CldIniFile cif = new CldIniFile(iniFile);
            tmcAddr = (String) cif.getValue("config", "tmc", tmcAddr);
        }
        // The second address depends on isCallMeSDK: domain 34 when true, domain 10 otherwise.
        CldKNvTmc.getInstance()
                .setSvrAddr(
                        CldKConfigAPI.getInstance().getSvrDomain(14),
                        CldNvBaseManager.getInstance().isCallMeSDK() ? CldKConfigAPI.getInstance()
                                .getSvrDomain(34)
                                : CldKConfigAPI.getInstance().getSvrDomain(10), tmcAddr);

        // Appends "loc" directly with no separator, so the domain string must already end with
        // one.
        String locUrl = CldKConfigAPI.getInstance().getSvrDomain(24)
                + "loc";
        CldLog.d("locUlr_update:", locUrl);
        // Runs only when bit 4 is clear, the opposite of the test in onModuleInit, so one engine
        // type takes only one of the two paths.
        if ((CldEngine.getInstance().enginInitType & 4) == 0) {
            CldLocationManager.getInstance().setInnerLocUrl(locUrl);
        }
    }

    @Override
    public void onInitDuid() {

        // The same device id goes to the native layer and to the new session, which replaces any
        // earlier one.
        HPKintrAPI.setUserInfo(0, CldKDeviceAPI.getDuid());

        CldSession session = new CldSession();
        session.DeviceID = CldKDeviceAPI.getDuid();
        CldKclanEnv.getInstanc().setSession(session);
        CldLog.d("ols", "onInitDuid:" + session.DeviceID);
        if (callBack != null) {
            callBack.onInitDuid();
        }
    }

    @Override
    public void onModuleInit() {
        if ((CldEngine.getInstance().enginInitType & 4) > 0) {
            CldKSearchAPI.setNoFilterMenu(true);
            CldKSearchAPI.setUnUseCach(false);
        }
    }

    public ICldOlsInitCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ICldOlsInitCallBack callBack) {
        this.callBack = callBack;
    }

}

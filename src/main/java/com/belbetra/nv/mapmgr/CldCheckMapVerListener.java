/*
 * Brings the offline map, the traffic data cache and the symbol file in line with the versions the
 * online service reports, after a successful version check. onGetVersionResult runs handleVersion,
 * handleTmcCache and, when enabled, handleSymbol in that order on one background task.
 * handleVersion compares the remote map version with the offline one and may refresh the map list
 * through handleMapList. It records the new version with the map manager and stores the online
 * version so that a changed version clears the engine cache. The downloads block, so this work
 * must stay off the calling thread.
 */
package com.belbetra.nv.mapmgr;

import android.text.TextUtils;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;
import com.belbetra.mapmgr.CnvMapMgr;
import com.belbetra.net.CldFileDownloader;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.module.pub.CldKCommonAPI;
import com.belbetra.ols.module.pub.bean.CldVersionInfo;
import com.belbetra.typecode.CldTypeCode;
import com.belbetra.utils.CldAlg;
import com.belbetra.utils.CldNumber;
import com.belbetra.utils.CldTask;

import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;

public class CldCheckMapVerListener implements CldKCommonAPI.ICldKCheckMapVerListener {

    @Override
    public void onGetVersionResult(int status) {
        // Any non-zero status ends the call with nothing done.
        if (status == 0) {
            // The steps run on CldTask because each handler below performs blocking synchronous
            // downloads.
            CldTask.execute(new Runnable() {
                @Override
                public void run() {
                    // An exception in one step skips every later step of this run; it is printed
                    // and swallowed.
                    try {
                        handleVersion();
                        handleTmcCache();
                        String olver = CldKCommonAPI.getInstance().getMapVerInfo()
                                .getOnlinever();
                        // Parameter 3 is set to 1 only when the service reports a non-empty online
                        // version, and only after the map and TMC handling.
                        if (!TextUtils.isEmpty(olver)) {
                            HPDefine.HPLongResult pParams = new HPDefine.HPLongResult();
                            pParams.setData(1);
                            CldNvBaseEnv.getHpSysEnv().getCommonAPI()
                                    .setOnlineParams(3, pParams);
                        }
                        if (CldMapOnlineCheck.isSymbolUpdateEnable()) {
                            handleSymbol();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    private void handleVersion() {
        HPCommonAPI commonapi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();

        // The cached online version is read before anything is stored, so the comparison near the
        // end sees the value from before this run.
        HPCommonAPI.HPCachedVersion version = new HPCommonAPI.HPCachedVersion();
        version.sKey = "OLMAPVER";
        commonapi.getVersion(3, version);
        String cacheVer = version.sVersion;

        CldVersionInfo ver = CldKCommonAPI.getInstance().getMapVerInfo();
        String mapver = ver.getVer();
        // At least 16 characters are needed because substrings up to index 11 are taken below; a
        // shorter or empty version aborts the whole handler without touching any cache.
        if (TextUtils.isEmpty(mapver) || mapver.length() < 16) {
            CldLog.e("map version error !!:" + mapver);
            return;
        }
        CldMapLoader.updateMapInfo(ver);
        String patver = ver.getPatchMap();
        String spver = ver.getPatchSp();
        // shortv joins characters 0-2 and 7-10, so "ABCDEFGHIJKLMNOP" gives "ABCHIJK" (7
        // characters), used in lower case for list and patch paths.
        String shortv = mapver.substring(0, 3) + mapver.substring(7, 11);

        // The remote patch number counts only when the patch map equals shortv; otherwise it is
        // taken as "0".
        if (TextUtils.isEmpty(patver) || !shortv.equals(patver)) {
            spver = "0";
        }
        int remoteSp = CldNumber.parseInt(spver);
        int localSp = CldMapMgrUtil.getSpCode();
        // A matching local patch aligns localSp with the remote value and records the version with
        // map code 0.
        if (CldMapLoader.isBasePatchExist(shortv.toLowerCase(), remoteSp)) {
            // 如果本地存在不处理
            localSp = remoteSp;
            CnvMapMgr.getInstance().setNewMapVersion(mapver, remoteSp, 0);
        }
        CldLog.i("map:" + mapver + ",patver:" + patver + ",rmote sp:" + remoteSp
                + ",local sp:" + localSp + ",olver:" + ver.getOnlinever());

        remoteSp = 0;
        int mapCode = 0;
        int verCmp = CldMapMgrUtil.compareMapver(mapver,
                CldMapLoader.getOfflineMapver());
        CldLog.i("verCmp: " + verCmp);
        // A positive result means the remote map is newer than the offline one; mapCode stays 1
        // only if handleMapList reports the list ready.
        if (verCmp > 0) {

            // 更新map
            mapCode = 1;
            boolean bRet = handleMapList(shortv.toLowerCase()); // 更新地图列表
            if (!bRet) {
                mapCode = 0;
            }
        } else if (verCmp < 0) {
            remoteSp = 0;
            CnvMapMgr.getInstance().setNewMapVersion(mapver, localSp, 0);
        }
        // When the remote map is not newer, the list is still fetched if the stored list version
        // is missing or shorter than 7 characters.
        if (verCmp <= 0) {
            String cmpVer = CnvMapMgr.getInstance().getMapListVer();
            if (TextUtils.isEmpty(cmpVer) || cmpVer.length() < 7) {
                handleMapList(shortv.toLowerCase()); // 更新地图列表
            }
        }


        if (localSp >= 0 && !(mapCode == 1 && remoteSp > 0)) {
            // sp未变化 不再下载sp
        } else {
            // Bit 0x0002 in mapCode marks that the patch list was downloaded for this version.
            mapCode = mapCode | 0x0002;
            String url = CnvMapMgr.getInstance().getPatchListUrl(
                    shortv.toLowerCase(), remoteSp);
            String target = CldNvBaseEnv.getAppPath();
            CldFileDownloader dl = new CldFileDownloader();
            dl.downloadFileSync(url, target, false, null);
            CldLog.i("sp file: " + url + ", target:" + target);
        }
        // Any set bit flags a new offline version and passes the combined code to the map manager.
        if (mapCode > 0) {
            CldMapMgrUtil.setNewOffLineMapVer(true);
            CnvMapMgr.getInstance().setNewMapVersion(mapver, remoteSp, mapCode);
        }

        // 检测地图是否存在通知
        if (!CldMapLoader.hasNotifyMapListCheckStatus&&CldMapLoader.iMapListCheckListener != null) {
            // Setting the flag first keeps the listener from being notified again while the flag
            // stays true.
            CldMapLoader.hasNotifyMapListCheckStatus = true;
            CldMapLoader.iMapListCheckListener.onMapListCheckResult();
        }

        String olver = ver.getOnlinever();
        if (!TextUtils.isEmpty(olver)) {
            // 设置缓存版本
            if (TextUtils.isEmpty(cacheVer) || !cacheVer.equals(olver)) {
                // A missing or different cached version clears the cache with parameter 1 before
                // the new version is stored under OLMAPVER with parameter 7.
                String intVer = Integer.toHexString(CldAppUtilJni
                        .getIntVersion());
                commonapi.setOnlineParams(1, null);
                CldLog.w("checkOnlineMapVerion clear cache!!! app ver: "
                        + CldNvBaseEnv.getAppVersion() + "(" + intVer
                        + "), online map ver: " + olver);
            }
            version.sVersion = olver;
            commonapi.setOnlineParams(7, version);
        }
    }

    /**
     * Follows the same pattern as the online map version: the service is asked to check first,
     * then a changed TMC version clears the cache with parameter 4 and is stored under TMC_DATA.
     */
    private void handleTmcCache() {
        CldKCommonAPI.getInstance().checkKrtiVersion();
        String tmcVer = CldKCommonAPI.getInstance().getKrtiVersion();
        CldLog.i("handleTmcCache get online tmc version: " + tmcVer);
        if (!TextUtils.isEmpty(tmcVer)) {
            // 设置缓存版本
            HPCommonAPI commonapi = CldNvBaseEnv.getHpSysEnv().getCommonAPI();
            HPCommonAPI.HPCachedVersion version = new HPCommonAPI.HPCachedVersion();
            version.sKey = "TMC_DATA";
            commonapi.getVersion(3, version);
            String cacheVer = version.sVersion;
            if (TextUtils.isEmpty(cacheVer) || !cacheVer.equals(tmcVer)) {
                String intVer = Integer.toHexString(CldAppUtilJni
                        .getIntVersion());
                commonapi.setOnlineParams(4, null);
                CldLog.w("handleTmcCache clear cache!!! app ver: "
                        + CldNvBaseEnv.getAppVersion() + "(" + intVer
                        + "), tmc ver: " + tmcVer);
            }
            version.sVersion = tmcVer;
            commonapi.setOnlineParams(7, version);
        }
    }

    private void handleSymbol() {
        // Symbol data is fetched only on Wi-Fi and only when both the version and its MD5 are
        // present.
        if (CldPhoneNet.isWifiConnected()){
        CldVersionInfo ver = CldKCommonAPI.getInstance().getMapVerInfo();

        String expver = ver.getSymbolVer();
        String expmd5 = ver.getSymbolMd5();

        CldLog.i(expver + ", md5:" + expmd5);
        if (TextUtils.isEmpty(expver) || TextUtils.isEmpty(expmd5)) {
            return;
        }
        // After commas are removed, the last three characters are the sub-version: "2001,002"
        // becomes "2001002", giving expver "2001" and exver "002".
        expver = expver.trim().replace(",", "");
        String exver = "";
        boolean bUpdate = false;
        if (expver.length() > 4) {
            exver = expver.substring(expver.length() - 3);
            expver = expver.replace(exver, "");
            CldLog.i("expver: " + expver + "[" + exver + "]");
            bUpdate = isSymbolUpdate(expver, exver);
        }
        if (bUpdate) {
            String url = "http://download.maps.example/data/" + expver
                    + "/symbol.ndz";
            String target = CldNvBaseEnv.getAppDownloadFilePath();
            CldLog.i("symbol file: " + url + ", target:" + target);
            CldFileDownloader dl = new CldFileDownloader();
            dl.downloadFileSync(url, target, false, null);

            // Only a file whose MD5 matches is moved into the app path with a "_new" suffix; a
            // mismatching download stays in the download folder.
            String fileName = target + "/symbol.ndz";
            String md5 = CldAlg.getMd5(fileName);
            if (expmd5.equalsIgnoreCase(md5)) {
                target = CldNvBaseEnv.getAppPath() + "/symbol.ndz_new";
                CldFile.rename(fileName, target);
            } else {
                CldLog.e("symbol download fail!, md5: " + md5 + ", expmd5: "
                        + expmd5);
            }
        }
        }
    }

    /**
     * 判断symbol是否需要更新
     * 
     * @param ver
     * @param verFlag
     *            子版本号
     */
    private boolean isSymbolUpdate(String ver, String verFlag) {
        // Returns false when any input is empty, when the local version already contains ver, when
        // the sub-version is not three characters, or when the local prefix compares greater than
        // ver.
        boolean needUpdate = false;
        // 本地symbol版本
        String localVer = CldTypeCode.getSymbolVersion();
        if (!TextUtils.isEmpty(localVer) && !TextUtils.isEmpty(ver)
                && !TextUtils.isEmpty(verFlag)) {
            if (localVer.contains(ver)) {

            } else if (verFlag.length() != 3
                    || localVer.substring(0, ver.length()).compareTo(ver) > 0) {

            } else if (verFlag.equals("000")) {
                // Sub-version "000" always asks for an update once the checks above pass.
                needUpdate = true;
            } else {
                String mapVer = CldMapLoader.getAutoMapver();
                // Character codes are weighted, so "012" gives 49*36+50 = 1814; characters 9 and
                // 10 of the map version are scored the same way and must score strictly higher.
                int olver = verFlag.charAt(1) * 36 + verFlag.charAt(2);
                int mpver = mapVer.charAt(9) * 36 + mapVer.charAt(10);
                if (mpver > olver) {
                    needUpdate = true;
                }
            }
        }
        return needUpdate;
    }

    /**
     * 更新地图列表
     * 
     * @param shortVer
     */
    private boolean handleMapList(String shortVer) {
        // Reports true when the list is already current, or when a fresh download passes its check
        // and reloads.
        boolean listReady = false;
        String mapver = CldKCommonAPI.getInstance().getMapVerInfo().getVer();
        String cmpVer = CnvMapMgr.getInstance().getMapListVer();
        CldLog.d("handleMapList ver: " + mapver + ", lst ver: " + cmpVer);
        if (TextUtils.isEmpty(mapver)) {
            return listReady;
        }
        // A stored list version of at least 7 characters that compareMapver does not rank below
        // the map version counts as ready without any download.
        if (!TextUtils.isEmpty(cmpVer) && cmpVer.length() >= 7
                && 1 != CldMapMgrUtil.compareMapver(mapver, cmpVer)) {
            listReady = true;
            return listReady;
        }
        String url = "http://download.maps.example/data/" + shortVer
                + "/MDMAPLST.CLD";
        String target = CldNvBaseEnv.getAppDownloadFilePath();
        CldLog.i("map list file: " + url + ", target:" + target);
        CldFileDownloader dl = new CldFileDownloader();
        dl.downloadFileSync(url, target, false, null);

        String fileName = target + "/MDMAPLST.CLD";
        // selfCheck must return 1 before the file replaces the one in the app path, and
        // reloadMaplist must then return 0 for the list to count as ready.
        int ret = CnvMapMgr.getInstance().selfCheck(fileName);
        if (1 == ret) {
            target = CldNvBaseEnv.getAppPath() + "/MDMAPLST.CLD";
            CldFile.rename(fileName, target);
            if (0 == CnvMapMgr.getInstance().reloadMaplist()) {
                listReady = true;
            }
        } else {
            CldLog.e("map list download fail!, selt check fail!");
        }
        return listReady;
    }
}

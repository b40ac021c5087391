/*
 * Loads the navigation engine's map data packs from the app directory and records which version
 * and provinces were loaded. loadData adds fixed base packs first, then takes one of two routes: a
 * country list driven by MDMAPLST.CLD when data1.ndz exists, or selection of the newest nvdd_p
 * version with backup, pruning and patch matching. The private helpers read file names and delete
 * or move files on disk while they choose, so calling loadData changes the app directory. Its
 * results land in static state (mLoadMap, the CldMapMgrUtil flags), which isInstalled and
 * getAutoMapver read later; updateMapInfo fills the shared version record from offline manifests
 * or online replies.
 */
package com.belbetra.nv.mapmgr;

import android.text.TextUtils;

import com.belbetra.file.CldDirectory;
import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;
import com.belbetra.mapmgr.CnvMapMgr;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.module.pub.bean.CldVersionInfo;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldNumber;

import hmi.packages.HPOSALDefine;
import hmi.packages.HPOSEXAPI;
import hmi.packages.HPSysEnv;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图加载
 */
public class CldMapLoader {
    /**
     * A single shared instance that is updated in place; getMapVerInfo hands out this same object,
     * so callers see later updates.
     */
    private static MapVerInfo mMapVerInfo = new MapVerInfo(); //地图版本信息
    /**
     * Slot 0 holds the count of entries and slots 1..count hold province codes; a lone -1 entry
     * means every province counts as installed, and null means loadData has not set it.
     */
    private static int[] mLoadMap = null;  //已安装地图加载相关信息
    private static String mOlMapVer = null;
    private static String mOfMapVer = null;
    public static IMapListCheckListener iMapListCheckListener;
    public static boolean hasNotifyMapListCheckStatus = false;

    public static interface IMapListCheckListener {
        public void onMapListCheckResult();
    }

    /**
     * 加载地图文件
     * 
     * @return 最后一次addPack的返回值
     */
    public static int loadData(HPSysEnv hpSysEnv) {
        // err is overwritten by each addPack, so the value returned is the result of the last pack
        // added, not a summary of all of them.
        HPOSEXAPI pAPI = hpSysEnv.getOSEXAPI();
        int err = 0;

        String sAppPath = CldNvBaseEnv.getAppPath() + "/";

        String zipFile = "";
        List<String> loadVales = new ArrayList<String>();

        zipFile = sAppPath + "olbase.ndz";
        err = pAPI.addPack(zipFile);
        // Cleared here and set to true only at the end of either load route, so it stays false
        // when no district data is found.
        CldMapMgrUtil.setDistrictFileExist(false);

        // 加载ndz包
        zipFile = sAppPath + "symbol.ndz";
        // A pending "_new" copy is renamed onto the live name before the existence check, so a
        // downloaded replacement is the one that gets added.
        CldFile.rename(sAppPath + "/symbol.ndz_new", zipFile);
        if (CldFile.isExist(zipFile)) {
            err = pAPI.addPack(zipFile);
            CldLog.i("addPack: " + zipFile + ", ret: " + err);
        }

        zipFile = sAppPath + "typecode.ndz";
        CldFile.rename(sAppPath + "/typecode.ndz_new", zipFile);
        if (CldFile.isExist(zipFile)) {
            err = pAPI.addPack(zipFile);
            CldLog.i("addPack: " + zipFile + ", ret: " + err);
        }

        // 特殊数据包加载
        if (CldNvBaseEnv.getProjectType() == 2) {
            zipFile = sAppPath + "spedata.ndz";
            if (CldFile.isExist(zipFile)) {
                err = pAPI.addPack(zipFile);
                CldLog.i("addPack: " + zipFile + ", ret: " + err);
            }
        }

        // 加载dynmap.ndz
        zipFile = sAppPath + "dynmap.ndz";
        // Unlike symbol and typecode, dynmap.ndz is added without an existence check; the engine's
        // return code is only logged.
        err = pAPI.addPack(zipFile);
        CldLog.i("addPack: " + zipFile + ", ret: " + err);

        String mapZipList = null;
        String zipFiles = "data1.ndz,data2.ndz,data3.ndz,data4.ndz,3d_a1.ndz,rjv.ndz,net.ndz,copoi.ndz,data5.ndz";
        if (CldFile.isExist(sAppPath + "data1.ndz")) {
            // 获取分国家ndz包信息
            String mapZipListFile = sAppPath + "MDMAPLST.CLD";
            if (CldFile.isExist(mapZipListFile)) {
                mapZipList = CnvMapMgr.getInstance().getCountryZipFileList(
                        sAppPath + "MDMAPLST.CLD");
            }
            if (!TextUtils.isEmpty(mapZipList)) {
                String[] countryZipNams = mapZipList.split(",");
                for (String countryZipNam : countryZipNams) {
                    // dynmap.ndz is skipped because it was already added above, and a name already
                    // present in the comma string is not appended again, so no pack is added
                    // twice.
                    if (!countryZipNam.equals("dynmap.ndz")
                            && !zipFiles.contains(countryZipNam)) {
                        zipFiles += "," + countryZipNam;
                    }
                }
            }
            // 地图修正包
            zipFiles += ",patches.ndz";
            CldLog.i("zipFiles: " + zipFiles);
            String[] zipNames = zipFiles.split(",");
            for (String zipName : zipNames) {
                zipFile = sAppPath + zipName;
                err = pAPI.addPack(zipFile);
                CldLog.i("addPack: " + sAppPath + zipName + ", ret: " + err);
            }
            CldMapMgrUtil.setDistrictFileExist(true);
            mLoadMap = new int[2];
            // With the fresh array zeroed, this sets slot 0 to 1 and slot 1 to -1, the marker
            // isInstalled reads as all provinces installed.
            mLoadMap[++mLoadMap[0]] = -1;
            return err;
        }

        // 加载新地图mapver比较
        boolean hasBasePak = false; // 判断是否有标准地图包nvdd_p-1n_
        boolean existPar = false; // 判断是否有基本地图包nvdd_p-1m
        List<String> distnos = new ArrayList<String>();
        List<String> nvaddVales = getNdzFileList(sAppPath, "nvdd_p");
        for (String vale : nvaddVales) {
            if (vale.startsWith("nvdd_p-1m")) {
                existPar = true;
                // Names start with the 10-character prefix "nvdd_p-1m_", so characters 10 to 16
                // are the 7-character version string that compareMapver accepts.
                distnos.add(vale.substring(10, 17));
            }
        }
        if (existPar) {
            int iLoadIdx = 0;
            String loadVer = distnos.get(0);
            for (int i = 1; i < distnos.size(); i++) {
                // 找到版本最大的
                String mapVer = distnos.get(i);
                if (CldMapMgrUtil.compareMapver(mapVer, loadVer) > 0) {
                    loadVer = mapVer;
                    iLoadIdx = i;
                }
            }
            // Removing the newest version leaves only older versions in distnos, and backup uses
            // those.
            distnos.remove(iLoadIdx);
            // 版本大的作为加载版本，其余作为备份
            backup(sAppPath, distnos, nvaddVales);

            // 判断标准地图包是否存在
            if (CldFile.isExist(sAppPath + "nvdd_p-1n_" + loadVer + ".ndz"))
                hasBasePak = true;

            distnos.clear();// 已完成备份，复用

            // 按照版本筛选需要匹配的包
            for (String vale : nvaddVales) {
                // This is a plain substring match, so packs of any prefix whose name contains the
                // chosen version are kept as candidates.
                if (vale.contains(loadVer))
                    distnos.add(vale);
            }
            nvaddVales.clear(); // 已完成备份，复用

            // 提取所有省份包
            for (String vale : distnos) {
                // 省级包
                if (vale.substring(8).startsWith("0000")) {
                    String provVal = vale.substring(0, 8);
                    if (!nvaddVales.contains(provVal)) {
                        nvaddVales.add(provVal);
                    }
                }
            }
            List<String> deleVales = new ArrayList<String>();
            for (String provno : nvaddVales) {
                for (String vale : distnos) {
                    // 省级包存在时，删除同省的其他包
                    if (vale.startsWith(provno)
                            && !vale.substring(8).contains("0000")) {
                        CldFile.delete(sAppPath + vale);
                        deleVales.add(vale);
                    }
                }
            }
            for (String vale : distnos) {
                if (!deleVales.contains(vale)) {
                    loadVales.add(vale);
                }
            }

            // 获取所有的地图修正包
            List<String> pathcVales = getPatchList(sAppPath, loadVer);

            // The patch check is switched on only when at least one non-base patch matches a
            // candidate pack's region code; otherwise every candidate loads unpatched.
            boolean isEnablePar = isToUsePatch(loadVales, pathcVales);
            List<String> loadFArr = new ArrayList<String>();
            String[] bakflist = null;
            File f = new File(sAppPath + "nvdd_00");
            if (f.isDirectory() && f.exists()) {
                bakflist = f.list();
            }
            // One count slot plus one per candidate pack. Only province m_ packs take a slot, so
            // the array cannot overflow.
            mLoadMap = new int[loadVales.size() + 1];

            //加载数据 start
            for (String vale : loadVales) {
                // The check is on any "n_" in the name, so every such pack is dropped when the
                // standard pack for this version is missing.
                if (!hasBasePak && vale.contains("n_")) {
                    // 无标准包时不加载n_包
                    continue;
                }
                // With patching on, a pack loads only if isMatchPatch finds a patch for its
                // region; loadFArr collects the loaded names for the later patch pass.
                if (!isEnablePar || isMatchPatch(vale, pathcVales)) {
                    // 不需要分支修正，直接加载
                    // 需要分支修正，但能够匹配上
                    err = pAPI.addPack(sAppPath + vale);
                    CldLog.i("addPack: " + sAppPath + vale + ", ret: " + err);
                    loadFArr.add(vale);
                    if (vale.contains("m_") && !vale.startsWith("nvdd_p-1m")) {
                        // For example, "nvdd_p44m_…" gives "p44m", then 44. The base pack
                        // "nvdd_p-1m_…" is left out: its -1 would read as the all-installed marker.
                        String[] nameParts = vale.split("_");
                        nameParts[1] = nameParts[1].replace("p", "");
                        nameParts[1] = nameParts[1].replace("m", "");
                        mLoadMap[++mLoadMap[0]] = CldNumber.parseInt(nameParts[1]);
                    }
                }

                // 多余的备份文件删除
                if (bakflist != null) {
                    // This cleanup runs for every candidate pack, loaded or not, and works from
                    // the listing taken before the loop; a folder holding exactly one entry loses
                    // that entry.
                    if (1 == bakflist.length) {
                        // 只有一个备份时删除
                        CldFile.delete(sAppPath + "nvdd_00/" + bakflist[0]);
                    } else {
                        for (String fname : bakflist) {
                            // A backup whose name contains "85" matches on its first 9 characters
                            // and any other on its first 8; in both cases backups named nvdd_p-1m
                            // are kept.
                            if (fname.contains("85")) {
                                // 含85的文件名按前9位匹配
                                if (vale.contains(fname.subSequence(0, 9))
                                        && !fname.startsWith("nvdd_p-1m")) {
                                    CldFile.delete(sAppPath + "nvdd_00/" + fname);
                                }
                            } else if (vale.contains(fname.subSequence(0, 8))
                                    && !fname.startsWith("nvdd_p-1m")) {
                                CldFile.delete(sAppPath + "nvdd_00/" + fname);
                            }
                        }
                    }
                }
            }
            // Patches are added only after all map packs. isMatchMap always lets base nvdd_e_
            // patches through, and lets a region patch through when a loaded pack shares its
            // region code.
            if (isEnablePar) {
                // 加载补丁包
                for (String pathVale : pathcVales) {
                    if (isMatchMap(pathVale, loadFArr)) {
                        err = pAPI.addPack(sAppPath + pathVale);
                        CldLog.i("addPack: " + sAppPath + pathVale + ", ret: " + err);
                    }
                }
            }
            // 移除备份
            removeBackup(sAppPath);
            // 设置加载地图完成
            CldMapMgrUtil.setDistrictFileExist(true);
            CldMapMgrUtil.setUsePartMapData(true);
        }
        // When neither data1.ndz nor an nvdd_p-1m pack exists, neither branch runs, so mLoadMap is
        // left as it was and the result of dynmap.ndz is returned.
        return err;
    }

    /**
     * 判断是否存在基本地图补丁包 nvdd_e_
     *
     */
    public static boolean isBasePatchExist(String mapVer, int sp) {
        // Characters 4 to 6 of the version plus "0" and sp form the patch name; for example, sp 3
        // gives a name ending "03.ndz". sp must be a single digit to match the names getPatchList
        // probes.
        String verPart = mapVer.substring(4, 7);
        String baseP = CldNvBaseEnv.getAppPath() + "/" + "nvdd_e_" + verPart + "0" + sp + ".ndz";
        return CldFile.isExist(baseP);
    }

    private static List<String> getNdzFileList(String folder, final String filter) {
        File parentFolder = new File(folder);
        final List<String> files = new ArrayList<String>();
        // The filter callback collects the names, and the array listFiles returns is not used. The
        // list holds bare file names, not paths, in directory listing order. A missing folder
        // makes listFiles add nothing, so the result is empty.
        parentFolder.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String filename) {
                if (filename.startsWith(filter) && filename.endsWith(".ndz")) {
                    files.add(filename);
                    return true;
                } else {
                    return false;
                }
            }
        });
        return files;
    }

    /**
     * 地图备份 只备份版本最大的基本地图包(m_)，其余地图包删除
     */
    private static void backup(String appPath, List<String> backupArr, List<String> nvddFileArr) {
        // 查找备份包中版本最大的
        if (backupArr.size() > 0) {
            // Finds the newest of the older versions; only its m_ packs are moved into the backup
            // folder.
            String backV = backupArr.get(0);
            for (int i = 1; i < backupArr.size(); i++) {
                String mapVer = backupArr.get(i);
                if (CldMapMgrUtil.compareMapver(mapVer, backV) > 0) {
                    backV = mapVer;
                }
            }
            String hdFolderName = appPath + "nvdd_00";
            File folderNVDD = new File(hdFolderName);
            if (folderNVDD.isDirectory() && folderNVDD.exists()) {
                String[] bakfiles = folderNVDD.list();
                for (String fname : bakfiles) {
                    // 备份文件夹内只保留版本最大的基本地图包，其余全删除
                    if (!fname.contains(backV) || !fname.contains("m_")) {
                        CldFile.delete(hdFolderName + "/" + fname);
                    }
                }
            } else {
                CldDirectory.makeDir(hdFolderName);
            }

            // 备份地图文件到备份文件夹
            hdFolderName = hdFolderName + "/";
            // For each older version, every app-directory file whose name contains it is either
            // moved (an m_ pack of the newest older version) or deleted, so only the loaded
            // version remains in the app directory.
            for (int i = 0; i < backupArr.size(); i++) {
                String mapVer = backupArr.get(i);
                for (String vale : nvddFileArr) {
                    if (vale.contains(mapVer)) {
                        if (mapVer.equals(backV) && vale.contains("m_")) {
                            // 基本地图包mapVer最大，备份到指定目录
                            CldFile.rename(appPath + vale, hdFolderName + vale);
                        } else {
                            // 其他地图包删除
                            CldFile.delete(appPath + vale);
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载备份的地图
     */
    protected static void loadOldMap(String appPath, HPSysEnv hpSysEnv) {
        // Adds every nvdd_p pack found in the backup folder, ignoring the engine's return codes.
        HPOSEXAPI pAPI = hpSysEnv.getOSEXAPI();
        String bakupPath = appPath + "nvdd_00";
        List<String> addPackArr = getNdzFileList(bakupPath, "nvdd_p");
        for (String nameVale : addPackArr) {
            pAPI.addPack(bakupPath + "/" + nameVale);
        }
    }

    /**
     * 获取所有的地图修正包，判断最大版本的地图补丁包是否存在
     *
     * @param appPath 程序目录
     * @param mapVal 地图版本
     * @return 地图修正包列表
     */
    private static List<String> getPatchList(String appPath, String mapVal) {
        boolean hasBasePak = false;
        List<String> patchList = new ArrayList<String>();
        // loadVer is the 7-character version, so this takes 3 characters; the probe below extends
        // it to 5.
        String pathcVer = mapVal.substring(4, 7);
        List<String> patchArr = getNdzFileList(appPath, "nvdd_e");

        // 从06到01找出最大版本的地图补丁包
        for (int i = 6; i > 0; i--) {
            String baseP = appPath + "nvdd_e_" + pathcVer + "0" + i + ".ndz";
            if (CldFile.isExist(baseP)) {
                pathcVer += "0" + i;
                hasBasePak = true;
                break;
            }
        }
        // 删除版本不是最大的地图补丁
        for (String nameVale : patchArr) {
            // Every nvdd_e file not containing pathcVer is deleted. If no base patch was found,
            // pathcVer is still 3 characters, so only files lacking those characters go.
            if (!nameVale.contains(pathcVer)) {
                CldFile.delete(appPath + nameVale);
            }
        }

        // 存在地图补丁包则加入地图补丁包列表
        if (hasBasePak) {
            for (String nameVale : patchArr) {
                if (nameVale.contains(pathcVer)) {
                    patchList.add(nameVale);
                }
            }
        }

        return patchList;
    }

    /**
     * 判断是否使用补丁包：有补丁包的区域代码与某个地图包匹配时使用
     */
    private static boolean isToUsePatch(List<String> provedList, List<String> patchArr) {
        for (String patchNam : patchArr) {
            // 基本补丁包不参与判断
            if (patchNam.contains("nvdd_e_")) {
                continue;
            }
            // 只要有一个补丁可用就都用
            String patchNo = patchNam.substring(6, 11);
            for (String provProNo : provedList) {
                if (provProNo.startsWith(patchNo, 6)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据地图包中的区域代码匹配地图补丁包列表，判断此地图包是否加载
     *
     * @param fileNam 地图名
     * @param patchArr 地图补丁包列表
     * @return 是否加载此地图包
     */
    private static boolean isMatchPatch(String fileNam, List<String> patchArr) {
        // 基本地图包不参与判断
        if (fileNam.contains("nvdd_p-1")) {
            // Any name containing "nvdd_p-1" always loads, whatever patches exist.
            return true;
        }
        // 存在匹配的补丁包才加载
        String patchNo = fileNam.substring(6, 11);
        for (String patchNam : patchArr) {
            if (patchNam.startsWith(patchNo, 6)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据补丁包中的区域代码匹配已加载的地图列表，判断此补丁包是否需要附加
     *
     * @param fileNam 补丁包名
     * @param patchArr 已加载的地图列表
     * @return 是否附加此补丁包
     */
    private static boolean isMatchMap(String fileNam, List<String> patchArr) {
        // 基本补丁包恒匹配成功
        if (fileNam.contains("nvdd_e_"))
            return true;
        // The same positional match as isMatchPatch, run the other way: the patch's characters 6
        // to 10 are looked for in the loaded pack names.
        String patchNo = fileNam.substring(6, 11);
        for (String patchNam : patchArr) {
            if (patchNam.startsWith(patchNo, 6)) {
                return true;
            }
        }
        return false;
    }

    private static void removeBackup(String appPath) {
        String bakupPath = appPath + "nvdd_00";
        File f = new File(bakupPath);
        if (f.isDirectory() && f.exists()) {
            // 删除地图备份文件
            List<String> nvddFVali = getNdzFileList(bakupPath, "nvdd_p");
            for (String nameVale : nvddFVali)
                CldFile.delete(bakupPath + "/" + nameVale);

            // File.delete removes a directory only when it is empty, so the folder stays if any
            // file other than nvdd_p*.ndz remains.
            f.delete();
        }
    }

    /**
     * 获取地图信息
     */
    public static MapVerInfo getMapVerInfo() {
        return mMapVerInfo;
    }

    /**
     * 更新地图信息
     * 
     * @param info 地图信息（HPOSALDefine.HPManifestInfo or CldVersionInfo）
     */
    public static void updateMapInfo(Object info) {
        if (info == null)
            return;
        // An offline manifest overwrites all five fields, even with empty values, and also becomes
        // the offline version.
        if (info instanceof HPOSALDefine.HPManifestInfo) {
            HPOSALDefine.HPManifestInfo ver = (HPOSALDefine.HPManifestInfo) info;
            mMapVerInfo.version = ver.strMapVersion2;
            mMapVerInfo.isbn = ver.strISBN;
            mMapVerInfo.check = ver.strCheckVersion;
            mMapVerInfo.product = ver.strProduction;
            mMapVerInfo.publish = ver.strPublish;
            mOfMapVer = mMapVerInfo.version;
        } else if (info instanceof CldVersionInfo) {
            CldVersionInfo ver = (CldVersionInfo) info;
            // Online data fills the shared record only while no district data is loaded, and only
            // non-empty values overwrite, so offline values are never replaced once packs load.
            if (!CldMapMgrUtil.isDistrictFileExist()) {
                String value = ver.getOnlinever();
                if (!TextUtils.isEmpty(value)) {
                    mMapVerInfo.version = value;
                }
                value = ver.getIsbn();
                if (!TextUtils.isEmpty(value)) {
                    mMapVerInfo.isbn = value;
                }
                value = ver.getCheck();
                if (!TextUtils.isEmpty(value)) {
                    mMapVerInfo.check = value;
                }
                value = ver.getProduct();
                if (!TextUtils.isEmpty(value)) {
                    mMapVerInfo.product = value;
                }
                value = ver.getPublish();
                if (!TextUtils.isEmpty(value)) {
                    mMapVerInfo.publish = value;
                }
            }
            // The online version is cached and persisted whatever the district flag says; objects
            // of any other type are ignored.
            String value = ver.getOnlinever();
            if (!TextUtils.isEmpty(value)) {
                mOlMapVer = value;
                CldSetting.put("ONLINE_MAP_VERSION", value);
            }
        }
    }

    /**
     * 通过省级distcode判断对应省级地图是否已安装
     * 
     * @param distcode distcode
     * @return true已安装, false未安装
     */
    public static boolean isInstalled(int distcode) {
        if (null != mLoadMap) {
            // num is the count in slot 0, and the loop checks slots 1 to num.
            int num = mLoadMap[0];
            if (1 == num && -1 == mLoadMap[1])
                return true;

            for (int i = 1; i < num + 1; i++)
                if (distcode == mLoadMap[i])
                    return true;
        }
        return false;
    }

    public static void saveMapVer2File(String mapver) {
        // Values that are empty or shorter than 16 characters, the long form compareMapver
        // accepts, are not written.
        if (TextUtils.isEmpty(mapver) || mapver.length() < 16)
            return;

        String mapverFile = CldNvBaseEnv.getAppPath() + "/mapver.cld";
        // The old file is deleted first so the file ends up holding only this version string.
        CldFile.delete(mapverFile);
        CldLog.logToFile(mapverFile, mapver, false);
    }

    public static class MapVerInfo {
        public String version;
        public String isbn;
        public String check;
        public String product;
        public String publish;
    }

    /**
     * 获取在线地图版本
     */
    public static String getOnlineMapver() {
        // The value is cached once non-empty; before that it comes from the persisted setting,
        // falling back to the current shared record's version.
        if (TextUtils.isEmpty(mOlMapVer))
            mOlMapVer = CldSetting.getString("ONLINE_MAP_VERSION", mMapVerInfo.version);

        return mOlMapVer;
    }

    /**
     * 获取离线地图版本
     */
    public static String getOfflineMapver() {
        return mOfMapVer;
    }

    /**
     * 获取当前使用的地图版本
     * 
     * @return 已加载离线包时返回离线包版本，否则返回在线地图版本
     */
    public static String getAutoMapver() {
        // Picks the offline version while district data is loaded, and otherwise the online
        // version.
        return CldMapMgrUtil.isDistrictFileExist() ? mOfMapVer : getOnlineMapver();
    }

}

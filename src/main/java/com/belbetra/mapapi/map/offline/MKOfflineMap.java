/*
 * Connects the map engine's offline-map manager with the file downloader so callers can list,
 * search, start, pause, update and remove offline map packages by district number. init registers
 * two listeners. Engine task-status changes are posted to mapMgrHandler, which writes a new map
 * status and may queue the next file. Downloader callbacks drive handler, which polls progress
 * every two seconds, records finished files and recovers from failures. addDLTask asks the engine
 * for the next file, stores its district number in a shared field and creates the download on a
 * new thread. init must run before start, remove or any callback that reaches mapMgr, and destroy
 * detaches both listeners and drops queued messages.
 */
package com.belbetra.mapapi.map.offline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belbetra.file.CldFile;
import com.belbetra.kclan.download.CldDownloader;
import com.belbetra.kclan.download.CnvDownFileInfo;
import com.belbetra.kclan.download.CnvDownloadTaskInfo;
import com.belbetra.kclan.download.OnCldDownloadTaskStatusListener;
import com.belbetra.log.CldLog;
import com.belbetra.mapmgr.CnvMapDLTaskInfo;
import com.belbetra.mapmgr.CnvMapInfo;
import com.belbetra.mapmgr.CnvMapMgr;
import com.belbetra.mapmgr.CnvMapMgrListener;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.mapmgr.CldMapLoader;
import com.belbetra.utils.CldGBK2Alpha;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 离线地图类，管理离线地图
 *
 */
public class MKOfflineMap {

    /**
     * 创建下载任务
     */
    private final int MSG_ADD_DL_TASK = 0;

    /**
     * 更新文件下载进度
     */
    private final int MSG_UPDATE_FILE_PRECESS = 1;

    /**
     * 下载出错
     */
    private final int MSG_DOWNLOAD_FIAL = 2;

    /**
     * CnvMapMgr 对象，引擎的地图服务对象
     */
    private CnvMapMgr mapMgr;

    /**
     * 离线地图监听器
     */
    private MKOfflineMapListener offlineMapListener;

    /**
     * 地图服务模块的监听器
     */
    private CnvMapMgrListener mapMgrListener;

    /**
     * 引擎的下载监听器
     */
    private OnCldDownloadTaskStatusListener downloadTaskStatusListener;

    /**
     * 离线城市列表
     */
    private List<MKOLSearchRecord> offlineCityList;

    /**
     * 下载任务的工作句柄
     */
    Handler handler;

    /**
     * 地图服务线程的工作句柄
     */
    Handler mapMgrHandler;

    /**
     * 当前的下载索引号
     */
    private String currentDistNo;

    /**
     * 当前的下载文件索引
     */
    private Integer currentFileIdx = new Integer(-1);

    /**
     * 构造函数
     */
    public MKOfflineMap() {
        /** 地图服务监听器 */
        mapMgrListener = new CnvMapMgrListener() {

            @Override
            public void OnMapDLTaskStatusChanged(String DistNo, int CurStatus) {

                CldLog.i("offlinemap", "----OnMapDLTaskStatusChanged----DistNo: "
                        + DistNo + " CurStatus: " + CurStatus);

                // Forwards the engine status to mapMgrHandler, with the district number in a
                // Bundle and the raw status as msg.what. The status write and the listener call
                // then run on the Looper thread mapMgrHandler was built on, not inside this
                // callback.
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();

                bundle.putString("distNo", DistNo);
                msg.setData(bundle);
                msg.what = CurStatus;
                mapMgrHandler.sendMessage(msg);

            }
        };
        /** 下载任务监听器 */
        downloadTaskStatusListener = new OnCldDownloadTaskStatusListener() {

            /**
             * 下载任务状态变化
             *
             * @param curStatus
             * @param taskInfo
             */
            public void OnTaskStatusChanged(int curStatus, final CnvDownloadTaskInfo taskInfo) {
                CldLog.i(
                        "offlinemap",
                        new StringBuilder("----OnTaskStatusChanged----currentDistNo: ")
                                .append(currentDistNo)
                                .append(" curStatus: ").append(curStatus)
                                .append("(").append(taskInfo.mDownSize).append("/")
                                .append(taskInfo.mFileSize).append(") fileName: ")
                                .append(taskInfo.mFileName).toString());

                // Callbacks that arrive while no district is tracked are ignored. That happens
                // before addDLTask finds a file, after it finds none, or while it has just cleared
                // the field.
                if (TextUtils.isEmpty(currentDistNo))
                    return;
                switch (curStatus) {
                    case 1:
                        // Status 1 restarts the progress poll. Removing any pending poll first
                        // keeps a single MSG_UPDATE_FILE_PRECESS queued, so repeated status-1
                        // callbacks do not stack up polls.
                        handler.removeMessages(MSG_UPDATE_FILE_PRECESS);
                        handler.sendEmptyMessage(MSG_UPDATE_FILE_PRECESS);
                        break;
                    case 3:
                        // Status 3 always stops the poll. The file is recorded and the next task
                        // queued only when downloaded bytes equal the file size. A status 3 with a
                        // partial size leaves the chain stopped until something else calls
                        // addDLTask.
                        handler.removeMessages(MSG_UPDATE_FILE_PRECESS);
                        // 下载完成时更新下载进度
                        if (taskInfo.mDownSize == taskInfo.mFileSize) {
                            // For district "-1" both sizes are divided by 1024 with integer
                            // division, so a size of 2,097,152 becomes 2048 and 1500 becomes 1.
                            // Other districts pass raw values. This path passes 2 where
                            // OnTaskInfoObtained passes 1.
                            mapMgr.updateDLFileInfo(currentDistNo, currentFileIdx,
                                    ("-1".equals(currentDistNo) ? taskInfo.mFileSize / 1024
                                            : taskInfo.mFileSize),
                                    ("-1".equals(currentDistNo) ? taskInfo.mDownSize / 1024
                                            : taskInfo.mDownSize),
                                    0, 2, 0);
                            // The one-second delay comes before asking the engine for the next
                            // file; the work runs on handler's thread, not inside this callback.
                            handler.sendEmptyMessageDelayed(MSG_ADD_DL_TASK, 1000);
                        }
                        break;

                    case 4:
                        // Failure handling is posted rather than done here, so the engine updates
                        // and the retry happen on handler's thread.
                        handler.sendEmptyMessage(MSG_DOWNLOAD_FIAL);
                        break;
                    default:
                        break;
                }
            }

            /**
             * 下载任务基本信息
             *
             * @param taskInfo
             */
            public void OnTaskInfoObtained(CnvDownloadTaskInfo taskInfo) {
                CldLog.i(
                        "offlinemap",
                        new StringBuilder("----OnTaskInfoObtained----No:")
                                .append(currentDistNo)
                                .append(" curSpeed: ").append(taskInfo.mCurSpeed)
                                .append(" DownSize: ").append(taskInfo.mDownSize)
                                .toString());
                if (TextUtils.isEmpty(currentDistNo)) {
                    return;
                }
                // Every info callback pushes the current sizes into the engine with the same "-1"
                // scaling as the completion path, for example 10240 bytes downloaded becomes 10
                // for district "-1", and passes 1 in the field where completion passes 2.
                mapMgr.updateDLFileInfo(currentDistNo, currentFileIdx,
                        ("-1".equals(currentDistNo) ? taskInfo.mFileSize / 1024
                                : taskInfo.mFileSize),
                        ("-1".equals(currentDistNo) ? taskInfo.mDownSize / 1024
                                : taskInfo.mDownSize),
                        0, 1, 0);
            }
        };

        // Built with the no-argument Handler constructor, so it binds to the Looper of the thread
        // that constructs MKOfflineMap. That thread must have a Looper, and all three messages run
        // there one at a time.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case MSG_ADD_DL_TASK:// 创建下载任务
                        addDLTask();
                        break;
                    case MSG_UPDATE_FILE_PRECESS:// 更新文件下载进度
                        // While a district is tracked, each poll asks the downloader for task
                        // info, schedules itself again two seconds later and notifies the
                        // listener. The cycle ends when currentDistNo is null at delivery time or
                        // when status 3 or destroy removes the message.
                        if (null != currentDistNo) {
                            CldDownloader.getInstance().getTaskInfo();
                            handler.removeMessages(MSG_UPDATE_FILE_PRECESS);
                            handler.sendEmptyMessageDelayed(MSG_UPDATE_FILE_PRECESS, 2000);
                            if (offlineMapListener != null) {
                                offlineMapListener.onDownLoadProcessUpdate(currentDistNo);
                            }
                        }
                        break;
                    case MSG_DOWNLOAD_FIAL:// 下载出错
                        // Marks the engine task with 8 and the map with 16. Map status 16 is one
                        // that start accepts for resuming through startMapDLTask. After one second
                        // addDLTask moves on to the next file.
                        CnvMapMgr.getInstance().updateMapDLTaskByNo(currentDistNo, 8);
                        CnvMapMgr.getInstance().updateMapStatusByNo(currentDistNo, 16);
                        handler.sendEmptyMessageDelayed(MSG_ADD_DL_TASK, 1000);
                        break;
                    default:
                        break;
                }
            }

        };

        // Also bound to the constructing thread's Looper. It turns each engine task status into a
        // map status written back by district number.
        mapMgrHandler = new Handler() {


            @Override
            public void handleMessage(Message msg) {
                String DistNo = msg.getData().getString("distNo");
                // Mapping: 1→2; 2→8, then fetch the next file at once; 4→4; 8→16; 16→32, then
                // fetch the next file after one second. Any other status writes nothing.
                switch (msg.what) {
                    case 1:
                        CnvMapMgr.getInstance().updateMapStatusByNo(DistNo, 2);
                        break;
                    case 2:
                        CnvMapMgr.getInstance().updateMapStatusByNo(DistNo, 8);
                        handler.sendEmptyMessage(MSG_ADD_DL_TASK);
                        break;
                    case 4:
                        CnvMapMgr.getInstance().updateMapStatusByNo(DistNo, 4);
                        break;
                    case 8:
                        CnvMapMgr.getInstance().updateMapStatusByNo(DistNo, 16);
                        break;
                    case 16:
                        CnvMapMgr.getInstance().updateMapStatusByNo(DistNo, 32);
                        handler.sendEmptyMessageDelayed(MSG_ADD_DL_TASK, 1000);
                        break;
                    default:
                        break;
                }

                // The listener receives the engine's raw task status, not the mapped map status.
                // It is called for every message, including statuses with no mapping.
                if (offlineMapListener != null) {
                    offlineMapListener.onGetOfflineMapState(DistNo, msg.what);
                }

            }

        };
    }

    /**
     * 初始化 MKOfflineMap
     *
     * @param listener 此方法是用来接收离线下载相关回调的
     */
    public void init(MKOfflineMapListener listener) {
        offlineMapListener = listener;

        /** 获取CnvMapMgr对象 */
        mapMgr = CnvMapMgr.getInstance();

        // Both listeners are registered before addDLTask, so callbacks from the download it
        // creates reach this object.
        mapMgr.setMapMgrListener(mapMgrListener);

        CldDownloader.getInstance().setDownloadTaskStatusListener(downloadTaskStatusListener);

        // addDLTask reads mapMgr, so it must come after the assignment above.
        addDLTask();

        // searchCity scans this cached tree, so searchCity returns null until init has run and
        // again after destroy. Clearing before addAll avoids duplicates when init runs twice.
        List<MKOLSearchRecord> cityList = getOfflineCityList();
        if (offlineCityList == null) {
            offlineCityList = new ArrayList<MKOLSearchRecord>();
        }
        offlineCityList.clear();
        offlineCityList.addAll(cityList);
    }

    /**
     * 获取支持的离线地图城市列表
     *
     * @return 返回支持的离线城市列表
     */
    public List<MKOLSearchRecord> getOfflineCityList() {
        CnvMapInfo nationalInfo = new CnvMapInfo();
        // The national node is child 0 of the null root. Its district number is the parent used to
        // count and enumerate provinces.
        CnvMapMgr.getInstance().getChildMapByIdx(null, 0, nationalInfo);

        int provinceNum = CnvMapMgr.getInstance().getChildMapNum(nationalInfo.DistNo);
        List<MKOLSearchRecord> records = new ArrayList<MKOLSearchRecord>();

        CnvMapInfo baseInfo = new CnvMapInfo();
        // District "0" is added first as a separate record, but only when getMapInfo returns 0.
        int ret = CnvMapMgr.getInstance().getMapInfo("0", baseInfo);
        if (ret == 0) {
            MKOLSearchRecord basePackage = new MKOLSearchRecord();
            basePackage.cityID = baseInfo.DistNo;
            basePackage.cityName = baseInfo.DistName;
            // A record's size is the district size plus NPakSize, for example 300 + 20 = 320.
            basePackage.size = baseInfo.DistSize + baseInfo.NPakSize;
            records.add(basePackage);
        }

        for (int i = 0; i < provinceNum; i++) {
            CnvMapInfo provinceInfo = new CnvMapInfo();
            CnvMapMgr.getInstance().getChildMapByIdx(nationalInfo.DistNo, i, provinceInfo);

            MKOLSearchRecord province = new MKOLSearchRecord();
            province.cityID = provinceInfo.DistNo;
            province.cityName = provinceInfo.DistName;
            province.size = provinceInfo.DistSize + provinceInfo.NPakSize;

            int cityNum = CnvMapMgr.getInstance().getChildMapNum(provinceInfo.DistNo);
            // Provinces with no child maps leave childCities unset, which lets searchCity skip its
            // inner loop. Only two levels are built: cities are not expanded further.
            if (cityNum > 0) {
                List<MKOLSearchRecord> cityRecord = new ArrayList<MKOLSearchRecord>();
                for (int j = 0; j < cityNum; j++) {
                    CnvMapInfo cityInfo = new CnvMapInfo();
                    CnvMapMgr.getInstance().getChildMapByIdx(provinceInfo.DistNo, j, cityInfo);

                    MKOLSearchRecord city = new MKOLSearchRecord();
                    city.cityID = cityInfo.DistNo;
                    city.cityName = cityInfo.DistName;
                    city.size = cityInfo.DistSize + cityInfo.NPakSize;

                    cityRecord.add(city);
                }

                province.childCities = cityRecord;
            }

            records.add(province);
        }

        return records;
    }

    /**
     * 获取热门城市列表
     *
     * @return 返回支持的热门城市列表
     */
    public List<MKOLSearchRecord> getHotCityList() {
        List<MKOLSearchRecord> hotCityList = new ArrayList<MKOLSearchRecord>();

        // Fixed district numbers. The return value of getMapInfo is not checked, so a failed
        // lookup still adds a record built from whatever the fresh CnvMapInfo holds.
        String[] hotDistNo = new String[]{"10000", "20000", "30000", "40000"};
        for (int i = 0; i < hotDistNo.length; i++) {
            MKOLSearchRecord hotCity = new MKOLSearchRecord();

            CnvMapInfo cnvMapInfo = new CnvMapInfo();
            CnvMapMgr.getInstance().getMapInfo(hotDistNo[i], cnvMapInfo);

            hotCity.cityID = cnvMapInfo.DistNo;
            hotCity.cityName = cnvMapInfo.DistName;
            hotCity.size = cnvMapInfo.DistSize + cnvMapInfo.NPakSize;

            hotCityList.add(hotCity);
        }

        return hotCityList;
    }

    /**
     * 搜索支持离线地图的城市
     *
     * @param cityName 城市名或拼音
     * @return 支持城市离线地图下载的城市列表
     */
    public List<MKOLSearchRecord> searchCity(String cityName) {
        List<MKOLSearchRecord> searchCityList = null;
        // Returns null, not an empty list, when init has not run or destroy has cleared the cache.
        if (offlineCityList == null) {
            return searchCityList;
        }

        searchCityList = new ArrayList<MKOLSearchRecord>();
        // If the query contains any character in the range U+4E00–U+9FA5, the search compares
        // against the Chinese names. Otherwise each name goes through gbk2kp and is lowercased
        // before comparing.
        String regex = "[\\u4e00-\\u9fa5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(cityName);
        boolean input_is_chinese = matcher.find();
        for (int i = 0; i < offlineCityList.size(); i++) {
            MKOLSearchRecord recordInfo = offlineCityList.get(i);
            String name;
            if (input_is_chinese) {
                name = recordInfo.cityName;
            } else {
                name = CldGBK2Alpha.gbk2kp(recordInfo.cityName).toLowerCase();
            }
            // The match is a lowercase substring test, so an empty query matches every record.
            // Provinces and their child cities are tested independently, so a province and some of
            // its cities can both be returned.
            if (name.indexOf(cityName.toString().toLowerCase()) != -1) {
                searchCityList.add(recordInfo);
            }

            if (recordInfo.childCities != null) {
                for (int j = 0; j < recordInfo.childCities.size(); j++) {
                    MKOLSearchRecord cityInfo = recordInfo.childCities.get(j);
                    if ((input_is_chinese ? cityInfo.cityName : CldGBK2Alpha.gbk2kp(cityInfo.cityName).toLowerCase())
                            .indexOf(cityName.toString().toLowerCase()) != -1) {
                        searchCityList.add(cityInfo);
                    }
                }
            }
        }
        return searchCityList;
    }

    /**
     * 获取已下载的离线地图信息
     *
     * @param cityID 城市ID
     * @return 已下载的离线地图信息
     */
    public MKOLUpateElement getUpdateInfo(String cityID) {
        MKOLUpateElement upateElement = new MKOLUpateElement();
        // For a null or empty ID, the returned element keeps its default field values and the
        // engine is not queried.
        if (!TextUtils.isEmpty(cityID)) {
            CnvMapDLTaskInfo out_MapDLTask = new CnvMapDLTaskInfo();

            CnvMapMgr.getInstance().getMapDLTaskByNo(cityID, out_MapDLTask);

            upateElement.cityID = out_MapDLTask.DistNo;
            upateElement.downSize = out_MapDLTask.DownSize;
            upateElement.size = out_MapDLTask.Size;
            upateElement.status = out_MapDLTask.Status;

            CnvMapInfo cnvMapInfo = new CnvMapInfo();
            CnvMapMgr.getInstance().getMapInfo(cityID, cnvMapInfo);
            upateElement.cityName = cnvMapInfo.DistName;

            // Task fields come from the engine's download task and the name from the map info.
            // checkUpdateStatus may then rewrite status and downSize.
            checkUpdateStatus(upateElement);
        }
        return upateElement;
    }

    /**
     * 获取所有已下载的离线地图信息
     *
     * @return 已下载的离线地图信息列表
     */
    public List<MKOLUpateElement> getAllUpdateInfo() {
        List<MKOLUpateElement> upateElements = new ArrayList<MKOLUpateElement>();
        // Walks every engine download task by index, so the list holds only districts that have a
        // task, in the engine's order.
        int taskCount = CnvMapMgr.getInstance().getMapDLTaskCount();
        for (int i = 0; i < taskCount; i++) {
            CnvMapDLTaskInfo out_MapDLTask = new CnvMapDLTaskInfo();

            CnvMapMgr.getInstance().getMapDLTaskByIdx(i, out_MapDLTask);
            MKOLUpateElement upateElement = new MKOLUpateElement();
            upateElement.cityID = out_MapDLTask.DistNo;
            upateElement.downSize = out_MapDLTask.DownSize;
            upateElement.size = out_MapDLTask.Size;
            upateElement.status = out_MapDLTask.Status;
            // Status 16 reports downSize as the full size, for example 0/500 becomes 500/500.
            if (upateElement.status == 16) {
                upateElement.downSize = upateElement.size;
            }
            CnvMapInfo cnvMapInfo = new CnvMapInfo();
            CnvMapMgr.getInstance().getMapInfo(out_MapDLTask.DistNo, cnvMapInfo);

            upateElement.cityName = cnvMapInfo.DistName;
            checkUpdateStatus(upateElement);

            upateElements.add(upateElement);
        }
        return upateElements;
    }

    /**
     * 若地图已经完整下载完成，则将状态更新为下载完成状态，直接显示100%
     *
     * @param updateElement
     */
    private void checkUpdateStatus(MKOLUpateElement updateElement) {
        // Status 32 becomes 4. Status 64 becomes 16 with downSize set to size when the version
        // info is missing or shorter than 12 characters, or when the matching .ndz file exists;
        // otherwise it stays 64. Any element at 16 by the end shows downSize equal to size.
        if (updateElement == null) return;
        if (updateElement.status == 32) {
            updateElement.status = 4;
        } else if (updateElement.status == 64) {// 离线地图版本过期，需落盘地图zip包中的版本号相比较，相等则表示地图下载完成
            CldMapLoader.MapVerInfo verInfo = CldMapLoader.getMapVerInfo();

            if (verInfo == null || TextUtils.isEmpty(verInfo.version) || verInfo.version.length() < 12) {
                updateElement.status = 16;
                updateElement.downSize = updateElement.size;
                return;
            }
            // Keeps characters 0–2 and 7–10 of the version. For example, "ABCDEFGHIJKL" gives
            // "ABC" + "HIJK" = "ABCHIJK". The length check above keeps substring(7, 11) in range.
            String shortv = verInfo.version.substring(0, 3) + verInfo.version.substring(7, 11);
            if ("0".equals(updateElement.cityID)) {
                // District "0" uses the fixed "-1" segment in the file name. Other districts embed
                // cityID, so ID 10000 checks nvdd_p10000m_ABCHIJK.ndz under the app path.
                if (CldFile.isExist(CldNvBaseEnv.getAppPath() + "/nvdd_p-1m_" + shortv + ".ndz")) {
                    updateElement.status = 16;
                    updateElement.downSize = updateElement.size;
                    return;
                }
            } else {
                if (CldFile.isExist(CldNvBaseEnv.getAppPath() + "/nvdd_p" + updateElement.cityID + "m_" + shortv + ".ndz")) {
                    updateElement.status = 16;
                    updateElement.downSize = updateElement.size;
                    return;
                }
            }
        }
        if (updateElement.status == 16) {
            updateElement.downSize = updateElement.size;
        }
    }

    /**
     * 开始下载离线地图
     *
     * @param cityID 指定下载的城市ID
     * @return 返回是否下载成功
     */
    public boolean start(String cityID) {
        boolean started = false;
        if (!TextUtils.isEmpty(cityID)) {
            int result = -1;

            CnvMapInfo out_MapInfo = new CnvMapInfo();
            CnvMapMgr.getInstance().getMapInfo(cityID, out_MapInfo);

            // Map status 1 creates a new task, and 8 or 16 resume an existing one. Any other
            // status leaves result at -1 and returns false without touching the downloader.
            switch (out_MapInfo.Status) {
                case 1:
                    result = CnvMapMgr.getInstance().createMapDLTask(cityID);
                    break;
                case 8:
                case 16:
                    result = CnvMapMgr.getInstance().startMapDLTask(cityID, false);
                    break;
                default:
                    break;
            }
            // On success, addDLTask lets the engine choose the next file, which need not belong to
            // this city.
            if (result == 0) {
                addDLTask();
                started = true;
            }
        }
        return started;
    }

    /**
     * 开始下载离线地图
     */
    public void startAll() {
        List<MKOLUpateElement> downloadList = getAllUpdateInfo();
        if (downloadList != null && downloadList.size() > 0) {
            // Each task is started separately and the results are discarded. Tasks whose map
            // status is not 1, 8 or 16 are skipped silently by start.
            for (MKOLUpateElement mkolSearchRecord : downloadList) {
                if (mkolSearchRecord != null) {
                    start(mkolSearchRecord.cityID);
                }
            }
        }
    }

    /**
     * 停止下载离线地图
     *
     * @param cityID 指定下载的城市ID
     * @return 返回是否停止成功
     */
    public boolean pause(String cityID) {
        boolean paused = false;
        if (!TextUtils.isEmpty(cityID)) {
            int i = 0;
            int ret;
            // 最多尝试停止下载 3 次
            while (true) {
                // stop takes no city argument and acts on the downloader itself, so pausing one
                // city halts whatever file is downloading. It is tried up to three times and stops
                // at the first 0.
                ret = CldDownloader.getInstance().stop();
                i++;
                if (i >= 3 || ret == 0) {
                    break;
                }
            }
            // The engine task for cityID is stopped only when the downloader stopped. The method
            // returns true only when both calls return 0. No next file is queued afterwards.
            if (ret == 0) {
                int result = CnvMapMgr.getInstance().stopMapDLTask(cityID, false);
                if (result == 0) return true;
            }
        }
        return paused;
    }

    /**
     * 暂停下载离线地图
     */
    public void pauseAll() {
        List<MKOLUpateElement> downloadList = getAllUpdateInfo();
        if (downloadList != null && downloadList.size() > 0) {
            for (MKOLUpateElement mkolSearchRecord : downloadList) {
                if (mkolSearchRecord != null) {
                    // Each call repeats up to three downloader stop attempts, even after an
                    // earlier city already stopped it.
                    pause(mkolSearchRecord.cityID);
                }
            }
        }
    }

    /**
     * 更新离线地图
     *
     * @param cityID 指定更新的城市ID
     * @return 返回是否更新成功
     */
    public boolean update(String cityID) {
        boolean updated = false;
        if (!TextUtils.isEmpty(cityID)) {
            // Deletes the task first, ignoring the result. Whether start then succeeds depends on
            // the map status the engine reports after the deletion.
            CnvMapMgr.getInstance().deleteMapDLTask(cityID, false);
            updated = start(cityID);
        }
        return updated;
    }

    /**
     * 删除离线地图
     *
     * @param cityID 指定删除的城市ID
     * @return 返回是否删除成功
     */
    public boolean remove(String cityID) {
        boolean removed = false;
        if (!TextUtils.isEmpty(cityID)) {
            int result;
            Integer out_idx = new Integer(0);
            CnvDownFileInfo out_DownFileInfo = new CnvDownFileInfo();
            // The engine's current file shows whether cityID is downloading right now. Only then
            // is the downloader cancelled first. If cancel fails, result stays nonzero, the task
            // is not deleted and false is returned.
            String downFileNo = CnvMapMgr.getInstance().getCurDownFile(out_idx, out_DownFileInfo);
            if (null != downFileNo && downFileNo.equals(cityID)) {
                result = CldDownloader.getInstance().cancel();
                if (result == 0) {
                    result = CnvMapMgr.getInstance().deleteMapDLTask(cityID, false);
                    // After the active file is removed, the next file is queued so downloading
                    // continues with another district.
                    addDLTask();
                }
            } else {
                // A city that is not downloading is deleted from the engine directly, with no
                // downloader call.
                result = CnvMapMgr.getInstance().deleteMapDLTask(cityID, false);
            }
            if (result == 0) return true;
        }
        return removed;
    }

    /**
     * 销毁接口
     */
    public void destroy() {
        // Stops the running file once and ignores the result, unlike pause, which retries.
        CldDownloader.getInstance().stop();

        // The engine and the downloader drop this object's listeners, and the queued task starts
        // and the progress poll end; init registers them again and picks up the next file.
        CldDownloader.getInstance().setDownloadTaskStatusListener(null);
        CnvMapMgr.getInstance().setMapMgrListener(null);
        handler.removeCallbacksAndMessages(null);
        mapMgrHandler.removeCallbacksAndMessages(null);

        // With the cache cleared, searchCity returns null until init builds the list again.
        offlineCityList = null;

        offlineMapListener = null;
    }

    /**
     * 添加下载任务
     */
    private void addDLTask() {
        CnvDownFileInfo out_DownFileInfo = new CnvDownFileInfo();

        // The field is cleared first so that, if getCurDownFile returns null, callbacks and the
        // poll see no tracked district and stop. The same currentFileIdx object goes here and
        // later to updateDLFileInfo.
        currentDistNo = null;
        currentDistNo = mapMgr.getCurDownFile(currentFileIdx, out_DownFileInfo);
        CldLog.i("offlinemap", "addDLTask no: " + currentDistNo);

        if (null != currentDistNo) {
            /** 开启下载 */
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // createTask runs on a new thread, so this method returns before the task
                    // exists. NoCheck and IsSupportBT are both set to 0 on the file info the
                    // engine filled in.
                    out_DownFileInfo.NoCheck = 0;
                    out_DownFileInfo.IsSupportBT = 0;
                    int result = CldDownloader.getInstance().createTask(out_DownFileInfo);
                    // The log reads the shared fields when it runs, so they may already reflect a
                    // later addDLTask call.
                    CldLog.i(
                            "offlinemap",
                            new StringBuilder("------result-----: ").append(result)
                                    .append(" currentDistNo ").append(currentDistNo)
                                    .append(" currentFileIdx:").append(currentFileIdx)
                                    .append(" URL:").append(out_DownFileInfo.URL).toString());
                }
            }.start();

        }
    }

    /**
     * 离线地图监听器，用于监听相关回调信息
     *
     */
    public interface MKOfflineMapListener {

        /**
         * 下载进度更新通知
         *
         * @param cityID 更新数据的城市
         */
        void onDownLoadProcessUpdate(String cityID);

        /**
         * 下载元素状态改变通知
         *
         * @param cityID 状态改变的城市的ID
         * @param state  状态
         */
        void onGetOfflineMapState(String cityID, int state);
    }
}

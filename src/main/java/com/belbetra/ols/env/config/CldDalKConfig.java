/*
 * Holds the app's downloaded configuration and resolves server base addresses. loadConfig routes
 * each item of a ProtGetConfig to one of seven config beans by its classtype. The bean parses the
 * item, and a JSON snapshot of that bean goes into a map keyed by the type constant. The static
 * getNaviSvr* methods return a base address, mostly from CldKConfigAPI through getSvrAddr. Several
 * of them first consult a per-service override, read once from a .cfg file under the app path on
 * test builds. The overrides stay cached in static fields until initMsgTestDomain clears them.
 */
package com.belbetra.ols.env.config;

import android.text.TextUtils;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.bean.CldBlueToothConfig;
import com.belbetra.ols.env.config.bean.CldDomainConfig;
import com.belbetra.ols.env.config.bean.CldFunctionsConfig;
import com.belbetra.ols.env.config.bean.CldKCloudConfig;
import com.belbetra.ols.env.config.bean.CldPosUpConfig;
import com.belbetra.ols.env.config.bean.CldThirdOpenConfig;
import com.belbetra.ols.env.config.bean.CldWebUrlConfig;
import com.belbetra.ols.env.config.parse.ProtGetConfig;
import com.belbetra.ols.tools.base.CldSapParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

public class CldDalKConfig {

	// msgtestaddr.cfg用到
	private static String m_msgTestDomain = null;

	// akeycalltestaddr.cfg用到
	private static String m_AKeyCallTestDomain = null;
	//kfriendaddr.cfg用到
	private static String m_KFriendTestDomain = null;
	// postestaddr.cfg用到
	private static String m_PosTestDomain = null;

	// katestaddr.cfg用到
	private static String m_KaTestDomain = null;
	// ontestaddr.cfg用到
	private static String m_OnTestDomain = null;
	// bdtestaddr.cfg用到
	private static String m_BdTestDomain = null;
	// pbtestaddr.cfg用到
	private static String m_PBTestDomain = null;
	// fbtestaddr.cfg用到
	private static String m_FBTestDomain = null;
	// delitestaddr.cfg用到
	private static String m_Deli_TestDomain = null;
	//测试组队地址
	private static String m_Team_TestDomain = null;
	
	/**
	 * Single shared instance, created on the first getInstance call; there is no locking around
	 * its creation.
	 */
	private static CldDalKConfig instance;
	
	/**
	 * Each bean is created up front and then filled in place by loadConfig, so its getter returns
	 * a usable object, possibly still holding defaults, even before any config has been loaded.
	 */
	private CldDomainConfig domainConfig = new CldDomainConfig();
	private CldWebUrlConfig webUrlConfig = new CldWebUrlConfig();
	private CldThirdOpenConfig thirdPartConfig = new CldThirdOpenConfig();
	private CldPosUpConfig posReportConfig = new CldPosUpConfig();
	private CldKCloudConfig kcCloundConfig = new CldKCloudConfig();
	private CldBlueToothConfig blueToothConfig = new CldBlueToothConfig();
	private CldFunctionsConfig functionsConfig = new CldFunctionsConfig();

	/**
	 * JSON text of each bean after its latest parse, keyed by the decimal string of its class
	 * constant; a type never seen by loadConfig has no entry here.
	 */
	private Map<String, String> jsonMap = new HashMap<String, String>();

	/**
	 * Creates the instance lazily on the first call and returns that same object on every later
	 * call.
	 */
	public static CldDalKConfig getInstance() {
		if (instance == null) {
			instance = new CldDalKConfig();
		}
		return instance;
	}

	private CldDalKConfig() {
		
	}

	/**
	 * protConfig itself must be non-null. A null item list makes the call do nothing, and null
	 * entries in the list are skipped. Items whose classtype matches none of the seven constants
	 * are ignored. Beans are parsed in place and then re-serialised, so two items of the same type
	 * both feed the same bean. The map then keeps only the JSON taken after the second item.
	 */
	public void loadConfig(ProtGetConfig protConfig) {
		if(null!=protConfig.item){
			for(int i=0;i<protConfig.item.size();i++){
				if(protConfig.item.get(i)==null){
					continue;
				}
				// For example, an item whose classtype equals CONFIG_WEBURL goes to
				// webUrlConfig.protParse. The map entry under CONFIG_WEBURL+"" is then replaced by
				// the fresh JSON of webUrlConfig.
				long clastype = protConfig.item.get(i).classtype;
				if(clastype==CldConfigVal.CONFIG_DOMAIN){
					domainConfig.protParse(protConfig.item.get(i));
					// The key is the long constant turned into a string, so anything reading
					// jsonMap must build the same string form to find the entry.
					jsonMap.put(CldConfigVal.CONFIG_DOMAIN+"", CldSapParser.objectToJson(domainConfig));
				}else if(clastype==CldConfigVal.CONFIG_WEBURL){
					webUrlConfig.protParse(protConfig.item.get(i));
					jsonMap.put(CldConfigVal.CONFIG_WEBURL+"", CldSapParser.objectToJson(webUrlConfig));
				}else if(clastype==CldConfigVal.CONFIG_BLUETOOTH){
					blueToothConfig.protParse(protConfig.item.get(i));
					jsonMap.put(CldConfigVal.CONFIG_BLUETOOTH+"", CldSapParser.objectToJson(blueToothConfig));
				}else if(clastype==CldConfigVal.CONFIG_THIRDOPEN){
					thirdPartConfig.protParse(protConfig.item.get(i));
					jsonMap.put(CldConfigVal.CONFIG_THIRDOPEN+"", CldSapParser.objectToJson(thirdPartConfig));
				}else if(clastype==CldConfigVal.CONFIG_UPPOS){
					posReportConfig.protParse(protConfig.item.get(i));
					jsonMap.put(CldConfigVal.CONFIG_UPPOS+"", CldSapParser.objectToJson(posReportConfig));
				}else if(clastype==CldConfigVal.CONFIG_KCLOUND){
					kcCloundConfig.protParse(protConfig.item.get(i));
					jsonMap.put(CldConfigVal.CONFIG_KCLOUND+"", CldSapParser.objectToJson(kcCloundConfig));
				}else if(clastype==CldConfigVal.CONFIG_FUNCTIONS){
					functionsConfig.protParse(protConfig.item.get(i));
					jsonMap.put(CldConfigVal.CONFIG_FUNCTIONS+"", CldSapParser.objectToJson(functionsConfig));
				}
			}
		}
	}
	
	/**
	 * Returns the live map rather than a copy. Holders see later loadConfig results, and any
	 * change they make affects this instance.
	 */
	public Map<String, String> getJsonMap() {
		return jsonMap;
	}
	public CldDomainConfig getDomainConfig() {
		return domainConfig;
	}
	/**
	 * Replacing a bean does not touch jsonMap, so the old JSON stays until the next loadConfig of
	 * that type. That call then parses into the new bean.
	 */
	public void setDomainConfig(CldDomainConfig domainConfig) {
		this.domainConfig = domainConfig;
	}
	public CldWebUrlConfig getWebUrlConfig() {
		return webUrlConfig;
	}
	public void setWebUrlConfig(CldWebUrlConfig webUrlConfig) {
		this.webUrlConfig = webUrlConfig;
	}
	public CldThirdOpenConfig getThirdPartConfig() {
		return thirdPartConfig;
	}
	public void setThirdPartConfig(CldThirdOpenConfig thirdPartConfig) {
		this.thirdPartConfig = thirdPartConfig;
	}
	public CldPosUpConfig getPosReportConfig() {
		return posReportConfig;
	}
	public void setPosReportConfig(CldPosUpConfig posReportConfig) {
		this.posReportConfig = posReportConfig;
	}

	public CldKCloudConfig getKcCloundConfig() {
		return kcCloundConfig;
	}

	public void setKcCloundConfig(CldKCloudConfig kcCloundConfig) {
		this.kcCloundConfig = kcCloundConfig;
	}

	public CldBlueToothConfig getBlueToothConfig() {
		return blueToothConfig;
	}

	public void setBlueToothConfig(CldBlueToothConfig blueToothConfig) {
		this.blueToothConfig = blueToothConfig;
	}

	public CldFunctionsConfig getFunctionsConfig() {
		return functionsConfig;
	}

	public void setFunctionsConfig(CldFunctionsConfig functionsConfig) {
		this.functionsConfig = functionsConfig;
	}



	/**
	 * 获取KConfig服务地址
	 * 
	 * @return
	 */
	public static String getNaviSvrKConfig() {
		// Picks one of two fixed base URLs by the build's test flag instead of going through
		// getSvrAddr.
		return CldOlsEnv.getInstance().isTestVersion() ? "http://sttest.navsvc.example/"
				: "http://st.navsvc.example/";
	}

	

	/**
	 * 获取BD POI地址
	 * 
	 * @return
	 */
	public static String getNaviSvrBD() {
		// On a test build, a non-empty first line of bdtestaddr.cfg wins. TextUtils.isEmpty treats
		// both null and "" as absent, so otherwise the address for server type 3 is used.
		String naviSvrBd = CldDalKConfig.getBdTestDomain();
		if (TextUtils.isEmpty(naviSvrBd)) naviSvrBd = CldDalKConfig.getSvrAddr(3);
		return naviSvrBd;
	}

	/**
	 * 获取on POI地址
	 * 
	 * @return
	 */
	public static String getNaviSvrON() {
		// Same override pattern: ontestaddr.cfg first, then server type 7.
		String naviSvrOn = CldDalKConfig.getOnTestDomain();
		if (TextUtils.isEmpty(naviSvrOn)) naviSvrOn = CldDalKConfig.getSvrAddr(7);
		return naviSvrOn;
	}

	/**
	 * 获取KA POI地址
	 * 
	 * @return
	 */
	public static String getNaviSvrKA() {
		// katestaddr.cfg first, then server type 1.
		String naviSvrKa =  getKATestDomain();
		if (TextUtils.isEmpty(naviSvrKa)) naviSvrKa = CldDalKConfig.getSvrAddr(1);
		return naviSvrKa;
	}

	/**
	 * 获取公共服务地址
	 * 
	 * @return
	 */
	public static String getNaviSvrPub() {
		// No override here; the address comes straight from CldKConfigAPI for type 0.
		return CldDalKConfig.getSvrAddr(0);
	}

	/**
	 * 获取WS服务地址
	 * 
	 * @return
	 */
	public static String getNaviSvrWS() {
		// No override; server type 8.
		return CldDalKConfig.getSvrAddr(8);
	}
	
	/**
	 * 获取kpnd地址
	 * 
	 * @return
	 */
	public static String getNaviSvrKPnd() {
		// Like getNaviSvrKConfig, this chooses between two fixed URLs by the test flag rather than
		// looking up a server type.
		return CldOlsEnv.getInstance().isTestVersion() ? "http://test.navsvc.example/nav/www/?mod=online"
				: "http://navione.navsvc.example/?mod=online";
	}
	
	/**
	 * 获取KPay POI地址
	 * 
	 * @return
	 */
	public static String getNaviSvrKPayPoi() {
		// No override; server type 27.
		return CldDalKConfig.getSvrAddr(27);
	}
	
	
	/**
	 * 获取在线导航服务地址
	 * 
	 * @return
	 */
	public static String getNaviSvrOnlineNavi1() {
		// No override; server type 31.
		return CldDalKConfig.getSvrAddr(31);
	}
	/**
	 * 获取提供的消息服务地址
	 * 
	 * @return
	 */
	public static String getNaviSvrMsg() {
		// msgtestaddr.cfg overrides server type 2 on test builds.
		String naviSvrMsg = CldDalKConfig.getMsgTestDomain();
		if (TextUtils.isEmpty(naviSvrMsg)) naviSvrMsg = CldDalKConfig.getSvrAddr(2);
		return naviSvrMsg;
		
	}
	
	public static String getNaviSvrHyGroup() {
		// Falls back to server type 23 when delitestaddr.cfg gives nothing.
		String naviHyGroup = CldDalKConfig.getDeliTestDomain();
		if (TextUtils.isEmpty(naviHyGroup)) {
			naviHyGroup = CldDalKConfig.getSvrAddr(23);
		}
		return naviHyGroup;
		
	}

	/**
	 * 一键呼叫服务地址
	 * 
	 * @return
	 */
	public static String getNaviSvrPPT() {
		// akeycalltestaddr.cfg overrides server type 9.
		String naviSvrPpt = CldDalKConfig.getKAKeyCallTestDomain();
		if (TextUtils.isEmpty(naviSvrPpt))
			naviSvrPpt = CldDalKConfig.getSvrAddr(9);
		return naviSvrPpt;
	}
	
	
	/**
	 * K朋友服务地址
	 * 
	 * @return
	 */
	public static String getNaviSvrKFriend() {
		// kfriendaddr.cfg overrides server type 30.
		String naviSvrKFriend = CldDalKConfig.getKFriendTestDomain();
		if (TextUtils.isEmpty(naviSvrKFriend))
			naviSvrKFriend = CldDalKConfig.getSvrAddr(30);
		return naviSvrKFriend;
	}
	
	/**
	 * 位置服务地址
	 * 
	 * @return
	 */
	public static String getNaviSvrPos() {
		// postestaddr.cfg overrides server type 10.
		String naviSvrPos = CldDalKConfig.getPosTestDomain();
		if (TextUtils.isEmpty(naviSvrPos))
			naviSvrPos = CldDalKConfig.getSvrAddr(10);
		return naviSvrPos;
	}
	
	public static String getNaviSvrAC() {
		return CldDalKConfig.getSvrAddr(13);
	}
	
	public static String getNaviSvrRTI() {
		return CldDalKConfig.getSvrAddr(15);
	}
	
	/**
	 * 获取简码服务
	 * 
	 * @return
	 */
	public static String getNaviSvrKC() {
		return CldDalKConfig.getSvrAddr(14);
	}
	
	/**
	 * 获取地铁信息
	 * 
	 * @return
	 */
	public static String getNaviSvrSubWay() {
		return CldDalKConfig.getSvrAddr(16);
	}

	public static String getNaviSvrSu() {
		return CldDalKConfig.getSvrAddr(17);
	}
	
	/**
	 * 获取搜索地址
	 * 
	 * @return
	 */
	public static String getNaviSvrSearch() {
		// pbtestaddr.cfg overrides server type 19.
		String addr = CldDalKConfig.getPBTestDomain();
		if (TextUtils.isEmpty(addr)) {
			addr = CldDalKConfig.getSvrAddr(19);
		}
		return addr;
	}
	/**
	 * 开放平台第三方POI
	 * 
	 * @return
	 */
	public static String getNaviSvrOpenPlatform() {
		
		return CldDalKConfig.getSvrAddr(28);
	}
	/**
	 * 获得天气地址
	 * 
	 * @return
	 */
	public static String getNaviSvrWeather() {
		
		return CldDalKConfig.getSvrAddr(20);
	}
	/**
	 * 获得Logo地址
	 * 
	 * @return
	 */
	public static String getNaviSvrLogo() {
		return CldDalKConfig.getSvrAddr(21);
	}
	
	/**
	 * 获得用户反馈地址
	 * @return
	 */
	public static String getNaviSvrFeedBack() {
		return CldDalKConfig.getSvrAddr(22);
	}
	
	public static String getNaviSvrMiMessage() {
		return CldDalKConfig.getSvrAddr(25);
	}
	
	/**
	 * 获得统计服务地址
	 * 
	 * @return
	 */
	public static String getNaviSvrStat() {
		return CldDalKConfig.getSvrAddr(18);
	}
	
	/**
	 * 获取组队地址
	 * 
	 * @return
	 */
	public static String getNaviSvrTeam() {
		// teamtestaddr.cfg overrides server type 26.
		String addr = CldDalKConfig.getTeamTestDomain();
		if(TextUtils.isEmpty(addr)){
		    addr = CldDalKConfig.getSvrAddr(26);
		}
		return addr;
	}
	
	
	/**
	 * Central lookup behind every getNaviSvr* fallback. svrType is the numeric service key, passed
	 * unchanged to CldKConfigAPI.getSvrDomain.
	 */
	public static String getSvrAddr(int svrType) {

		return CldKConfigAPI.getInstance().getSvrDomain(svrType);
	}

	/**
	 * 初始化msg地址
	 * 
	 */
	public static void initMsgTestDomain() {

		// Nulling a field makes the matching reader open its .cfg file again on its next call, so
		// overrides edited on disk take effect after this call.
		m_msgTestDomain = null;
		m_AKeyCallTestDomain = null;
		m_OnTestDomain = null;
		m_PosTestDomain = null;
		m_BdTestDomain = null;
		m_KaTestDomain = null;
		m_PBTestDomain = null;
		m_FBTestDomain = null;
		m_Deli_TestDomain = null;
		m_Team_TestDomain = null;
	}

	/**
	 * Returns the cached value once it is non-null. Otherwise it reads the first line of
	 * msgtestaddr.cfg, but only on a test build and only if the file exists. An empty file yields
	 * null, and any exception is swallowed, so the field stays null and the file is tried again on
	 * the next call. On non-test builds the method returns null unless a value was cached earlier.
	 */
	protected static String getMsgTestDomain() {
		if (m_msgTestDomain != null) {
			return m_msgTestDomain;
		}
		if (CldOlsEnv.getInstance().isTestVersion()) {
			BufferedReader bf = null;
			try {
				String strPath = CldOlsEnv.getInstance().getAppPath()+ "/msgtestaddr.cfg";
				File f = new File(strPath);
				if (f.exists()) {
					bf = new BufferedReader(new FileReader(f));
					m_msgTestDomain = bf.readLine();
					bf.close();
				}
			} catch (Exception e) {
			}
		}
		return m_msgTestDomain;
	}
	
	/**
	 * Same read-once logic as getMsgTestDomain, applied to akeycalltestaddr.cfg.
	 */
	protected static String getKAKeyCallTestDomain() {
		if (m_AKeyCallTestDomain != null) {
			return m_AKeyCallTestDomain;
		}

		if (CldOlsEnv.getInstance().isTestVersion()) {
			BufferedReader bf = null;
			try {
				File f = new File(CldOlsEnv.getInstance().getAppPath()+ "/akeycalltestaddr.cfg");
				if (f.exists()) {
					bf = new BufferedReader(new FileReader(f));
					m_AKeyCallTestDomain = bf.readLine();
					bf.close();
				}
			} catch (Exception e) {
			}
		}
		return m_AKeyCallTestDomain;
	}
	
	/**
	 * Same read-once logic, for kfriendaddr.cfg; consulted by getNaviSvrKFriend.
	 */
	protected static String getKFriendTestDomain() {
		if (m_KFriendTestDomain != null) {
			return m_KFriendTestDomain;
		}
		if (CldOlsEnv.getInstance().isTestVersion()) {
			BufferedReader bf = null;
			try {
				File f = new File(CldOlsEnv.getInstance().getAppPath()+ "/kfriendaddr.cfg");
				if (f.exists()) {
					bf = new BufferedReader(new FileReader(f));
					m_KFriendTestDomain = bf.readLine();
					bf.close();
				}
			} catch (Exception e) {
			}
		}
		return m_KFriendTestDomain;
	}
	
	/**
	 * Same read-once logic, for postestaddr.cfg; consulted by getNaviSvrPos.
	 */
	protected static String getPosTestDomain() {
		if (m_PosTestDomain != null) {
			return m_PosTestDomain;
		}
		if (CldOlsEnv.getInstance().isTestVersion()) {
			BufferedReader bf = null;
			try {
				File f = new File(CldOlsEnv.getInstance().getAppPath()+ "/postestaddr.cfg");
				if (f.exists()) {
					bf = new BufferedReader(new FileReader(f));
					m_PosTestDomain = bf.readLine();
					bf.close();
				}
			} catch (Exception e) {
			}
		}
		return m_PosTestDomain;
	}
	
	/**
	 * Same read-once logic, for katestaddr.cfg; consulted by getNaviSvrKA.
	 */
	protected static String getKATestDomain() {

		if (m_KaTestDomain != null) {
			return m_KaTestDomain;
		}

		if (CldOlsEnv.getInstance().isTestVersion()) {
			BufferedReader bf = null;
			try {
				File f = new File(CldOlsEnv.getInstance().getAppPath() +"/katestaddr.cfg");
				if (f.exists()) {
					bf = new BufferedReader(new FileReader(f));
					m_KaTestDomain = bf.readLine();
					bf.close();
				}
			} catch (Exception e) {
			}
		}
		return m_KaTestDomain;
	}

	/**
	 * Same read-once logic, for ontestaddr.cfg; consulted by getNaviSvrON.
	 */
	protected static String getOnTestDomain() {
		if (m_OnTestDomain != null) {
			return m_OnTestDomain;
		}

		if (CldOlsEnv.getInstance().isTestVersion()) {
			BufferedReader bf = null;
			try {
				File f = new File(CldOlsEnv.getInstance().getAppPath()+ "/ontestaddr.cfg");
				if (f.exists()) {
					bf = new BufferedReader(new FileReader(f));
					m_OnTestDomain = bf.readLine();
					bf.close();
				}
			} catch (Exception e) {
			}
		}
		return m_OnTestDomain;
	}

	/**
	 * Same read-once logic, for bdtestaddr.cfg; consulted by getNaviSvrBD.
	 */
	protected static String getBdTestDomain() {
		if (m_BdTestDomain != null) {
			return m_BdTestDomain;
		}

		if (CldOlsEnv.getInstance().isTestVersion()) {
			BufferedReader bf = null;
			try {
				File f = new File(CldOlsEnv.getInstance().getAppPath()+ "/bdtestaddr.cfg");
				if (f.exists()) {
					bf = new BufferedReader(new FileReader(f));
					m_BdTestDomain = bf.readLine();
					bf.close();
				}
			} catch (Exception e) {
			}
		}
		return m_BdTestDomain;
	}

	/**
	 * Same read-once logic, for pbtestaddr.cfg; consulted by getNaviSvrSearch.
	 */
	protected static String getPBTestDomain() {
		if (m_PBTestDomain != null) {
			return m_PBTestDomain;
		}
		if (CldOlsEnv.getInstance().isTestVersion()) {
			BufferedReader bf = null;
			try {
				File f = new File(CldOlsEnv.getInstance().getAppPath()+ "/pbtestaddr.cfg");
				if (f.exists()) {
					bf = new BufferedReader(new FileReader(f));
					m_PBTestDomain = bf.readLine();
					bf.close();
				}
			} catch (Exception e) {
			}
		}
		return m_PBTestDomain;
	}

	/**
	 * Public, unlike the other readers, and follows the same read-once logic for fbtestaddr.cfg.
	 */
	public static String getFBTestDomain() {
		if (m_FBTestDomain != null) {
			return m_FBTestDomain;
		}

		if (CldOlsEnv.getInstance().isTestVersion()) {
			BufferedReader bf = null;
			try {
				File f = new File(CldOlsEnv.getInstance().getAppPath()+ "/fbtestaddr.cfg");
				if (f.exists()) {
					bf = new BufferedReader(new FileReader(f));
					m_FBTestDomain = bf.readLine();
					bf.close();
				}
			} catch (Exception e) {
			}
		}
		return m_FBTestDomain;
	}
	
	/**
	 * Same read-once logic, for delitestaddr.cfg; consulted by getNaviSvrHyGroup.
	 */
	protected static String getDeliTestDomain() {
		if (m_Deli_TestDomain != null) {
			return m_Deli_TestDomain;
		}

		if (CldOlsEnv.getInstance().isTestVersion()) {
			BufferedReader bf = null;
			try {
				File f = new File(CldOlsEnv.getInstance().getAppPath()+ "/delitestaddr.cfg");
				if (f.exists()) {
					bf = new BufferedReader(new FileReader(f));
					m_Deli_TestDomain = bf.readLine();
					bf.close();
				}
			} catch (Exception e) {
			}
		}
		return m_Deli_TestDomain;
	}
	
	/**
	 * Same read-once logic, for teamtestaddr.cfg; consulted by getNaviSvrTeam.
	 */
	protected static String getTeamTestDomain() {
		if (m_Team_TestDomain != null) {
			return m_Team_TestDomain;
		}

		if (CldOlsEnv.getInstance().isTestVersion()) {
			BufferedReader bf = null;
			try {
				File f = new File(CldOlsEnv.getInstance().getAppPath()+ "/teamtestaddr.cfg");
				if (f.exists()) {
					bf = new BufferedReader(new FileReader(f));
					m_Team_TestDomain = bf.readLine();
					bf.close();
				}
			} catch (Exception e) {
			}
		}
		return m_Team_TestDomain;
	}
	
	
	/**
	 * Checks for the marker file on every call, with no caching and regardless of the test flag.
	 * Creating or deleting cldolslog.cfg therefore changes the answer at once.
	 */
	public static boolean isOlsLogVer() {

		File f = new File(CldOlsEnv.getInstance().getAppPath()+ "/cldolslog.cfg");
		return f.exists();
	}

}

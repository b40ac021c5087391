/*
 * Registers the online-service modules at startup and sets up the network and config layer they
 * rely on. `initBaseEnv` registers seven modules with the shared `CldOlsInitManager`, each handed
 * the same parameter object. It then calls the caller's `onModuleInit` hook and asks the manager
 * to run `init`. `updateBaseEnv` writes new app and map versions into `CldOlsEnv` and then asks
 * the manager to reload online data. `initService` sets the message domain, the HTTP response
 * listener, the environment and the default config, then starts a remote config update on the
 * thread pool.
 */
package com.belbetra.ols.init;

import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.base.CldOlsEnvMod;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.env.base.bean.CldOlsServiceParam;
import com.belbetra.ols.env.base.bean.CldOlsUpdateParam;
import com.belbetra.ols.env.config.CldBllKConfig;
import com.belbetra.ols.env.config.CldConfigMod;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.device.CldDeviceMod;
import com.belbetra.ols.module.account.CldKAccountMod;
import com.belbetra.ols.module.favorite.CldKFavoriteMod;
import com.belbetra.ols.module.position.CldPositionMod;
import com.belbetra.ols.module.search.CldSearchMod;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.CldOlsInitManager;
import com.belbetra.ols.tools.model.CldOlsInitMod;
import com.belbetra.ols.tools.net.CldNetResponeListener;

public class CldOlsBase {
	
	/**
	 * Created on the first call to `getInstance`; that check-and-create runs without any lock.
	 */
	private static CldOlsBase cldOlsBase; 
	
	public static CldOlsBase getInstance() {
		if(cldOlsBase==null){
			cldOlsBase = new CldOlsBase();
		}
		return cldOlsBase;
	}

	
	private CldOlsBase(){
		
	}
	
	/**
	 * Nothing happens when `param` is null. The listener's `onModuleInit` runs after every module
	 * is registered but before the manager's `init`, so the hook sees a complete registry that has
	 * not yet been initialised.
	 */
	public void initBaseEnv(final CldOlsBaseParam param){
		if(param!=null){
			initBase(param);
			initEx(param);
			if(param!=null && param.listener != null){
				param.listener.onModuleInit();
			}
			CldOlsInitManager.getInstance().init();
		}
	}

	/**
	 * `param` is dereferenced directly, so it must not be null. The versions are written before
	 * `initOnlineData`, so the refresh uses the new values.
	 */
	public void updateBaseEnv(final CldOlsUpdateParam param){
		CldOlsEnv.getInstance().setAppver(param.appver);
		CldOlsEnv.getInstance().setMapver(param.mapver);
		// 更新在线数据
		CldOlsInitManager.getInstance().initOnlineData();
	}
	
	/**
	 * Empty; no module is unregistered or torn down here.
	 */
	public void uninit(){
		
	}
	

	/**
	 * Each module gets its own anonymous `ICldOlsModelInterface` whose `getInitParams` returns the
	 * captured `param`. Modules are registered in this order: env, config, account, device,
	 * favorite. This is also the order in which the manager receives them.
	 */
	private void initBase(final CldOlsBaseParam param){
		CldOlsEnvMod envMod = new CldOlsEnvMod();
		envMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {			
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(envMod);
		CldConfigMod configMod = new CldConfigMod();
		configMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {			
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(configMod);
		CldKAccountMod kaccountMod = new CldKAccountMod();
		kaccountMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {			
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(kaccountMod);
		CldDeviceMod devMod = new CldDeviceMod();
		devMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {			
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(devMod);
		
		CldKFavoriteMod favoriteMod = new CldKFavoriteMod();
		favoriteMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {			
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(favoriteMod);
	}
	
	/**
	 * Registers search and then position in the same way, after the five base modules from
	 * `initBase`.
	 */
	private void initEx(final CldOlsBaseParam param){
		CldSearchMod searchMod = new CldSearchMod();
		searchMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {			
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(searchMod);
		
		CldPositionMod positionMod = new CldPositionMod();
		positionMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {			
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(positionMod);
	}
	
	/**
	 * `CldOlsEnv` is initialised with the test flag and app path before `initDefConfig` runs. The
	 * call to `updateCofig(null)` is only submitted to `CldOlsThreadPool`, so this method returns
	 * before the remote config arrives.
	 */
	public void initService(final CldOlsServiceParam param) {
		
		//初始化通信地址
		CldDalKConfig.initMsgTestDomain();
		// 初始化网络适配监听器
		CldHttpClient.setReponseListener(new CldNetResponeListener());
		
		CldOlsEnv.getInstance().init(param.isTestVer,param.appPath);
		CldBllKConfig.getInstance().initDefConfig();
		//更新配置接口
		CldOlsThreadPool.submit(new Runnable(){
			@Override
			public void run() {
				CldBllKConfig.getInstance().updateCofig(null);
			}
		});
	}

}

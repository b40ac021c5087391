/*
 * Fetches the cloud list of recent destinations through CldKFavoriteAPI and hands it back to a
 * caller's listener. getDestinations maps the type bitmask to a source filter string and starts
 * the request. The callback then turns the protocol reply into a CldDestinationResult and passes
 * the reply's error code through. A missing reply or a missing error code is reported as -1 with a
 * null result. The manager keeps no state beyond its lazily created singleton.
 */
package com.belbetra.mapapi.favorite;

import com.belbetra.ols.module.favorite.CldBllKFavorite;
import com.belbetra.ols.module.favorite.CldKFavoriteAPI;
import com.belbetra.ols.module.favorite.bean.CldOlsDestinationInfo;
import com.belbetra.ols.module.favorite.parse.ProtDestination;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 说明：获取云端的目的地管理，可以查询到当前电话中云端对应的最近目的地记录，需要登录才能查询到数据。
 * 
 * 推荐使用方式:单例使用
 *
 */
public class CldDestinationManager {

	/**
	 * 只获取云车来源数据
	 */
	public final static int TYPE_KFRIENDS = 1;
	
	/**
	 * 只获取友车来源数据
	 */
	public final static int TYPE_CAR = 1<<1;
	
	/**
	 * 获取云车和友车的来源数据
	 */
	public final static int TYPE_KFRIENDS_AND_CAR = TYPE_KFRIENDS|TYPE_CAR;
	
	/**
	 * Lazily created singleton instance, set by getInstance on its first call.
	 */
	private static CldDestinationManager manager; 
	
	private CldDestinationManager(){
	}
	
	/**
	 * 获取CldDestinationManager单例对象
	 * @return CldDestinationManager
	 */
	public static  CldDestinationManager getInstance(){
		if(manager==null){
			manager = new CldDestinationManager();
		}
		return manager;
	}
	/**
	 * 获取云端的最近目的地记录
	 * @param destinationListener IDestinationListener
	 */
	public void getDestinations(final int pageSize, final int type,
			final IDestinationListener destinationListener) {
		String typeStr = null;
		// Only the exact values 1, 2 and 3 are matched. Any other value, such as 0 or 4, falls to
		// default and requests both sources as "3,6".
		switch(type){
			case TYPE_KFRIENDS:
				typeStr = "3";
				break;
			case TYPE_CAR:
				typeStr = "6";
				break;
			case TYPE_KFRIENDS_AND_CAR:
			default:
				typeStr = "3,6";
				break;
		}
		CldKFavoriteAPI.getInstance().getCldDestinations(pageSize, typeStr, new CldBllKFavorite.IOlsDestinationListener() {
			
			@Override
			public void onGetCludDestinations(ProtDestination protDestination) {
				// The listener is notified on every path, and a null listener only skips that
				// notification.
				if(protDestination!=null){

					if(protDestination.getErrorcode()!=null){
						CldDestinationResult result = new CldDestinationResult();
						List<CldOlsDestinationInfo> list = new ArrayList<CldOlsDestinationInfo>();
						// On a nonzero error code the list stays empty rather than null, while
						// total still carries totalnum from the reply.
						if(protDestination.getErrorcode().code==0&&protDestination.data!=null){
							list.addAll(protDestination.data);
						}
						result.destinationInfos = list;
						result.total = protDestination.totalnum;
						
						if(destinationListener!=null){
							destinationListener.onGetDestinations(protDestination.getErrorcode().code,result);
						}
					}else{
						
						if(destinationListener!=null){
							destinationListener.onGetDestinations(-1, null);
						}
					}
				}else{
					
					if(destinationListener!=null){
						destinationListener.onGetDestinations(-1, null);
					}
				}
			}
		});
	}
	
	public interface IDestinationListener{
		/**
		 * 监听获取云端目的地结果
		 * @param errorCode 错误码
		 * @param result CldDestinationResult 
		 */
		public void onGetDestinations(int errorCode,CldDestinationResult result);
	}
	
}

/*
 * Fetches cloud favorites page by page through CldKFavoriteAPI and regroups them into
 * FavoriteGroupInfo lists for the caller's listener. On a zero error code the callback first
 * builds one group per server group and then appends a default group with id 0. It then adds each
 * favorite point to every listed group that exists, or to the default group when none match.
 * Coordinates are converted with CoordinateConverter before they are stored. A null reply or null
 * error code yields -1 and a null list, and a nonzero code yields an empty list.
 */
package com.belbetra.mapapi.favorite;

import com.belbetra.mapapi.favorites.FavoriteGroupInfo;
import com.belbetra.mapapi.favorites.FavoritePoiInfo;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.util.CoordinateConverter;
import com.belbetra.ols.module.favorite.CldBllKFavorite;
import com.belbetra.ols.module.favorite.CldKFavoriteAPI;
import com.belbetra.ols.module.favorite.bean.CldOlsFavoriteGroupInfo;
import com.belbetra.ols.module.favorite.bean.CldOlsFavoriteInfo;
import com.belbetra.ols.module.favorite.parse.ProtFavorite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 说明：获取云端的收藏夹信息的管理类，可以获取对应电话上云端的收藏夹信息，需要登录系统才能正常获取信息
 * 
 * 推荐使用方式:采用单例模式使用
 *
 */
public class CldFavoriteManager{

	/**
	 * Lazily created singleton instance, set by getInstance on its first call.
	 */
	private static CldFavoriteManager manager; 
	
	private CldFavoriteManager(){
		
	}
	
	/**
	 * 获取CldFavoriteManager单例对象
	 * @return CldFavoriteManager
	 */
	public static CldFavoriteManager getInstance(){
		if(manager==null){
			manager = new CldFavoriteManager();
		}
		return manager;
	}
	
	/**
	 * 获取云端的收藏夹信息的管理类，可以获取对应电话上云端的收藏夹信息，需要登录系统才能正常获取信息
	 */
	public void getFavorites(int pageSize,int pageIndex,final IFavoriteListener favoriteListener) {
		CldKFavoriteAPI.getInstance().getFavorites(pageSize, pageIndex, new CldBllKFavorite.IOlsFavoriteListener() {
			
			@Override
			public void onGetFavorites(ProtFavorite protFavorite) {
				if(protFavorite!=null){

					if(protFavorite.getErrorcode()!=null){
						List<FavoriteGroupInfo> favoriteGroupInfos = new ArrayList<FavoriteGroupInfo>();
						// Returned as is for nonzero error codes, so the listener then receives an
						// empty, non-null list.
						if(protFavorite.getErrorcode().code==0){
							
							// Maps a server group id to its index in favoriteGroupInfos, so each
							// point's groups are found by lookup instead of by scanning the list.
							HashMap<Long, Integer> groupMap = new HashMap<Long, Integer>();
							
							int count=protFavorite.groupdata!=null?protFavorite.groupdata.size():0;
							for(int i=0;i<count;i++){
								FavoriteGroupInfo favoriteGroupInfo = new FavoriteGroupInfo();
								CldOlsFavoriteGroupInfo groupInfo = protFavorite.groupdata.get(i);
								
								
								favoriteGroupInfo.groupName = groupInfo.name;
								favoriteGroupInfo.groupId = groupInfo.id;
								favoriteGroupInfo.infos = new ArrayList<FavoritePoiInfo>();
								favoriteGroupInfos.add(favoriteGroupInfo);

								// If two server groups share an id, the later index overwrites the
								// earlier one, and the earlier group then receives no points.
								groupMap.put(groupInfo.id, i);
							}
							
							FavoriteGroupInfo favoriteGroupInfo = new FavoriteGroupInfo();
							
							favoriteGroupInfo.groupName = "默认分组";
							favoriteGroupInfo.groupId = 0L;
							favoriteGroupInfo.infos = new ArrayList<FavoritePoiInfo>();
							favoriteGroupInfos.add(favoriteGroupInfo);

							// The default group sits right after the server groups, at index
							// count; for example, with 3 server groups it is at index 3. A server
							// group whose id is 0 is replaced in the map by this default group.
							groupMap.put(0l, count);

							count=protFavorite.data!=null?protFavorite.data.size():0;
							for(int i =0;i<count;i++){
								FavoritePoiInfo favoritePoiInfo = new FavoritePoiInfo();
								CldOlsFavoriteInfo info = protFavorite.data.get(i);
								favoritePoiInfo.id = info.id;
								favoritePoiInfo.address = info.addr;
								favoritePoiInfo.name = info.name;
								favoritePoiInfo.displayName = favoritePoiInfo.name;
								// info.y is used as latitude and info.x as longitude; the
								// converted value then replaces this first LatLng.
								favoritePoiInfo.location = new LatLng().latitude(info.y).longitude(info.x);
								favoritePoiInfo.location = CoordinateConverter.CldConverLatLng(favoritePoiInfo.location);
								
								boolean belongDefault = true;
								
								// A point in several known groups is added to each of them,
								// sharing one FavoritePoiInfo object. Ids not in groupMap are
								// ignored; if none match, for example groupid [7] with no group 7,
								// the point goes to the default group.
								if(info.groupid!=null&&info.groupid.size()>0){
									for(Long groupId:info.groupid){
										if(groupMap.containsKey(groupId)){
											favoriteGroupInfos.get(groupMap.get(groupId)).infos.add(favoritePoiInfo);
											
											belongDefault = false;
										}
									}
								}
								
								if(belongDefault){
									
									favoriteGroupInfos.get(groupMap.get(0l)).infos.add(favoritePoiInfo);
								}
								
							}
							// childCount is set only after all points are placed, so it matches
							// each group's final list size.
							for(FavoriteGroupInfo favoriteGroupInfo2:favoriteGroupInfos){
								favoriteGroupInfo2.childCount = favoriteGroupInfo2.infos.size();
							}
						}
						if(favoriteListener!=null){
							
							favoriteListener.onGetFavorites(protFavorite.getErrorcode().code, favoriteGroupInfos);
						}
					}else{
						
						if(favoriteListener!=null){
							favoriteListener.onGetFavorites(-1, null);
						}
					}
					
					
				} else {
					
					if(favoriteListener!=null){
						favoriteListener.onGetFavorites(-1, null);
					}
					
				}
				
			}

		});
	}
	
	public interface IFavoriteListener{
		/**
		 * 监听获取云端收藏夹数据结果
		 * @param errorcode 错误码
		 * @param favoriteInfos FavoriteGroupInfo
		 */
		public void onGetFavorites(int errorcode,List<FavoriteGroupInfo> favoriteInfos);
	}
	
	
}

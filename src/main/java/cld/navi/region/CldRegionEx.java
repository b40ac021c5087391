/*
 * Loads a binary table of regions into three lists (provinces, cities, districts) when the lazily
 * created singleton is constructed, and answers lookups against those lists. The lookups return
 * children by parent id, match names, and test id ranges. readBinary reads records tagged by a
 * leading level number until the stream ends. Child lookups rely on the lists being ordered by id
 * prefix: they binary-search for one matching entry, then widen outward. Municipality and
 * special-district ids fall back to a full scan instead.
 */
package cld.navi.region;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CldRegionEx {
	public static class ProvinceLevel
	  {
	    public int lelvel = 1;
	    public int id = 0;
	    public String name = "";
	    public String name_sufix = "";

	    public String toString()
	    {
	    	return "level:"+lelvel+" "+ id + "  " + name + "  " + name_sufix;
	    }
	  }

	public static class CityLevel
	  {
	    public int lelvel = 2;
	    public int parentid = 0;
	    public int id = 0;
	    public String name = "";
	    public String toString()
	    {
	    	return "level:"+lelvel+" "+parentid+"  " + id + "  " + name ;
	    }
	  }
	public static class DistrictLevel
	  {
	    public int lelvel = 3;
	    public int parentid = 0;
	    public int id = 0;
	    public String name = "";
	    public String toString()
	    {
	    	return "level:"+lelvel+" "+parentid+"  " + id + "  " + name ;
	    }
	  }
	public ArrayList<ProvinceLevel> mLeve1List = new ArrayList<ProvinceLevel>();
	 public ArrayList<CityLevel> mLeve2List = new ArrayList<CityLevel>();
	 public ArrayList<DistrictLevel> mLeve3List = new ArrayList<DistrictLevel>();
	 /**
	  * volatile makes a thread that sees a non-null reference also see the fully constructed
	  * instance, which double-checked locking needs.
	  */
	 static volatile CldRegionEx mInstance=null;
	 public static CldRegionEx getInstance()
	 {
		 // The first check skips locking once the instance exists; the second, inside the lock,
		 // stops two racing threads from both constructing it.
		 if(mInstance== null)
		 {
			synchronized(CldRegionEx.class)
			{
				if(mInstance==null)
				{
					mInstance = new CldRegionEx();
				}
			}	
		 }
		 return mInstance;
	 }
	 private CldRegionEx()
	 {
		 initData();
	 }
	 private void initData()
	 {
		 // When the resource is absent, readBinary is skipped and every list stays empty, so the
		 // lookups return null or empty results.
		 InputStream is = getClass().getResourceAsStream("/res/DisTableEx.cld");
		 if(is != null)
		 {
			 readBinary(is); 
		 }
	 }
	 /**
	  * Each record is an int level, then for level 1: int id, UTF name, UTF suffix; for levels 2
	  * and 3: int parentid, int id, UTF name. The loop only ends through an exception, and
	  * EOFException marks the normal end of data.
	  */
	 void readBinary(InputStream bin)
	 {

		 DataInputStream dis =null;
		 try {
				//读进来
			 mLeve1List.clear();
			 mLeve2List.clear();
			 mLeve3List.clear();
			 dis = new DataInputStream(new BufferedInputStream(bin));
			 System.out.println("readbinary start");
			 while(true)
			 {
				 //读每行的第一个int
				 int level = dis.readInt();
				 if(level ==1)
				 {
					 ProvinceLevel e = new ProvinceLevel();
					 e.lelvel = level;
					 e.id= dis.readInt();
					 e.name = dis.readUTF();
					 e.name_sufix = dis.readUTF();//读字符串
					 mLeve1List.add(e);
				 }
				 else if(level ==2)
				 {
					 CityLevel e = new CityLevel();
					 e.lelvel = level;
					 e.parentid = dis.readInt();
					 e.id = dis.readInt();
					 e.name = dis.readUTF();
					 mLeve2List.add(e);
				 }
				 else if (level == 3)
				 {
					 DistrictLevel e = new DistrictLevel();
					 e.lelvel = level;
					 e.parentid = dis.readInt();
					 e.id = dis.readInt();
					 e.name = dis.readUTF();
					 mLeve3List.add(e);
				 }
			 }
		 }
		 catch (EOFException e) {
			 if(dis != null)
			{
				 try {
				dis.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
	 }

	 public ArrayList<ProvinceLevel> getProvinceList()
	 {
		 // A new list holding the same element objects, so reordering it leaves the stored list
		 // alone, but editing an element is shared.
		 ArrayList<ProvinceLevel> list = new ArrayList<ProvinceLevel>();
		 list.addAll(mLeve1List);
		 return list;
	 }

	 public ArrayList<DistrictLevel> getDistrictList()
	 {
		 ArrayList<DistrictLevel> list = new ArrayList<DistrictLevel>();
		 list.addAll(mLeve3List);
		 return list;
	 }
	 /*
	  * 依据省的id获取所属的城市列表
	  */
	 public ArrayList<CityLevel> getCityListByProvinceId(int provinceId)
	 {
		 // Returns null, not an empty list, when no cities are loaded.
		 ArrayList<CityLevel> list =null;
		 if(mLeve2List == null || mLeve2List.size() <=0)
			 return null;
		 int low=0,high=mLeve2List.size();
		 list = new ArrayList<CityLevel>();
		 int provinceTmpId;
		 int i;
		 int index=0;
		 // For example, 330000 gives prefix 33, and city 330100 gives prefix 33 below, so the
		 // search stops there. Ids need at least two digits for substring to succeed.
		 provinceTmpId = Integer.valueOf(String.valueOf(provinceId).substring(0, 2));//实际省的前两位，比如浙江省就是33
		 // The two id categories tested here skip the ordered search and match parentid against
		 // every city.
		 if(!isMunicipality(provinceId) && !isSpecialDistrict(provinceId))
		 {
			 //由于mLeve2List是以省先后排列的，在mLeve2List中二分查找匹配省ID	 
			 while(high-low> 0)
			 {
				 index=(high+low)/2;
				 CityLevel value =mLeve2List.get(index);
				 int cityTmpId = Integer.valueOf(String.valueOf(value.id).substring(0, 2));//api或者mLeve2List中数据的前两位,比如nanjing 是3201.实际省的前两位,比如江苏省就是32
				 if(cityTmpId== provinceTmpId)
				 {
					 break;
				 }
				 else if(cityTmpId<provinceTmpId)
				 {
					 low = index+1;
				 }
				 else
				 {
					 high = index;
				 }
			 }
			 //二分查找到满足的id,在循环往前往后遍历找到所有的市
			 for(i = index;i>=0;i--)
			 {
				CityLevel value = mLeve2List.get(i);
				 if(value.parentid== provinceId)
				 {
					 list.add(0, value);		
				 }
				 else
				 {
					 break;
				 }
			 }
			 for(i = index+1;i<mLeve2List.size();i++)
			 {
				CityLevel value = mLeve2List.get(i);
				 if(value.parentid== provinceId)
				 {
					 list.add(value);	
				 }
				 else
				 {
					 break;
				 }
			 }
		 }
		 else {
			for(CityLevel value:mLeve2List)
			{
				if(value.parentid==provinceId){
					list.add(value);
				}
			}
		}
		 
		 return list;
	 }

	 public ArrayList<DistrictLevel> getDistrictListByCityId(int cityId)
	 {
		 ArrayList<DistrictLevel> list =null;
		 if(mLeve3List == null || mLeve3List.size() <=0)
			 return null;
		 int low=0,high=mLeve3List.size();
		 list = new ArrayList<DistrictLevel>();
		 int cityTmpId;
		 int i;
		 int index=0;
		 // For example, 330100 gives prefix 3301, matching district 330102. The same search and
		 // widening as for cities apply, using four digits.
		 cityTmpId = Integer.valueOf(String.valueOf(cityId).substring(0, 4));//实际市的前四位，比如哈尔滨市就是2301
		 if(!isMunicipality(cityId) && !isSpecialDistrict(cityId))
		 {
			 //由于mLeve3List是以城市先后排列的，在mLeve3List中二分查找匹配城市ID	 
			 while(high-low> 0)
			 {
				 index=(high+low)/2;
				 DistrictLevel value =mLeve3List.get(index);
				 int districtTmpId = Integer.valueOf(String.valueOf(value.id).substring(0, 4));//api或者mLeve3List中数据的前四位,比如上城区是330102.实际市的前四位,比如杭州市就是3301
				 if(districtTmpId== cityTmpId)
				 {
					 break;
				 }
				 else if(districtTmpId<cityTmpId)
				 {
					 low = index+1;
				 }
				 else
				 {
					 high = index;
				 }
			 }
			 //二分查找到满足的id,在循环往前往后遍历找到所有的区
			 for(i = index;i>=0;i--)
			 {
				 DistrictLevel value = mLeve3List.get(i);
				 if(value.parentid== cityId)
				 {
					 list.add(0, value);		
				 }
				 else
				 {
					 break;
				 }
			 }
			 for(i = index+1;i<mLeve3List.size();i++)
			 {
				 DistrictLevel value = mLeve3List.get(i);
				 if(value.parentid== cityId)
				 {
					 list.add(value);	
				 }
				 else
				 {
					 break;
				 }
			 }
		}
		 else {
			for (DistrictLevel value : mLeve3List) {
				if(value.parentid == cityId){
					list.add(value);
				}
			}
		}
		 return list;
	 }

	 public int searchCityId(String cityname)
	 {
		 // 0 signals that no city matched.
		 CityLevel city = searchCity(cityname);
		 if(city != null)
		 return city.id;
		 else
		 return 0;
	 }
	 public ProvinceLevel searchMunicipalities(String provName)
	 {
		 if(provName == null || provName.isEmpty() || mLeve1List.size() <= 0)
		 {
			 return null;
		 }
		 ProvinceLevel v = null;
		 for(ProvinceLevel element: mLeve1List)
		 {
			 // Here the input must contain the stored name, such as "北京市" containing "北京". Only
			 // the first matching province is kept.
			 if(provName.contains(element.name))//匹配字符串
			 {
				 v= element;
				 break;
			 }
		 }
		 // The match is kept only if its name is one of the six listed. A different province
		 // matching earlier yields null even if a listed one appears later.
		 if(v!=null && ((v.name.compareTo("北京") ==0)||(v.name.compareTo("天津") ==0)||(v.name.compareTo("上海") ==0)||(v.name.compareTo("重庆") ==0)||(v.name.compareTo("香港") ==0)||(v.name.compareTo("澳门") ==0)))
		 {
			 
		 }
		 else
		 {
			 v =null;
		 }
		 return v;
	 }
	 //匹配省
	 public ProvinceLevel searchProvince(String provName)
	 {
		 // Returns the first province whose name occurs within provName, or null.
		 if(provName == null || provName.isEmpty() || mLeve1List.size() <= 0)
		 {
			 return null;
		 }
		 ProvinceLevel v = null;
		 for(ProvinceLevel element: mLeve1List)
		 {
			 if(provName.contains(element.name))//匹配字符串
			 {
				 v= element;
				 break;
			 }
		 }
		 return v;
	 }
	 //匹配市
	 public CityLevel searchCity(String cityName)
	 {
		 // The reverse direction from the province match: the stored name must contain the input.
		 // With no break, the last matching city wins. Inputs shorter than two characters return
		 // null.
		 if(cityName == null || cityName.isEmpty() || cityName.length() < 2|| mLeve2List.size() <= 0)
		 {
			 return null;
		 }
		 CityLevel v = null;
		 for(CityLevel element : mLeve2List)
		 {
			 if(element.name.contains(cityName))
			 {
				 v= element;
			 }
		 }
		 return v;
	 }
	 //匹配区
	 public DistrictLevel searchDistrict(String DistrictName)
	 {
		 // The stored district name must contain the input, and the last match in the list is
		 // returned.
		 if(DistrictName == null || DistrictName.isEmpty() || DistrictName.length() < 2|| mLeve2List.size() <= 0)
		 {
			 return null;
		 }
		 DistrictLevel v = null;
		 for(DistrictLevel element : mLeve3List)
		 {
			 if(element.name.contains(DistrictName))
			 {
				 v= element;
			 }
		 }
		 return v;
	 }
	 //是否是直辖市
	 public boolean isMunicipality(int CityId)
	 {
		 // Integer division groups a range of a thousand ids. For example, 20345/1000 gives 20, so
		 // every id from 20000 to 20999 counts.
		 return ( CityId/1000 == 10
				 ||  CityId/1000 == 20
				 ||  CityId/1000 == 30
				 ||  CityId/1000 == 40
				 );
	 }
	 //是否是特别行政区
	 public boolean isSpecialDistrict(int CityId)
	 {
		 // For example, 852123/1000 gives 852.
		 return ( CityId/1000 == 852     //香港
				 ||  CityId/1000 == 853  //澳门
				 );
	 }
	 //是否是自治区
	 public boolean isAutonomousRegions(int cityId) {
		 // Divides by ten thousand. For example, every id from 450000 to 459999 gives 45.
		 return (cityId/10000 == 15   //内蒙古
					|| cityId/10000 == 45   //广西
					|| cityId/10000 == 54   //西藏
					|| cityId/10000 == 64   //宁夏
					|| cityId/10000 == 65   //新疆
				 );
	}
}

/*
 * Builds the request body for each kind of online search call: keyword, id, bounds, polygon,
 * route-buffer and nearby searches, suggestions, geocoding, reverse geocoding and hot queries.
 * Each public method fills one protocol parameter object from its arguments and hands it to
 * dealParam with a list of field names to leave out. dealParam stamps shared client fields through
 * pubDeal and passes the return object and the parameter to the dispatcher from CldDalKSearch. It
 * then serializes the parameter with Gson into "param=<json>&ak=<key>" in the returned CldKReturn.
 * Filter menus and key/value lists are merged into a SearchParam by addMenuKV and parseKV, which
 * decode comma-separated "key:value" strings.
 */
package com.belbetra.ols.module.search;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.config.CldKConfigAPI;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.module.search.parse.ProtCommon.GeoPoint;
import com.belbetra.ols.module.search.parse.ProtCommon.GeoShape;
import com.belbetra.ols.module.search.parse.ProtCommon.KVPair;
import com.belbetra.ols.module.search.parse.ProtCommon.QueryDirection;
import com.belbetra.ols.module.search.parse.ProtCommon.QueryType;
import com.belbetra.ols.module.search.parse.ProtCommon.SortRule;
import com.belbetra.ols.module.search.parse.ProtCommon.SortType;
import com.belbetra.ols.module.search.parse.ProtGeo;
import com.belbetra.ols.module.search.parse.ProtGeo.GeoParam;
import com.belbetra.ols.module.search.parse.ProtGeo.RGeoParam;
import com.belbetra.ols.module.search.parse.ProtHotQuery.HotQueryParam;
import com.belbetra.ols.module.search.parse.ProtSearch.DetailLevel;
import com.belbetra.ols.module.search.parse.ProtSearch.FilterMenu;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchFrom;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchParam;
import com.belbetra.ols.module.search.parse.ProtSuggest.SuggestParam;
import com.belbetra.ols.tools.base.bean.CldKReturn;

import java.util.ArrayList;
import java.util.List;

public class CldSapKSearch {
    /**
     * Each dealParam call replaces this with an instance built for that call's exclusion list, so
     * it holds the strategy of the last request built.
     */
    private static Gson gson = new Gson();
    public static String  TAG = "sdk_ols_search";
    
    /**
     * Looks up one bus line by its id in the "busline" database at verbose detail. The exclusion
     * list removes the city, location, sort and routing options from the JSON.
     */
    public static CldKReturn searchBusLineDetail(String uid, SearchFrom from){
        CldKReturn errRes = new CldKReturn();
        SearchParam param = new SearchParam();
        param.db = "busline";
        param.query_type = QueryType.ID_QUERY;
        // An empty or null uid leaves keyword unset, and the request is still built and returned
        // rather than rejected.
        if(!TextUtils.isEmpty(uid)) {
            param.keyword = uid;
        }
        
        param.detail_level = DetailLevel.DETAIL_VERBOSE;
        param.from = from;
        // Each name must equal a Java field name of SearchParam, because SetterExclusionStrategy
        // compares these strings with the field names Gson reports.
        String[] filter = new String[]{"city", "fields", "category", "center", "range", "bounds", "shape", "sort_rule",
                "is_routing_end", "is_horizontal", "no_jump", "dir", "no_folding_sub_pois", "ascending"};
        dealParam(errRes, param, filter);
        return errRes;
        
    }
    
    /**
     * Same id lookup as searchBusLineDetail, but against the "poi" database. It drops the same
     * fields from the JSON.
     */
    public static CldKReturn searchPoiDetail(String uid, SearchFrom from){
        CldKReturn errRes = new CldKReturn();
        SearchParam param = new SearchParam();
        param.db = "poi";
        param.query_type = QueryType.ID_QUERY;
        if(!TextUtils.isEmpty(uid)) {
            param.keyword = uid;
        }
        
        param.detail_level = DetailLevel.DETAIL_VERBOSE;
        param.from = from;
        
        String[] filter = new String[]{"city", "fields", "category", "center", "range", "bounds", "shape", "sort_rule",
                "is_routing_end", "is_horizontal", "no_jump", "dir", "no_folding_sub_pois", "ascending"};
        dealParam(errRes, param, filter);
        
        return errRes;
        
    }
    
    /**
     * Asks for POIs recommended for the given uid around center, paged by start and count. Unlike
     * the detail lookups, center stays in the JSON and detail_level is excluded.
     */
    public static CldKReturn getRecommendPoi(String uid, GeoPoint center, int start, int count, SearchFrom from){
        CldKReturn errRes = new CldKReturn();
        SearchParam param = new SearchParam();
        param.db = "poi";
        param.query_type = QueryType.POI_RECOMMEND;
        if(!TextUtils.isEmpty(uid)) {
            param.keyword = uid;
        }

        param.center = center;
        
        param.start = start;
        param.count = count;
        
        param.from = from;
        
        String[] filter = new String[]{"detail_level", "city", "fields", "category", "range", "bounds", "shape", "sort_rule",
                "is_routing_end", "is_horizontal", "no_jump", "dir", "no_folding_sub_pois", "ascending"};
        dealParam(errRes, param, filter);
        return errRes;
        
    }
    
    /**
     * Keyword search in the "bus" database, limited either by city name or by a bounding box given
     * as two corner points. The result is paged by start and count and sorted by sortType.
     */
    public static CldKReturn searchBusLine(String keyword, 
                                           String city, 
                                           GeoPoint ldPoint, 
                                           GeoPoint ruPoint,
                                           GeoPoint center, 
                                           int start, 
                                           int count,
                                           SortType sortType, 
                                           DetailLevel showDetail, 
                                           SearchFrom from ){
        CldKReturn errRes = new CldKReturn();
        SearchParam param = new SearchParam();
        param.db = "bus";
        param.query_type = QueryType.BASIC_QUERY;
        if(!TextUtils.isEmpty(keyword)) {
            param.keyword = keyword;
        }
        
        // A non-empty city wins: the corners are then ignored even when both are given. Bounds are
        // set only when the city is empty and both corners are non-null.
        if(!TextUtils.isEmpty(city)){
            param.city = city;
        }else{
            if(ldPoint!=null && ruPoint!=null){
                List<GeoPoint> lstOfBounds = new ArrayList<GeoPoint>();
                lstOfBounds.add(ldPoint);
                lstOfBounds.add(ruPoint);
                param.bounds = lstOfBounds;
            }
        }
        
        param.center = center;
        
        param.start = start;
        param.count = count;
        // A fresh SortRule is created on every call, so a sort_rule object is produced even when
        // sortType is null.
        SortRule sortBuilder = new SortRule();
        sortBuilder.type = sortType;
        param.sort_rule = sortBuilder;
        param.detail_level = showDetail;
        
        param.from = from;
        
        String[] filter = new String[]{"fields", "category", "center", "range", "shape", "is_routing_end",
                "is_horizontal", "no_jump", "dir", "no_folding_sub_pois", "ascending"};
        dealParam(errRes, param, filter);
        
        return errRes;
    }
    
    /**
     * 根据key值搜索
     */
    public static CldKReturn searchByKCode(String code, DetailLevel showDetail, SearchFrom from ){
        CldKReturn errRes = new CldKReturn();
        SearchParam param = new SearchParam();
        param.db = "poi";
        param.query_type = QueryType.BASIC_QUERY;
        // Only plain space characters are removed, so a code entered as "AB 12 3" is sent as the
        // keyword "AB123".
        if(!TextUtils.isEmpty(code)){
            param.keyword = code.replace(" ", "");
        }
        param.detail_level = showDetail;
        param.from = from;
        
        String[] filter = new String[]{"city", "fields", "category", "center", "range", "bounds", "shape", "sort_rule",
                "is_routing_end", "is_horizontal", "no_jump", "dir", "no_folding_sub_pois", "ascending"};
        dealParam(errRes, param, filter);
        return errRes;
    }
    
    /**
     * Polygon query over the "poi" database, where lstP lists the polygon's corners. categoryLst
     * is accepted but not read by this method.
     */
    public static CldKReturn searchInBounds(String kword, List<GeoPoint> lstP, int start, int count,
            List<String> categoryLst, DetailLevel detailLevel, SortType sortType, 
            SearchFrom from ){
        CldKReturn errRes = new CldKReturn();
        SearchParam param = new SearchParam();
        param.db = "poi";
        param.query_type = QueryType.POLYGON_QUERY;
        if(!TextUtils.isEmpty(kword)){
            param.keyword = kword;
        }
        
        // the polygon is sent as a base point plus the offsets between consecutive points
        if(lstP!=null && lstP.size()>0){
            GeoPoint baseP = lstP.get(0);
            GeoShape shape = new GeoShape();
            // The offset arrays hold one slot per point after the first. For example, points
            // (100,200), (110,205), (115,215) give base (100,200), x_diff [10,5] and y_diff
            // [5,10]. A null point, or a point right after a null one, leaves its slot at 0. A
            // single point gives empty arrays.
            int[] xDif = new int[lstP.size()-1];
            int[] yDif = new int[lstP.size()-1];
            for(int i=1; i<lstP.size(); i++){
                if(i == 1){
                    if(lstP.get(i)!=null){
                        int disX = lstP.get(i).x - baseP.x;
                        int disY = lstP.get(i).y - baseP.y;
                        xDif[i-1] = disX;
                        yDif[i-1] = disY;
                    }
                }else{
                    if(lstP.get(i)!=null && lstP.get(i-1)!=null){
                        int disX = lstP.get(i).x - lstP.get(i-1).x;
                        int disY = lstP.get(i).y - lstP.get(i-1).y;
                        xDif[i-1] = disX;
                        yDif[i-1] = disY;
                    }
                }
            }
            shape.base = baseP;
            shape.x_diff = xDif;
            shape.y_diff = yDif;
            param.shape = shape;
        }
        
        param.start = start;
        param.count = count;
        SortRule sortBuilder = new SortRule();
        sortBuilder.type = sortType;
        param.sort_rule = sortBuilder;
        param.detail_level = detailLevel;
        
        param.from = from;
        
        String[] filter = new String[]{"city", "fields", "category", "range", "bounds", "is_routing_end",
                "is_horizontal", "no_jump", "dir", "no_folding_sub_pois", "ascending"};
        dealParam(errRes, param, filter);
        return errRes;
        
    }
    
    /**
     * Keyword or category search for POIs within a named city. It can also apply a filter menu and
     * an explicit list of key/value overrides before the body is built.
     */
    public static CldKReturn searchInCity(String kword, List<String> categoryLst, String cityName,
            GeoPoint center, int start, int count, DetailLevel detailLevel, SortType sortType,
            SearchFrom from, boolean isRouteEnd, boolean isHorizontal, boolean isJump,
            FilterMenu menu, List<KVPair> lstOfFil) {
        CldKReturn errRes = new CldKReturn();
        SearchParam param = new SearchParam();
        param.db = "poi";
        param.query_type = QueryType.BASIC_QUERY;
        if(!TextUtils.isEmpty(kword)){
            param.keyword = kword;
        }
        
        // Non-empty categories are joined with "|", so ["food", "", "hotel"] becomes "food|hotel".
        // A list holding only empty strings still sets category to the empty string.
        if(categoryLst!=null && categoryLst.size()>0){
            String category = "";
            for (int i = 0; i < categoryLst.size(); i++) {
                if(!TextUtils.isEmpty(categoryLst.get(i))){
                    if(category.isEmpty()){
                        category = categoryLst.get(i);
                    }else{
                        category +="|"+categoryLst.get(i);
                    }
                }
            }
            param.category = category;
        }
        
        param.is_horizontal = isHorizontal;
        
        param.from = from;
        
        if(!TextUtils.isEmpty(cityName)){
            param.city = cityName;
        }
        if(center!=null){
            param.center = center;
        }
        param.no_jump = isJump;
        param.start = start;
        param.count = count;
        SortRule sortBuilder = new SortRule();
        sortBuilder.type = sortType;
        param.sort_rule = sortBuilder;
        param.detail_level = detailLevel;
        param.is_routing_end = isRouteEnd;
        String[] filter = null;
        boolean isFilterMenu = false;
        // The menu and the list are applied only together, when the menu is non-null and the list
        // is non-empty. The menu's checked items are parsed first, so list entries with the same
        // keys (keyword, category, sort, range or a filter key) overwrite them.
        if(menu!=null && lstOfFil!=null && lstOfFil.size()>0){
            addMenuKV(menu, param);
            parseKV(lstOfFil, param);
            isFilterMenu = true;
        }
        
        // After a filter menu is applied, the shorter exclusion list lets fields, range and
        // ascending reach the server. Without one, those are dropped along with the location-only
        // fields.
        if(isFilterMenu){
            filter = new String[]{"bounds","shape", "dir", "no_folding_sub_pois"};
        }else{
            filter = new String[]{"fields", "range", "bounds", "shape", "dir", "no_folding_sub_pois", "ascending"};
        }
        dealParam(errRes, param, filter);
        return errRes;
    }
    /**
     * Same flow as searchInCity, except the area is a bounding box from two corner points instead
     * of a city name. city is therefore excluded from the JSON.
     */
    public static CldKReturn searchInCityByBounds(String kword, List<String> categoryLst,
            GeoPoint ldPoint, GeoPoint ruPoint, GeoPoint center, int start, int count,
            DetailLevel detailLevel, SortType sortType, SearchFrom from, boolean isRouteEnd,
            boolean isHorizontal, boolean isJump, FilterMenu menu, List<KVPair> lstOfFil) {
        CldKReturn errRes = new CldKReturn();
        SearchParam param = new SearchParam();
        param.db = "poi";
        param.query_type = QueryType.BASIC_QUERY;
        if(!TextUtils.isEmpty(kword)){
            param.keyword = kword;
        }
        
        if(categoryLst!=null && categoryLst.size()>0){
            String category = "";
            for (int i = 0; i < categoryLst.size(); i++) {
                if(!TextUtils.isEmpty(categoryLst.get(i))){
                    if(category.isEmpty()){
                        category = categoryLst.get(i);
                    }else{
                        category +="|"+categoryLst.get(i);
                    }
                }
            }
            param.category = category;
        }
        
        param.is_horizontal = isHorizontal;
        
        param.from = from;
        
        if(ldPoint!=null && ruPoint!=null){
            List<GeoPoint> lstOfBounds = new ArrayList<GeoPoint>();
            lstOfBounds.add(ldPoint);
            lstOfBounds.add(ruPoint);
            param.bounds = lstOfBounds;
        }
        
        if(center!=null){
            param.center = center;
        }
        param.no_jump = isJump;
        param.start = start;
        param.count = count;
        SortRule sortBuilder = new SortRule();
        sortBuilder.type = sortType;
        param.sort_rule = sortBuilder;
        param.detail_level = detailLevel;
        param.is_routing_end = isRouteEnd;
        String[] filter =null;
        boolean isFilterMenu = false;
        if(menu!=null && lstOfFil!=null && lstOfFil.size()>0){
            addMenuKV(menu, param);
            parseKV(lstOfFil, param);
            isFilterMenu = true;
        }
        // pubDeal runs here and again inside dealParam. Each run overwrites the same shared fields
        // with the same sources, so the second run does not change the outcome.
        pubDeal(param);
        // The URL is set before dealParam, so it is already on errRes when dealParam hands errRes
        // to the dispatcher and builds the debug log line.
        errRes.url = CldDalKConfig.getNaviSvrSearch()+"search";
        if(isFilterMenu){
            filter = new String[]{"city","shape", "dir", "no_folding_sub_pois"};
        }else{
            filter = new String[]{"fields", "range", "city","shape", "dir", "no_folding_sub_pois", "ascending"};
        }
        dealParam(errRes, param, filter);
        return errRes;
    }
    
    /**
     * Line-buffer query for POIs along a route, with lstP as the route's points and range as the
     * buffer. queryDir is stored in dir even though dir is in the exclusion list below.
     */
    public static CldKReturn searchJourney(String kword, List<String> categoryLst, List<GeoPoint> lstP, 
            int range, int start, int count, 
            DetailLevel detailLevel, SortType sortType, 
            SearchFrom from, QueryDirection queryDir ){
        CldKReturn errRes = new CldKReturn();
        SearchParam param = new SearchParam();
        param.db = "poi";
        param.query_type = QueryType.LINE_BUFFER_QUERY;
        if(!TextUtils.isEmpty(kword)){
            param.keyword = kword;
        }
        
        if(categoryLst!=null && categoryLst.size()>0){
            String category = "";
            for (int i = 0; i < categoryLst.size(); i++) {
                if(!TextUtils.isEmpty(categoryLst.get(i))){
                    if(category.isEmpty()){
                        category = categoryLst.get(i);
                    }else{
                        category +="|"+categoryLst.get(i);
                    }
                }
            }
            param.category = category;
        }
        
        // the route line is sent as a base point plus the offsets between consecutive points
        if(lstP!=null && lstP.size()>0){
            GeoPoint baseP = lstP.get(0);
            GeoShape shape = new GeoShape();
            int[] xDif = new int[lstP.size()-1];
            int[] yDif = new int[lstP.size()-1];
            for(int i=1; i<lstP.size(); i++){
                if(i == 1){
                    if(lstP.get(i)!=null){
                        int disX = lstP.get(i).x - baseP.x;
                        int disY = lstP.get(i).y - baseP.y;
                        xDif[i-1] = disX;
                        yDif[i-1] = disY;
                    }
                }else{
                    if(lstP.get(i)!=null && lstP.get(i-1)!=null){
                        int disX = lstP.get(i).x - lstP.get(i-1).x;
                        int disY = lstP.get(i).y - lstP.get(i-1).y;
                        xDif[i-1] = disX;
                        yDif[i-1] = disY;
                    }
                }
            }
            shape.base = baseP;
            shape.x_diff = xDif;
            shape.y_diff = yDif;
            param.shape = shape;
        }
        
        // -1 means "not given" for range, start and count: the SearchParam keeps whatever value it
        // was constructed with. Any other value, including 0, is copied.
        if(range!=-1){
            param.range = range;
        }
        if(start!=-1){
            param.start = start;
        }
        if(count!=-1){
            param.count = count;
        }
        
        SortRule sortBuilder = new SortRule();
        sortBuilder.type = sortType;
        param.sort_rule = sortBuilder;
        param.detail_level = detailLevel;
        
        param.from = from;
        param.dir = queryDir;
        
        String[] filter = new String[]{"city", "fields", "center", "bounds", "is_routing_end", "is_horizontal",
                "no_jump", "dir", "no_folding_sub_pois", "ascending"};
        dealParam(errRes, param, filter);
        return errRes;
    }
    
    /**
     * Around query: POIs within range of center, optionally narrowed by city and joined
     * categories. Filter menu handling is the same as in searchInCity.
     */
    public static CldKReturn searchNearBy( String kword, 
            String cityName, List<String> lstOfCategory, 
            GeoPoint center,
            int range, 
            int start, 
            int count, 
            DetailLevel detailLevel, 
            SortType sortType, FilterMenu menu, List<KVPair> lstOfFil,
            SearchFrom from){
        CldKReturn errRes = new CldKReturn();
        SearchParam param = new SearchParam();
        param.db = "poi";
        param.query_type = QueryType.AROUND_QUERY;
        if(!TextUtils.isEmpty(kword)){
            param.keyword = kword;
        }
        
        if(!TextUtils.isEmpty(cityName)){
            param.city = cityName;
        }
        
        if(lstOfCategory!=null && lstOfCategory.size()>0){
            String category = "";
            for (int i = 0; i < lstOfCategory.size(); i++) {
                if(!TextUtils.isEmpty(lstOfCategory.get(i))){
                    if(category.isEmpty()){
                        category = lstOfCategory.get(i);
                    }else{
                        category +="|"+lstOfCategory.get(i);
                    }
                }
            }
            param.category = category;
        }
        
        // Only -1 is treated as "no range". start and count below are always copied as given.
        if(range!=-1){
            param.range = range;
        }
        if(center!=null){
            param.center = center;
        }
        
        param.start = start;
        param.count = count;
        SortRule sortBuilder = new SortRule();
        sortBuilder.type = sortType;
        param.sort_rule = sortBuilder;
        param.detail_level = detailLevel;
        param.from = from;
        String[] filter = null;
        boolean isFilterMenu = false;
        if(menu!=null && lstOfFil!=null && lstOfFil.size()>0){
            addMenuKV(menu, param);
            parseKV(lstOfFil, param);
            isFilterMenu = true;
        }
        
        // Both lists exclude the bounds and shape fields that an around query does not use. With a
        // filter menu applied, fields and ascending are also allowed through.
        if(isFilterMenu){
            filter = new String[]{"bounds", "shape", "is_routing_end", "is_horizontal", "no_jump", "dir",
                    "no_folding_sub_pois"};
        }else{
            filter = new String[]{"fields", "bounds", "shape", "is_routing_end", "is_horizontal", "no_jump", "dir",
                    "no_folding_sub_pois", "ascending"};
        }
        dealParam(errRes, param, filter);
        return errRes;
    }
    
    /**
     * Requests hot queries near point. isCategory selects the is_category flag, and search_id is
     * kept out of the JSON.
     */
    public static CldKReturn requestHotQuery(GeoPoint point, int count, boolean isCategory){
        CldKReturn errRes = new CldKReturn();
        HotQueryParam param = new HotQueryParam();
        param.p = point;
        param.count = count;
        param.is_category = isCategory;
        String[] filter = new String[]{"search_id"};
        dealParam(errRes, param, filter);
        return errRes;
    }
    
    /**
     * Forward geocoding of an address, optionally within a city. restricted is passed through as
     * given, and a null address or city is copied unchanged.
     */
    public static CldKReturn geoCode(String address, String city, boolean restricted){
        CldKReturn errRes = new CldKReturn();
        GeoParam param = new GeoParam();
        param.address = address;
        param.city = city;
        param.restricted = restricted;
        String[] filter = new String[]{"score_filter", "search_id"};
        dealParam(errRes, param, filter);
        return errRes;
    }
    
    /**
     * Reverse geocoding of one point, wrapped in a single-element list because RGeoParam.p holds a
     * list. pn and show_address are copied from the arguments.
     */
    public static CldKReturn reverseGeoCode(GeoPoint point, boolean isShowAddress, int pn){
        CldKReturn errRes = new CldKReturn();
        RGeoParam param = new RGeoParam();
        List<GeoPoint> lstOfP = new ArrayList<GeoPoint>();
        lstOfP.add(point);
        param.p = lstOfP;
        param.pn = pn;
        param.show_address = isShowAddress;
        
        String[] filter = new String[]{"range", "search_id"};
        dealParam(errRes, param, filter);
        return errRes;
    }
    
    /**
     * Reverse-geocode request that sends two corner points with point type RGEO_BOUNDS instead of
     * a single point. pn is fixed at 0 and show_address is fixed to true.
     */
    public static CldKReturn locateByBounds(GeoPoint ldPoint, GeoPoint ruPoint){
        CldKReturn errRes = new CldKReturn();
        RGeoParam param = new RGeoParam();
        param.point_type = ProtGeo.RGeoType.RGEO_BOUNDS;
        List<GeoPoint> lstOfP = new ArrayList<GeoPoint>();
        lstOfP.add(ldPoint);
        lstOfP.add(ruPoint);
        param.p = lstOfP;
        param.pn = 0;
        param.show_address = true;
        
        String[] filter = new String[]{"range", "search_id"};
        dealParam(errRes, param, filter);
        return errRes;
    }
    
    /**
     * Builds a suggestion request against the "bus" database. The city name is preferred over the
     * two bounding corners, and a non-null center is sent as well.
     */
    public static CldKReturn requestBusSuggestion(String kword, String centName, GeoPoint ldPoint,
            GeoPoint ruPoint, GeoPoint centPoint) {
        CldKReturn errRes = new CldKReturn();
        SuggestParam sParam = new SuggestParam();
        sParam.db = "bus";
        if(!TextUtils.isEmpty(kword)){
            sParam.keyword = kword;
        }
        if(!TextUtils.isEmpty(centName)){
            sParam.city = centName;
        }else{
            if(ldPoint!=null && ruPoint!=null){
                List<GeoPoint> lstOfBounds = new ArrayList<GeoPoint>();
                lstOfBounds.add(ldPoint);
                lstOfBounds.add(ruPoint);
                sParam.bounds = lstOfBounds;
            }
        }
        
        if(centPoint!=null){
            sParam.center = centPoint;
        }
        String[] filter = new String[]{"search_id"};
        dealParam(errRes, sParam, filter);
        return errRes;
    }
    

    /**
     * Same as requestBusSuggestion, but db is never assigned, so SuggestParam keeps whatever
     * database value it was constructed with.
     */
    public static CldKReturn requestPoiSuggestion(String kword, String centName, GeoPoint ldPoint,
            GeoPoint ruPoint, GeoPoint centPoint) {
        CldKReturn errRes = new CldKReturn();
        SuggestParam sParam = new SuggestParam();
        if(!TextUtils.isEmpty(kword)){
            sParam.keyword = kword;
        }
        if(!TextUtils.isEmpty(centName)){
            sParam.city = centName;
        }else{
            if(ldPoint!=null && ruPoint!=null){
                List<GeoPoint> lstOfBounds = new ArrayList<GeoPoint>();
                lstOfBounds.add(ldPoint);
                lstOfBounds.add(ruPoint);
                sParam.bounds = lstOfBounds;
            }
        }
        
        if(centPoint!=null){
            sParam.center = centPoint;
        }
        String[] filter = new String[]{"search_id"};
        dealParam(errRes, sParam, filter);
        return errRes;
    }
    
    /**
     * Splits a comma-separated list of "key:value" entries. For example,
     * "type:normal,field:price,ascending:true" gives three KeyValue objects in input order.
     * Entries that getValueDev rejects are dropped, and an empty or null input gives an empty
     * list, never null.
     */
    private static List<KeyValue> getValueDevLst(String strKV){
        List<KeyValue> lst = new ArrayList<KeyValue>();
        
        if(!TextUtils.isEmpty(strKV)){
            String[] entries = strKV.split(",");
            if(entries!=null && entries.length>0){
                for (int i = 0; i < entries.length; i++) {
                    KeyValue kv = getValueDev(entries[i]);
                    if(kv!=null){
                        CldLog.d("ols_search", new StringBuilder().append(kv.key).append(":").append(kv.value).toString());
                        lst.add(kv);
                    }
                }
            }
        }
        
        return lst;
    }
    
    /**
     * Builds one filter pair from the values of the first two valid entries; their keys are
     * ignored. For example, "k:brand,v:red" gives key "brand" and value "red". Entries past the
     * second are parsed and logged but unused, and fewer than two valid entries return null.
     */
    private static KVPair getValueDevSubLst(String strKV){
        List<KeyValue> lst = new ArrayList<KeyValue>();
        KVPair pair = null;
        
        if(!TextUtils.isEmpty(strKV)){
            String[] entries = strKV.split(",");
            if(entries!=null && entries.length>0){
                for (int i = 0; i < entries.length; i++) {
                    KeyValue kv = getValueDev(entries[i]);
                    if(kv!=null){
                        CldLog.d("ols_search", new StringBuilder().append(kv.key).append(":").append(kv.value).toString());
                        lst.add(kv);
                    }
                }
                
                // the value of the first pair becomes the key, the value of the second the value
                if(lst.size()>1){
                    pair = new KVPair();
                    pair.key = lst.get(0).value;
                    // An empty second value is normalised to "". parseKV then reads this as a
                    // request to remove the filter with this key.
                    pair.value = TextUtils.isEmpty(lst.get(1).value) ? "" : lst.get(1).value;
                }
                
            }
        }
        
        return pair;
    }
    
    /**
     * Parses one "key:value" entry, or returns null when fewer than two parts result from the
     * split.
     */
    private static KeyValue getValueDev(String strKV){
        KeyValue res = null;
        
        if(!TextUtils.isEmpty(strKV)){
            // String.split drops trailing empty strings, so "field:" yields one part and is
            // rejected. Extra colons keep only the first two parts: "a:b:c" gives key "a", value
            // "b", and "a::b" gives an empty value.
            String[] parts = strKV.split(":");
            if(parts!=null && parts.length>=2 && parts[0]!=null && parts[1]!=null){
                res = new KeyValue();
                res.key = parts[0];
                res.value = parts[1];
                CldLog.d("ols_search", new StringBuilder().append(parts[0]).append(",").append(parts[1]).toString());
            }
        }
        
        return res;
    }
    
    /**
     * 遍历筛选菜单, 将选中项的params键值对通过parseKV写入搜索参数<br>
     * key:sort,value:type:normal,field:price,ascending:true<br>
     * key:keyword,value:<br>
     * key:category,value:
     * 
     * @param menus
     * @param sParam
     */
    public static void addMenuKV(FilterMenu menus, SearchParam sParam){
        // A null menu or a null target makes the call a no-op.
        if(menus!=null && sParam!=null){
            List<FilterMenu> lstOfSub = menus.sub_menus;
            if(lstOfSub!=null){
                for (int i = 0; i < lstOfSub.size(); i++) {
                    // A node with children is descended into depth-first, and its own checked flag
                    // and params are ignored. Only checked leaves with params are parsed. Leaves
                    // are applied in list order, so a later checked leaf overwrites an earlier one
                    // that set the same key.
                    if(lstOfSub.get(i).sub_menus!=null && lstOfSub.get(i).sub_menus.size()>0){
                        addMenuKV(lstOfSub.get(i), sParam);
                    }else{
                        if(lstOfSub.get(i).checked){
                            if(lstOfSub.get(i).params!=null && lstOfSub.get(i).params.size()>0){
                                CldLog.d("ols_fm", "get checked item");
                                parseKV(lstOfSub.get(i).params, sParam);
                            }
                        }
                    }
                    
                }
            }
        }
        
    }
    
    
    /**
     * Applies each non-null pair to sParam according to its key. Recognised keys are sort,
     * keyword, category, query_type, range and filter; any other key, or an empty key, is skipped.
     * Pairs are handled in order, so a later pair with the same key overwrites an earlier one.
     */
    public static void parseKV(List<KVPair> lstOfKV, SearchParam sParam){
        if(lstOfKV!=null && lstOfKV.size()>0 && sParam!=null){
            for (int i = 0; i < lstOfKV.size(); i++) {
                if(lstOfKV.get(i)!=null){
                    String key = lstOfKV.get(i).key;
                    String value = lstOfKV.get(i).value;
                    
                    if(!TextUtils.isEmpty(key)){
                        if("sort".equals(key)){
                            // A "sort" entry replaces the whole SortRule, discarding the sortType
                            // set by the caller. Parts not named in the value keep SortRule's
                            // defaults: "field:price" alone leaves type and ascending unset by
                            // this code.
                            sParam.sort_rule = new SortRule();
                            List<KeyValue> lstOfK = getValueDevLst(value);
                            for (int j = 0; j < lstOfK.size(); j++) {
                                KeyValue kv = lstOfK.get(j);
                                if("type".equals(kv.key)){
                                    // Enum.valueOf throws IllegalArgumentException for a name that
                                    // is not a SortType constant. That exception is not caught
                                    // here, so it reaches whoever called parseKV or addMenuKV.
                                    sParam.sort_rule.type = SortType.valueOf(kv.value);
                                }else if("field".equals(kv.key)){
                                    sParam.sort_rule.field = kv.value;
                                }else if("ascending".equals(kv.key)){
                                    // Only the exact lowercase string "true" turns ascending on;
                                    // "TRUE" or "1" set it to false.
                                    if("true".equals(kv.value)){
                                        sParam.sort_rule.ascending = true;
                                    }else{
                                        sParam.sort_rule.ascending = false;
                                    }
                                }
                            }
                        }else if("keyword".equals(key)){
                            sParam.keyword = value;
                        }else if("category".equals(key)){
                            sParam.category = value;
                        }else if("query_type".equals(key)){
                            // QueryType.valueOf throws for an unknown name and throws
                            // NullPointerException for a null value. Neither is caught here.
                            sParam.query_type = QueryType.valueOf(value);
                        }else if("range".equals(key)){
                            // A value that Integer.parseInt cannot read, such as "5km" or null,
                            // leaves the previous range unchanged.
                            try{
                                sParam.range = Integer.parseInt(value);
                            }catch(Exception e){
                                // a non-numeric range is ignored
                            }
                            
                        }else if("filter".equals(key)){
                            if(TextUtils.isEmpty(value)){
                                //处理清空过滤按钮
                                sParam.field_filters = null;
                            }else{
                                // Merges one filter into field_filters by key. For example, with
                                // [brand=A] present, "k:brand,v:B" replaces it with brand=B, while
                                // a pair whose value is empty removes brand. A new key with a
                                // non-empty value is appended, creating the list if needed. A new
                                // key with an empty value changes nothing.
                                KVPair kv = getValueDevSubLst(value);
                                if (kv != null) {
                                    if (sParam.field_filters != null && sParam.field_filters.size() > 0) {
                                        boolean isInLst = false;
                                        int index = 0;
                                        for (int j = 0; j < sParam.field_filters.size(); j++) {
                                            // strEqueal is false when either key is empty, so a
                                            // pair with an empty key never matches an existing
                                            // entry and is appended instead.
                                            if (strEqueal(sParam.field_filters.get(j).key, kv.key)) {
                                                isInLst = true;
                                                index = j;
                                                break;
                                            }
                                            
                                        }
                                        
                                        if (isInLst) {
                                            if (TextUtils.isEmpty(kv.value)) {
                                                sParam.field_filters.remove(index);
                                            } else {
                                                // Only the first entry with a matching key is
                                                // replaced or removed; any later duplicates stay in
                                                // the list.
                                                sParam.field_filters.set(index, kv);
                                            }
                                            
                                        } else {
                                            if (!TextUtils.isEmpty(kv.value)) {
                                                sParam.field_filters.add(kv);
                                            }
                                            
                                        }
                                    }  else {
                                        if (!TextUtils.isEmpty(kv.value)) {
                                            sParam.field_filters = new ArrayList<KVPair>();
                                            sParam.field_filters.add(kv);
                                        }

                                    }

                                }
                            }
                            
                        }
                    }
                    
                }
                
            }
        }
        
    }
    
    /**
     * Runs the steps in a fixed order: stamp shared fields, let the dispatcher work on both
     * objects, then serialize with the per-call exclusions. Any exception in these steps is caught
     * and printed, so the caller still gets the CldKReturn, possibly without jsonPost set.
     */
    private static void dealParam(CldKReturn parm, Object src, String[] filter){
        try {
            pubDeal(src);
            ICldSearchDispatcher dispatcher = CldDalKSearch.getInstance().getDispatcher();
            if (dispatcher != null) {
                dispatcher.dealParam(parm, src);
            } else {
                CldLog.e("ols", "search dispatcher is null!!");
            }
            // A new Gson is built for every request because the exclusion list differs between
            // calls. The fields named in filter are left out of the JSON for that request.
            ExclusionStrategy excludeStrategy = new SetterExclusionStrategy(filter);
            gson = new GsonBuilder().setExclusionStrategies(excludeStrategy).create();
            String strParm = gson.toJson(src);
            String ak = CldOlsEnv.getInstance().getKey();
            parm.jsonPost = "param="+strParm+"&ak="+ak;
            // The key is masked as "***" in the logged URL, while the full JSON parameter is
            // logged. parm.url is whatever was set before this point, possibly null.
            String debugUrl = parm.url +"?ak=***"+ "&param="+strParm;
            CldLog.d("ols", debugUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Fills the client fields that every request type carries, choosing them by the runtime class
     * of src. SearchParam also gets the third-party-data flag and two optional switches. GeoParam
     * gets only app, and any other type or null is left untouched.
     */
    private static void pubDeal(Object src){
        if(src!=null){
            if(src instanceof SearchParam){
                ((SearchParam)src).allow_third = CldKConfigAPI.getInstance().isUseBaiduData();
                ((SearchParam)src).app = getAppParm();
                ((SearchParam)src).userid = getUserId();
                // These switches can only turn the flags on. When a setting is off, the field
                // keeps whatever value it already had.
                if (CldDalKSearch.getInstance().isSearchNoFilterMenu()) {
                    ((SearchParam)src).no_filter_menu = true;
                }
                if (CldDalKSearch.getInstance().isSearchNoCorrect()) {
                    ((SearchParam)src).no_correct = true;
                }              
            }else if(src instanceof GeoParam){
                ((GeoParam)src).app = getAppParm();
            }else if(src instanceof RGeoParam){
                ((RGeoParam)src).app = getAppParm();
                ((RGeoParam)src).userid = getUserId();
            }else if(src instanceof HotQueryParam){
                ((HotQueryParam)src).app = getAppParm();
                ((HotQueryParam)src).userid= getUserId();
            }else if(src instanceof SuggestParam){
                ((SuggestParam)src).app = getAppParm();
                ((SuggestParam)src).userid = getUserId();
            }
        }
    }
    
    /**
     * Joins four environment values with "|", in the order app name, app type, prover, cid.
     */
    private static String getAppParm(){
        StringBuilder sb = new StringBuilder();
        sb.append(CldOlsEnv.getInstance().getAppName()).append("|").append(CldOlsEnv.getInstance().getApptype())
                .append("|").append(CldOlsEnv.getInstance().getProver()).append("|")
                .append(CldOlsEnv.getInstance().getCid());
        return sb.toString();
    }
    
    /**
     * Returns the device id alone when getKuid() is zero or negative, for example "123". Otherwise
     * it returns the device id and kuid joined with "|", such as "123|45" for kuid 45.
     */
    private static String getUserId(){
        String uid = "";
        if(CldKDecoupAPI.getInstance().getKuid()<=0){
            uid = String.valueOf(CldDalDevice.getInstance().getDuid());
        }else{
            uid = new StringBuilder().append(CldDalDevice.getInstance().getDuid()).append("|")
                    .append(CldKDecoupAPI.getInstance().getKuid()).toString();
        }
        
        return uid;
    }
    
    /**
     * One parsed "key:value" entry. The fields start as empty strings, and getValueDev overwrites
     * both.
     */
    public static class KeyValue {
        String key="";
        String value="";
    }
    /**
     * Equality test that treats null and empty strings as never equal to anything, including each
     * other.
     */
    private static boolean strEqueal(String str1, String str2){
        boolean isEqueal = false;
        
        if(!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)){
            if(str1.equals(str2)){
                isEqueal = true;
            }
        }
        
        return isEqueal;
    }
    
    // leaves the named fields out of the serialized request
    private static class SetterExclusionStrategy implements
            ExclusionStrategy {
        /**
         * Names of fields to leave out of the JSON; a null array excludes nothing.
         */
        private String[] fields = null;

        public SetterExclusionStrategy(String[] fields) {
            this.fields = fields;
        }

        /**
         * No class is excluded as a whole, so filtering happens only field by field.
         */
        public boolean shouldSkipClass(Class<?> cls) {
            return false;
        }

        /**
         * Gson applies this test to every field it serializes, nested objects included, and
         * matches on the simple field name. A listed name such as "range" therefore also drops a
         * field of that name inside any nested object.
         */
        public boolean shouldSkipField(FieldAttributes field) {
            if (fields != null) {
                for (String name : fields) {
                    if (field.getName().equals(name)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}

/*
 * Turns a suggestion option into a CldKSearchAPI suggest request and passes the converted reply to
 * a single listener. requestSuggestion fills the request from the keyword, the city, an optional
 * center and, for a CldSuggestSearchOption, an optional bounding box. Each reply is converted by
 * convertPois2Infos before it is passed on. destroy clears the listener, and replies that arrive
 * after that are dropped.
 */
package com.belbetra.mapapi.search.suggest;

import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.app.api.CldSuggestSearchOption;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.parse.ProtSuggest;

public class SuggestSearch {

    private OnSuggestSearchResultListener mOnSuggestSearchResultListener;

    private SuggestSearch() {
    }

    public static SuggestSearch newInstance() {
        return new SuggestSearch();
    }

    public void requestSuggestion(SuggestSearchOption option) {
        // A null option is ignored, and no callback is made.
        if (option == null) {
            return;
        }
        CldKSearchAPI.CldOlsSuggestParam param = new CldKSearchAPI.CldOlsSuggestParam();
        param.keyword = option.keyword;
        param.city = option.city;
        if (null != option.location) {
            param.center = CldModelUtil.convertLatlng2Shape(option.location);
        }
        if (option instanceof CldSuggestSearchOption) {
            CldSuggestSearchOption cldOption = (CldSuggestSearchOption) option;
            // Bounds are used only when the option is a CldSuggestSearchOption; the southwest
            // corner becomes ldPoint and the northeast corner becomes ruPoint.
            if (null != cldOption.latLngBounds) {
                param.ldPoint = CldModelUtil.convertLatlng2Shape(cldOption.latLngBounds.southwest);
                param.ruPoint = CldModelUtil.convertLatlng2Shape(cldOption.latLngBounds.northeast);
            }
        }
        CldKSearchAPI.requestSuggestion(param, new CldKSearchAPI.ICldSuggestListener() {

            @Override
            public void onResult(int errCode, ProtSuggest.SuggestResult result, String tag) {
                // The listener is read at reply time, so a reply that arrives after destroy is
                // dropped.
                if (null == mOnSuggestSearchResultListener)
                    return;
                mOnSuggestSearchResultListener.onSuggestResult(errCode,
                        convertPois2Infos(result));
            }
        });
    }

    public void setOnSuggestSearchResultListener(OnSuggestSearchResultListener listener) {
        mOnSuggestSearchResultListener = listener;
    }

    private SuggestionResult convertPois2Infos(ProtSuggest.SuggestResult suggestResult) {
        SuggestionResult result = new SuggestionResult();
        if (null != suggestResult) {
            // errorMsg is empty when there is no error code or its desc is "ok"; otherwise it is
            // that desc.
            result.errorMsg = (null == suggestResult.getErrorcode() || "ok"
                    .equals((suggestResult.getErrorcode().desc))) ? "" : suggestResult
                    .getErrorcode().desc;
            // With no pois the suggestions stay unset, and a null reply yields a result with only
            // default values.
            if (suggestResult.pois != null) {
                result.setSuggestions(CldModelUtil.convertPois2Infos(suggestResult.pois));
            }
        }
        return result;

    }

    public void destroy() {
        mOnSuggestSearchResultListener = null;
    }

}

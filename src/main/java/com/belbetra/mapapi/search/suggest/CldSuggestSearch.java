/*
 * Wraps SuggestSearch so that callers get results as CldSuggestionResult. The constructor creates
 * the inner search and registers a private adapter listener on it once. Each reply passes through
 * that adapter, which copies the suggestions into CldPoiInfo objects and forwards them with the
 * original return code to the listener given to setOnSuggestSearchResultListener. If no listener
 * is set when a reply arrives, the reply is dropped.
 */
package com.belbetra.mapapi.search.suggest;

import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.search.app.api.CldOnSuggestSearchResultListener;
import com.belbetra.mapapi.search.app.api.CldSuggestSearchOption;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.mapapi.search.app.model.CldSuggestionResult;

import java.util.List;

public class CldSuggestSearch {
	
    private SuggestSearch mSuggestSearch ;
    private CldOnSuggestSearchResultListener mOnSuggestSearchResultListener;
    private MyListener myListener;

    private CldSuggestSearch(){
    	mSuggestSearch = SuggestSearch.newInstance();
    	init();
    }
    
    public static CldSuggestSearch newInstance(){
    	return new CldSuggestSearch();
    }
    
    private void init() {
    	if(null==myListener){
    		myListener = new MyListener();
    	}
        mSuggestSearch.setOnSuggestSearchResultListener(myListener);
    }

    /**
     * 发起sug 请求.
     * 
     * @param option 详见 {@link CldSuggestSearchOption}
     */
    public void requestSuggestion(CldSuggestSearchOption option) {
        // A null option is answered at once with code -1 and an empty result, and no request is
        // sent.
        if(option == null){
            if(null!=mOnSuggestSearchResultListener)
                mOnSuggestSearchResultListener.onSuggestResult(-1,new CldSuggestionResult());
            return;
        }
    	// The option is passed on as a SuggestSearchOption, and SuggestSearch casts it back to
    	// read the bounds.
    	mSuggestSearch.requestSuggestion(option);
    }

    /**
     * 设置结果监听.
     * 
     * @param listener {@link CldOnSuggestSearchResultListener}
     */
    public void setOnSuggestSearchResultListener(CldOnSuggestSearchResultListener listener) {
    	this.mOnSuggestSearchResultListener = listener;
    }

    private class MyListener implements OnSuggestSearchResultListener{


		@Override
		public void onSuggestResult(int retCode, SuggestionResult result) {
			// The caller's listener is read when the reply arrives, so a listener set after the
			// request still receives it.
			if(null==mOnSuggestSearchResultListener)
			    return;
			CldSuggestionResult suggestionResult = new CldSuggestionResult();
			// A null result or a null suggestion list gives an empty pois list, with retCode
			// passed on unchanged.
			if(null!=result){
			    List<PoiInfo> suggestions = result.getSuggestions();
                if (suggestions != null) {
                    for (PoiInfo poi : suggestions) {
                        if (poi != null) {
                            // Items already of type CldPoiInfo are added as they are and other
                            // items are wrapped in a new CldPoiInfo; null items are skipped.
                            if (poi instanceof CldSearchSpec.CldPoiInfo) {
                                suggestionResult.pois.add((CldSearchSpec.CldPoiInfo) poi);
                            } else {
                                suggestionResult.pois.add(new CldSearchSpec.CldPoiInfo(poi));
                            }
                        }
                    }
                }
			}
			mOnSuggestSearchResultListener.onSuggestResult(retCode, suggestionResult);
		}
    	
    }
}

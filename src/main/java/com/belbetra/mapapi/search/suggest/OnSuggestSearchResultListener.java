/*
 * Callback that receives a SuggestionResult together with an integer error code.
 */
package com.belbetra.mapapi.search.suggest;

public interface OnSuggestSearchResultListener {
	void onSuggestResult(int errCode, SuggestionResult result);
}

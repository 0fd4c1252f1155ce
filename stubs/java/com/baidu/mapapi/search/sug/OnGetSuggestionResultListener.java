// Stand-in for Baidu suggestion search's OnGetSuggestionResultListener (the SDK is not served
// here): receives the places suggested for a keyword.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult suggestionResult);
}

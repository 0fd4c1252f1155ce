// Stand-in for Baidu suggestion search's SuggestionResult (the SDK is not served here): the places
// suggested for a keyword (an empty list when none match).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SuggestionResult {

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
        public String uid;
        public String tag;
        public String address;

        public SuggestionInfo(String key, String city, String district, LatLng pt, String uid, String tag,
                              String address) {
            this.key = key;
            this.city = city;
            this.district = district;
            this.pt = pt;
            this.uid = uid;
            this.tag = tag;
            this.address = address;
        }
    }

    private final List<SuggestionInfo> suggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}

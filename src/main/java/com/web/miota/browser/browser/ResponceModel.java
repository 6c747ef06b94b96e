/*
 * Gson target for the search-suggestion JSON sketched below. The gossip object maps to
 * SearchSuggetion, its results array to a list of ResponceView, and each entry's key string to
 * key. A field missing from the response stays null, so getGossip() or getResults() can return
 * null.
 */
package com.web.miota.browser.browser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

//format of the search suggestion response
/*
{"gossip":
  {"results":[
   {"key":"..."},
   ...
   ]
  }
}*/
public class ResponceModel {
    @SerializedName("gossip")
    private SearchSuggetion gossip;

    public SearchSuggetion getGossip() {
        return gossip;
    }

    public void setGossip(SearchSuggetion gossip) {
        this.gossip = gossip;
    }

    public class SearchSuggetion {
        @SerializedName("results")
        ArrayList<ResponceView> results;

        public ArrayList<ResponceView> getResults() {
            return results;
        }

        public void setResults(ArrayList<ResponceView> results) {
            this.results = results;
        }

        public class ResponceView {
            @SerializedName("key")
            String key;

            public String getKey() {
                return key;
            }


            public void setKey(String key) {
                this.key = key;
            }
        }
    }

}

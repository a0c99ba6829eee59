// Stand-in for Google Mobile Ads' QueryInfo (query-based bidding): the query string of a bid
// request. No bidding happens here; the stand-in only carries the query it was made with.
package com.google.android.gms.ads.query;

public class QueryInfo {

    private final String query;

    /**
     * Public here; the SDK creates a QueryInfo only through QueryInfo.generate.
     */
    public QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}

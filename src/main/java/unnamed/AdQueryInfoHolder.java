package unnamed;

import com.google.android.gms.ads.query.QueryInfo;

/**
 * Mutable holder: the ad-unit ID is fixed at construction and has no setter, while the token and
 * QueryInfo stay null until their setters run.
 */
public class AdQueryInfoHolder {
    private String adUnitId;
    private String token;
    private QueryInfo queryInfo; // Đối tượng QueryInfo chứa thông tin query quảng cáo

    // Constructor để khởi tạo AdQueryInfoHolder
    public AdQueryInfoHolder(String adUnitId) {
        // No check is made, so a null ID is stored as given.
        this.adUnitId = adUnitId;
    }

    /**
     * Lấy token của quảng cáo.
     *
     * @return Chuỗi token của quảng cáo.
     */
    public String getToken() {
        return token; // Trả về giá trị token
    }

    /**
     * Lấy Ad-unit ID của quảng cáo.
     *
     * @return Chuỗi Ad-unit ID của quảng cáo.
     */
    public String getAdUnitId() {
        return adUnitId; // Trả về giá trị Ad-unit ID
    }

    /**
     * Lấy đối tượng QueryInfo chứa thông tin query của quảng cáo.
     *
     * @return Đối tượng QueryInfo hoặc null nếu chưa được thiết lập.
     */
    public QueryInfo getQueryInfo() {
        return queryInfo; // Trả về đối tượng QueryInfo
    }

    /**
     * Lấy chuỗi query của quảng cáo từ đối tượng QueryInfo.
     *
     * @return Chuỗi query nếu queryInfo không null, ngược lại trả về null.
     */
    public String getQueryString() {
        // Returns null rather than throwing when setQueryInfo was never called or was passed null.
        return queryInfo != null ? queryInfo.getQuery() : null; // Trả về query string nếu có
    }

    /**
     * Thiết lập token cho quảng cáo.
     *
     * @param token Chuỗi token mới của quảng cáo.
     */
    public void setToken(String token) {
        this.token = token; // Gán token mới cho biến token
    }

    /**
     * Thiết lập đối tượng QueryInfo cho quảng cáo.
     *
     * @param queryInfo Đối tượng QueryInfo mới của quảng cáo.
     */
    public void setQueryInfo(QueryInfo queryInfo) {
        this.queryInfo = queryInfo; // Gán đối tượng QueryInfo mới cho biến queryInfo
    }
}

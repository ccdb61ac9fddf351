/*
 * Holds one recorded HTTP call as a plain bean: where it went, what was sent, what came back and
 * how long it took, plus two derived checks on it. Like the exception record, it exposes id, time
 * and page through WolfInfoProtocol. The fourteen-argument constructor does not set
 * responseContentType, so that field keeps its empty default unless the setter is called.
 */
package com.landaren.wolf.base.entities;

/**
 * An HTTP call the developer tool recorded: when, from which page, the request and the answer.
 */
public class WolfHttpLogInfo implements WolfInfoProtocol {
    private Long id;
    private Long time = 0L;
    private String pageName = "";
    private String host = "";
    private String path = "";
    private String url = "";
    private String requestType = "";
    /**
     * Starts at 0, which isSuccessRequest treats as not successful. Since it is boxed, a setter
     * call can also make it null.
     */
    private Integer responseCode = 0;
    private String requestHeaderStr = "";
    private String requestParamsMapString = "";
    private String requestBody = "";
    private String responseStr = "";
    private Long costTime = 0L;
    /**
     * Boxed flag. isSuccessRequest reads null the same as false, because only Boolean.TRUE counts.
     */
    private Boolean isExceptionRequest = false;
    /** The answer's media subtype ("json", "html", ...), as the call gave it; not kept in the database. */
    private String responseContentType = "";

    public WolfHttpLogInfo() {
    }

    /**
     * Parameters follow the order of the fields declared above, ending with isExceptionRequest.
     */
    public WolfHttpLogInfo(Long id, Long time, String pageName, String host, String path, String url, String requestType, Integer responseCode, String requestHeaderStr, String requestParamsMapString, String requestBody, String responseStr, Long costTime, Boolean isExceptionRequest) {
        this.id = id;
        this.time = time;
        this.pageName = pageName;
        this.host = host;
        this.path = path;
        this.url = url;
        this.requestType = requestType;
        this.responseCode = responseCode;
        this.requestHeaderStr = requestHeaderStr;
        this.requestParamsMapString = requestParamsMapString;
        this.requestBody = requestBody;
        this.responseStr = responseStr;
        this.costTime = costTime;
        this.isExceptionRequest = isExceptionRequest;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public String getRequestHeaderStr() {
        return requestHeaderStr;
    }

    public void setRequestHeaderStr(String requestHeaderStr) {
        this.requestHeaderStr = requestHeaderStr;
    }

    public String getRequestParamsMapString() {
        return requestParamsMapString;
    }

    public void setRequestParamsMapString(String requestParamsMapString) {
        this.requestParamsMapString = requestParamsMapString;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

    public Long getCostTime() {
        return costTime;
    }

    public void setCostTime(Long costTime) {
        this.costTime = costTime;
    }

    /**
     * Returns the boxed flag unchanged, so a caller that unboxes it must allow for null.
     */
    public Boolean isExceptionRequest() {
        return isExceptionRequest;
    }

    public void setExceptionRequest(Boolean isExceptionRequest) {
        this.isExceptionRequest = isExceptionRequest;
    }

    public String getResponseContentType() {
        return responseContentType;
    }

    public void setResponseContentType(String responseContentType) {
        this.responseContentType = responseContentType;
    }

    /** The call got an answer with a 2xx code. */
    public boolean isSuccessRequest() {
        // All three checks must pass: the flag is not TRUE, a code is present, and the code lies
        // in 200..299. For example, code 204 with a null flag gives true, while code 200 with the
        // flag TRUE gives false. The null check comes before the comparisons so they never unbox
        // null.
        return !Boolean.TRUE.equals(isExceptionRequest) && responseCode != null && responseCode >= 200 && responseCode < 300;
    }

    /**
     * A record is worth keeping once it names the path it was made to.
     */
    public boolean isvalid() {
        // Only the path is checked. A record with a host and url but an empty path is invalid, and
        // a null path gives false rather than an exception.
        return path != null && !path.isEmpty();
    }

}

/*
 * Carries the result of an upload: the status code, the request id, the response headers and the
 * client and server CRC values.
 */
package network.upload;

import java.util.Map;

public class UploadResponse {
    private Long clientCRC;
    private String requestId;
    private Map<String, String> responseHeader;
    private Long serverCRC;
    /**
     * Stays 0 until setStatusCode is called.
     */
    private int statusCode;

    public Long getClientCRC() {
        return this.clientCRC;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public Map<String, String> getResponseHeader() {
        return this.responseHeader;
    }

    public Long getServerCRC() {
        return this.serverCRC;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public void setClientCRC(Long clientCRC) {
        // Null or zero is ignored and the earlier value kept; e.g. setClientCRC(0L) on a fresh
        // object leaves getClientCRC() returning null.
        if (clientCRC == null || clientCRC.longValue() == 0) {
            return;
        }
        this.clientCRC = clientCRC;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setResponseHeader(Map<String, String> responseHeader) {
        this.responseHeader = responseHeader;
    }

    public void setServerCRC(Long serverCRC) {
        // Same rule as the client CRC: null or zero leaves the field unchanged.
        if (serverCRC == null || serverCRC.longValue() == 0) {
            return;
        }
        this.serverCRC = serverCRC;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}

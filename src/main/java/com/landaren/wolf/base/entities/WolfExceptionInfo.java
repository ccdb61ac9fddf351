/*
 * Holds one recorded exception as a plain bean for greenDAO. WolfExceptionInfoDao builds it with
 * the seven-argument constructor when it reads a row, and fills it through the setters when it
 * refreshes one. Id, time and page are exposed through WolfInfoProtocol, so the tool can list it
 * beside its other records.
 */
package com.landaren.wolf.base.entities;

/**
 * An uncaught exception the developer tool recorded: when, on which page and thread, and its stack.
 */
public class WolfExceptionInfo implements WolfInfoProtocol {
    /**
     * Row key. It is null until the row is inserted, when the DAO writes the new row id here, so a
     * null id marks an unsaved record.
     */
    private Long id;
    /**
     * The defaults of 0 and empty strings hold only for new objects; rows read back turn NULL
     * columns into null.
     */
    private Long time = 0L;
    private String pageName = "";
    private String exceptionName = "";
    private String simpleMessage = "";
    private String threadName = "";
    private String crashTraceStr = "";

    public WolfExceptionInfo() {
    }

    /**
     * Arguments follow the table's column order, 0 to 6, which readEntity relies on.
     */
    public WolfExceptionInfo(Long id, Long time, String pageName, String exceptionName, String simpleMessage, String threadName, String crashTraceStr) {
        this.id = id;
        this.time = time;
        this.pageName = pageName;
        this.exceptionName = exceptionName;
        this.simpleMessage = simpleMessage;
        this.threadName = threadName;
        this.crashTraceStr = crashTraceStr;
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

    public String getExceptionName() {
        return exceptionName;
    }

    public void setExceptionName(String exceptionName) {
        this.exceptionName = exceptionName;
    }

    public String getSimpleMessage() {
        return simpleMessage;
    }

    public void setSimpleMessage(String simpleMessage) {
        this.simpleMessage = simpleMessage;
    }

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public String getCrashTraceStr() {
        return crashTraceStr;
    }

    public void setCrashTraceStr(String crashTraceStr) {
        this.crashTraceStr = crashTraceStr;
    }

}

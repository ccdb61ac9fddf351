/*
 * Gson-mapped ticket response with ticket, status and msg, each read through a getter that the
 * static RuntimeDirector can redirect by slot; success is judged from the ticket alone.
 */
package com.landaRen.sdk.platform.entity;

import util.EmptyArgs;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.landaren.hotfix.runtime.patch.RuntimeDirector;

public class TicketEntity {
    public static RuntimeDirector m__m;

    @SerializedName("ticket")
    @Expose
    public String ticket;

    @SerializedName("status")
    @Expose
    public int status;

    @SerializedName("msg")
    @Expose
    public String msg;


    /**
     * Only the ticket is set here; status stays 0 and msg null until filled otherwise.
     */
    public TicketEntity(String ticket) {
        this.ticket = ticket;
    }

    public int getStatus() {
        RuntimeDirector m__m = TicketEntity.m__m;
        if (m__m != null && m__m.isRedirect(0)) {
            return (Integer) m__m.invocationDispatch(0, this, EmptyArgs.EMPTY);
        }
        return status;
    }

    public String getTicket() {
        RuntimeDirector m__m = TicketEntity.m__m;
        if (m__m != null && m__m.isRedirect(1)) {
            return (String) m__m.invocationDispatch(1, this, EmptyArgs.EMPTY);
        }
        return ticket;
    }

    public String getMsg() {
        RuntimeDirector m__m = TicketEntity.m__m;
        if (m__m != null && m__m.isRedirect(2)) {
            return (String) m__m.invocationDispatch(2, this, EmptyArgs.EMPTY);
        }
        return msg;
    }

    public boolean isSuccess() {
        RuntimeDirector m__m = TicketEntity.m__m;
        if (m__m != null && m__m.isRedirect(3)) {
            return (Boolean) m__m.invocationDispatch(3, this, EmptyArgs.EMPTY);
        }
        // Status and msg play no part: ticket "t1" with status 0 counts as a success, while a null
        // or empty ticket is a failure whatever the status.
        return !TextUtils.isEmpty(ticket);
    }
}

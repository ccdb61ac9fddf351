package com.landaren.sora.tracker.greendao;

import com.landaren.sora.tracker.entities.TrackPointInfo;

/**
 * A track point waiting in the local database until it is uploaded: the row id and the point,
 * stored as one JSON column.
 */
public class DbTrackPointInfo {
    private Long id;
    private TrackPointInfo trackPointInfo;

    public DbTrackPointInfo() {
    }

    public DbTrackPointInfo(Long id, TrackPointInfo trackPointInfo) {
        this.id = id;
        this.trackPointInfo = trackPointInfo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public TrackPointInfo getTrackPointInfo() {
        return trackPointInfo;
    }

    public void setTrackPointInfo(TrackPointInfo trackPointInfo) {
        this.trackPointInfo = trackPointInfo;
    }
}

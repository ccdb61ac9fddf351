package com.landaren.wolf.base.entities;

/**
 * What every record of the developer tool carries: its row id, when it was made and on which
 * page.
 */
public interface WolfInfoProtocol {
    Long getId();

    Long getTime();

    String getPageName();
}

/*
 * Holds the home page's activity icons as parsed, each Bean pairing an icon image with a link, and
 * returns them through plain getters.
 */
package com.cysalio.bean;

import java.util.List;

/**
 * business/activity/getActIconList: the activity icons on the home page.
 */
public class ActionWrap {
    public List<Bean> activityIcons;

    public List<Bean> getActivityIcons() {
        return activityIcons;
    }

    public static class Bean {
        public String typeIcon;
        public String link;

        public String getTypeIcon() {
            return typeIcon;
        }

        public String getLink() {
            return link;
        }
    }
}

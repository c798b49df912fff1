/*
 * Groups the user's capsules of one series. It pairs the public server fields (name, id and item
 * list) with private screen state reached only through getters and setters: an item count, a
 * selected count, a collapsed flag and a group selection flag. Each nested item keeps its own
 * selected flag, separate from the group's.
 */
package com.cysalio.bean.home;

import java.util.List;

/**
 * One series group of the user's capsules. itemCount, selectedCount, collapsed, selected and
 * needFlush are the screens' own state.
 */
public class EggThroughInfo {
    public String seriesName;
    public String seriesId;
    public List<EggThroughItem> list;
    public boolean needFlush;
    /**
     * Nothing here derives itemCount or selectedCount from list, so callers must set them when the
     * items change; after two of five items are selected, for example, selectedCount has to be set
     * to 2 by hand.
     */
    private int itemCount;
    private int selectedCount;
    private boolean collapsed;
    private boolean selected;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * One capsule; status 1 normal, 2 lack, 3 locked, 4 presale; expireTime in seconds.
     */
    public static class EggThroughItem {
        public String id;
        public String catchId;
        public String capsuleName;
        public String img;
        public long expireTime;
        public int status;
        private boolean selected;

        public String getCatchId() {
            return catchId;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

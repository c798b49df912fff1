package com.cysalio.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * business/activity/userBanners: the banners of one page (position1 on top, position2 below).
 */
public class BannerWrap {
    public List<Bean> position1;
    public List<Bean> position2;

    public List<Bean> getPosition1() {
        return position1;
    }

    public List<Bean> getPosition2() {
        return position2;
    }

    public static class Bean {
        public String fileid;
        public String link;

        public String getFileid() {
            return fileid;
        }

        public String getLink() {
            return link;
        }

        // Same image and link = same banner, so an unchanged list is not reloaded.
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Bean)) return false;
            Bean bean = (Bean) o;
            return TextUtils.equals(fileid, bean.fileid) && TextUtils.equals(link, bean.link);
        }

        @Override
        public int hashCode() {
            return (fileid == null ? 0 : fileid.hashCode()) * 31 + (link == null ? 0 : link.hashCode());
        }
    }
}

package com.cysalio.bean;

/**
 * What to share: the text and the link (also parsed by fastjson from the web page's JSON).
 */
public class WebShareParam {
    public String content;
    public String linkurl;

    public void setContent(String content) {
        this.content = content;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }
}

package com.cysalio.bean.xml;

/**
 * The latest app version: number, apk url and release notes.
 */
public class Version {
    public String url;
    public String content;
    public String ver;
}

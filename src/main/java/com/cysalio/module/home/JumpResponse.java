package com.cysalio.module.home;

/**
 * Sticky event: HomeFragment selects the tab whose capsule type equals category.
 */
public class JumpResponse {
    public String category;
}

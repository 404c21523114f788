/*
 * Carries one history row: title, link, full time, day key and a selection flag.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.history_feature;

public class VisitedPage {
    public String title;
    public String link;
    public String time;
    public String timeTitle;
    public boolean isSelect;
}

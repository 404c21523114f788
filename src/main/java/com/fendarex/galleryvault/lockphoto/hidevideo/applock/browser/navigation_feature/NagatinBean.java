/*
 * Holds one navigation entry: title, link, and an icon that is either a decoded bitmap or a
 * drawable resource ID.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.browser.navigation_feature;

public class NagatinBean {

    public Object icon;
    public String link;
    public String title;

    public NagatinBean() {
    }

    public NagatinBean(String title, String link, Object icon) {
        this.title = title;
        this.link = link;
        this.icon = icon;
    }

}

/*
 * Event carrying a banner background URL string, set once in the constructor and not validated.
 */
package com.cynotor.app.eventbus;

public class UpdateBannerBgEvent {

    private String bannerBgUrl;


    public UpdateBannerBgEvent(String url){
        this.bannerBgUrl=url;
    }

    public String getBannerBgUrl() {
        return bannerBgUrl;
    }
}

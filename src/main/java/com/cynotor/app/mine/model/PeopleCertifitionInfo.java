/*
 * Holds the single token string used to start face-based identity verification; it is null until
 * set.
 */
package com.cynotor.app.mine.model;


/**
 * 天眼实人认证的接入：认证 token（/api/v1/face-auth-token）
 */
public class PeopleCertifitionInfo {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

/*
 * Reply to an image upload. data carries either the address of an image uploaded from the editor
 * or a new avatar address, each in its own string field.
 */
package com.cynotor.app.model;

/**
 * 上传图片（编辑器图片、头像）返回的地址
 */
public class UpLoadImg extends ResponseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each address field stays null if it is never set, so callers read the one that matches their
     * upload.
     */
    public static class DataBean {
        private String images; // 编辑器上传的图片地址
        private String avatar; // 新头像地址

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}

/*
 * Read-only carousel item, set once through the constructor. MyAdapter reads type to choose the
 * player or the image view, and reads img only for videos.
 */
package com.example.takeabath.Bean;

/**
 * One carousel item: url is the image, or the video with img as its cover; type is 图片 or 视频.
 */
public class MyData {
    private String url;
    private String img;
    private String type;

    public MyData(String url, String img, String type) {
        this.url = url;
        this.img = img;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }
}

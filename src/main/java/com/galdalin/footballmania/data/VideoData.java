/*
 * Its fields start as null, or 0 for timestamp, and have no setters, so any values come from code
 * that sets them from outside; the getters return them unchanged.
 */
package com.galdalin.footballmania.data;

/**
 * One document of the Videos collection.
 */
public class VideoData {
    private String videoID;
    private String title;
    private String duration;
    private String category;
    private long timestamp;

    public VideoData() {
    }

    public String getVideoID() {
        return videoID;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getCategory() {
        return category;
    }
}

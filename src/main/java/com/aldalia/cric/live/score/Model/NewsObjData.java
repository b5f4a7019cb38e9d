/*
 * A plain holder filled field by field through setters; source has a setter but no getter, so it
 * is read only through its public field.
 */
package com.aldalia.cric.live.score.Model;

/**
 * One news list entry. type 1 is a story, type 2 an ad slot; publishTime holds epoch seconds
 * as text and imageUrl only the tail of the image path.
 */
public class NewsObjData {
    public String id;
    public int type;
    public String headline;
    public String intro;
    /**
     * Being text, it must be parsed before use as a time, and Long.parseLong throws
     * NumberFormatException on null or non-numeric text.
     */
    public String publishTime;
    public String storyType;
    public String source;
    /**
     * Only the tail is stored, so any code that shows the image must add the rest of the path
     * itself.
     */
    public String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getStoryType() {
        return storyType;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

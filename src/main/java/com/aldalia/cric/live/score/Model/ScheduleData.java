package com.aldalia.cric.live.score.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One schedule category (id, title, desc) with the filters it can be browsed by.
 */
public class ScheduleData {
    public String id;
    public String title;
    public String desc;
    public ArrayList<filter> filterArrayList = new ArrayList<>();

    /**
     * The filter being built; createFilter replaces it with a fresh one.
     */
    public filter filterObject;

    public filter createFilter() {
        filterObject = new filter();
        return filterObject;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<filter> getFilterArrayList() {
        return filterArrayList;
    }

    public void setFilterArrayList(ArrayList<filter> filterArrayList) {
        this.filterArrayList = filterArrayList;
    }

    /**
     * One way of browsing a category (for example by month or by country). Serializable because
     * a list of them travels in an Intent.
     */
    public static class filter implements Serializable {
        public String id;
        public String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

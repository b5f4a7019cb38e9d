/*
 * Eight text fields with setters, most of them with getters; img has only a setter, so it is read
 * through the public field.
 */
package com.aldalia.cric.live.score.Model;

import java.io.Serializable;

/**
 * One player row of a record table. Serializable because lists of it go into fragment arguments.
 */
public class RecordData implements Serializable {
    /**
     * Every field is a String, which is itself Serializable, so default serialization carries the
     * whole row with no extra code.
     */
    public String id;
    public String img;
    public String name;
    public String matches;
    /**
     * Counts and averages are text, so sorting or totalling them needs parsing first.
     */
    public String innings;
    public String runs;
    public String avg;
    public String hundreds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMatches() {
        return matches;
    }

    public void setMatches(String matches) {
        this.matches = matches;
    }

    public String getInnings() {
        return innings;
    }

    public void setInnings(String innings) {
        this.innings = innings;
    }

    public String getRuns() {
        return runs;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getAvg() {
        return avg;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public String getHundreds() {
        return hundreds;
    }

    public void setHundreds(String hundreds) {
        this.hundreds = hundreds;
    }
}

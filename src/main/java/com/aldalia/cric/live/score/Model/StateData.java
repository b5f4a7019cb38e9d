package com.aldalia.cric.live.score.Model;

import java.io.Serializable;

/**
 * A label (header) and the key it stands for (value); used for stats types and record types.
 * Serializable because lists of it travel in an Intent bundle.
 */
public class StateData implements Serializable {
    public String header;
    public String value;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

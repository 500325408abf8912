/*
 * A date row whose time is fixed at construction; timetype is the only mutable field, so the
 * chosen flag is the one thing that can change after creation.
 */
package com.example.takeabath.Bean;

/**
 * A bookable date and whether it is the chosen one.
 */
public class NewTimeBean {
    private String time;
    private boolean timetype;

    public NewTimeBean(String time, boolean timetype) {
        this.time = time;
        this.timetype = timetype;
    }

    public String getTime() {
        return time;
    }

    public boolean isTimetype() {
        return timetype;
    }

    /**
     * Setting one bean's flag leaves the flags of other beans unchanged.
     */
    public void setTimetype(boolean timetype) {
        this.timetype = timetype;
    }
}

/*
 * Holds one finished challenge day for Day30TongKetAdapter: the day number, the date string and
 * the time spent.
 */
package com.home.workouts.personal.training.Challenge;

public class DayDone {
    private int daydone;
    private String datedone;
    /**
     * Milliseconds, as Day30TongKetAdapter converts them to minutes and seconds. A value of 0 or
     * less is shown as blank.
     */
    private int timedoing;

    public DayDone(int daydone, String datedone, int timedoing) {
        this.daydone = daydone;
        this.datedone = datedone;
        this.timedoing = timedoing;
    }

    public int getDaydone() {
        return daydone;
    }

    public void setDaydone(int daydone) {
        this.daydone = daydone;
    }

    public String getDatedone() {
        return datedone;
    }

    public void setDatedone(String datedone) {
        this.datedone = datedone;
    }

    public int getTimedoing() {
        return timedoing;
    }

    public void setTimedoing(int timedoing) {
        this.timedoing = timedoing;
    }
}

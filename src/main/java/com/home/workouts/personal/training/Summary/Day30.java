/*
 * Holds one cell of the 30-day activity grid: whether any workout row exists for that day, and its
 * position, where 1 is 29 days ago and 30 is today.
 */
package com.home.workouts.personal.training.Summary;

public class Day30 {
    private boolean isTapLuyen;
    private int dayNumber;

    public Day30(boolean tapLuyen, int dayNumber) {
        isTapLuyen = tapLuyen;
        this.dayNumber = dayNumber;
    }

    public boolean isTapLuyen() {
        return isTapLuyen;
    }

    public void setTapLuyen(boolean tapLuyen) {
        isTapLuyen = tapLuyen;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }
}

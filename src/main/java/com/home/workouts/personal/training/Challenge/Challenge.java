/*
 * Holds one challenge row for the list in Challenge_Adapter: its current day, name, start date and
 * id.
 */
package com.home.workouts.personal.training.Challenge;

public class Challenge {
    /**
     * The current day number. Challenge_Adapter treats any value above 1 as started and shows 31
     * minus this as the days left.
     */
    private int doneDay;
    /**
     * datecreate is a preformatted date string, shown as-is after the "started" label.
     */
    private String nameChallenge, datecreate;
    private int id;

    public Challenge(int doneDay, String nameChallenge, String datecreate, int id) {
        this.doneDay = doneDay;
        this.nameChallenge = nameChallenge;
        this.datecreate = datecreate;
        this.id = id;
    }

    public int getDoneDay() {
        return doneDay;
    }

    public void setDoneDay(int doneDay) {
        this.doneDay = doneDay;
    }

    public String getNameChallenge() {
        return nameChallenge;
    }

    public void setNameChallenge(String nameChallenge) {
        this.nameChallenge = nameChallenge;
    }

    public String getDatecreate() {
        return datecreate;
    }

    public void setDatecreate(String datecreate) {
        this.datecreate = datecreate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

/*
 * Holds one session row of the day list built by Fragment_Summary and drawn by SummaryAdapter. The
 * fragment also reads the plan id of the last entry to decide round numbers.
 */
package com.home.workouts.personal.training.Summary;

public class Summary {
    private String namePlanSummary;
    private String timeStart;
    private String timeEnd;
    /**
     * Length of the session in milliseconds; the adapter shows it as mm:ss.
     */
    private int duration;
    /**
     * Holds the full display label built by the fragment, round text plus percentage and "%", not
     * a numeric value.
     */
    private String percentage_completed;
    /**
     * Used by the adapter as an index into its six star strings, so it must be 0 to 5.
     */
    private int feeling_level;
    /**
     * Compared between consecutive entries to number rounds of the same plan.
     */
    private int idplan;
    /**
     * Date text in MM/dd/yyyy form, as stored in the table and matched by the fragment.
     */
    private String date;

    public Summary(String namePlanSummary, String timeStart, String timeEnd, int duration, String percentage_completed, int feeling_level, int idplan, String date) {
        this.namePlanSummary = namePlanSummary;
        this.timeStart = timeStart;
        this.timeEnd = timeEnd;
        this.duration = duration;
        this.percentage_completed = percentage_completed;
        this.feeling_level = feeling_level;
        this.idplan = idplan;
        this.date = date;
    }

    public int getIdplan() {
        return idplan;
    }

    public void setIdplan(int idplan) {
        this.idplan = idplan;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getNamePlanSummary() {
        return namePlanSummary;
    }

    public void setNamePlanSummary(String namePlanSummary) {
        this.namePlanSummary = namePlanSummary;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPercentage_completed() {
        return percentage_completed;
    }

    public void setPercentage_completed(String percentage_completed) {
        this.percentage_completed = percentage_completed;
    }

    public int getFeeling_level() {
        return feeling_level;
    }

    public void setFeeling_level(int feeling_level) {
        this.feeling_level = feeling_level;
    }
}

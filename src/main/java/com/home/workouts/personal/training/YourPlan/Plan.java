/*
 * Holds one plan row as fixed values: id, name, creation date, description, and a reps string that
 * Frag_tao_planMoi fills with the plan's rest time. The fields are set only in the constructor and
 * read through getters.
 */
package com.home.workouts.personal.training.YourPlan;

public class Plan {
    private int idPlan;
    private String name;
    private String reps;
    private String dateCreate;
    private String description;

    public Plan(int idPlan, String name, String reps, String dateCreate, String description) {
        this.idPlan = idPlan;
        this.name = name;
        this.reps = reps;
        this.dateCreate = dateCreate;
        this.description = description;
    }

    public int getIdPlan() {
        return idPlan;
    }

    public String getName() {
        return name;
    }

    public String getReps() {
        return reps;
    }

    public String getDateCreate() {
        return dateCreate;
    }

    public String getDescription() {
        return description;
    }
}

/*
 * Holds the exercise being performed: the plan row's id, repetition count, sound code and asset
 * folder path, plus the name and description in the current language. DoingPLAY builds one per
 * screen from two SQLite queries and reads it through the getters.
 */
package com.home.workouts.personal.training.DoingExercise;

public class ExerciseDangPlay {
    /**
     * numsound packs two digits that DoingPLAY splits into units and tens.
     */
    private int idExercise, rep, numsound;
    /**
     * pathExercise names an asset folder of animation frames.
     */
    private String nameExercise, pathExercise, desExercise;


    public ExerciseDangPlay(int idExercise, int rep, int numsound, String nameExercise, String pathExercise, String desExercise) {
        this.idExercise = idExercise;
        this.rep = rep;
        this.numsound = numsound;
        this.nameExercise = nameExercise;
        this.pathExercise = pathExercise;
        this.desExercise = desExercise;
    }

    public int getIdExercise() {
        return idExercise;
    }

    public void setIdExercise(int idExercise) {
        this.idExercise = idExercise;
    }

    public int getRep() {
        return rep;
    }

    public void setRep(int rep) {
        this.rep = rep;
    }

    public int getNumsound() {
        return numsound;
    }

    public void setNumsound(int numsound) {
        this.numsound = numsound;
    }

    public String getNameExercise() {
        return nameExercise;
    }

    public void setNameExercise(String nameExercise) {
        this.nameExercise = nameExercise;
    }

    public String getPathExercise() {
        return pathExercise;
    }

    public void setPathExercise(String pathExercise) {
        this.pathExercise = pathExercise;
    }

    public String getDesExercise() {
        return desExercise;
    }

    public void setDesExercise(String desExercise) {
        this.desExercise = desExercise;
    }


}

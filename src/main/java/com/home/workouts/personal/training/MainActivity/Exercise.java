/*
 * Holds one exercise: its id, name, description, asset path and sound number. It has only getters,
 * so these values cannot change after construction.
 */
package com.home.workouts.personal.training.MainActivity;

public class Exercise {
    private int idExercise, numberSound;
    private String nameExercise, desExercise, pathExercise;

    public Exercise(int idExercise, String nameExercise, String desExercise, String pathExercise, int numberSound) {
        this.idExercise = idExercise;
        this.nameExercise = nameExercise;
        this.desExercise = desExercise;
        this.pathExercise = pathExercise;
        this.numberSound = numberSound;
    }

    public int getIdExercise() {
        return idExercise;
    }

    public String getNameExercise() {
        return nameExercise;
    }

    public String getDesExercise() {
        return desExercise;
    }

    public String getPathExercise() {
        return pathExercise;
    }

    public int getNumberSound() {
        return numberSound;
    }
}

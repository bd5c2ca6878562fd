/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant string.
 */
package com.home.workouts.personal.training;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.home.workouts.personal.training.permission.C2D_MESSAGE";
  }
}

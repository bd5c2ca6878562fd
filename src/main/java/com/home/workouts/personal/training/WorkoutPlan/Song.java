/*
 * Holds one workout plan row for WorkoutPlanAdapter: name, description, plan id, code, an image id
 * and a favorite flag. The fragments fill it from the plan and mainextra tables. The adapter flips
 * the favorite flag in place when its star is tapped.
 */
package com.home.workouts.personal.training.WorkoutPlan;

public class Song {
    private int imgAnh;
    private String NamePlan;
    private String Des;
    private String IDPlan;
    private String code;
    private boolean isFav;

    /**
     * The callers shown always pass 0 for imgAnh and a non-null description.
     */
    public Song(int imgAnh, String namePlan, String des, String IDPlan, String code, boolean isFav) {
        this.imgAnh = imgAnh;
        NamePlan = namePlan;
        Des = des;
        this.IDPlan = IDPlan;
        this.code = code;
        this.isFav = isFav;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getImgAnh() {
        return imgAnh;
    }

    public void setImgAnh(int imgAnh) {
        this.imgAnh = imgAnh;
    }

    public String getNamePlan() {
        return NamePlan;
    }

    public void setNamePlan(String namePlan) {
        NamePlan = namePlan;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public String getIDPlan() {
        return IDPlan;
    }

    public void setIDPlan(String IDPlan) {
        this.IDPlan = IDPlan;
    }
}

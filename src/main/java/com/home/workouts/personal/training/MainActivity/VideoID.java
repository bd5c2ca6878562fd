/*
 * Maps an exercise image path to a video id: listPath and videoIDlist are parallel arrays of 85
 * entries each, and getPath returns the id at the index where the path was found. A VideoID is
 * built for one path and then queried with getPath; no other state is kept.
 */
package com.home.workouts.personal.training.MainActivity;

public class VideoID {
    /**
     * Path given to the constructor; getPath calls equals on it, so it must not be null.
     */
    private String path;
    /**
     * Each entry is matched exactly, case included, against path, and its position is the key into
     * videoIDlist.
     */
    String[] listPath = {"actionimg/abdominal_crunch","actionimg/leg_raise","actionimg/sit_ups","actionimg/plank",
            "actionimg/reverse_crunch","actionimg/long_arm_crunch",
            "actionimg/russian_twist","actionimg/bicycle_crunch","actionimg/cobras","actionimg/bird_dog",
            "actionimg/bridge","actionimg/mountain_climber","actionimg/cross_arm_crunch","actionimg/one_leg_bridge",
            "actionimg/jumping_jacks","actionimg/straight_arm_plank","actionimg/wall_push_up","actionimg/triceps_dip_on_chair",
            "actionimg/step-up_onto_chair","actionimg/push_up","actionimg/squat","actionimg/side_lunge","actionimg/push_up_&_rotation",
            "actionimg/lunge","actionimg/wide_arm_push_up","actionimg/burpee","actionimg/curtsy_lunge","actionimg/incline_push_up",
            "actionimg/right_side_plank","actionimg/diamond_push_up","actionimg/split_squat_right","actionimg/split_squat_left",
            "actionimg/high_knees","actionimg/knee_push_up","actionimg/left_side_plank","actionimg/wall_sit","actionimg/lunge_knee_hops_left",
            "actionimg/lunge_knee_hops_right","actionimg/decline_push_up","actionimg/jumping_squat","actionimg/one_leg_push_up",
            "actionimg/staggered_push_up","actionimg/backward_lunge_with_front_kick_right","actionimg/backward_lunge_with_front_kick_left",
            "actionimg/spiderman_push_up","actionimg/hindu_push_up","actionimg/donkey_kick_right","actionimg/butt_bridge",
            "actionimg/donkey_kick_left","actionimg/fire_hydrant_right","actionimg/fire_hydrant_left","actionimg/froggy_glutes_lifts",
            "actionimg/reverse_flutter_kicks","actionimg/standing_glute_kickbacks","actionimg/pile_squat","actionimg/sumo_squat_calf",
            "actionimg/glute_kick_back","actionimg/side-lying_leg_lift","actionimg/sumo_squat_&_leg_raise","actionimg/hip_bridge_&_leg_lift",
            "actionimg/arm_circles","actionimg/puches","actionimg/floor_triceps_dips","actionimg/arm_raises","actionimg/chest_press_pulse",
            "actionimg/diagonal_plank","actionimg/reverse_push_up","actionimg/plank_taps","actionimg/box_push_up","actionimg/side_leg_lift_right",
            "actionimg/roundhouse_squat_kick","actionimg/squat_thrust_with_twist","actionimg/single_leg_calf_raise_right","actionimg/single_leg_calf_raise_left",
            "actionimg/bulgarian_split_squat_left","actionimg/bottom_leg_lift_right","actionimg/sumo_squat_calf_raise",
            "actionimg/bottom_leg_lift_left","actionimg/tip_toe_squat","actionimg/side_leg_circles_left","actionimg/scissors",
            "actionimg/side_leg_lift_left","actionimg/side_leg_circles_right","actionimg/lunge_twist","actionimg/bulgarian_split_squat_right" };
    /**
     * Entry i is the video id for listPath entry i; several ids repeat, so paired moves such as
     * split_squat_right and split_squat_left at indices 30 and 31 share one video.
     */
    String[] videoIDlist = {"_M2Etme-tfE","JB2oyawG9KI","jDwoBqPH0jk","pSHjTRCQxIw","hyv14e2QDq0","3fDjzzfovZE",
            "wkD8rjkodUI&t","Iwyvozckjak","Aa6zdmje-c4","wiFNA3sqjCA","oje869YCAL4","nmwgirgXLYM","JXJK1AKoy-o",
            "0KEhga2e2r4","UpH7rm0cYbM","ko3ivGZQl6w","YB0egDzsu18","6kALZikXxLc","oWHWtpdo-Uc","5eSM88TFzAs",
            "UXJrBgI2RxA","FUX6Pz8vV0s","awxqXW6i55A","7SMzPn4LGjQ","B78GwfC-87Y","wS4OsJ4yzx4","Y6U998ea0-8",
            "Z0bRiVhnO8Q","NXr4Fw8q60o","J0DnG1_S92I","9Sk__yZ2DQY","9Sk__yZ2DQY","Xh8JEoYjYhg","EgIMk-PZwo0",
            "NXr4Fw8q60o","y-wV4Venusw","iJsqhnRvAVE","iJsqhnRvAVE","b_CC4kAF1HQ","eUl1Ttx8b98","kvV6Mfchga4",
            "YEuQAAZJJbg","FfOlFzHyCbs","FfOlFzHyCbs","DYONORexgpY","DuHnnh3nDJU","SJ1Xuz9D-ZQ","1diNvRw5K-o",
            "SJ1Xuz9D-ZQ","c4VHZA69yXI","c4VHZA69yXI","KEDVDEY_Ngs","zUT-V36Il-s","Ay0fhfp-k7Q","yNKVK2axeNI",
            "RM7AD_6eFJ0","26qmCoP8IyA","jgh6sGwtTwk","j-vngUndlH4","-so6f-GKxEk","bP52FXTlzjA","hX2lCsfxuds",
            "s3Mppxwx1o8","eG0kbjDAM68","gNywcYw-YSM","gNywcYw-YSM","a00N2M7I1_o","ztpXZm7Dv80","3K8T3JSA2H8",
            "jgh6sGwtTwk","yRNbfH48aMY","qP_nTqWR4Es","ORT4oJ_R8Qs","ORT4oJ_R8Qs","2C-uNgKwPLE","9a8r12qqFHs",
            "RM7AD_6eFJ0","9a8r12qqFHs","nWrHLhy41Yo","LC6kDqU33vY","WoNCIBVLbgY","jgh6sGwtTwk","LC6kDqU33vY",
            "vevRqEDHm1g","2C-uNgKwPLE"};
    public  VideoID(String id) {
        this.path =id ;
    }
    /**
     * Scans every entry without stopping early, so if a path appeared twice the later id would
     * win, and an unknown path leaves the result as the empty string. For example,
     * "actionimg/plank" matches index 3 and returns the fourth id.
     */
    public String getPath() {
        String URLvideo = "";
        for (int i = 0; i < listPath.length; i++) {
            if (path.equals(listPath[i])){
                URLvideo = videoIDlist[i];
            }
        }
        return URLvideo;
    }

}

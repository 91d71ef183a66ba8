package com.Zaltalin.TgApp.V2.FreeTrainingSection.Data;

/**
 * A done exercise to record for the member: the AADD activity id (0 for a run), the duration in seconds,
 * the start hour (HH:MM:SS), the workout type and the distance. Sent as JSON with these field names.
 */
public class ParametersAddActivityAndSport {

    private int id;
    private int duration;
    private String dateCompleted;
    private int idTypeWorkout;
    private int distance;

    public void setId(int id) {
        this.id = id;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setDateCompleted(String dateCompleted) {
        this.dateCompleted = dateCompleted;
    }

    public void setIdTypeWorkout(int idTypeWorkout) {
        this.idTypeWorkout = idTypeWorkout;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}

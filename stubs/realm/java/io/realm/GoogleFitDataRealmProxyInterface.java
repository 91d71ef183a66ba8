// Stands for the interface that Realm's annotation processor generates for GoogleFitData (its field accessors).
package io.realm;

/**
 * Declares a getter and a setter for each of fourteen fields, from the string key to the weight,
 * with no bodies or checks of its own.
 */
public interface GoogleFitDataRealmProxyInterface {
    String realmGet$key();
    void realmSet$key(String value);
    String realmGet$sourceName();
    void realmSet$sourceName(String value);
    int realmGet$year();
    void realmSet$year(int value);
    int realmGet$month();
    void realmSet$month(int value);
    int realmGet$day();
    void realmSet$day(int value);
    long realmGet$timestamp();
    void realmSet$timestamp(long value);
    float realmGet$caloriesKcal();
    void realmSet$caloriesKcal(float value);
    float realmGet$distanceMeters();
    void realmSet$distanceMeters(float value);
    float realmGet$bpmAverage();
    void realmSet$bpmAverage(float value);
    float realmGet$bpmMax();
    void realmSet$bpmMax(float value);
    float realmGet$bpmMin();
    void realmSet$bpmMin(float value);
    float realmGet$volumeLiters();
    void realmSet$volumeLiters(float value);
    int realmGet$steps();
    void realmSet$steps(int value);
    float realmGet$weightKg();
    void realmSet$weightKg(float value);
}

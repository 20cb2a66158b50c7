package com.smaato.soma.internal.requests.settings;

/**
 * What the app tells the ad server about its user. Zero age, a null gender and a 0/0 position
 * mean unknown and are left out of the request.
 */
public final class UserSettings {
    private int age;
    private String gender;
    private double latitude;
    private double longitude;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

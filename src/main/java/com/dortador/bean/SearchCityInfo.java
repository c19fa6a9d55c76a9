/*
 * Built by a caller through its setters, and shown by SearchCityAdapter through name and city.
 * Because it is Serializable, it can be passed whole in an Intent extra. Latitude and longitude
 * travel with it as strings that must be parsed before use as numbers.
 */
package com.dortador.bean;

import java.io.Serializable;

/** A place picked for a route (start or end). */
public class SearchCityInfo implements Serializable {

    private String name;
    private String city;
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}

/*
 * Holds one place's id, city, state and country as read from a search result. The name fields
 * start as "N/A", and every setter ignores null, so a missing value keeps the earlier or default
 * text.
 */
package com.evrotia.ggheart.innerwidgets.goweatherwidget;

public class CityLocation {
  private String city = "N/A";
  private String country = "N/A";

  private String state = "N/A";
  private String cityId;

  public CityLocation() {

  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    if (city != null) {
      this.city = city;
    }
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    if (country != null) {
      this.country = country;
    }
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    if (state != null) {
      this.state = state;
    }
  }

  public String getCityId() {
    return cityId;
  }

  public void setCityId(String cityId) {
    if (cityId != null) {
      this.cityId = cityId;
    }
  }

  @Override
  public String toString() {
    // cityId has no default, so until it is set the text begins with "null".
    return cityId + ", " + city + ", " + state + ", " + country;
  }
}

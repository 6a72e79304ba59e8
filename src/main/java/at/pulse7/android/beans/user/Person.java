/*
 * Mutable person record with one plain getter and setter per field; nothing is validated, derived
 * or copied on the way in or out.
 */
package at.pulse7.android.beans.user;

import java.util.Date;

/**
 * Personal data as the server holds it. Every field but the id may be null.
 */
public class Person {
    /**
     * A primitive long, so the id reads 0 until set and can never be null.
     */
    private long id;
    private String firstName;
    private String lastName;
    /**
     * The Date object is shared with callers of the setter and getter, so changing it in place
     * changes this person.
     */
    private Date birthDate;
    /**
     * Null when unset; a switch on it throws NullPointerException unless null is handled first.
     */
    private Gender gender;
    /**
     * Height and circumferences in cm.
     */
    private Integer height;
    /**
     * Boxed like height, so an unknown measure stays null instead of reading as 0 cm; unboxing a
     * null one throws NullPointerException.
     */
    private Integer circumferenceWaist;
    private Integer circumferenceHips;
    private String street;
    /**
     * House number and zip code are strings, so values like 12a or a leading zero are kept exactly
     * as typed.
     */
    private String streetNumber;
    private String zipCode;
    private String city;
    /**
     * Held as a plain string; nothing here parses or checks it as a URL.
     */
    private String imageUrl;

    public long getId() {
        return this.id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public Date getBirthDate() {
        return this.birthDate;
    }

    public void setBirthDate(final Date birthDate) {
        this.birthDate = birthDate;
    }

    public Gender getGender() {
        return this.gender;
    }

    public void setGender(final Gender gender) {
        this.gender = gender;
    }

    public Integer getHeight() {
        return this.height;
    }

    public void setHeight(final Integer height) {
        this.height = height;
    }

    public Integer getCircumferenceWaist() {
        return this.circumferenceWaist;
    }

    public void setCircumferenceWaist(final Integer circumferenceWaist) {
        this.circumferenceWaist = circumferenceWaist;
    }

    public Integer getCircumferenceHips() {
        return this.circumferenceHips;
    }

    public void setCircumferenceHips(final Integer circumferenceHips) {
        this.circumferenceHips = circumferenceHips;
    }

    public String getStreet() {
        return this.street;
    }

    public void setStreet(final String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return this.streetNumber;
    }

    public void setStreetNumber(final String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public void setZipCode(final String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(final String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

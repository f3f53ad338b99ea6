/*
 * Carries the request body for creating or updating a landlord; both names must be non-blank, so a
 * name made only of spaces is rejected, and the controller test expects 400 for it.
 */
package com.rest.model;

import javax.validation.constraints.NotBlank;

public class LandLordDTO {
    @NotBlank
    private String firstName;

    @NotBlank
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    @Override
    public String toString() {
        return "LandLordDTO{firstName='" + firstName + "', lastName='" + lastName + "'}";
    }
}

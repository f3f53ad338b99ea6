/*
 * Carries the request body for an apartment; square must not be null, and the controller test
 * expects 400 when it is missing.
 */
package com.rest.model;

import javax.validation.constraints.NotNull;

public class ApartmentDTO {
    @NotNull
    private Integer square;

    public Integer getSquare() {
        return square;
    }

    public void setSquare(final Integer square) {
        this.square = square;
    }

    @Override
    public String toString() {
        return "ApartmentDTO{square=" + square + "}";
    }
}

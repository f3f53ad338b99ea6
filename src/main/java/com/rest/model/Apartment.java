/*
 * Holds one apartment built from an ApartmentDTO: the constructor draws a random UUID as id and
 * copies the square, which stays fixed afterwards.
 */
package com.rest.model;

import java.util.UUID;

public class Apartment {
    private String id;
    private final Integer square;

    public Apartment(final ApartmentDTO dto) {
        this.id = UUID.randomUUID().toString();
        this.square = dto.getSquare();
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public Integer getSquare() {
        return square;
    }
}

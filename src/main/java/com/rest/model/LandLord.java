/*
 * Holds one landlord built from a LandLordDTO: the constructor draws a random UUID as id and
 * copies both names. setId lets a replacement object take an existing landlord's id.
 */
package com.rest.model;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class LandLord {
    private String id;
    private final String firstName;
    private final String lastName;
    /**
     * getApartments returns this list itself, so callers change it directly; the copy-on-write
     * list lets iteration run while other threads add or remove.
     */
    private final List<Apartment> apartments = new CopyOnWriteArrayList<>();

    public LandLord(final LandLordDTO dto) {
        this.id = UUID.randomUUID().toString();
        this.firstName = dto.getFirstName();
        this.lastName = dto.getLastName();
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public List<Apartment> getApartments() {
        return apartments;
    }
}

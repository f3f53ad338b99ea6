/*
 * Holds landlords in one list and apartments in each landlord's own list. Every other method finds
 * its landlord through getById. An unknown landlord or apartment id raises EntityNotFoundException
 * before any change is made. Updates are a delete followed by an add, so a replaced entry moves to
 * the end of its list.
 */
package com.rest.service;

import com.rest.exception.EntityNotFoundException;
import com.rest.model.Apartment;
import com.rest.model.LandLord;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * Landlords live only in this bean's list; nothing persists across restarts.
 * The lists are copy-on-write, so readers and serialization see a snapshot, and the methods that look up
 * then change are synchronized.
 */
@Service
public class LandLordService {
    private List<LandLord> landlords = new CopyOnWriteArrayList<>();

    public void create(final LandLord landLord) {
        landlords.add(landLord);
    }

    public List<LandLord> list() {
        return landlords;
    }

    /**
     * A linear scan that returns the first landlord whose id equals the argument, so with
     * duplicate ids the earliest one added wins.
     */
    public LandLord getById(final String id) {
        return landlords.stream()
                .filter(landlord -> landlord.getId().equals(id))
                .findFirst()
                .orElseThrow(() -> new EntityNotFoundException("There is no LandLord with id: " + id));
    }

    public synchronized void deleteById(final String id) {
        LandLord landLordToDelete = getById(id);
        landlords.remove(landLordToDelete);
    }

    public synchronized void update(final LandLord landLord) {
        // deleteById is synchronized on this same bean, and the lock is reentrant, so the nested
        // call goes ahead; an unknown id throws here before anything is added.
        deleteById(landLord.getId());
        create(landLord);
    }

    public List<Apartment> getLandLordApartments(final String id, final Integer minSq, final Integer maxSq) {
        LandLord landLord = getById(id);
        // With both bounds null, this is the landlord's own list; each bound that applies builds a
        // new filtered list instead.
        List<Apartment> apartments = landLord.getApartments();
        if (minSq != null) {
            apartments = apartments.stream()
                    .filter(apartment -> apartment.getSquare() >= minSq)
                    .collect(Collectors.toList());
        }

        if (maxSq != null) {
            apartments = apartments.stream()
                    .filter(apartment -> apartment.getSquare() <= maxSq)
                    .collect(Collectors.toList());
        }
        return apartments;
    }

    public List<Apartment> getLandLordApartments(final String id) {
        LandLord landLord = getById(id);
        return landLord.getApartments();
    }

    public Apartment getApartmentById(final String id, final String apartmentId) {
        LandLord landLord = getById(id);
        return landLord.getApartments().stream()
                .filter(apartment -> apartment.getId().equals(apartmentId))
                .findFirst()
                .orElseThrow(() -> new EntityNotFoundException("There is no Apartment with id: " + apartmentId));
    }

    public void createApartment(final String id, final Apartment apartment) {
        LandLord landLord = getById(id);
        landLord.getApartments().add(apartment);
    }

    public synchronized void deleteApartmentById(final String id, final String apartmentId) {
        Apartment apartmentToDelete = getApartmentById(id, apartmentId);
        // List.remove(Object) removes the first element equal to the apartment found above.
        getLandLordApartments(id).remove(apartmentToDelete);
    }

    public synchronized void updateApartment(final String id, final Apartment apartment) {
        // deleteApartmentById throws first for an unknown landlord or apartment, so nothing is
        // added in that case.
        deleteApartmentById(id, apartment.getId());
        createApartment(id, apartment);
    }
}

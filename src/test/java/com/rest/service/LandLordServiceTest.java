/*
 * Tests LandLordService directly, without Spring; JUnit builds a new instance, and with it a fresh
 * service, for each test. squares lists the squares of one landlord's apartments filtered by
 * optional bounds, where null means no bound.
 */
package com.rest.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rest.model.Apartment;
import com.rest.model.ApartmentDTO;
import com.rest.model.LandLord;
import com.rest.model.LandLordDTO;

import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class LandLordServiceTest {
    private final LandLordService service = new LandLordService();

    private List<Integer> squares(final String id, final Integer minSq, final Integer maxSq) {
        return service.getLandLordApartments(id, minSq, maxSq).stream()
                .map(Apartment::getSquare)
                .collect(Collectors.toList());
    }

    @Test
    void eachBoundAloneIsInclusive() {
        LandLord landLord = new LandLord(new LandLordDTO());
        service.create(landLord);
        for (int square : new int[] {30, 50, 80}) {
            ApartmentDTO dto = new ApartmentDTO();
            dto.setSquare(square);
            service.createApartment(landLord.getId(), new Apartment(dto));
        }
        // With squares 30, 50 and 80, a lower bound of 50 alone keeps 50 and 80, and an upper
        // bound of 50 alone keeps 30 and 50, so each bound includes its own value.
        assertEquals(List.of(50, 80), squares(landLord.getId(), 50, null));
        assertEquals(List.of(30, 50), squares(landLord.getId(), null, 50));
    }

    @Test
    void concurrentChangesLoseAndDuplicateNothing() throws Exception {
        LandLord owner = new LandLord(new LandLordDTO());
        LandLord updated = new LandLord(new LandLordDTO());
        service.create(owner);
        service.create(updated);
        // Eight threads run 1000 rounds at once, each creating a landlord, replacing updated under
        // the same id, adding an apartment to owner and iterating the list. Afterwards there must
        // be exactly 2 + 1000 landlords, so the updates neither duplicate nor drop updated, and
        // exactly 1000 apartments on owner.
        new ForkJoinPool(8).submit(() -> IntStream.range(0, 1000).parallel().forEach(i -> {
            service.create(new LandLord(new LandLordDTO()));
            LandLord replacement = new LandLord(new LandLordDTO());
            replacement.setId(updated.getId());
            service.update(replacement);
            service.createApartment(owner.getId(), new Apartment(new ApartmentDTO()));
            service.list().forEach(LandLord::getId);
        })).get();
        assertEquals(1002, service.list().size());
        assertEquals(1000, service.getLandLordApartments(owner.getId()).size());
    }
}

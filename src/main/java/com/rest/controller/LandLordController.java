/*
 * Exposes landlords and their apartments as JSON REST resources under /landlords. Each handler
 * turns the request into a model object or an id and passes it to the shared LandLordService,
 * which holds all the data. When a lookup fails, the service throws EntityNotFoundException and
 * Spring answers with 404, so no handler checks for missing entities itself. Bodies marked @Valid
 * are checked before the handler runs, and a failing body gets a 400 without reaching the service.
 */
package com.rest.controller;

import com.rest.model.Apartment;
import com.rest.model.ApartmentDTO;
import com.rest.model.LandLord;
import com.rest.model.LandLordDTO;
import com.rest.model.RestMessage;
import com.rest.service.LandLordService;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "Landlords", description = "Operations with Landlords", basePath = "/landlords", produces =
        MediaType.APPLICATION_JSON_VALUE)
@RestController
@RequestMapping(value = "/landlords", produces = MediaType.APPLICATION_JSON_VALUE)
public class LandLordController {
    private static final Logger logger = LoggerFactory.getLogger(LandLordController.class);

    /**
     * Spring injects one service instance, and every handler reads and writes through it, so all
     * requests share the same landlords.
     */
    @Autowired
    private LandLordService landLordService;

    @ApiOperation(value = "Create new Landlord", notes = "Creates new Landlord")
    @ApiResponses(value = {@ApiResponse(code = 400, message = "Fields are with validation errors"),
            @ApiResponse(code = 201, message = "")})
    @ResponseStatus(HttpStatus.CREATED)
    @RequestMapping(method = RequestMethod.POST, consumes = MediaType.APPLICATION_JSON_VALUE)
    public LandLord createLandLord(@Valid @RequestBody LandLordDTO landLordDTO) {
        // The DTO is logged by string concatenation, so its toString output is what appears at
        // info level.
        logger.info("LandLord DTO is: " + landLordDTO);

        // The DTO becomes a model object here; the service stores this exact object, and the same
        // reference is returned as the 201 body.
        LandLord landLord = new LandLord(landLordDTO);
        landLordService.create(landLord);
        return landLord;
    }

    @ApiOperation(value = "Retrieve all Landlords", notes = "Get all Landlords")
    @RequestMapping(method = RequestMethod.GET)
    public List<LandLord> getLandLords() {
        // Returns the service's list as it stands; an empty store gives an empty JSON array.
        return landLordService.list();
    }

    @ApiOperation(value = "Get Landlord by id", notes = "Retrieves Landlord by id")
    @ApiResponses(value = @ApiResponse(code = 404, message = "There is no Landlord with id: {id}"))
    @RequestMapping(method = RequestMethod.GET, value = "/{id}")
    public LandLord getLandLordById(@PathVariable final String id) {
        // No null check is needed here, because an unknown id makes the service throw and the
        // response becomes 404.
        return landLordService.getById(id);
    }

    @ApiOperation(value = "Delete Landlord by id", notes = "Removes Landlord by id")
    @ApiResponses(value = {@ApiResponse(code = 404, message = "There is no Landlord with id: {id}"),
            @ApiResponse(code = 200, message = "LandLord with id: successfully deleted")})
    @RequestMapping(method = RequestMethod.DELETE, value = "/{id}")
    public RestMessage deleteLandLordById(@PathVariable final String id) {
        // The service throws for an unknown id before removing anything, so the success message is
        // only built after a real deletion.
        landLordService.deleteById(id);
        return new RestMessage("LandLord with id: " + id + " successfully deleted");
    }

    @ApiOperation(value = "Update Landlord by id", notes = "Updates Landlord by id", httpMethod = "PUT",
            nickname = "updateLandLordById")
    @ApiResponses(value = {@ApiResponse(code = 404, message = "There is no Landlord with id: "),
            @ApiResponse(code = 200, message = "LandLord with id: successfully updated")})
    @RequestMapping(method = RequestMethod.PUT, value = "/{id}")
    public RestMessage updateLandLordById(@Valid @RequestBody LandLordDTO landLordDTO,
                                          @PathVariable final String id) {
        logger.info("LandLord DTO is: " + landLordDTO);

        LandLord updatedLandLord = new LandLord(landLordDTO);
        // The id from the path overrides whatever id the DTO conversion produced, so the URL
        // decides which landlord is replaced.
        updatedLandLord.setId(id);
        // The service removes the old landlord and adds this new object, so the stored entry is
        // replaced rather than changed in place, and it moves to the end of the list.
        landLordService.update(updatedLandLord);
        return new RestMessage("LandLord with id: " + id + " successfully updated");
    }

    @ApiOperation(value = "Get Landlord's apartments", notes = "Retrieves Landlord's apartments")
    @ApiResponses(value = @ApiResponse(code = 404, message = "There is no Landlord with id: {id}"))
    @RequestMapping(method = RequestMethod.GET, value = "/{id}/apartments")
    public List<Apartment> getLandLordApartments(@PathVariable final String id,
                                                 @RequestParam(required = false) Integer minSq,
                                                 @RequestParam(required = false) Integer maxSq) {
        // Both bounds are optional and inclusive. For squares 40, 60 and 80 with minSq=50 and
        // maxSq=70, only the 60 apartment is returned. With neither bound, the landlord's whole
        // list comes back.
        return landLordService.getLandLordApartments(id, minSq, maxSq);
    }

    @ApiOperation(value = "Get Landlord's apartment by id", notes = "Get Landlord's apartment by id")
    @ApiResponses(value = {@ApiResponse(code = 404, message = "There is no Landlord with id: {id}"),
            @ApiResponse(code = 404, message = "There is no Apartment with id: {id}")})
    @RequestMapping(method = RequestMethod.GET, value = "/{id}/apartments/{apartmentId}")
    public Apartment getApartmentById(@PathVariable final String id, @PathVariable final String apartmentId) {
        // The landlord is looked up first, so an unknown landlord id gives 404 even if the
        // apartment id exists under another landlord.
        return landLordService.getApartmentById(id, apartmentId);
    }

    @ApiOperation(value = "Add Landlord's apartment", notes = "Creates Landlord's apartment")
    @ApiResponses(value = @ApiResponse(code = 404, message = "There is no Landlord with id: {id}"))
    @ResponseStatus(HttpStatus.CREATED)
    @RequestMapping(method = RequestMethod.POST, value = "/{id}/apartments", consumes = MediaType.APPLICATION_JSON_VALUE)
    public Apartment createApartment(@Valid @RequestBody ApartmentDTO dto, @PathVariable final String id) {
        Apartment apartment = new Apartment(dto);
        // If the landlord id is unknown, the service throws before adding, and the apartment is
        // neither stored nor returned.
        landLordService.createApartment(id, apartment);
        return apartment;
    }

    @ApiOperation(value = "Delete Landlord's apartment", notes = "Removes Landlord's apartment by id")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Apartments with id: {apartmentId} successfully deleted"),
            @ApiResponse(code = 404, message = "There is no Landlord with id: "),
            @ApiResponse(code = 404, message = "There is no Apartment with id: ")})
    @RequestMapping(method = RequestMethod.DELETE, value = "/{id}/apartments/{apartmentId}")
    public RestMessage deleteApartmentById(@PathVariable final String id,
                                           @PathVariable final String apartmentId) {
        // Both the landlord and the apartment must exist; otherwise the response is 404 and
        // nothing is removed.
        landLordService.deleteApartmentById(id, apartmentId);
        return new RestMessage("Apartments with id: " + apartmentId + " successfully deleted");
    }

    @ApiOperation(value = "Update Landlord's apartment", notes = "Updates Landlord's apartment by id")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Apartments with id: {apartmentId} successfully updated"),
            @ApiResponse(code = 404, message = "There is no Landlord with id: "),
            @ApiResponse(code = 404, message = "There is no Apartment with id: ")})
    @RequestMapping(method = RequestMethod.PUT, value = "/{id}/apartments/{apartmentId}")
    public RestMessage updateApartmentById(@Valid @RequestBody ApartmentDTO dto, @PathVariable final String id,
                                           @PathVariable final String apartmentId) {
        logger.info("Apartment DTO is: " + dto);

        Apartment updatedApartment = new Apartment(dto);
        // As with landlords, the path apartmentId overrides the DTO's id, and the landlord id from
        // the path picks whose list the apartment is replaced in.
        updatedApartment.setId(apartmentId);
        landLordService.updateApartment(id, updatedApartment);
        return new RestMessage("Apartment with id: " + apartmentId + " successfully updated");
    }
}

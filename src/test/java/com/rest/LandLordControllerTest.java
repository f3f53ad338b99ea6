/*
 * Exercises the landlord REST API against a full application started on a random port. Most calls
 * go through MockMvc via call, which sends a JSON body; createLandLord and createApartment post a
 * resource and return the id read from the response, so later requests can address it. All tests
 * share one application context and its stored landlords, so list checks look only at the last
 * entries or at absence, never at the whole list. Not-found checks go through TestRestTemplate
 * over real HTTP to read the error body.
 */
package com.rest;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasItems;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class LandLordControllerTest {
    @Autowired
    private MockMvc mvc;

    @Autowired
    private TestRestTemplate rest;

    /**
     * Sets the JSON content type on every request with a body; requests without a body call
     * mvc.perform directly instead.
     */
    private ResultActions call(final MockHttpServletRequestBuilder request, final String body) throws Exception {
        return mvc.perform(request.contentType(MediaType.APPLICATION_JSON).content(body));
    }

    /**
     * Builds the JSON by concatenation, so firstName must not hold quotes or backslashes; lastName
     * is always Lee, and the test fails unless the answer is 201.
     */
    private String createLandLord(final String firstName) throws Exception {
        String body = call(post("/landlords"), "{\"firstName\":\"" + firstName + "\",\"lastName\":\"Lee\"}")
                .andExpect(status().isCreated())
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.id");
    }

    /**
     * Same as createLandLord, posting the square under the given landlord id.
     */
    private String createApartment(final String id, final int square) throws Exception {
        String body = call(post("/landlords/" + id + "/apartments"), "{\"square\":" + square + "}")
                .andExpect(status().isCreated())
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.id");
    }

    @Test
    void createsLandLord() throws Exception {
        call(post("/landlords"), "{\"firstName\":\"Ann\",\"lastName\":\"Lee\"}")
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.id").isNotEmpty())
                .andExpect(jsonPath("$.firstName").value("Ann"))
                .andExpect(jsonPath("$.apartments").isEmpty());
        // A single space is valid JSON but fails the not-blank rule, so the request must be
        // rejected with 400.
        call(post("/landlords"), "{\"firstName\":\" \",\"lastName\":\"Lee\"}").andExpect(status().isBadRequest());
    }

    @Test
    void listsLandLordsInOrder() throws Exception {
        String first = createLandLord("First");
        String second = createLandLord("Second");
        // The slice $[-2:] takes the last two entries, so landlords left by earlier tests do not
        // matter; they must come back in creation order.
        mvc.perform(get("/landlords")).andExpect(status().isOk())
                .andExpect(jsonPath("$[-2:].id", contains(first, second)));
    }

    @Test
    void getsLandLordById() throws Exception {
        String id = createLandLord("Ann");
        mvc.perform(get("/landlords/" + id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.id").value(id))
                .andExpect(jsonPath("$.firstName").value("Ann"));
    }

    @Test
    void updatesLandLordAndMovesItLast() throws Exception {
        String id = createLandLord("Ann");
        createLandLord("Other");
        // Ann is created before Other, yet after the update Ann must be the last entry with the
        // new name, so an update moves the landlord to the end of the list.
        call(put("/landlords/" + id), "{\"firstName\":\"Anna\",\"lastName\":\"Lee\"}")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.message").value("LandLord with id: " + id + " successfully updated"));
        mvc.perform(get("/landlords"))
                .andExpect(jsonPath("$[-1:].id", contains(id)))
                .andExpect(jsonPath("$[-1:].firstName", contains("Anna")));
    }

    @Test
    void deletesLandLord() throws Exception {
        String id = createLandLord("Ann");
        mvc.perform(delete("/landlords/" + id)).andExpect(status().isOk())
                .andExpect(jsonPath("$.message").value("LandLord with id: " + id + " successfully deleted"));
        // Only absence of the id is checked, since other tests' landlords stay in the list.
        mvc.perform(get("/landlords")).andExpect(jsonPath("$[*].id", not(hasItem(id))));
    }

    @Test
    void createsApartment() throws Exception {
        String id = createLandLord("Ann");
        call(post("/landlords/" + id + "/apartments"), "{\"square\":50}")
                .andExpect(status().isCreated())
                .andExpect(jsonPath("$.id").isNotEmpty())
                .andExpect(jsonPath("$.square").value(50));
        // An empty object leaves square null, which fails the not-null rule and must give 400.
        call(post("/landlords/" + id + "/apartments"), "{}").andExpect(status().isBadRequest());
    }

    @Test
    void listsApartmentsWithinInclusiveBounds() throws Exception {
        String id = createLandLord("Ann");
        createApartment(id, 30);
        createApartment(id, 50);
        createApartment(id, 80);
        // With squares 30, 50 and 80, minSq=40 and maxSq=80 keep 50 and 80, so the upper bound is
        // inclusive; with no bounds all three come back in insertion order.
        mvc.perform(get("/landlords/" + id + "/apartments?minSq=40&maxSq=80"))
                .andExpect(jsonPath("$[*].square", contains(50, 80)));
        mvc.perform(get("/landlords/" + id + "/apartments"))
                .andExpect(jsonPath("$[*].square", contains(30, 50, 80)));
    }

    @Test
    void getsApartmentById() throws Exception {
        String id = createLandLord("Ann");
        String apartmentId = createApartment(id, 50);
        mvc.perform(get("/landlords/" + id + "/apartments/" + apartmentId)).andExpect(status().isOk())
                .andExpect(jsonPath("$.id").value(apartmentId))
                .andExpect(jsonPath("$.square").value(50));
    }

    @Test
    void updatesApartmentAndMovesItLast() throws Exception {
        String id = createLandLord("Ann");
        String apartmentId = createApartment(id, 50);
        createApartment(id, 80);
        call(put("/landlords/" + id + "/apartments/" + apartmentId), "{\"square\":35}")
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.message").value("Apartment with id: " + apartmentId + " successfully updated"));
        // Apartments start as [A 50, B 80]; after updating A to 35 the list must be [B 80, A 35],
        // so A moves to index 1.
        mvc.perform(get("/landlords/" + id + "/apartments"))
                .andExpect(jsonPath("$[1].id").value(apartmentId))
                .andExpect(jsonPath("$[1].square").value(35));
    }

    @Test
    void deletesApartment() throws Exception {
        String id = createLandLord("Ann");
        String apartmentId = createApartment(id, 50);
        mvc.perform(delete("/landlords/" + id + "/apartments/" + apartmentId)).andExpect(status().isOk())
                .andExpect(jsonPath("$.message").value("Apartments with id: " + apartmentId + " successfully deleted"));
        mvc.perform(get("/landlords/" + id + "/apartments")).andExpect(jsonPath("$", hasSize(0)));
    }

    /**
     * Uses the running server over HTTP rather than MockMvc and reads the error body as a Map to
     * fetch its message field; the method and URL go into the failure text so a failing call among
     * many can be told apart.
     */
    private void assertNotFound(final HttpMethod method, final String url, final String body, final String message) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        ResponseEntity<Map> response = rest.exchange(url, method, new HttpEntity<>(body, headers), Map.class);
        assertEquals(HttpStatus.NOT_FOUND, response.getStatusCode(), method + " " + url);
        assertEquals(message, response.getBody().get("message"));
    }

    @Test
    void unknownIdsAnswerNotFoundWithMessage() throws Exception {
        String landLordMessage = "There is no LandLord with id: nope";
        String name = "{\"firstName\":\"Anna\",\"lastName\":\"Lee\"}";
        // Comparing the landlord count before and after proves that none of the calls on an
        // unknown id, including PUT and the apartment POST, created a landlord.
        int count = rest.getForObject("/landlords", List.class).size();
        assertNotFound(HttpMethod.GET, "/landlords/nope", null, landLordMessage);
        assertNotFound(HttpMethod.PUT, "/landlords/nope", name, landLordMessage);
        assertNotFound(HttpMethod.DELETE, "/landlords/nope", null, landLordMessage);
        assertNotFound(HttpMethod.POST, "/landlords/nope/apartments", "{\"square\":50}", landLordMessage);
        assertNotFound(HttpMethod.GET, "/landlords/nope/apartments", null, landLordMessage);
        assertEquals(count, rest.getForObject("/landlords", List.class).size());

        String apartmentMessage = "There is no Apartment with id: nope";
        String id = createLandLord("Ann");
        String url = "/landlords/" + id + "/apartments/";
        assertNotFound(HttpMethod.GET, url + "nope", null, apartmentMessage);
        assertNotFound(HttpMethod.PUT, url + "nope", "{\"square\":35}", apartmentMessage);
        // An apartment deleted once must answer 404 on a second delete, naming its own id in the
        // message.
        String apartmentId = createApartment(id, 50);
        mvc.perform(delete(url + apartmentId)).andExpect(status().isOk());
        assertNotFound(HttpMethod.DELETE, url + apartmentId, null, "There is no Apartment with id: " + apartmentId);
    }

    @Test
    void servesApiDescriptionFromAnnotations() throws Exception {
        // The Swagger description must list the summaries of all ten operations and the validation
        // error response message; hasItems allows further entries besides these.
        mvc.perform(get("/api-docs/default/landlords")).andExpect(status().isOk())
                .andExpect(jsonPath("$.apis[*].operations[*].summary", hasItems("Create new Landlord",
                        "Retrieve all Landlords", "Get Landlord by id", "Update Landlord by id",
                        "Delete Landlord by id", "Add Landlord's apartment", "Get Landlord's apartments",
                        "Get Landlord's apartment by id", "Update Landlord's apartment",
                        "Delete Landlord's apartment")))
                .andExpect(jsonPath("$.apis[*].operations[*].responseMessages[*].message",
                        hasItem("Fields are with validation errors")));
    }
}

/*
 * Unchecked exception, carrying an optional message, whose @ResponseStatus makes Spring MVC answer
 * with 404 when it leaves a handler.
 */
package com.rest.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.NOT_FOUND)
public class EntityNotFoundException extends RuntimeException {
    public EntityNotFoundException() {
    }

    public EntityNotFoundException(final String message) {
        super(message);
    }
}

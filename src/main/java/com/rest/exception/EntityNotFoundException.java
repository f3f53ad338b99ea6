package com.rest.exception;

/**
 * Unchecked, so lookups can throw it without a throws clause.
 */
public class EntityNotFoundException extends RuntimeException {
    public EntityNotFoundException() {
    }

    public EntityNotFoundException(final String message) {
        super(message);
    }
}

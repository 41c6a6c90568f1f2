/*
 * Immutable pair naming a user and a batch of that user's services; both values are stored as
 * given, null included, and can only be read after construction.
 */
package com.jalrevo.moerfinance.dynamics.model;

/**
 * The service entrance row of a user's dynamics: whose services, and which batch of them to show.
 */
public class UserServiceBatch {

    private String userId;
    private String serviceBatch;

    public UserServiceBatch(String userId, String serviceBatch) {
        this.userId = userId;
        this.serviceBatch = serviceBatch;
    }

    public String getUserId() {
        return userId;
    }

    public String getServiceBatch() {
        return serviceBatch;
    }
}

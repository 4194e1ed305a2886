/*
 * Carries the User given at construction and has no setter. The User object is shared, not copied.
 */
package com.solnofen.opa.event;

import com.solnofen.opa.model.User;

public class LoginEvent {
    private User user;

    public LoginEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}

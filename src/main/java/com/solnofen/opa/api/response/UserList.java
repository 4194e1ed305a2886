/*
 * Named ArrayList of User, so the list has its own concrete class.
 */
package com.solnofen.opa.api.response;

import com.solnofen.opa.model.User;

import java.util.ArrayList;

public class UserList extends ArrayList<User> {
}

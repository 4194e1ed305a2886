/*
 * Holds a customer's profile as private string fields, with no methods or constructors declared.
 */
package com.solnofen.opa.model;

public class Customer {

    private String username;

    private String phone;

    private String email;

    private String name;

    private String address;

    private String provinceId;

    private String cityId;

    private String avatar;

}

package com.solnofen.opa.state;

public class OrderState {

    /* State for indicate if order page need refresh */
    public static boolean needRefresh;
}

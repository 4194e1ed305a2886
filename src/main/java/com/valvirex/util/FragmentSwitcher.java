/*
 * Declares a class with no fields or methods.
 */
package com.valvirex.util;

public class FragmentSwitcher {
}

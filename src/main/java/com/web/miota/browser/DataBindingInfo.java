/*
 * Declares an empty public class with no fields or methods.
 */
package com.web.miota.browser;

public class DataBindingInfo {
}

/*
 * Declares a utility class that has no fields or methods.
 */
package com.gallerix.imguider.utils;

public class DisplayUtils {
}

/*
 * Declares a constants class with no fields or methods.
 */
package com.gallerix.imguider.utils;

public class GlobalConstants {
}

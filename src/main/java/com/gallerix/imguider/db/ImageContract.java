/*
 * Declares only a private static field of its own type, and no methods.
 */
package com.gallerix.imguider.db;

public class ImageContract {

    private static ImageContract mInstance;
}

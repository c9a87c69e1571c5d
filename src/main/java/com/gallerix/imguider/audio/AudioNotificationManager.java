/*
 * Declares a public class with no fields or methods.
 */
package com.gallerix.imguider.audio;

public class AudioNotificationManager {
}

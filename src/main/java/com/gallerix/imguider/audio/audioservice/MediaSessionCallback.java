/*
 * Subclasses the media session callback without overriding any callbacks.
 */
package com.gallerix.imguider.audio.audioservice;

import android.support.v4.media.session.MediaSessionCompat;

public class MediaSessionCallback extends MediaSessionCompat.Callback {

    public MediaSessionCallback() {
        super();
    }
}

/*
 * Sets up a MediaSessionCompat in onCreate that handles media buttons and transport controls. It
 * publishes a starting playback state that allows only play and pause, and routes session commands
 * to MediaSessionCallback. It then exposes the session token so media browser clients can find the
 * session. onGetRoot returns null for every caller, including the app's own package, so
 * MediaBrowserCompat connections are refused.
 */
package com.gallerix.imguider.audio.audioservice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import java.util.List;

public class AudioMediaBrowserService extends MediaBrowserServiceCompat {

    public static final String TAG = "AudioMediaBrowserService";
    PlaybackStateCompat mPalybackState;
    PlaybackStateCompat.Builder mSateBuilder;
    MediaSessionCompat mMediaSession;


    @Override
    public void onCreate() {
        super.onCreate();

        mMediaSession = new MediaSessionCompat(this, TAG);
        mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        mSateBuilder = new PlaybackStateCompat.Builder();
        // The action mask is the only thing set on the builder, so the first published state
        // carries the builder's default state and position along with the play and pause actions.
        mSateBuilder.setActions(PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY);
        mMediaSession.setPlaybackState(mSateBuilder.build());

        mMediaSession.setCallback(new MediaSessionCallback());

        // Must run after the session is built, because the token is read from mMediaSession.
        setSessionToken(mMediaSession.getSessionToken());


    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, @Nullable Bundle rootHints) {
        if (clientPackageName.equals("com.gallerix.imguider")) {

        }
        return null;
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {

    }
}

package com.gallerix.imguider.audio.musicview;

/**
 * PlayerControlView implements this. Its onToggled only replaces its AnimatorSet.
 */
public interface OnPlayPauseToggleListener {
    /**
     * Action hook for intercepting play-pause toggle events
     */
    void onToggled();
}

package com.gallerix.imguider.weight.banner.listener;

/**
 * Told which page of a Banner was tapped (0-based, in the order of the images given).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}

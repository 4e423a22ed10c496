package com.huawei.hms.ads.installreferrer.api;

/**
 * Stand-in for the listener of Huawei's install-referrer library, which Branch names and which no
 * registry here serves. Branch loads it with its referrer classes even on devices without
 * AppGallery; its client is left out, so Branch never asks AppGallery.
 */
public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}

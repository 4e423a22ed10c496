// Stand-in for Huawei's install-referrer library (com.huawei.hms:ads-installreferrer), which Branch
// names and no registry here serves: the listener only. Branch loads it with its referrer classes
// even on devices without AppGallery; its client is left out, so Branch never asks AppGallery.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}

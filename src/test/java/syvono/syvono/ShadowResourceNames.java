package syvono.syvono;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Android's resource lookup takes a name with a leading '@' ("@drawable/x", as SettingsAdapter
 * passes them); Robolectric's port of it does not strip the '@'.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowResourceNames extends ShadowArscAssetManager14 {

    /**
     * Strips one leading '@' before the lookup; names without it pass through unchanged. Used only
     * from SDK 34.
     */
    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(ptr, name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}

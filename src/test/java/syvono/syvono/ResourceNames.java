package syvono.syvono;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.ResourcesImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscResourcesImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Android's part in Resources.getIdentifier: Android's resource name parser (ResourceUtils.cpp,
 * ExtractResourceName) skips a leading '@', so "@drawable/name" resolves as "drawable/name";
 * Robolectric's port of it does not. The settings list names its icons that way.
 */
@Implements(value = ResourcesImpl.class, isInAndroidSdk = false)
public class ResourceNames extends ShadowArscResourcesImpl {

    @RealObject
    private ResourcesImpl real;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        return reflector(Original.class, real).getIdentifier(
                name != null && name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(ResourcesImpl.class)
    interface Original {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}

package net.nightwhistler.pageturner;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no app native-library folder (Robolectric leaves nativeLibraryDir unset), so the
 * image pipeline's native loader looks up libraries through the JVM instead, as in its test mode.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}

package net.nightwhistler.pageturner;

import android.app.Activity;

/** The intro screen of another app flavour; this flavour never opens it (see SplashActivity). */
public class WelcomeActivity extends Activity {
}

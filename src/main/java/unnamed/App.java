package unnamed;

import android.app.Application;
import android.content.Context;

/** The app's Application base: keeps the application context for code that has no other. */
public class App extends Application {
    public static Context applicationContext;
}

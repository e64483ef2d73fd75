package net.nightwhistler.pageturner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.soldaria.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start as Android runs it: PageTurner, the launcher SplashActivity and its timer, then
 * the main screen with the showcase from the backend. Prints the screen's texts and saves
 * target/start.png (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void splashOpensMainScreenWithShowcase() throws Exception {
        Activity main = AppRunner.launch();
        assertTrue(main instanceof MainActivity);
        View root = main.getWindow().getDecorView();
        AppRunner.waitFor(() -> AppRunner.findText(root, server.BackendServer.start().showcaseTitle()) != null, 20000);
        AppRunner.idle(500);
        System.out.println("Screen texts: " + AppRunner.texts(root));
        AppRunner.screenshot(main, new File("target/start.png"));
        assertNotNull(AppRunner.findText(root, server.BackendServer.start().showcaseTitle()));
    }
}

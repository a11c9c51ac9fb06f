/*
 * Checks that the game held in the runner's private gkApp field is the very instance GalSDK,
 * BsCanvas and BsMain hand out, and that the game and the main canvas share one virtual device.
 */
package com.veldevo.gk2a.galcollection;

import static org.junit.Assert.assertSame;

import com.veldevo.gk2a.BsSDK.BsCanvas;
import com.veldevo.gk2a.BsSDK.BsMain;
import com.veldevo.gk2a.GalSDK.GalSDK;
import com.veldevo.gk2a.runner.galcollection.Gk2ARunner;
import com.veldevo.gk2a.runner.galcollection.Launch;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Test
    public void theLaunchedGameAnswersAsMainCanvasAndMidlet() throws Exception {
        Gk2ARunner runner = Launch.launch();
        // gkApp is private, so reflection opens it for comparison with the SDK's static lookups.
        Field app = Gk2ARunner.class.getDeclaredField("gkApp");
        app.setAccessible(true);
        galcollection midlet = (galcollection) app.get(runner);
        assertSame(midlet, GalSDK.getMidlet());
        assertSame(midlet.c, BsCanvas.getMain());
        assertSame(midlet.c, BsMain.getCanvas());
        assertSame(midlet.getVirtualDevice(), BsCanvas.getMain().getVirtualDevice());
    }
}

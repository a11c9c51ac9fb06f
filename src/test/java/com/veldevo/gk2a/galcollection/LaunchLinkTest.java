/*
 * Checks that a launch link's key reaches the game both when the link starts the activity and when
 * it arrives at an activity already running, reading the key back from the game object and from
 * its canvas c.
 */
package com.veldevo.gk2a.galcollection;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.veldevo.gk2a.GalSDK.GalSDK;
import com.veldevo.gk2a.runner.galcollection.Gk2ARunner;
import com.veldevo.gk2a.runner.galcollection.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchLinkTest {
    static final String LINK = "gk2agalcollection://launch?key=1";
    static final String NO_KEY = "gk2agalcollection://launch";

    @Test
    public void launchLinkStartsGameWithItsKey() {
        Launch.setAndroidId("0123456789abcdef");
        // a link without a key starts the game as a plain launch does
        for (String link : new String[] {LINK, NO_KEY}) {
            Launch.start(link);
            galcollection app = (galcollection) GalSDK.getMidlet();
            // LINK carries key=1, so 1 is expected; NO_KEY carries no key, so 0 is expected.
            int key = link.equals(LINK) ? 1 : 0;
            assertEquals(key, app.fromBrowser);
            assertEquals(key, app.c.fromBrowser);
        }
    }

    @Test
    public void laterLinkReachesRunningGame() {
        Launch.setAndroidId("0123456789abcdef");
        ActivityController<Gk2ARunner> c = Launch.start(null);
        galcollection app = (galcollection) GalSDK.getMidlet();
        // The game object read before these intents must see each later link, so a link reaches
        // the running game instead of starting another.
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(NO_KEY)));
        assertEquals(0, app.c.fromBrowser);
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
        assertEquals(1, app.c.fromBrowser);
    }
}

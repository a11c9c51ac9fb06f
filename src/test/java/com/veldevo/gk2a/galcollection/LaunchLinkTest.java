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

    @Test
    public void launchLinkStartsGameWithItsKey() {
        Launch.setAndroidId("0123456789abcdef");
        Launch.start(LINK);
        galcollection app = (galcollection) GalSDK.getMidlet();
        assertEquals(1, app.fromBrowser);
        assertEquals(1, app.c.fromBrowser);
    }

    @Test
    public void laterLinkReachesRunningGame() {
        Launch.setAndroidId("0123456789abcdef");
        ActivityController<Gk2ARunner> c = Launch.start(null);
        galcollection app = (galcollection) GalSDK.getMidlet();
        assertEquals(0, app.c.fromBrowser);
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
        assertEquals(1, app.c.fromBrowser);
    }
}

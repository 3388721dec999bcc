package com.wellatro.health;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appStarts() {
        assertEquals("Wellatro News", HipuApplication.getInstance().getString(R.string.app_name));
        assertEquals(0x7f0701dc, R.id.share_grid);
    }
}

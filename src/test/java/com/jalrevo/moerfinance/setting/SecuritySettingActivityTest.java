/*
 * Checks that the account security screen opens and that its visible text contains both its title
 * string and its back string; nothing else is exercised.
 */
package com.jalrevo.moerfinance.setting;

import static org.junit.Assert.assertTrue;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The account security page opens with its title and the back button (nothing in the code opens it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SecuritySettingActivityTest {

    @Test
    public void opensWithItsTitleAndBackButton() {
        SecuritySettingActivity page = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();

        String text = Screens.text(page);
        // Both strings are read from resources through the page itself, so the check follows
        // whatever text the current configuration supplies.
        assertTrue(text, text.contains(page.getString(R.string.security_setting)) && text.contains(page.getString(R.string.back)));
    }
}

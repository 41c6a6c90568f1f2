/*
 * Signs in an author and gives him group "gr1" in the stub backend, then opens
 * CreateGroupEnterActivity. It waits until the count text reports "2" more groups and clicks
 * create. The intent that click starts must target CreateGroupNameActivity, and the test builds
 * that screen from the same intent. It then types a name and checks the characters-left tip.
 */
package com.jalrevo.moerfinance.group.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.application.LoginTestApplication;
import com.jalrevo.moerfinance.login.AccountTesting;
import com.jalrevo.moerfinance.studio.StudioTesting;
import com.jalrevo.moerfinance.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Map;

/**
 * Job: an author with one group already sees how many more he may create, and the create button
 * opens the name step, which counts the characters left as he types the group's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateGroupEnterActivityTest {

    @Test
    public void theEnterScreenCountsTheGroupsLeftAndOpensTheNameStep() throws Exception {
        Map<String, Object> author = StudioTesting.signIn("13500002431", "Ava", "2");
        StudioTesting.studio("gr1", "2", author);

        CreateGroupEnterActivity enter = Robolectric.buildActivity(CreateGroupEnterActivity.class).setup().get();
        // The expected text is built from the same format resource the screen uses, filled with
        // "2", so it matches whatever wording the resource holds.
        String twoLeft = String.format(enter.getString(R.string.number_of_create_group), "2");
        // The count arrives asynchronously, so the test waits for it before asserting.
        AccountTesting.await(() -> Screens.text(enter).contains(twoLeft));
        assertTrue(Screens.text(enter), Screens.text(enter).contains(twoLeft));
        enter.findViewById(R.id.create).performClick();
        // Robolectric records the started intent instead of launching it, so the next screen is
        // built by hand from that intent.
        Intent next = shadowOf(enter).getNextStartedActivity();
        assertEquals(CreateGroupNameActivity.class.getName(), next.getComponent().getClassName());

        CreateGroupNameActivity name = Robolectric.buildActivity(CreateGroupNameActivity.class, next).setup().get();
        ((EditText) name.findViewById(R.id.edit)).setText("Value club");
        // After the ten characters of "Value club", the tip must read "0".
        assertEquals("0", ((TextView) name.findViewById(R.id.number_available_tip)).getText().toString());
        Screens.png(name, new File("target/screens/create-group-name.png"));
    }
}

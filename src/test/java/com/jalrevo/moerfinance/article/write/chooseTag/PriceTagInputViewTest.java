/*
 * Checks the price rule of PriceTagInputView inside a Robolectric application. The view is built,
 * attached with no parent and set up. The test then switches the price mode and the price field
 * and reads isPriceSettingValid after each change.
 */
package com.jalrevo.moerfinance.article.write.chooseTag;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The price page of the tag screen: a free article may always be published, a charged one only
 * with a price above zero.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PriceTagInputViewTest {

    @Test
    public void aChargedArticleNeedsAPriceAboveZero() {
        Application app = RuntimeEnvironment.getApplication();
        // PreferencesManager is a singleton, so attaching it to this application before the view
        // is built makes it ready for everything created later in the test.
        PreferencesManager.getInstance().attach(app);
        PriceTagInputView view = new PriceTagInputView(app);
        view.attachTo(null);
        view.setUpView();
        // The price field comes from the view's own root, so text set on it here is the input that
        // isPriceSettingValid judges.
        EditText price = (EditText) view.getRootView2().findViewById(R.id.price_input);

        view.setPriceMode("1");
        assertTrue(view.isPriceSettingValid());

        // Mode "2" starts with no price and is invalid. "0" stays invalid and "9.9" passes, so a
        // charged article needs a price strictly above zero, and decimals are accepted.
        view.setPriceMode("2");
        assertFalse(view.isPriceSettingValid());
        price.setText("0");
        assertFalse(view.isPriceSettingValid());
        price.setText("9.9");
        assertTrue(view.isPriceSettingValid());
    }
}

/*
 * Groups event types that all implement the Event marker. Five carry no data; BooleanEvent holds a
 * boolean and IntentEvent an Intent, each fixed at construction.
 */
package com.jalrevo.moerfinance.event;

import android.content.Intent;

public class Events {

    public static class LoginEvent implements Event {

    }

    public static class LogoutEvent implements Event {

    }

    public static class RefreshEvent implements Event {

    }

    public static class ExitEvent implements Event {

    }

    public static class ReloadEvent implements Event {

    }

    public static class BooleanEvent implements Event {

        private boolean value;

        public BooleanEvent(boolean value) {
            this.value = value;
        }

        public boolean getValue() {
            return value;
        }
    }

    public static class IntentEvent implements Event {

        private Intent intent;

        public IntentEvent(Intent intent) {
            // The Intent is stored by reference, so later changes to it are visible through
            // getIntent.
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}

/*
 * Defines two mutable Event types, each created empty and filled through its setter; until set,
 * the value is 0 or the text is null.
 */
package com.jalrevo.moerfinance.event;

public class ValueEvents {

    public static class IntEvent implements Event {

        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public static class StringEvent implements Event {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}

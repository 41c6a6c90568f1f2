/*
 * FlagEvent carries one boolean, fixed at construction and only read afterwards.
 */
package com.jalrevo.moerfinance.event;

public class BooleanEvents {

    public static class FlagEvent {

        private boolean flag;

        public FlagEvent(boolean flag) {
            this.flag = flag;
        }

        public boolean getFlag() {
            return flag;
        }
    }
}

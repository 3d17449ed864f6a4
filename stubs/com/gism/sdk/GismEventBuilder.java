/*
 * Stand-in for the Gism event builders: an event is its name and the values given to it.
 */
package com.gism.sdk;

/**
 * Each build gives an event whose text is its kind and values joined by commas, e.g. payAmount(6)
 * with success gives "pay:6.0,true".
 */
public class GismEventBuilder {

    public static PayBuilder onPayEvent() {
        return new PayBuilder();
    }

    public static RegisterBuilder onRegisterEvent() {
        return new RegisterBuilder();
    }

    public static class GismEvent {
        private final String text;

        GismEvent(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public static class PayBuilder {
        private float amount;
        private boolean success;

        public PayBuilder payAmount(float amount) {
            this.amount = amount;
            return this;
        }

        public PayBuilder isPaySuccess(boolean success) {
            this.success = success;
            return this;
        }

        public GismEvent build() {
            return new GismEvent("pay:" + amount + "," + success);
        }
    }

    public static class RegisterBuilder {
        private String type;
        private boolean success;

        public RegisterBuilder registerType(String type) {
            this.type = type;
            return this;
        }

        public RegisterBuilder isRegisterSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public GismEvent build() {
            return new GismEvent("register:" + type + "," + success);
        }
    }
}

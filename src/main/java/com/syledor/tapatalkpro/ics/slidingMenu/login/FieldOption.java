package com.syledor.tapatalkpro.ics.slidingMenu.login;

/**
 * One choice of a radio, drop-down or check-box registration field: the value sent and the text
 * shown.
 */
final class FieldOption {
    final String value;
    final String text;

    FieldOption(String value, String text) {
        this.value = value;
        this.text = text;
    }
}

/*
 * Maps a string to a Result according to the Type fixed at construction. Each type runs its checks
 * in order and returns at the first one that fails. Every Result carries an integer code, and two
 * helpers read those codes.
 */
package com.syledor.tapatalkpro.view.ValidateEditText;

import android.text.TextUtils;

import com.syledor.tapatalkpro.util.StringUtils;

public final class TextValidator {
    private Type type;

    public TextValidator(Type t) {
        this.type = t;
    }

    /**
     * Type must be non-null, because a switch on a null enum throws NullPointerException. Order
     * matters: emptiness is checked before length, and length before characters, so "a$" gives
     * USERNAME_LENGTH_TOO_SHORT rather than the character error.
     */
    public final Result validate(String st) {
        switch (this.type) {
            case USERNAME_FORUM:
                if (st == null || st.length() == 0) {
                    return Result.EMPTY;
                }
                // Usernames must be 3 to 32 characters inclusive, so "ab" fails here and a
                // 33-character name fails on the next check.
                if (st.length() < 3) {
                    return Result.USERNAME_LENGTH_TOO_SHORT;
                }
                if (st.length() > 32) {
                    return Result.USERNAME_LENGTH_TOO_LONG;
                }
                if (!StringUtils.isValidUsername(st)) {
                    return Result.USERNAME_CONTAINS_INVALIDATE_CHARACTER;
                }
                return Result.SUCCESS;
            case USERNAME_TID:
                if (st == null || st.length() == 0) {
                    return Result.EMPTY;
                }
                return Result.SUCCESS;
            case EMAIL:
                if (TextUtils.isEmpty(st)) {
                    return Result.EMPTY;
                }
                if (StringUtils.isValidEmail(st)) {
                    return Result.SUCCESS;
                }
                return Result.EMAIL_INVALIDATE;
            case PASSWORD:
                if (st == null || st.length() == 0) {
                    return Result.EMPTY;
                }
                // Passwords must be 6 to 32 characters, and only their length is checked.
                if (st.length() < 6) {
                    return Result.PASSWORD_LENGTH_TOO_SHORT;
                }
                if (st.length() > 32) {
                    return Result.PASSWORD_LENGTH_TOO_LONG;
                }
                return Result.SUCCESS;
            default:
                return Result.SUCCESS;
        }
    }

    /**
     * Username outcomes use codes 17 to 20, email 33 to 34 and password 49 to 52. validate never
     * returns NAN, PROCESSING, either DUPLICATED value, PASSWORD_TOO_EASY or
     * PASSWORD_CONTAINS_INVALIDATE_CHARACTER.
     */
    public enum Result {
        SUCCESS(0),
        EMPTY(1),
        NAN(2),
        PROCESSING(3),
        USERNAME_LENGTH_TOO_SHORT(17),
        USERNAME_LENGTH_TOO_LONG(18),
        USERNAME_CONTAINS_INVALIDATE_CHARACTER(19),
        USERNAME_DUPLICATED(20),
        EMAIL_INVALIDATE(33),
        EMAIL_DUPLICATED(34),
        PASSWORD_LENGTH_TOO_SHORT(49),
        PASSWORD_LENGTH_TOO_LONG(50),
        PASSWORD_TOO_EASY(51),
        PASSWORD_CONTAINS_INVALIDATE_CHARACTER(52);

        private int value;

        private Result(int v) {
            this.value = v;
        }

        /**
         * Counts EMPTY as too short, along with the two short-length results.
         */
        public final boolean isLengthTooShort() {
            return this.value == EMPTY.value || this.value == USERNAME_LENGTH_TOO_SHORT.value || this.value == PASSWORD_LENGTH_TOO_SHORT.value;
        }

        public final boolean isSuccess() {
            return this.value == SUCCESS.value;
        }
    }

    public enum Type {
        USERNAME_TID,
        PASSWORD,
        EMAIL,
        USERNAME_FORUM
    }
}

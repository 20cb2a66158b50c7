/*
 * Decodes standard Base64 text (A-Z, a-z, 0-9, '+', '/', with '=' padding) into bytes through a
 * 256-entry lookup table filled once in a static block. decode counts and skips any character the
 * table marks -1, so separators may appear between groups. decodeMime trims unknown characters
 * only at both ends, and it expects line breaks only as two-character pairs after every 76
 * characters.
 */
package com.syledor.tapatalkpro.util;

import java.util.Arrays;

public final class Base64Decoder {
    /**
     * Maps a character code to its 6-bit value, or -1 if the character is not in the alphabet; '='
     * maps to 0, so padding adds only zero bits to a group.
     */
    private static final int[] DECODE_TABLE = new int[256];
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                    .toCharArray();

    static {
        Arrays.fill(DECODE_TABLE, -1);
        for (int i = 0, iS = ALPHABET.length; i < iS; i++)
            DECODE_TABLE[ALPHABET[i]] = i;
        DECODE_TABLE['='] = 0;
    }

    public static final byte[] decode(String encoded) {
        int sIx, pad = 0;
        int cCnt, sepCnt = 0, len = encoded == null ? 0 : encoded.length();

        if (len == 0)
            return new byte[0];

        for (sIx = 0; sIx < len; sIx++)
            if (DECODE_TABLE[encoded.charAt(sIx)] < 0)
                sepCnt++;

        // Significant characters must come in whole groups of four; for example, a 10-character
        // input with 2 line breaks leaves 8 and passes, but 7 significant characters return null.
        if (((cCnt = len - sepCnt) & 0x3) != 0)
            return null;

        // count the padding characters at the end
        for (int i = len; i > 1 && DECODE_TABLE[encoded.charAt(--i)] <= 0; )
            if (encoded.charAt(i) == '=')
                pad++;

        // The backward padding scan stops at the first character with a positive table value and
        // keeps i above 1; 'A' also maps to 0, so trailing 'A's are passed over but not counted.
        sIx = 0;
        int d = 0;

        // Each significant character gives 6 bits, and each '=' removes one byte; for 8 characters
        // with one '=', 48 bits give 6 bytes, minus 1 leaves 5.
        byte[] buf = new byte[((cCnt * 6) >> 3) - pad];
        while (d < buf.length) {
            int et = 0;
            for (int ii = 0; ii < 4; ii++) {
                // When a separator is read, ii is decremented so the same 6-bit slot is filled by
                // the next character, while sIx still moves past the separator.
                int b = DECODE_TABLE[encoded.charAt(sIx++)];
                if (b >= 0)
                    et |= b << (18 - (ii * 6));
                else
                    ii--;
            }
            // The 24-bit group is written high byte first, and the nested length checks stop once
            // buf is full, dropping the zero bytes that padding added to the last group.
            buf[d++] = (byte) (et >> 16);
            if (d < buf.length) {
                buf[d++] = (byte) (et >> 8);
                if (d < buf.length)
                    buf[d++] = (byte) et;
            }
        }
        return buf;
    }

    /**
     * Requires a non-null string, since encoded.length() is called before any check.
     */
    public static final byte[] decodeMime(String encoded) {
        int sIx, eIx, pad = 0;
        int cCnt, sepCnt = 0, len = encoded.length();

        if (len == 0)
            return new byte[0];

        // skip illegal characters at the start and the end
        for (sIx = 0, eIx = len - 1; sIx < eIx && DECODE_TABLE[encoded.charAt(sIx) & 0xff] < 0; sIx++)
            ;
        for (; eIx > 0 && DECODE_TABLE[encoded.charAt(eIx) & 0xff] < 0; eIx--)
            ;

        // At most two trailing '=' characters are counted, read from the trimmed end.
        if (encoded.charAt(eIx) == '=')
            if (encoded.charAt(eIx - 1) == '=')
                pad += 2;
            else
                pad++;

        // Inclusive length of the trimmed span; when the character at index 76 is '\r', every 78
        // characters (76 data plus CR LF) count as two separators, so a 160-character span gives
        // 160 / 78 = 2 lines and a sepCnt of 4.
        int eIx_m_sIx = (eIx - sIx) + 1;
        // line separators are expected after every 76 characters
        if (len > 76)
            sepCnt = (encoded.charAt(76) == '\r' ? eIx_m_sIx / 78 : 0) << 1;

        // Bytes are derived from the data characters alone, for example 80 data characters with
        // one '=' give (80 * 6 >> 3) - 1 = 59 bytes.
        int cc = (((eIx_m_sIx - sepCnt) * 6) >> 3) - pad;
        byte[] buf = new byte[cc];

        int d = 0;
        // The main loop decodes only whole 3-byte groups; eLen rounds the buffer length down to a
        // multiple of 3, such as 57 for 59 bytes.
        for (int eLen = (buf.length / 3) * 3, cntBuf = 0; d < eLen; ) {
            cc = DECODE_TABLE[encoded.charAt(sIx++)] << 18;
            cc |= DECODE_TABLE[encoded.charAt(sIx++)] << 12;
            cc |= DECODE_TABLE[encoded.charAt(sIx++)] << 6;
            cc |= DECODE_TABLE[encoded.charAt(sIx++)];

            buf[d++] = (byte) (cc >> 16);
            buf[d++] = (byte) (cc >> 8);
            buf[d++] = (byte) cc;

            // 19 groups of 4 characters make one 76-character line, so the index then jumps over
            // the two-character line break.
            if (sepCnt > 0 && ++cntBuf == 19) {
                sIx += 2;
                cntBuf = 0;
            }
        }

        // The final partial group is read up to just before the padding; with one '=', three
        // characters fill shifts 18, 12 and 6, and bytes are taken from bits 16 and then 8.
        if (d < buf.length) {
            cc = 0;
            for (int ii = 0; sIx <= eIx - pad; ii++, sIx++)
                cc |= DECODE_TABLE[encoded.charAt(sIx)] << (18 - (ii * 6));

            for (int b = 16; d < buf.length; b -= 8)
                buf[d++] = (byte) (cc >> b);
        }
        return buf;
    }
}

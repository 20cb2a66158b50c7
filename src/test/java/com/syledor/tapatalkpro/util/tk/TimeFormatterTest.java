package com.syledor.tapatalkpro.util.tk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {

    @Test
    public void countsAbbreviateByThousandsAndMillionsRoundingDown() {
        assertEquals("999", TimeFormatter.formatCount(999));
        assertEquals("1K", TimeFormatter.formatCount(1000));
        assertEquals("1.9K", TimeFormatter.formatCount(1999));
        assertEquals("3.4M", TimeFormatter.formatCount(3400000));
    }
}

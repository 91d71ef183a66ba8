/*
 * Checks two decoding rules on hand-built byte arrays: a session record with an impossible month
 * is dropped, and a summary's session total and pointer are read from separate bytes.
 */
package com.fenvinia.decode;

import com.fenvinia.data.Data_Summary;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DecodeRulesTest {
    @Test
    public void sessionWithAnImpossibleMonthIsDropped() throws Exception {
        byte[] records = new byte[64];
        records[0] = 5; records[1] = 3; records[2] = 24;            // 24-03-05
        records[32] = 5; records[33] = (byte) 0xFF; records[34] = 24; // month 255
        // The other bytes are zero, so only the first record survives and the list has size one.
        assertEquals(1, new Decode_Session(records).decode().size());
    }

    @Test
    public void summarySessionTotalAndPointerComeFromTheirOwnBytes() {
        byte[] raw = new byte[32];
        raw[7] = 9;
        raw[8] = 4;
        Data_Summary summary = new Decode_Summary(raw).decode();
        assertEquals(9, summary.getTotalSession());
        assertEquals(4, summary.getPointerSession());
    }
}

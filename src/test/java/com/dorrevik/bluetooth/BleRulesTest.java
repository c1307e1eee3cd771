/*
 * Pins down the byte layout of the box protocol through its helpers. BleCommandFactory builds
 * frames, FrameParser reads them back, Checksum computes the trailing byte and CommandLengthTable
 * gives each tag's value length. These are plain JUnit tests with no Android runtime, and the
 * first test feeds the builder's output straight to the parser.
 */
package com.dorrevik.bluetooth;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The frame, checksum and length rules of the box protocol. */
public class BleRulesTest {

    @Test
    public void aFrameHasHeaderTypeLengthSequenceDataAndChecksum() {
        List<Map<String, Object>> records = new ArrayList<>();
        Map<String, Object> volume = new HashMap<>();
        volume.put("tag", (byte) 0x52);
        volume.put("size", (byte) 1);
        volume.put("parameters", new byte[]{2});
        records.add(volume);
        // The record's tag, size and parameter bytes land in the payload after three leading
        // bytes, the last of which is the 0x06 passed first.
        byte[] frame = BleCommandFactory.buildParamFrame((byte) 0x06, 3, records, false);

        // Header, type, length and sequence take one byte each, followed by six data bytes and one
        // checksum: 4 + 6 + 1 = 11.
        assertEquals(11, frame.length);
        assertEquals((byte) 0xBB, frame[0]);
        assertEquals(0x11, frame[1]);
        // length = data + 1, so the whole frame is length + 4
        assertEquals(frame.length - 4, frame[2]);
        assertArrayEquals(new byte[]{0x00, 0x00, 0x06, 0x52, 1, 2}, FrameParser.getPayload(frame));
        // the sequence number moves on with every frame
        byte[] next = BleCommandFactory.buildParamFrame((byte) 0x06, 3, records, false);
        // The byte cast lets the comparison wrap, so a sequence of 0xFF followed by 0x00 still
        // passes.
        assertEquals((byte) (frame[3] + 1), next[3]);
    }

    @Test
    public void theChecksumIsTheLowByteOfTheSumOfAllButTheLastByte() {
        // 0x10 + 0xF0 + 0x05 = 0x105, whose low byte is 0x05; the last byte, 0x77, is left out of
        // the sum.
        assertEquals(0x05, Checksum.checksum(new byte[]{0x10, (byte) 0xF0, 0x05, 0x77}));
        // A one-byte array has nothing before its last byte, and an empty one has nothing at all,
        // so both sum to 0.
        assertEquals(0, Checksum.checksum(new byte[]{0x42}));
        assertEquals(0, Checksum.checksum(new byte[0]));
    }

    @Test
    public void theParserReadsPayloadCommandSubCommandAndRecords() {
        byte[] reply = {(byte) 0xBB, 0x11, 0x07, 0x01, 0x00, 0x00, 0x05, 0x50, 0x01, 0x01, 0x00};
        // The checksum goes into the last slot only after the other bytes are set, because it
        // covers all of them.
        reply[10] = Checksum.checksum(reply);
        // The length byte 7 means six data bytes, read from the fifth byte onward.
        assertArrayEquals(new byte[]{0x00, 0x00, 0x05, 0x50, 0x01, 0x01}, FrameParser.getPayload(reply));
        assertEquals(0x00, FrameParser.getCommandCode(reply));
        assertEquals(0x05, FrameParser.getSubCommandCode(reply));
        // getPayloadFrom skips the first three payload bytes and leaves the tag 0x50 with the two
        // bytes after it.
        assertArrayEquals(new byte[]{0x50, 0x01, 0x01}, FrameParser.getPayloadFrom(reply, 3));

        byte[] notAFrame = {0x00, 0x11, 0x01, 0x00, 0x00, 0x00};
        // A first byte other than 0xBB makes the parser return null and -1 instead of reading
        // further.
        assertNull(FrameParser.getPayload(notAFrame));
        assertEquals(-1, FrameParser.getCommandCode(notAFrame));
        // This frame has the right header but a length byte of 1, which leaves no data byte, so
        // the sub-command reads -1.
        assertEquals(-1, FrameParser.getSubCommandCode(new byte[]{(byte) 0xBB, 0x11, 0x01, 0x00, 0x00, 0x00}));
    }

    @Test
    public void eachTagHasItsValueLength() {
        CommandLengthTable.initLengths();
        // Tags differ in size: 0x50 takes one value byte while 0x54 and 0x59 take four, so a
        // reader must look up each tag.
        assertEquals(1, CommandLengthTable.getLength((byte) 0x50));
        assertEquals(4, CommandLengthTable.getLength((byte) 0x54));
        assertEquals(4, CommandLengthTable.getLength((byte) 0x59));
        assertEquals(1, CommandLengthTable.getLength((byte) 0x89));
        assertEquals(2, CommandLengthTable.getLength((byte) 0xD0));
        assertEquals(8, CommandLengthTable.getLength((byte) 0xE0));
        assertEquals(10, CommandLengthTable.getLength((byte) 0xB0));
        // a tag the table does not know reads as 1
        assertEquals(1, CommandLengthTable.getLength((byte) 0x7F));
    }

    @Test
    public void anM105AlarmIsTimeFlagsAndRepeatMask() {
        // row 2, 07:30, on with tone, Sunday and Tuesday
        byte[] alarm = BleCommandFactory.buildAlarmSettingFrame(2, 7, 30, true, true, new int[]{1, 0, 1, 0, 0, 0, 0});
        // After the first byte comes the count 4 of the bytes that follow: hour, minute, a flag
        // byte and a repeat mask. Bit i of the mask is day i of the array, so {1,0,1,0,0,0,0}
        // gives 0x05. Turning the alarm off clears bit 0 of the flags (0x03 becomes 0x02), and row
        // 1 rather than row 2 lowers the first byte from 0x55 to 0x54.
        assertArrayEquals(new byte[]{0x55, 4, 7, 30, 0x03, 0x05}, alarm);
        byte[] off = BleCommandFactory.buildAlarmSettingFrame(1, 0, 5, false, true, new int[]{0, 0, 0, 0, 0, 0, 0});
        assertArrayEquals(new byte[]{0x54, 4, 0, 5, 0x02, 0x00}, off);
    }
}

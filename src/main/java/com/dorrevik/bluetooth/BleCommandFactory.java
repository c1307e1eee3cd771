/*
 * Builds the byte frames sent to the Bluetooth device. buildFrame wraps a payload as 0xBB, 0x11, a
 * length byte, a sequence or direction byte, the payload and a trailing checksum. Most public
 * builders first assemble a payload, then pass it to buildFrame. The buildCodeNNFrame and
 * buildAlarmSettingFrame methods return bare three- or six-byte fields instead. The markSetCommand
 * methods rewrite an already framed message in place of a new build. A single static counter
 * supplies the sequence byte, so every framed request advances it, whichever builder made it.
 */
package com.dorrevik.bluetooth;

import com.dorrevik.util.ByteUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class BleCommandFactory {

    /**
     * Shared by every builder in the process and advanced once per framed request.
     */
    private static int sequenceNumber = 0;

    /**
     * 获取序号
     */
    private static byte nextSequenceNumber() {
        // Values run 0..254 and then restart at 0, so 0xFF is never emitted. For example, after
        // 254 is returned the field holds 255, which the next call resets, returning 0.
        if (sequenceNumber == 0xff) {
            sequenceNumber = 0;
        }
        return (byte) sequenceNumber++;
    }

    /**
     * 根据CMD 生成 整条消息
     */
    private static byte[] buildFrame(byte[] data, boolean isRequest, byte direction) {
        // The frame adds five bytes around the payload: header, type, length, sequence, and the
        // checksum in the last slot. The length byte counts the payload plus the sequence byte.
        // Example: a 3-byte payload gives an 8-byte frame whose length byte is 4.
        byte[] message = new byte[data.length + 5];
        //消息首部
        message[0] = (byte) 0xBB;
        //消息类型
        message[1] = (byte) 0x11;
        //长度
        message[2] = (byte) (data.length + 1);
        //序号或方向
        if (isRequest) {
            // Every builder in this class passes true, so byte 3 carries a fresh sequence number.
            message[3] = nextSequenceNumber();
        } else {
            message[3] = direction;
        }
        //消息参数
        System.arraycopy(data, 0, message, 4, data.length);
        //消息校验和
        message[message.length - 1] = Checksum.checksum(message);
        return message;
    }

    /**
     * An empty payload gives a five-byte frame, BB 11 01 seq checksum. buildEmptyFrame2,
     * buildEmptyFrameWithByte, buildEmptyFrameWithArg and buildQueryFrame produce this same frame,
     * and each call uses up a sequence number.
     */
    public static byte[] buildEmptyFrame() {
        byte[] data = {};
        return buildFrame(data, true, (byte) 0x00);
    }

    public static byte[] buildEmptyFrame2() {
        byte[] data = {};
        return buildFrame(data, true, (byte) 0x00);
    }

    public static byte[] buildEmptyFrameWithByte(byte val) {
        byte[] data = {};
        return buildFrame(data, true, (byte) 0x00);
    }

    public static byte[] buildEmptyFrameWithArg(byte val) {
        byte[] data = {};
        return buildFrame(data, true, (byte) 0x00);
    }

    /**
     * Works on a copy, so the caller's array is untouched. Needs at least 7 bytes. The checksum is
     * recomputed because bytes 4 and 6 change and the old checksum would no longer match.
     */
    public static byte[] markSetCommand127(byte[] msg) {
        int i = msg.length;
        byte[] message = new byte[i];
        System.arraycopy(msg, 0, message, 0, msg.length);
        // Byte 4 is the first payload byte, the class byte that buildParamFrame and buildRawFrame
        // write. Byte 6 is the third payload byte, where buildParamFrame puts its type.
        message[4] = 0x02;
        //标记成设置类命令
        message[6] = (byte) 0x81;
        //消息校验和
        message[message.length - 1] = Checksum.checksum(message);
        return message;
    }

    /**
     * Same rewrite as markSetCommand127, but it writes 0x84 into byte 6.
     */
    public static byte[] markSetCommand124(byte[] msg) {
        int i = msg.length;
        byte[] message = new byte[i];
        System.arraycopy(msg, 0, message, 0, msg.length);
        message[4] = 0x02;
        //标记成设置类命令
        message[6] = (byte) 0x84;
        //消息校验和
        message[message.length - 1] = Checksum.checksum(message);
        return message;
    }

    /**
     * Same rewrite as markSetCommand127, but it writes 0x83 into byte 6.
     */
    public static byte[] markSetCommand125(byte[] msg) {
        int i = msg.length;
        byte[] message = new byte[i];
        System.arraycopy(msg, 0, message, 0, msg.length);
        message[4] = 0x02;
        //标记成设置类命令
        message[6] = (byte) 0x83;
        //消息校验和
        message[message.length - 1] = Checksum.checksum(message);
        return message;
    }

    /**
     * 0x53
     */
    public static byte[] buildCode83Frame(byte val) {
        // Returns an unframed field of type, length 1 and value. The decimal number in the method
        // name equals the type byte (0x53 = 83).
        byte[] data = {(byte) 0x53, (byte) 0x01, (byte) val,};
        return data;
    }

    /**
     * 0x50
     */
    public static byte[] buildCode80Frame(byte val) {
        byte[] data = {(byte) 0x50, (byte) 0x01, (byte) val,};
        return data;
    }

    /**
     * 0x52
     */
    public static byte[] buildCode82Frame(byte val) {
        byte[] data = {(byte) 0x52, (byte) 0x01, (byte) val,};
        return data;
    }

    /**
     * 0x51
     */
    public static byte[] buildCode81Frame(byte val) {
        byte[] data = {(byte) 0x51, (byte) 0x01, (byte) val,};
        return data;
    }

    /**
     * 0x11
     */
    public static byte[] buildCode17Frame(byte val) {
        byte[] data = {(byte) 0x11, (byte) 0x01, (byte) val,};
        return data;
    }

    /**
     * 0x12
     */
    public static byte[] buildCode18Frame(byte val) {
        byte[] data = {(byte) 0x12, (byte) 0x01, (byte) val,};
        return data;
    }

    /**
     * 0x10
     */
    public static byte[] buildCode16Frame(byte val) {
        byte[] data = {(byte) 0x10, (byte) 0x01, (byte) val,};
        return data;
    }

    /**
     * Leaves `length` zeroed bytes after the type and length for the caller to fill. The length is
     * cast to a byte, so values above 255 wrap.
     */
    public static byte[] buildHeaderFrame(byte type, int length) {
        byte[] data = new byte[length + 2];
        data[0] = type;
        data[1] = (byte) length;
        return data;
    }

    /**
     * info_len must equal the sum over infos of 2 plus parameters.length. A smaller value
     * overflows the array and a larger one leaves trailing zeros. Example: one entry with 2
     * parameters needs info_len 4, giving a 7-byte payload and a 12-byte frame.
     */
    public static byte[] buildParamFrame(byte type, int info_len, List<Map<String, Object>> infos, boolean isRequest) {
        byte[] data = new byte[info_len + 3];
        //消息分类
        data[0] = (byte) (isRequest ? 0x08 : 0x00);
        //保留字段
        data[1] = (byte) 0x00;
        data[2] = (byte) type;
        int i = 3;
        for (int k = 0; k < infos.size(); k++) {
            Map<String, Object> info = infos.get(k);
            // "tag" and "size" must be boxed Byte values, or the cast fails. "size" is copied as
            // given and is not checked against the parameter count.
            data[i++] = (Byte) info.get("tag");
            data[i++] = (Byte) info.get("size");
            byte[] parameters = (byte[]) info.get("parameters");
            for (byte parameter : parameters) {
                data[i++] = parameter;
            }
        }
        //消息参数
        return buildFrame(data, true, (byte) 0x00);
    }

    /**
     * The type is 0x53 + index, so index 0 gives 0x53 and index 1 gives 0x54. The result is an
     * unframed six-byte field whose length byte 4 counts the four bytes that follow.
     */
    public static byte[] buildAlarmSettingFrame(int index, int hour, int minute, boolean enable, boolean tone, int[] frene) {
        byte[] data = new byte[6];
        //消息类别
        data[0] = (byte) (index + 0x53);
        //长度
        data[1] = (byte) 0x04;
        //警告时间
        data[2] = (byte) hour;
        data[3] = (byte) minute;
        //启用与铃声标志
        data[4] = (byte) 0x00;
        if (enable) {
            // Each bit is set at most once on a zero byte, so XOR acts as OR. Bit 0 is enable and
            // bit 1 is tone, so both set gives 0x03.
            data[4] ^= 0x01;
        }
        if (tone) {
            data[4] ^= 0x02;
        }
        //重复
        data[5] = (byte) 0x00;
        // Entry k equal to 1 sets bit k. For example, {1,0,1} gives 0x05. Entries past index 7
        // shift beyond the byte and have no effect.
        for (int i = 1; i <= frene.length; i++) {
            if (frene[i - 1] == 1) {
                data[5] ^= (1 << (i - 1));
            }
        }
        return data;
    }

    public static byte[] buildTimeSyncFrame() {
        // Bytes 0–4 are a fixed prefix. The 0x08 at byte 4 equals the count of time bytes after
        // it: year (2), month, date, hour, minute, second and weekday.
        byte[] msg = new byte[13];
        msg[0] = (byte) 0x00;
        msg[1] = (byte) 0x00;
        msg[2] = (byte) 0x08;
        msg[3] = (byte) 0xE0;
        msg[4] = (byte) 0x08;
        //时间
        Calendar now = Calendar.getInstance();
        //一周第一天为星期天
        now.setFirstDayOfWeek(Calendar.SUNDAY);
        // Takes the first two bytes of ByteUtil.intToBytes in the order it returns them, using the
        // default time zone.
        byte[] year = ByteUtil.intToBytes(now.get(Calendar.YEAR));
        msg[5] = year[0];
        msg[6] = year[1];
        // Calendar.MONTH is zero-based, so +1 sends January as 1.
        msg[7] = (byte) (now.get(Calendar.MONTH) + 1);
        msg[8] = (byte) now.get(Calendar.DATE);
        msg[9] = (byte) now.get(Calendar.HOUR_OF_DAY);
        msg[10] = (byte) now.get(Calendar.MINUTE);
        msg[11] = (byte) now.get(Calendar.SECOND);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 sends Sunday as 0 and
        // Saturday as 6.
        msg[12] = (byte) (now.get(Calendar.DAY_OF_WEEK) - 1);
        return buildFrame(msg, true, (byte) 0x00);
    }

    public static byte[] buildDeviceIdFrame(String id) {
        // As in the time frame, byte 4 (0x02) matches the two id bytes that follow.
        byte[] msg = new byte[7];
        msg[0] = (byte) 0x08;
        msg[1] = (byte) 0x00;
        msg[2] = (byte) 0x02;
        msg[3] = (byte) 0xD0;
        msg[4] = (byte) 0x02;
        byte[] device_id = ByteUtil.stringToBytes(id);
        // The first two bytes from ByteUtil.stringToBytes are written swapped. The conversion must
        // yield at least two bytes.
        msg[5] = device_id[1];
        msg[6] = device_id[0];
        return buildFrame(msg, true, (byte) 0x00);
    }

    public static byte[] buildRawFrame(byte[] params) {
        // A three-byte prefix ending in 0x05 goes before the caller's bytes. The frame is
        // params.length + 8 bytes long.
        byte[] msg = new byte[params.length + 3];
        msg[0] = (byte) 0x08;
        msg[1] = (byte) 0x00;
        msg[2] = (byte) 0x05;
        System.arraycopy(params, 0, msg, 3, params.length);
        return buildFrame(msg, true, (byte) 0x00);
    }

    public static byte[] buildWrappedFrame(byte[] params) {
        // Same layout as buildRawFrame, with class byte 0x00 and third byte 0x06.
        byte[] msg = new byte[params.length + 3];
        msg[0] = (byte) 0x00;
        msg[1] = (byte) 0x00;
        msg[2] = (byte) 0x06;
        System.arraycopy(params, 0, msg, 3, params.length);
        //数据包装
        return buildFrame(msg, true, (byte) 0x00);
    }

    public static byte[] buildWrappedFrame8(byte[] params) {
        // Same layout with class byte 0x08 and third byte 0x07.
        byte[] msg = new byte[params.length + 3];
        msg[0] = (byte) 0x08;
        msg[1] = (byte) 0x00;
        msg[2] = (byte) 0x07;
        System.arraycopy(params, 0, msg, 3, params.length);
        //数据包装
        return buildFrame(msg, true, (byte) 0x00);
    }

    public static byte[] buildQueryFrame() {
        byte[] msg = {};
        //数据包装
        return buildFrame(msg, true, (byte) 0x00);
    }
}

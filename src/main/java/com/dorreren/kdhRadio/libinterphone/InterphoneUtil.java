package com.dorreren.kdhRadio.libinterphone;

import android.text.TextUtils;

import com.lib.vinson.util.BluetoothBleUtil;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.dorreren.kdhRadio.bean.ChannelDataBean;
import com.dorreren.kdhRadio.bean.DataByteBean;
import com.dorreren.kdhRadio.bean.FreqDefScope;
import com.dorreren.kdhRadio.bean.Variables;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The radio protocol (commands sent through BluetoothBleUtil, answers parsed into 16-byte rows)
 * and the value rules the case pages share (squelch codes, steps, default data).
 */
public class InterphoneUtil {
    // 步长
    public static final String[] stepFreqs = {"2.5K", "5.0K", "6.25K", "10.0K", "12.5K", "20.0K", "25.0K", "50.0K"};

    private static final String[] CTCSS = {"67.0", "69.3", "71.9", "74.4", "77.0", "79.7", "82.5", "85.4", "88.5",
            "91.5", "94.8", "97.4", "100.0", "103.5", "107.2", "110.9", "114.8", "118.8", "123.0", "127.3", "131.8",
            "136.5", "141.3", "146.2", "151.4", "156.7", "159.8", "162.2", "165.5", "167.9", "171.3", "173.8", "177.3",
            "179.9", "183.5", "186.2", "189.9", "192.8", "196.6", "199.5", "203.5", "206.5", "210.7", "218.1", "225.7",
            "229.1", "233.6", "241.8", "250.3", "254.1"};
    private static final String[] DCS = {"023", "025", "026", "031", "032", "036", "043", "047", "051", "053", "054",
            "065", "071", "072", "073", "074", "114", "115", "116", "122", "125", "131", "132", "134", "143", "145",
            "152", "155", "156", "162", "165", "172", "174", "205", "212", "223", "225", "226", "243", "244", "245",
            "246", "251", "252", "255", "261", "263", "265", "266", "271", "274", "306", "311", "315", "325", "331",
            "332", "343", "346", "351", "356", "364", "365", "371", "411", "412", "413", "423", "431", "432", "445",
            "446", "452", "454", "455", "462", "464", "465", "466", "503", "506", "516", "523", "526", "532", "546",
            "565", "606", "612", "624", "627", "631", "632", "654", "662", "664", "703", "712", "723", "731", "732",
            "734", "743", "754"};
    private static ArrayList<String> muteList;

    private static final int MEMORY_SIZE = 46336; //YF_6800 存储大小
    private static final byte[] HANDSHAKE = {0x50, 0x47, 0x4d, 0x4f, 0x44, 0x45}; //握手码

    //发送
    private static void send(byte[] data) {
        BluetoothBleUtil.write(data);
    }

    /**
     * Makes a fresh 8-byte serial and opens the transfer by sending it to the radio.
     */
    public static byte[] generateSerialNum() {
        byte[] serialNum = new byte[8];
        new SecureRandom().nextBytes(serialNum);
        send(serialNum);
        return serialNum;
    }

    /**
     * The key the radio answers a serial with: each byte xor 0x3c plus 7 times its place.
     */
    public static String generateSecretKey(byte[] serialNum) {
        byte[] key = new byte[serialNum.length];
        for (int i = 0; i < serialNum.length; i++) {
            key[i] = (byte) ((serialNum[i] ^ 0x3c) + 7 * i);
        }
        return MathUtil.bytesToHexFun1(key);
    }

    /**
     * The key of newer firmware: each byte times 5 plus 0x11, xor the byte three places on.
     */
    public static String generateSecretKey_new(byte[] serialNum) {
        byte[] key = new byte[serialNum.length];
        for (int i = 0; i < serialNum.length; i++) {
            key[i] = (byte) ((serialNum[i] * 5 + 0x11) ^ serialNum[(i + 3) % serialNum.length]);
        }
        return MathUtil.bytesToHexFun1(key);
    }

    public static void handshakeCode() {
        send(HANDSHAKE);
    }

    public static void handshakeCode_GT12(int index) {
        send(new byte[]{0x02, (byte) index, 0x06});
    }

    //打开通知
    public static void setNotify() {
        BluetoothBleUtil.setNotify();
    }

    public static void sendSingleInfo(int info) {
        send(new byte[]{(byte) info});
    }

    public static void sendRead350MEnable() {
        send(new byte[]{0x52, 0x03, 0x50});
    }

    public static void sendWirte350MEnable(int enable) {
        send(new byte[]{0x57, 0x03, 0x50, (byte) enable});
    }

    //读数据：52 + 地址 + 长度
    public static void readData(int addr) {
        send(new byte[]{0x52, (byte) (addr >> 8), (byte) addr, 0x40});
    }

    //写数据：57 + 地址 + 长度 + 64字节
    public static void writeNewData(int addr, HashMap<Integer, DataByteBean> channelDataMap) {
        send(command(0x57, addr, rowsToBytes(addr, 64, channelDataMap)));
    }

    public static void writeNewData_GT12(int addr, HashMap<Integer, DataByteBean> channelDataMap) {
        byte[] data = rowsToBytes(addr, 128, channelDataMap);
        byte[] packet = Arrays.copyOf(command(0x57, addr, data), data.length + 6);
        int crc = crc16(data);
        packet[data.length + 4] = (byte) (crc >> 8);
        packet[data.length + 5] = (byte) crc;
        send(packet);
    }

    /**
     * Writes the 16-byte row at addr from the channel list; addr -1 closes the write.
     */
    public static void writeData(int addr, ArrayList<ChannelDataBean> channelDataList) {
        if (addr < 0) {
            sendSingleInfo(69);
            return;
        }
        HashMap<Integer, DataByteBean> row = new HashMap<>();
        if (addr / 16 < channelDataList.size()) {
            row.put(addr, channelDataList.get(addr / 16));
        }
        send(command(0x57, addr, rowsToBytes(addr, 16, row)));
    }

    private static byte[] command(int cmd, int addr, byte[] data) {
        byte[] packet = new byte[data.length + 4];
        packet[0] = (byte) cmd;
        packet[1] = (byte) (addr >> 8);
        packet[2] = (byte) addr;
        packet[3] = (byte) data.length;
        System.arraycopy(data, 0, packet, 4, data.length);
        return packet;
    }

    private static byte[] rowsToBytes(int addr, int length, HashMap<Integer, DataByteBean> channelDataMap) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i += 16) {
            DataByteBean bean = channelDataMap.get(addr + i);
            String[] row = bean == null ? new String[0] : getBytes(bean);
            for (int j = 0; j < 16 && i + j < length; j++) {
                data[i + j] = j < row.length ? (byte) Integer.parseInt(row[j], 16) : (byte) 0xff;
            }
        }
        return data;
    }

    private static String[] getBytes(DataByteBean bean) {
        return new String[]{bean.getByte00(), bean.getByte01(), bean.getByte02(), bean.getByte03(),
                bean.getByte04(), bean.getByte05(), bean.getByte06(), bean.getByte07(), bean.getByte08(),
                bean.getByte09(), bean.getByte10(), bean.getByte11(), bean.getByte12(), bean.getByte13(),
                bean.getByte14(), bean.getByte15()};
    }

    /**
     * Fills a row from hex text: the bytes at hex[start..], as many as the text holds, up to 16.
     */
    private static <T extends DataByteBean> T toRow(T bean, String hex, int start) {
        String[] b = new String[16];
        Arrays.fill(b, "ff");
        for (int j = 0; j < 16 && start + 2 * j + 2 <= hex.length(); j++) {
            b[j] = hex.substring(start + 2 * j, start + 2 * j + 2);
        }
        bean.setByte00(b[0]);
        bean.setByte01(b[1]);
        bean.setByte02(b[2]);
        bean.setByte03(b[3]);
        bean.setByte04(b[4]);
        bean.setByte05(b[5]);
        bean.setByte06(b[6]);
        bean.setByte07(b[7]);
        bean.setByte08(b[8]);
        bean.setByte09(b[9]);
        bean.setByte10(b[10]);
        bean.setByte11(b[11]);
        bean.setByte12(b[12]);
        bean.setByte13(b[13]);
        bean.setByte14(b[14]);
        bean.setByte15(b[15]);
        return bean;
    }

    private static HashMap<Integer, DataByteBean> toRows(int addr, String hex, int start, int length) {
        HashMap<Integer, DataByteBean> rows = new HashMap<>();
        for (int i = 0; i < length; i += 16) {
            rows.put(addr + i, toRow(new DataByteBean(), hex.substring(0, start + 2 * Math.min(i + 16, length)), start + 2 * i));
        }
        return rows;
    }

    /**
     * Parses a block answer: the 4-byte header, then 64 data bytes as four rows from addr.
     */
    public static HashMap<Integer, DataByteBean> setData(int addr, String hex) {
        return toRows(addr, hex, 8, 64);
    }

    public static HashMap<Integer, DataByteBean> setData_8(int addr, String hex) {
        return toRows(addr, hex, 8, 8);
    }

    public static HashMap<Integer, DataByteBean> setData_GT12(int addr, String hex) {
        return toRows(addr, hex, 10, 128);
    }

    public static ArrayList<ChannelDataBean> parseData(int addr, String hex) {
        ArrayList<ChannelDataBean> list = new ArrayList<>();
        for (int i = 0; i < 64; i += 16) {
            list.add(toRow(new ChannelDataBean(), hex, 8 + 2 * i));
        }
        return list;
    }

    /**
     * Checks the CRC-16 in the two bytes after the 128 data bytes of a GT12 answer.
     */
    public static boolean crc_GT12(String hex, int length) {
        if (length < 270) {
            return false;
        }
        byte[] data = new byte[128];
        for (int i = 0; i < 128; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(10 + 2 * i, 12 + 2 * i), 16);
        }
        return Integer.parseInt(hex.substring(266, 270), 16) == crc16(data);
    }

    //CRC-16/CCITT
    private static int crc16(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xff) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xffff;
    }

    public static int getValidAddr(int addr, int step) {
        return addr + step;
    }

    /**
     * Rounds away the floating error of a scaled value, so 145.125 * 100000 gives 14512500.
     */
    public static long getDouble(double value) {
        return Math.round(value);
    }

    public static String getStepFreqName(int index) {
        return index >= 0 && index < stepFreqs.length ? stepFreqs[index] : "";
    }

    /**
     * OFF, the CTCSS tones and the DCS codes, normal (N) then inverted (I).
     */
    public static List<String> getMuteList() {
        if (muteList == null) {
            muteList = new ArrayList<>();
            muteList.add("OFF");
            muteList.addAll(Arrays.asList(CTCSS));
            for (String code : DCS) {
                muteList.add("D" + code + "N");
            }
            for (String code : DCS) {
                muteList.add("D" + code + "I");
            }
        }
        return muteList;
    }

    /**
     * Matches a typed DCS code to a list entry: the digits padded to three, or else the next
     * standard code of the same polarity.
     */
    public static String matchSimulateMute(String mute) {
        String suffix = mute.substring(mute.length() - 1);
        String digits = mute.substring(1, mute.length() - 1);
        int value = TextUtils.isDigitsOnly(digits) && digits.length() > 0 && digits.length() <= 3 ? Integer.parseInt(digits) : 0;
        for (String code : DCS) {
            if (Integer.parseInt(code) >= value) {
                return "D" + code + suffix;
            }
        }
        return "D" + DCS[DCS.length - 1] + suffix;
    }

    /**
     * Encodes a squelch as 4 hex characters: OFF 0000, a tone as 4 BCD digits of tenths
     * (67.0 is 0670), a DCS code as 8 (N) or c (I) followed by its three octal digits.
     */
    public static String parseDecimalMute(String mute) {
        if (TextUtils.equals(mute, "OFF")) {
            return "0000";
        }
        if (mute.startsWith("D")) {
            return (mute.endsWith("I") ? "c" : "8") + mute.substring(1, 4);
        }
        return String.format(Locale.US, "%04d", Math.round(Double.valueOf(mute) * 10));
    }

    /**
     * Decodes parseDecimalMute's 4 hex characters; an empty (ff) or unknown code gives "".
     */
    public static String parseHexMute(String hex) {
        if (TextUtils.equals(hex, "0000")) {
            return "OFF";
        }
        if (!hex.matches("[8c][0-7]{3}|[0-9]{4}")) {
            return "";
        }
        if (hex.charAt(0) == '8' || hex.charAt(0) == 'c') {
            return "D" + hex.substring(1) + (hex.charAt(0) == 'c' ? "I" : "N");
        }
        return String.format(Locale.US, "%.1f", Integer.parseInt(hex) / 10.0);
    }

    /**
     * On focus loss pads a typed number with zeros to the stored decimals, e.g. 145 to 145.00000.
     */
    public static void isRepairZero(IconEditClearView view, int decimals) {
        String text = view.getInputView().getText().toString();
        if (TextUtils.isEmpty(text) || !Character.isDigit(text.charAt(0)) || view.isHasError()) {
            return;
        }
        try {
            String repaired = new BigDecimal(text).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
            if (!TextUtils.equals(repaired, text)) {
                view.setInputInfo(repaired);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole YF_6800 memory: every row empty (ff), both VFOs at their defaults and,
     * for the factory default, the first channelCount channels set 25 kHz apart.
     */
    public static HashMap<Integer, DataByteBean> defaultNewData(boolean isEmpty, int channelCount) {
        HashMap<Integer, DataByteBean> data = new HashMap<>();
        for (int addr = 0; addr < MEMORY_SIZE; addr += 16) {
            data.put(addr, new DataByteBean());
        }
        FreqDefScope scope = Variables.freqDefScopeMap.get(Variables.currDeviceModelId);
        double vhf = 145 >= scope.getFreqScopeVhfMin() && 145 <= scope.getFreqScopeVhfMax() ? 145 : scope.getFreqScopeVhfMin();
        double uhf = 435 >= scope.getFreqScopeUhfMin() && 435 <= scope.getFreqScopeUhfMax() ? 435 : scope.getFreqScopeUhfMin();
        setDefaultFreq(data, 32768, vhf, scope, "00");
        setDefaultFreq(data, 32800, uhf, scope, "00");
        if (!isEmpty) {
            for (int i = 0; i < channelCount; i++) {
                setDefaultFreq(data, i * 32, uhf + i * 0.025, scope, "ff"); //空名称
            }
        }
        return data;
    }

    /**
     * A record of two rows at addr: frequency digits in bytes 00-07 of the first, squelch OFF and
     * every other byte 00; the band (0 VHF, 1 UHF) in byte02 of the second and tail in its bytes
     * 04-15 (the offset of a VFO, the name of a channel). As on the VFO page, VHF is tested first.
     */
    private static void setDefaultFreq(HashMap<Integer, DataByteBean> data, int addr, double freq, FreqDefScope scope, String tail) {
        int band = freq >= scope.getFreqScopeVhfMin() && freq <= scope.getFreqScopeVhfMax() ? 0 : 1;
        StringBuilder first = new StringBuilder();
        for (char c : new DecimalFormat("000.00000", new DecimalFormatSymbols(Locale.US)).format(freq).replace(".", "").toCharArray()) {
            first.append('0').append(c);
        }
        first.append("0000000000000000");
        StringBuilder second = new StringBuilder("0000" + MathUtil.decimal2Hex(band) + "00");
        for (int j = 0; j < 12; j++) {
            second.append(tail);
        }
        toRow(data.get(addr), first.toString(), 0);
        toRow(data.get(addr + 16), second.toString(), 0);
    }
}

/*
 * Stand-in for the radio itself (a device, not rebuilt): it speaks the YF_6800 protocol as the
 * app sends it and keeps a 46336-byte memory image. The image is loaded from the file that the
 * system property "radio.image" names (all ff without one) and saved back there after a write.
 */
package radio;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RadioDevice {
    private static final int MEMORY_SIZE = 46336;
    private static final byte[] HANDSHAKE = "PGMODE".getBytes();
    private static final byte ACK = 0x06;

    private enum State {IDLE, KEYED, HANDSHAKEN, TRANSFER}

    private final byte[] memory = new byte[MEMORY_SIZE];
    private final File imageFile;
    private State state = State.IDLE;
    private byte[] buffer = new byte[0];
    private boolean isWritten;

    public RadioDevice() {
        String image = System.getProperty("radio.image");
        imageFile = image == null || image.isEmpty() ? null : new File(image);
        Arrays.fill(memory, (byte) 0xff);
        if (imageFile != null && imageFile.isFile()) {
            try {
                byte[] saved = Files.readAllBytes(imageFile.toPath());
                System.arraycopy(saved, 0, memory, 0, Math.min(saved.length, MEMORY_SIZE));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public byte[] getMemory() {
        return memory;
    }

    /**
     * Takes one write of the app and gives the answers, in protocol order; a write out of order
     * gets none.
     */
    public synchronized List<byte[]> receive(byte[] data) {
        List<byte[]> answers = new ArrayList<>();
        switch (state) {
            case IDLE: // the serial opens a transfer and is answered with the key
                answers.add(secretKey(data));
                state = State.KEYED;
                break;
            case KEYED:
                if (Arrays.equals(data, HANDSHAKE)) {
                    answers.add(new byte[]{ACK});
                    state = State.HANDSHAKEN;
                }
                break;
            case HANDSHAKEN:
                if (data.length == 1 && data[0] == 70) {
                    answers.add(new byte[]{ACK});
                    state = State.TRANSFER;
                    buffer = new byte[0];
                }
                break;
            case TRANSFER:
                buffer = concat(buffer, data);
                transfer(answers);
                break;
        }
        return answers;
    }

    private void transfer(List<byte[]> answers) {
        while (buffer.length > 0) {
            int cmd = buffer[0] & 0xff;
            if (cmd == 69) { // end of the transfer
                buffer = new byte[0];
                state = State.IDLE;
                if (isWritten) {
                    save();
                }
                isWritten = false;
                return;
            }
            if (buffer.length < 4) {
                return;
            }
            int addr = ((buffer[1] & 0xff) << 8) | (buffer[2] & 0xff);
            int length = buffer[3] & 0xff;
            if (cmd == 0x52) { // read: 52 addr 40 + the block
                byte[] answer = Arrays.copyOf(Arrays.copyOf(buffer, 4), 4 + length);
                System.arraycopy(memory, addr, answer, 4, length);
                answers.add(answer);
                buffer = Arrays.copyOfRange(buffer, 4, buffer.length);
            } else if (cmd == 0x57) { // write: 57 addr 40 + the block, acknowledged with 06
                if (buffer.length < 4 + length) {
                    return;
                }
                System.arraycopy(buffer, 4, memory, addr, length);
                isWritten = true;
                answers.add(new byte[]{ACK});
                buffer = Arrays.copyOfRange(buffer, 4 + length, buffer.length);
            } else {
                buffer = Arrays.copyOfRange(buffer, 1, buffer.length);
            }
        }
    }

    private void save() {
        if (imageFile == null) {
            return;
        }
        try {
            Files.write(imageFile.toPath(), memory);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The radio's own key derivation: each serial byte xor 0x3c plus 7 times its place.
     */
    private static byte[] secretKey(byte[] serial) {
        byte[] key = new byte[serial.length];
        for (int i = 0; i < serial.length; i++) {
            key[i] = (byte) ((serial[i] ^ 0x3c) + 7 * i);
        }
        return key;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}

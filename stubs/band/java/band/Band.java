// Stands for the activity band itself (the device can't be had). Under Robolectric's Bluetooth shadows it
// advertises its service 0xFB00, takes the phone's GATT link (one at a time) and answers the SDK's requests,
// in the packets and record layouts the SDK's decoders read, from the minute, daily and session records it
// holds. It keeps what is written to it: requests, profile (settings) packets and firmware images.
package band;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.fenvinia.data.Data_Daily;
import com.fenvinia.data.Data_Fourbyte;
import com.fenvinia.data.Data_Session;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import static com.fenvinia.bluetooth.SampleGattAttributes.*;
import static org.robolectric.Shadows.shadowOf;

public class Band {
    // Advertisement: flags, the name "BAND01", and the 16-bit service list with 0xFB00 at bytes 13-14.
    private static final byte[] ADVERT = {2, 1, 6, 7, 9, 'B', 'A', 'N', 'D', '0', '1', 3, 3, 0x00, (byte) 0xFB};

    public final String address;
    public String model = "MKT14036_1", firmware = "V2.54";
    public int battery = 80;
    /** Minute records, oldest first; the last one is the current minute. */
    public final List<Data_Fourbyte> minutes = new ArrayList<>();
    public final List<Data_Daily> days = new ArrayList<>();
    public final List<Data_Session> sessions = new ArrayList<>();
    /** Everything written to the request characteristic, in order. */
    public final List<byte[]> requests = new ArrayList<>();
    /** The latest profile packet of each kind (its first byte) written to the profile characteristic. */
    public final Map<Integer, byte[]> profiles = new TreeMap<>();
    /** The settings block the band backs up (request 0x24) and takes back (profile 0x12) around a firmware update. */
    public byte[] settings = new byte[64];
    /** The settings block as the band first sent it for backing up (request 0x24), and as the phone wrote it back (0x12). */
    public byte[] backup, restored;
    /** Firmware images received over the air. */
    public byte[] imageA, imageB;
    /** Whether the band belongs to a phone (profile 0x10 with its own address). */
    public boolean bound;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter =
            RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
    private final BluetoothDevice device;
    private final List<BluetoothGattService> services = new ArrayList<>();
    private final Map<String, BluetoothGattCharacteristic> chars = new HashMap<>();
    private final Set<String> notifying = new HashSet<>();
    private volatile Link link;
    private boolean on;
    private char running = 'B';
    private byte[] image;
    private int next;
    /** The minute (since the epoch) of the newest record. */
    private long clock = System.currentTimeMillis() / 60000;

    public Band(String address) {
        this.address = address;
        int write = BluetoothGattCharacteristic.PROPERTY_WRITE, notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                read = BluetoothGattCharacteristic.PROPERTY_READ;
        service(WRISTBAND_ADVERT_SERVICE, WRISTBAND_STATUS_REQUEST, write, WRISTBAND_STATUS_RECEIVE, notify,
                WRISTBAND_STATUS_CURRENT, notify, WRISTBAND_USER_INFO, write);
        service(WRISTBAND_ADVERT_DEVICE, WRISTBAND_MODEL_CHECK, read, WRISTBAND_FIRMWARE_CHECK, read);
        service(WRISTBAND_ADVERT_BATTERY, WRISTBAND_BATTERY_CHECK, read);
        service(WRISTBAND_FIRMWARE_SERVICE, WRISTBAND_SEND_IDENTIFY, write | notify, WRISTBAND_SEND_BLOCK,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | notify);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
    }

    private void service(String uuid, Object... characteristics) {
        BluetoothGattService s = new BluetoothGattService(UUID.fromString(uuid), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int i = 0; i < characteristics.length; i += 2) {
            int props = (Integer) characteristics[i + 1];
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString((String) characteristics[i]), props, 0);
            if ((props & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0)
                c.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG), 0));
            s.addCharacteristic(c);
            chars.put((String) characteristics[i], c);
        }
        services.add(s);
    }

    /** Switches the band on (and the phone's Bluetooth): it advertises every second while it has no link. */
    public Band start() {
        on = true;
        shadowOf(adapter).setEnabled(true);
        handler.post(tick);
        return this;
    }

    public void off() {
        on = false;
        drop();
        handler.removeCallbacks(tick);
    }

    public boolean linked() {
        return link != null && link.up;
    }

    /** Live counters of today's minutes: steps, distance, calories, minutes on the move, active minutes. */
    public int[] today() {
        Calendar now = Calendar.getInstance();
        record(now);
        int[] t = new int[5];
        int first = Math.max(0, minutes.size() - (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) + 1));
        for (Data_Fourbyte m : minutes.subList(first, minutes.size())) {
            if (!m.getSleepStatus()) {
                t[0] += m.getStep_or_Move();
                t[1] += m.getDistance();
                if (m.getDistance() > 0) t[3]++;
            }
            t[2] += m.getCalories();
            if (m.getActiveStatus()) t[4]++;
        }
        return t;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Link l = link;
            if (l != null && l.up && !shadowOf(l.gatt).isConnected()) down(); // the phone closed its end
            if (link == null)
                for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks()))
                    cb.onLeScan(device, -60, ADVERT);
            handler.postDelayed(this, 1000);
        }
    };

    /** A phone opens a GATT link: the band takes it, shows its services and comes up a moment later. */
    private void accept(BluetoothGatt gatt) {
        if (!on) return;
        ShadowBluetoothGatt s = shadowOf(gatt);
        Link l = new Link(gatt, s.getGattCallback());
        link = l;
        notifying.clear();
        s.setGattCallback(l);
        for (BluetoothGattService service : services) s.addDiscoverableService(service);
        for (BluetoothGattCharacteristic c : chars.values())
            if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) s.allowCharacteristicNotification(c);
        chars.get(WRISTBAND_MODEL_CHECK).setValue(model.getBytes());
        chars.get(WRISTBAND_FIRMWARE_CHECK).setValue(firmware.getBytes());
        chars.get(WRISTBAND_BATTERY_CHECK).setValue(new byte[]{(byte) battery});
        handler.post(() -> {
            if (link != l) return;
            l.up = true;
            s.notifyConnection(address);
        });
    }

    private void down() {
        link = null;
        notifying.clear();
    }

    /** The band ends the link itself. */
    private void drop() {
        Link l = link;
        if (l == null) return;
        down();
        shadowOf(l.gatt).notifyDisconnection(address);
    }

    /** The band's end of one link: sees what the phone writes and passes the phone its callbacks. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback phone;
        volatile boolean up;

        Link(BluetoothGatt gatt, BluetoothGattCallback phone) {
            this.gatt = gatt;
            this.phone = phone;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
            if (state == BluetoothProfile.STATE_DISCONNECTED && link == this) down();
            phone.onConnectionStateChange(g, status, state);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            phone.onCharacteristicRead(g, c, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (link == this && up && shadowOf(g).isConnected()) {
                String uuid = c.getUuid().toString();
                byte[] v = c.getValue().clone();
                handler.post(() -> written(uuid, v));
            }
            phone.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            String uuid = d.getCharacteristic().getUuid().toString();
            boolean enable = d.getValue()[0] != 0;
            handler.post(() -> {
                if (link != this) return;
                if (!enable) notifying.remove(uuid);
                else if (notifying.add(uuid) && uuid.equals(WRISTBAND_STATUS_CURRENT)) live();
            });
            phone.onDescriptorWrite(g, d, status);
        }
    }

    private void written(String uuid, byte[] v) {
        switch (uuid) {
            case WRISTBAND_STATUS_REQUEST: requests.add(v); request(v); break;
            case WRISTBAND_USER_INFO: profile(v); break;
            case WRISTBAND_SEND_IDENTIFY: identify(v); break;
            case WRISTBAND_SEND_BLOCK: block(v); break;
        }
    }

    private void request(byte[] v) {
        int n = v.length > 1 ? v[1] & 0xFF : 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        switch (v[0]) {
            case 0x00: reply(0x00, summary()); break;
            case 0x01: // minutes numbered back from the newest (1): from v[1..2] down to v[3..4] (0 = the newest)
                for (int i = u16(v, 1), last = Math.max(u16(v, 3), 1); i >= last; i--)
                    out.write(minute(minutes.get(minutes.size() - i)), 0, 4);
                reply(0x01, out.toByteArray());
                break;
            case 0x02:
                for (Data_Session s : sessions.subList(Math.max(0, sessions.size() - n), sessions.size())) out.write(session(s), 0, 32);
                reply(0x02, out.toByteArray());
                break;
            case 0x03:
                for (Data_Daily d : days.subList(Math.max(0, days.size() - n), days.size())) out.write(day(d), 0, 32);
                reply(0x03, out.toByteArray());
                break;
            case 0x0E: drop(); break;
            case 0x21: reply(0x21, firmware.getBytes()); break;
            case 0x22: reply(0x22, bound ? new byte[]{0} : mac()); break; // 0: paired; else its address to bind
            case 0x24: if (backup == null) backup = settings.clone(); reply(0x24, settings); break;
            case 0x26: sessions.clear(); break; // the phone has the sessions
            default: // 0x0D (link timing) and the rest need no answer
        }
    }

    private void profile(byte[] v) {
        int kind = v[0] & 0xFF;
        if (kind == 0x10) {
            boolean was = bound;
            bound = Arrays.equals(Arrays.copyOfRange(v, 1, 7), mac());
            if (bound && !was) handler.postDelayed(this::drop, 500); // a new owner: the band restarts its link
        } else if (kind == 0x12) {
            System.arraycopy(v, 2, settings, ((v[1] & 0xFF) - 1) * 16, 16);
            if (v[1] == 4) restored = settings.clone();
        } else {
            profiles.put(kind, v);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] p : profiles.values()) out.write(p, 0, p.length);
            settings = Arrays.copyOf(out.toByteArray(), 64);
        }
    }

    /** Over-the-air download (TI OAD): a header (version, length in words) for the image it does not run. */
    private void identify(byte[] v) {
        char type = (v[0] & 1) == 0 ? 'A' : 'B';
        if (type == running) return;
        image = new byte[u16(v, 2) * 4];
        next = 0;
        notify(WRISTBAND_SEND_IDENTIFY, new byte[]{v[0], v[1], v[2], v[3], (byte) type, (byte) type, (byte) type, (byte) type});
    }

    /** A block: number, 16 bytes, checksum. It keeps the one it expects and asks for the next. */
    private void block(byte[] v) {
        if (image == null) return;
        int sum = 0;
        for (int i = 0; i < 18; i++) sum += v[i];
        if (u16(v, 0) == next && (sum & 0xFF) == (v[18] & 0xFF)) System.arraycopy(v, 2, image, 16 * next++, 16);
        if (16 * next < image.length) {
            notify(WRISTBAND_SEND_BLOCK, new byte[]{(byte) next, (byte) (next >> 8)});
            return;
        }
        if (running == 'B') imageA = image; // the loader image: the band boots it and waits for image B
        else { // the new firmware: its version text is at byte 16; the settings start empty
            imageB = image;
            firmware = new String(image, 16, 5);
            settings = new byte[64];
            profiles.clear();
        }
        running = running == 'B' ? 'A' : 'B';
        image = null;
        drop();
    }

    /** A reply on the reply characteristic: [command, 0, length] then the payload; further packets [n, 0, up to
     *  17 bytes, checksum]; then FF FF. */
    private void reply(int command, byte[] payload) {
        int len = payload.length, first = Math.min(16, len);
        byte[] p = new byte[4 + first];
        p[0] = (byte) command;
        p[2] = (byte) len;
        p[3] = (byte) (len >> 8);
        System.arraycopy(payload, 0, p, 4, first);
        notify(WRISTBAND_STATUS_RECEIVE, p);
        for (int off = first, n = 1; off < len; off += 17, n++) {
            int size = Math.min(17, len - off), sum = 0;
            p = new byte[size + 3];
            p[0] = (byte) n;
            p[1] = (byte) (n >> 8);
            System.arraycopy(payload, off, p, 2, size);
            for (int i = 0; i < size; i++) sum += p[2 + i];
            p[size + 2] = (byte) sum;
            notify(WRISTBAND_STATUS_RECEIVE, p);
        }
        notify(WRISTBAND_STATUS_RECEIVE, new byte[]{(byte) 0xFF, (byte) 0xFF});
    }

    private void live() {
        int[] t = today();
        byte[] b = new byte[11];
        bits(b, 0, 17, t[0]);
        bits(b, 17, 17, t[1]);
        bits(b, 34, 17, t[2]);
        bits(b, 56, 16, t[3]);
        bits(b, 72, 16, t[4]);
        notify(WRISTBAND_STATUS_CURRENT, b);
    }

    /** A notification, if the phone turned them on for that characteristic; it arrives a moment later. */
    private void notify(String uuid, byte[] value) {
        Link l = link;
        if (l == null || !notifying.contains(uuid)) return;
        BluetoothGattCharacteristic c = chars.get(uuid);
        handler.post(() -> {
            if (link != l) return;
            c.setValue(value);
            l.phone.onCharacteristicChanged(l.gatt, c, value);
        });
    }

    /** The band records every minute: those passed since its newest record are still ones. */
    private void record(Calendar now) {
        for (; clock < now.getTimeInMillis() / 60000; clock++) minutes.add(new Data_Fourbyte(0, 0, 0, 0, false, false));
    }

    private byte[] summary() {
        Calendar now = Calendar.getInstance();
        record(now);
        byte[] b = new byte[32];
        b[0] = 0x14;
        b[1] = 0x08;
        b[4] = b[5] = (byte) days.size();
        b[7] = b[8] = (byte) sessions.size();
        bits(b, 80, 16, Math.min(minutes.size(), 10080));
        bits(b, 96, 16, minutes.size() % 10080);
        b[16] = (byte) now.get(Calendar.SECOND);
        b[17] = (byte) now.get(Calendar.MINUTE);
        b[18] = (byte) now.get(Calendar.HOUR_OF_DAY);
        b[19] = (byte) now.get(Calendar.DAY_OF_MONTH);
        b[20] = (byte) (now.get(Calendar.MONTH) + 1);
        b[21] = (byte) (now.get(Calendar.YEAR) % 100);
        return b;
    }

    private static byte[] minute(Data_Fourbyte m) {
        byte[] b = new byte[4];
        bits(b, 15, 1, m.getActiveStatus() ? 1 : 0);
        if (m.getSleepStatus()) {
            bits(b, 16, 1, 1);
            bits(b, 3, 12, m.getCalories());
            bits(b, 23, 9, m.getStep_or_Move());
        } else if (m.getType() == 1) {
            bits(b, 1, 2, 1);
            bits(b, 3, 12, m.getDistance());
            bits(b, 17, 15, m.getCalories());
        } else {
            bits(b, 1, 2, m.getType());
            bits(b, 3, 12, m.getDistance());
            bits(b, 17, 6, m.getCalories() / 100);
            bits(b, 23, 9, m.getStep_or_Move());
        }
        return b;
    }

    private static byte[] day(Data_Daily d) {
        byte[] b = date(d.getDate());
        b[3] = 1; // the 32-byte layout
        bits(b, 32, 32, d.getDistance());
        bits(b, 64, 32, d.getStep());
        bits(b, 96, 32, d.getCalories());
        bits(b, 128, 16, d.getWakeUpTime());
        bits(b, 144, 16, d.getDeepSleepTime());
        bits(b, 160, 16, d.getLightSleepTime());
        b[23] = (byte) (d.getActiveTime() % 60);
        b[24] = (byte) (d.getActiveTime() / 60);
        return b;
    }

    private static byte[] session(Data_Session s) {
        byte[] b = date(s.getDate());
        bits(b, 24, 11, s.getStart_Minute());
        bits(b, 35, 6, s.getStart_Second());
        bits(b, 44, 11, s.getEnd_Minute());
        bits(b, 55, 6, s.getEnd_Second());
        bits(b, 128, 32, s.getDistance());
        bits(b, 160, 32, s.getStep());
        bits(b, 192, 32, s.getCalories());
        return b;
    }

    /** A 32-byte record starting with the day, month and year of a "yy-MM-dd" date. */
    private static byte[] date(String yyMMdd) {
        byte[] b = new byte[32];
        String[] f = yyMMdd.split("-");
        for (int i = 0; i < 3; i++) b[2 - i] = (byte) Integer.parseInt(f[i]);
        return b;
    }

    /** The band's address, least significant byte first. */
    private byte[] mac() {
        String[] f = address.split(":");
        byte[] b = new byte[6];
        for (int i = 0; i < 6; i++) b[5 - i] = (byte) Integer.parseInt(f[i], 16);
        return b;
    }

    private static void bits(byte[] b, int lsb, int width, long value) {
        for (int i = 0; i < width; i++)
            if ((value >> i & 1) != 0) b[(lsb + i) / 8] |= 1 << ((lsb + i) % 8);
    }

    private static int u16(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8;
    }
}

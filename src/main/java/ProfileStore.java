/*
 * Keeps a second state string, a delimited profile record, in record 1 of the "Enranpture" record
 * store, and maps it to and from the instance fields. The static methods mirror GameStateStore:
 * loadState opens the store once, writes a default record when it is empty, caches the string and
 * closes the store. saveState writes record 1, opening and closing the store when it is closed.
 * parseState splits a string into level, variant, label, theme, points, lives and extra, and
 * serialize joins those fields back and saves them.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ProfileStore {

    String label;
    String encoded;
    String theme;
    String extra;
    Image preview;
    int level;
    int variant;
    int spare;
    int points;
    int lives;
    int timer;
    static RecordStore recordStore;
    /**
     * Once true, loadState returns cachedState without touching the store.
     */
    static boolean opened = false;
    static String cachedState;

    public ProfileStore(DressupDolls2 midlet) {
    }

    private static void writeDefault() {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteStream);
        try {
            byte[] data;
            try {
                // The default record gives level 0, variant 0, label "0", theme "0", points 0,
                // lives 1 and extra "0".
                cachedState = "0@0/0*0%0&1#0";
                out.writeUTF("0@0/0*0%0&1#0");
                data = byteStream.toByteArray();
                out.close();
            } catch (IOException ioe) {
                throw new RecordStoreException();
            }
            recordStore.addRecord(data, 0, data.length);
            return;
        } catch (RecordStoreException rse) {
            closeStore();
        }
    }

    private static void openStore() {
        try {
            recordStore = RecordStore.openRecordStore("Enranpture", true);
            // Returns with the store open when it was already read, so saveState can write into
            // it.
            if (opened) {
                return;
            }
            if (recordStore.getNumRecords() == 0) {
                writeDefault();
            } else {
                byte[] data;
                if ((data = recordStore.getRecord(1)) != null) {
                    try {
                        ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
                        DataInputStream in = new DataInputStream(byteStream);
                        cachedState = in.readUTF();
                        in.close();
                        // An empty record is rewritten with the default while the store is still
                        // open.
                        if (cachedState.equals("")) {
                            cachedState = "0@0/0*0%0&1#0";
                            saveState(cachedState);
                        }
                    } catch (IOException ioe) {
                    }
                }
            }
            // Marked as read even if decoding failed, so the read is not retried.
            opened = true;
            return;
        } catch (RecordStoreException rse) {
        }
    }

    private static void closeStore() {
        if (recordStore != null) {
            try {
                recordStore.closeRecordStore();
            } catch (RecordStoreException rse) {
            }
            recordStore = null;
        }
    }

    private static void saveState(String newState) {
        try {
            byte[] data;
            try {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                DataOutputStream out;
                (out = new DataOutputStream(byteStream)).writeUTF(newState);
                data = byteStream.toByteArray();
                out.close();
            } catch (IOException ioe) {
                throw new RecordStoreException();
            }
            // Opens the store just for this write and closes it afterwards.
            if (recordStore == null) {
                openStore();
                recordStore.setRecord(1, data, 0, data.length);
                closeStore();
            } else {
                recordStore.setRecord(1, data, 0, data.length);
            }
        } catch (RecordStoreException rse) {
        }
        // The cache takes the new value even if the write failed.
        cachedState = newState;
    }

    static String loadState() {
        if (!opened) {
            openStore();
            closeStore();
        }
        return cachedState;
    }

    /**
     * Reads the fields by the first occurrence of each delimiter, in the order @ / * % & #, so all
     * six must be present and label and theme must not contain them; e.g. "0@0/0*0%0&1#0" gives
     * lives 1 and extra "0". A non-numeric level, variant, points or lives throws
     * NumberFormatException.
     */
    final void parseState(String state) {
        level = Integer.parseInt(state.substring(0, state.indexOf('@')));
        variant = Integer.parseInt(state.substring(state.indexOf('@') + 1, state.indexOf('/')));
        label = state.substring(state.indexOf('/') + 1, state.indexOf('*'));
        theme = state.substring(state.indexOf('*') + 1, state.indexOf('%'));
        points = Integer.parseInt(state.substring(state.indexOf('%') + 1, state.indexOf('&')));
        lives = Integer.parseInt(state.substring(state.indexOf('&') + 1, state.indexOf('#')));
        extra = state.substring(state.indexOf('#') + 1, state.length());
    }

    /**
     * Builds the layout that parseState reads, keeps it in encoded and writes it to the store.
     */
    final void serialize() {
        encoded = (level + "@" + variant + "/" + label + "*" + theme + "%" + points + "&" + lives + "#" + extra);
        saveState(encoded);
    }
}

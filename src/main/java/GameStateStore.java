/*
 * Keeps one string of game state in record 1 of the "DressupDolls2" record store and caches it in
 * a static field. loadState opens the store once, creates a default record when the store is
 * empty, reads the string and closes the store again. saveState writes a new string, reopening the
 * store for the write when it is closed. The string holds the score table and player record that
 * NameEntryBox.saveSettings builds.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class GameStateStore {

    static RecordStore store;
    /**
     * Once true, loadState only returns the cached string, and loadStore skips reading.
     */
    static boolean loaded = false;
    static String state;

    private static void writeDefault() {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteStream);
        try {
            byte[] data;
            try {
                // The default holds names A to F with score 0, joined by the table delimiters,
                // then "$", an empty name and e-mail, two zero stats and "lv0".
                state = "A@0/B*0~C^0(D)0!E#0%F&0$::::0::0::lv0";
                out.writeUTF(state);
                data = byteStream.toByteArray();
                out.close();
            } catch (IOException ioe) {
                throw new RecordStoreException();
            }
            // In a store with no records, this first addRecord becomes record 1, the id that every
            // read and write uses.
            store.addRecord(data, 0, data.length);
            return;
        } catch (RecordStoreException rse) {
            closeStore();
        }
    }

    private static void loadStore() {
        try {
            store = RecordStore.openRecordStore("DressupDolls2", true);
            // When the state is already loaded, the store is still left open, which lets saveState
            // write record 1 into it.
            if (loaded) {
                return;
            }
            if (store.getNumRecords() == 0) {
                writeDefault();
            } else {
                byte[] data = store.getRecord(1);
                if (data != null) {
                    try {
                        ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
                        DataInputStream in = new DataInputStream(byteStream);
                        state = in.readUTF();
                        in.close();
                        // An empty stored string is replaced by the default and written back while
                        // the store is open.
                        if (state.equals("")) {
                            state = "A@0/B*0~C^0(D)0!E#0%F&0$::::0::0::lv0";
                            saveState(state);
                        }
                    } catch (IOException ioe) {
                    }
                }
            }
            // Set even when reading failed, so a failed read is not retried.
            loaded = true;
            return;
        } catch (RecordStoreException rse) {
            System.out.println(rse);
        }
    }

    private static void closeStore() {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException rse) {
            }
            store = null;
        }
    }

    static void saveState(String newState) {
        try {
            byte[] data;
            try {
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(byteStream);
                out.writeUTF(newState);
                data = byteStream.toByteArray();
                out.close();
            } catch (IOException ioe) {
                throw new RecordStoreException();
            }
            // With the store closed, it is opened just for this write and closed in finally, even
            // if setRecord throws.
            if (store == null) {
                loadStore();
                // loadStore leaves no store when it could not open it
                if (store != null) {
                    try {
                        store.setRecord(1, data, 0, data.length);
                    } finally {
                        closeStore();
                    }
                }
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } catch (RecordStoreException rse) {
        }
        // The cached state changes even when the write failed, so later loadState calls return the
        // new value.
        state = newState;
    }

    static String loadState() {
        if (!loaded) {
            loadStore();
            closeStore();
        }
        return state;
    }

    private GameStateStore() {
    }
}

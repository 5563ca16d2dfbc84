package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * String values under string keys, one "key=value" record each, in one record store, so they
 * survive a restart of the MIDlet.
 */
public final class PrefsStore {

	private static final String STORE_NAME = "prefs";

	/** Replaces the key's value, or adds it. */
	public static void put(String key, String value) {
		access(key, value);
	}

	/** The key's stored value, or "" for a key never saved. */
	public static String get(String key) {
		return access(key, null);
	}

	/** Returns the key's stored value, or "", and stores value in its place unless it is null. */
	private static String access(String key, String value) {
		String stored = "";
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			int id = 0;
			// Takes the first record whose text starts with key + "="; RMS record IDs start at 1,
			// so 0 means not found.
			while (id == 0 && records.hasNextElement()) {
				int next = records.nextRecordId();
				String record = new String(store.getRecord(next), "UTF-8");
				if (record.startsWith(key + "=")) {
					id = next;
					// Only the key and the first "=" are cut off, so a value may hold "=".
					stored = record.substring(key.length() + 1);
				}
			}
			records.destroy();
			if (value != null) {
				byte[] data = (key + "=" + value).getBytes("UTF-8");
				if (id == 0) {
					store.addRecord(data, 0, data.length);
				} else {
					store.setRecord(id, data, 0, data.length);
				}
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stored;
	}
}

package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import impl.AppSettings;

/**
 * Loads the stored settings (record store "DATA", record 1) into AppSettings when it is created.
 */
public final class SettingsRegistry {

	public static void load(AppSettings settings) {
		byte[] data = null;
		try {
			RecordStore rs = RecordStore.openRecordStore("DATA", false);
			if (rs.getNumRecords() > 0) {
				data = rs.getRecord(1);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
		}
		if (data == null) {
			return;
		}
		try {
			settings.load(new DataInputStream(new ByteArrayInputStream(data)));
		} catch (Exception e) {
			try {
				settings.loadLegacy(new DataInputStream(new ByteArrayInputStream(data)));
			} catch (Exception e2) {
			}
		}
	}
}

package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Utility function to store and load a persistent object in RMS. The referenced
 * class must be subclassed to provide the getStoreName, reset, readState, writeState
 * and onReadFailed methods.
 */
public abstract class PersistentRecord {
  /**
   * Resets the state and then loads the single record. The store is deleted and rewritten from the
   * reset state when it holds other than exactly one record, has a version other than 1, or
   * throws. Subclass field initializers run after this constructor and overwrite any state that
   * reset or readState assigned.
   */
  public PersistentRecord() {
    System.gc();
    reset();
    synchronized(this) { // do not allow the store to load entries while we are saving stuff
      // open the record store or create if needed
      RecordStore store = null;
      try {
        // try to open the db
        store = RecordStore.openRecordStore(getStoreName(), true);
        // the state is kept in exactly one record
        if(!(store.getNumRecords() == 1)) {
          // delete the db and rebuild from scratch
          recreateStore(store);
        } else {
          // read the state from the db
          byte[] bytes = store.getRecord(1);
          ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
          DataInputStream ds = new DataInputStream(bin);
          // try to read the state, rebuild the database on a version mismatch
          try {
            int version = ds.readInt(); // make sure we use correct version
            if(!(version == 1))
              recreateStore(store);
            else
              readState(ds);
          } catch(IOException e) {
            // After a read error the subclass decides how to recover. The store is not recreated,
            // and it is closed in the finally block either way.
            onReadFailed(ds);
          } finally {
            ds.close();
            store.closeRecordStore();
          }
        }
      } catch(Exception exception) {
        // RMS is corrupt, recreate it!
        recreateStore(store);
      }
    } // end synchronized
  }

  /**
   * Leaves one blank record, which is record 1, the one save overwrites, and then writes the reset
   * state into it. Store errors here are swallowed.
   */
  private void recreateStore(RecordStore store) {
    synchronized(this) { // do not allow the store to load entries while we are saving stuff
      reset();
      try {
        if(store != null) store.closeRecordStore(); // first close possible previous instances of db
        RecordStore.deleteRecordStore(getStoreName()); // now delete such possible old DB
        // create and save blank record
        store = RecordStore.openRecordStore(getStoreName(), true);
        store.addRecord(null, 0, 0);
        store.closeRecordStore();
        // save it right away so that store can be performend by simple write command
        save();
      } catch(RecordStoreException recordstoreexception) {}
    }
  }

  /**
   * Saves the state into the RMS database. Recreates the database if
   * opening it fails.
   */
  public final void save() {
    synchronized(this) {
      RecordStore store = null;
      try {
        // If opening fails, the store is recreated and opened once more. A second failure is
        // logged and nothing is saved.
        store = RecordStore.openRecordStore(getStoreName(), true);
      } catch(RecordStoreException ex) {
        recreateStore(store);
        try {
          store = RecordStore.openRecordStore(getStoreName(), true);
        } catch(RecordStoreException e2) {
          DebugLog.logException(this, e2);
          return;
        }
      }

      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      DataOutputStream ds = new DataOutputStream(buffer);
      try {
        // write the version we use
        ds.writeInt(1);
        // An IOException while writing is ignored, and whatever was already buffered is still
        // stored.
        writeState(ds);
      } catch(IOException ex2) {

      }
      byte[] buf = buffer.toByteArray();
      try {
        // Always overwrites record 1, so the store must already contain it.
        store.setRecord(1, buf, 0, buf.length);
      } catch(RecordStoreException ex3) {
        DebugLog.logException(this, ex3);
      }
      try {
        store.closeRecordStore();
      } catch(RecordStoreException ex4) {}
    }
  }

  public abstract String getStoreName();

  public abstract void reset();

  public abstract void writeState(DataOutputStream output);

  public abstract void readState(DataInputStream input);

  public abstract void onReadFailed(DataInputStream input);
}

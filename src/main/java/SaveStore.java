import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Buffers one record of 4-byte big-endian ints at a running offset; values must be read back in
 * the order they were written.
 */
public final class SaveStore {

	/** The active record store */
	private RecordStore store = null;

	/** The current offset in the buffer */
	private int offset = 0;

	/**
  	 * Stores whether data is currently being written (true) or read (false)
  	 * from the record store
  	 */
	private boolean writing = false;

	/** The buffer that represents the current record */
	public byte[] buffer = null;

	/**
 	 * Opens the named record store for reading or writing
 	 *
 	 * @param name The name of the record store
 	 * @param write Whether the record store is opened for writing
 	 * @return Whether the record store could be opened
 	 */
	public final boolean open(String name, boolean write) {
		offset = 0;

		// If writing, delete the record store to avoid clashes
		try {
			if (write) {
				// Deleting first means the new store's only record gets ID 1, which reading
				// fetches; a missing store is ignored.
				RecordStore.deleteRecordStore(name);
			}
		} catch (Exception exception) {
		}

		writing = write;

		// Open the record store, return true if successful
		try {
			// For reading, the store is not created, so a missing store returns false.
			store = RecordStore.openRecordStore(name, write);
		} catch (RecordStoreException exception) {
			return false;
		}

		// If writing, construct the buffer
		if (write) {
			// 128 bytes hold at most 32 ints; a 33rd writeInt runs past the end.
			buffer = new byte[128];
		}

		// Otherwise, populate the buffer with the stored data
		else {
			try {
				// If record 1 cannot be read, as when saving it failed, the store is closed again
				// and open returns false, so that nothing reads an empty buffer.
				buffer = store.getRecord(1);
			} catch (RecordStoreException exception) {
				close();
				return false;
			}
		}

		return true;
	}

	/**
	 * Closes the record store, saving any changes
	 */
	public final void close() {
		try {

			// If writing, save the buffer
			if (writing) {
				// Only the bytes written so far are saved, four per writeInt.
				store.addRecord(buffer, 0, offset);
			}
		} catch (RecordStoreException exception) {
		}

		// Close the record store
		try {
			store.closeRecordStore();
			store = null;
		} catch (RecordStoreException exception) {
		}
		// buffer is cleared even when saving or closing fails.
		buffer = null;
	}

	/**
  	 * Reads an integer from the buffer
  	 *
  	 * @return The integer read from the buffer
  	 */
	public final int readInt() {
		int value = readIntAt(buffer, offset);
		offset += 4;
		return value;
	}

	/**
  	 * Reads an integer from the specified index into the buffer
  	 *
	 * @param buffer The byte buffer to read from
  	 * @param index The index into the buffer
  	 * @return The integer read from the buffer at the specified index
  	 */
	private static int readIntAt(byte[] buffer, int index) {
		// Big-endian: bytes 00 00 01 2C read as 300.
		int result = buffer[index] & 0xFF;
		result <<= 8;
		result += buffer[1 + index] & 0xFF;
		result <<= 8;
		result += buffer[2 + index] & 0xFF;
		result <<= 8;
		result += buffer[3 + index] & 0xFF;
		return result;
	}

	/**
  	 * Writes an integer to the buffer
  	 *
  	 * @param i The integer to write to the buffer
  	 */
	public final void writeInt(int i) {
		writeIntAt(buffer, offset, i);
		offset += 4;
	}

	/**
  	 * Writes an integer to a byte buffer at the specified index
  	 *
	 * @param buffer The byte buffer to write to
  	 * @param index The index into the buffer to write the integer
  	 * @param i The integer to write to the buffer
  	 */
	private static void writeIntAt(byte[] buffer, int index, int i) {
		// The lowest byte goes last, so 300 is stored as 00 00 01 2C.
		buffer[3 + index] = (byte) (i & 0xFF);
		i >>= 8;
		buffer[2 + index] = (byte) (i & 0xFF);
		i >>= 8;
		buffer[1 + index] = (byte) (i & 0xFF);
		i >>= 8;
		buffer[0 + index] = (byte) (i & 0xFF);
	}
}

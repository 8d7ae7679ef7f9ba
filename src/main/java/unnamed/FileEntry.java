/*
 * Holds a byte array with its name and MIME type; the array is stored as given.
 */
package unnamed;

public final class FileEntry {
  public FileEntry(byte[] data, String name, String mimeType) {
    this.data = data;
    this.name = name;
    this.mimeType = mimeType;
  }
  public final byte[] data;
  public final String name;
  public final String mimeType;
}

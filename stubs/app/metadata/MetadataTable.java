// Stand-in for emoji2's flatbuffer MetadataList table (its fields are protected in the library).
package app.metadata;

import java.nio.ByteBuffer;

public class MetadataTable {
    public ByteBuffer buffer;
    public int tablePosition;
    public int vtableStart;
    public short vtableSize;
}

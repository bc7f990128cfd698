// Stand-in for Glide's private DefaultImageHeaderParser.Reader and its EndOfFileException.
package imaging;

import java.io.IOException;

public interface HeaderReader {
    int readUInt16() throws IOException;

    short readUInt8() throws IOException;

    int read(int byteCount, byte[] buffer) throws IOException;

    long skip(long byteCount) throws IOException;

    class EndOfFileException extends IOException {
    }
}

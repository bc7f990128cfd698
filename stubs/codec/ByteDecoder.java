// Stand-in for the AppLog SDK's byte decoder (not rebuilt: hidden values stay hidden); hands the bytes back.
package codec;

public class ByteDecoder {
    public static byte[] decodeDcx(byte[] data) {
        return data;
    }
}

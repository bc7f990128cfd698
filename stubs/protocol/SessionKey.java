// Stand-in for the Alipay SDK's session key (DataHelper.buildPacket, never reached).
package protocol;

public class SessionKey {
    public byte version;
    public byte flags;
    public byte[] keyBytes = new byte[0];

    public void update() {}
}

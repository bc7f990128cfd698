// Stand-in for the AppLog SDK's init config: the byte-encrypt switch.
package config;

public class InitConfig {
    public boolean byteEncrypt = true;
}

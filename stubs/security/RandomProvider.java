// Stand-in for the Alipay SDK's random source.
package security;

import java.security.SecureRandom;
import java.util.Random;

public class RandomProvider {
    private static final Random RANDOM = new SecureRandom();

    public static Random get() {
        return RANDOM;
    }
}

// Stand-in for Material's packed-point helpers (sdk.stats.CommonUtils.transformPath, never reached).
package geometry;

import transform.MatrixTransformer;

public class GeometryUtils {
    public static long transformPoint(long point, MatrixTransformer transformer) {
        return point;
    }

    public static float pointX(long point) {
        return Float.intBitsToFloat((int) (point >> 32));
    }

    public static float pointY(long point) {
        return Float.intBitsToFloat((int) point);
    }
}

// Stand-in for Material's packed-point helpers (sdk.stats.CommonUtils.transformPath, never reached).
package geometry;

import transform.MatrixTransformer;

public class GeometryUtils {
    public static long transformPoint(long point, MatrixTransformer transformer) {
        float[] points = transformer.points;
        points[0] = pointX(point);
        points[1] = pointY(point);
        transformer.matrix.mapPoints(points);
        return androidx.collection.h.a(points[0], points[1]);
    }

    public static float pointX(long point) {
        return Float.intBitsToFloat((int) (point >> 32));
    }

    public static float pointY(long point) {
        return Float.intBitsToFloat((int) point);
    }
}

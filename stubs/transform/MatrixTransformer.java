// Stand-in for Material's shape-path point transformer (sdk.stats.CommonUtils.transformPath, never reached).
package transform;

import android.graphics.Matrix;

public class MatrixTransformer {
    public final float[] points;
    public final Matrix matrix;

    public MatrixTransformer(float[] points, Matrix matrix) {
        this.points = points;
        this.matrix = matrix;
    }
}

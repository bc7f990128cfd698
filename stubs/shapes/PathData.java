// Stand-in for Material's shape path data (sdk.stats.CommonUtils.transformPath, never reached).
package shapes;

import java.util.List;

import transform.MatrixTransformer;

public class PathData {
    public final List<Segment> segments;
    public final float x;
    public final float y;

    public PathData(List<Segment> segments, float x, float y) {
        this.segments = segments;
        this.x = x;
        this.y = y;
    }

    public interface Segment {
        Segment transform(MatrixTransformer transformer);
    }
}

// Stand-in for the AppLog SDK: a monitor event handed to its StatsReporter.
package sdk.stats;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public interface ReportItem {
    default String getCategory() { return ""; }

    default String getEventName() { return ""; }

    default List<String> getMetricNames() { return Collections.emptyList(); }

    default List<String> getExtraKeys() { return Collections.emptyList(); }

    default Object getVersion() { return 1; }

    default void fillParams(JSONObject params) throws Exception {}

    default int getPriority() { return 0; }

    default JSONObject toJson() { return new JSONObject(); }
}

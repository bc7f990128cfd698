// Stand-in for the AppLog SDK's event life hook.
package widget;

public interface ReportEvent {
}

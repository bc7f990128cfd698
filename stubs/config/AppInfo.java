// Stand-in for the AppLog SDK's app instance interface.
package config;

public interface AppInfo {
}

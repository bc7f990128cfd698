// Stand-in for the APM SDK's config manager (CallbackAdapter's config role, never reached).
package config;

public class ConfigManager {
}

// Stand-in for the BDConvert attribution SDK (inlined in AppPrivacyInit): its init configuration.
package config;

public class UserConfig {
    public boolean debugEnabled;
}

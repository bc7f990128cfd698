// Stand-in for VolcEngine playerkit: the kit's configuration, holding the factory that makes players.
package com.bytedance.playerkit.player;

public class PlayerKit {
    public static class Config {
        public Player.Factory playerFactory = ClockPlayer::new;
    }

    private static final Config CONFIG = new Config();

    public static Config config() { return CONFIG; }
}

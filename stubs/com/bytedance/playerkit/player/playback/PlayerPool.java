// Stand-in for VolcEngine playerkit: keeps one player per media id so views showing the same video share it.
package com.bytedance.playerkit.player.playback;

import com.bytedance.playerkit.player.Player;
import com.bytedance.playerkit.player.source.MediaSource;

import java.util.HashMap;
import java.util.Map;

public class PlayerPool {
    public static final PlayerPool DEFAULT = new PlayerPool();

    private final Map<String, Player> players = new HashMap<>();

    public Player acquire(MediaSource source, Player.Factory factory) {
        Player player = players.get(source.getMediaId());
        if (player == null || player.isReleased() || player.isError()) {
            player = factory.create(source);
            players.put(source.getMediaId(), player);
        }
        return player;
    }

    public void recycle(Player player) { players.values().remove(player); }
}

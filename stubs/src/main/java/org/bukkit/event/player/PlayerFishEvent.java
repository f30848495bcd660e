// Stand-in for Bukkit's PlayerFishEvent: a player fishes; FISHING is the cast.
package org.bukkit.event.player;

import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;

public class PlayerFishEvent {
    private final Player player;
    private final FishHook hook;
    private final State state;

    public PlayerFishEvent(Player player, FishHook hook, State state) {
        this.player = player;
        this.hook = hook;
        this.state = state;
    }

    public Player getPlayer() {
        return player;
    }

    public FishHook getHook() {
        return hook;
    }

    public State getState() {
        return state;
    }

    /**
     * Only the cast state exists here; Bukkit has several more.
     */
    public enum State {
        FISHING
    }
}

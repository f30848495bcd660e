// Stand-in for NoOneFishing's NoOneFishingEvent: a player catches an item with a hook, and the catch drops exp.
package nf.noonefishing.API;

import org.bukkit.entity.Entity;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class NoOneFishingEvent {
    private final Player player;
    private final ItemStack catchedFish;
    private final Entity caught;
    private final FishHook hook;
    private final int expToDrop;

    public NoOneFishingEvent(Player player, ItemStack catchedFish, Entity caught, FishHook hook, int expToDrop) {
        this.player = player;
        this.catchedFish = catchedFish;
        this.caught = caught;
        this.hook = hook;
        this.expToDrop = expToDrop;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getCatchedFish() {
        return catchedFish;
    }

    public Entity getCaught() {
        return caught;
    }

    public FishHook getHook() {
        return hook;
    }

    public int getExpToDrop() {
        return expToDrop;
    }
}

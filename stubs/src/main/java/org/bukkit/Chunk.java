// Stand-in for a Minecraft chunk: the block states (chests) in it.
package org.bukkit;

import org.bukkit.block.BlockState;

public class Chunk {
    private final BlockState[] tileEntities;

    public Chunk(BlockState... tileEntities) {
        this.tileEntities = tileEntities;
    }

    public BlockState[] getTileEntities() {
        return tileEntities;
    }
}

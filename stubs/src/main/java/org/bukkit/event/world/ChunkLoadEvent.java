// Stand-in for Bukkit's ChunkLoadEvent: a chunk loads, newly generated or not.
package org.bukkit.event.world;

import org.bukkit.Chunk;

public class ChunkLoadEvent {
    private final Chunk chunk;
    private final boolean newChunk;

    public ChunkLoadEvent(Chunk chunk, boolean newChunk) {
        this.chunk = chunk;
        this.newChunk = newChunk;
    }

    public Chunk getChunk() {
        return chunk;
    }

    public boolean isNewChunk() {
        return newChunk;
    }
}

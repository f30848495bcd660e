// Stand-in for Bukkit's BlockState: a block with state, such as a chest.
package org.bukkit.block;

public class BlockState {
}

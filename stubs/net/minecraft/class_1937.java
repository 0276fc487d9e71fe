// Stand-in for the host: a world, its blocks that are not air and its falling blocks.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;

public class class_1937 {
    private static final class_2680 AIR = new class_2680(class_2246.field_10124);

    public final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
    public final List<class_1540> fallingBlocks = new ArrayList<>();
    private final int bottomY;

    public class_1937(int bottomY) {
        this.bottomY = bottomY;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public int method_31607() {
        return bottomY;
    }

    // A plain world is a server's; a client world overrides this.
    public boolean method_8608() {
        return false;
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }

    public void breakBlock(class_2338 pos, class_1657 player) {
        class_2680 state = method_8320(pos);
        blocks.remove(pos);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(this, player, pos, state, null);
    }
}

// Stand-in for the host: a Minecraft falling block entity. It does not move: landing is the host's physics.
package net.minecraft;

public record class_1540(class_2338 pos, class_2680 state) {
    public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) {
        class_1540 entity = new class_1540(pos, state);
        world.blocks.remove(pos);
        world.fallingBlocks.add(entity);
        return entity;
    }
}

/*
 * Tests the mod's falling-block rules through the stub worlds. The mod is loaded once, then each
 * case places stone, breaks a block so that positions are queued for checking, and calls tick to
 * run the check. Results are read from fallingBlocks, the blocks that started to fall, and from
 * blocks, those still standing.
 */
package com.norlalio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2404;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import example.Example;

class PhysicsHandlerTest {

    /**
     * A bare class_2248 that canBlockFall is expected to accept, so any stone placed here may fall
     * unless something holds it.
     */
    private static final class_2680 STONE = new class_2680(new class_2248());

    @BeforeAll
    static void start() throws Exception {
        // Runs the mod's entrypoints before any test so that its listeners are in place; loadMods
        // returns at once when called again, so they run only once.
        Example.loadMods();
    }

    private static class_2338 pos(int x, int y, int z) {
        return new class_2338(x, y, z);
    }

    // Stone at pos and at the ten positions that breaking it queues: its six neighbours and the
    // four above its sides.
    private static void placeAround(class_3218 world, class_2338 pos) {
        for (class_2350 dir : class_2350.values()) {
            world.setBlockState(pos.method_10093(dir), STONE);
            world.setBlockState(pos.method_10093(dir).method_10084(), STONE);
        }
        // For the up direction, the loop's second put lands two above pos, which is not among the
        // ten, so it is removed; for down it lands on pos itself, which is how pos gets its stone.
        world.blocks.remove(pos.method_10084().method_10084());
    }

    @Test
    void startedModDropsBlockThatLostItsSupport() {
        class_3218 world = new class_3218(0);
        world.setBlockState(pos(0, 5, 0), STONE);
        world.setBlockState(pos(0, 6, 0), STONE);
        world.breakBlock(pos(0, 5, 0), null);
        world.tick();
        assertEquals(pos(0, 6, 0), world.fallingBlocks.get(0).pos());
    }

    @Test
    void breakQueuesNeighboursOnServerWorldOnly() {
        class_3218 server = new class_3218(0);
        placeAround(server, pos(0, 10, 0));
        server.breakBlock(pos(0, 10, 0), null);
        server.tick();
        assertEquals(10, server.fallingBlocks.size());

        // Overriding method_8608 to return true makes this world a client's; breaking here must
        // queue nothing, so all ten stones stay and only pos is gone.
        class_3218 client = new class_3218(0) {
            @Override
            public boolean method_8608() {
                return true;
            }
        };
        placeAround(client, pos(0, 10, 0));
        client.breakBlock(pos(0, 10, 0), null);
        client.tick();
        assertEquals(10, client.blocks.size());
    }

    @Test
    void tickChecksAtMost64AndSpreadsLater() {
        class_3218 world = new class_3218(0);
        // Seven clusters at x 0 to 60 sit ten apart, so they never touch, and queue 7 × 10 = 70
        // positions before the first tick.
        for (int x = 0; x < 70; x += 10) {
            placeAround(world, pos(x, 10, 0));
            world.breakBlock(pos(x, 10, 0), null);
        }
        world.tick();
        // Only 64 of the 70 are checked on the first tick; the other 6 wait for the second.
        assertEquals(64, world.fallingBlocks.size());
        world.tick();
        assertEquals(70, world.fallingBlocks.size());

        class_3218 column = new class_3218(0);
        for (int y = 5; y <= 8; y++) column.setBlockState(pos(0, y, 0), STONE);
        column.breakBlock(pos(0, 5, 0), null);
        // Breaking y 5 leaves stone at y 6 to 8; one more stone is expected to fall on each tick,
        // going up the column.
        for (int ticks = 1; ticks <= 3; ticks++) {
            column.tick();
            assertEquals(ticks, column.fallingBlocks.size());
        }
    }

    @Test
    void canBlockFall() {
        assertFalse(PhysicsHandler.canBlockFall(new class_2680(class_2246.field_10124)));
        assertFalse(PhysicsHandler.canBlockFall(new class_2680(new class_2404())));
        assertFalse(PhysicsHandler.canBlockFall(new class_2680(class_2246.field_22124)));
        assertTrue(PhysicsHandler.canBlockFall(STONE));
    }

    // Puts stone at pos, breaks a block beside it so that pos is checked on the tick, and tells
    // whether nothing fell.
    private static boolean standsAfterTick(class_3218 world, class_2338 pos) {
        // field_11034 steps +1 in x, so breaking side queues pos as its neighbour.
        class_2338 side = pos.method_10093(class_2350.field_11034);
        world.setBlockState(pos, STONE);
        world.setBlockState(side, STONE);
        world.breakBlock(side, null);
        world.tick();
        return world.fallingBlocks.isEmpty();
    }

    @Test
    void supportRules() {
        // Stone on the bottom row, y -64 in this world, stands with nothing under it.
        assertTrue(standsAfterTick(new class_3218(-64), pos(0, -64, 0)));

        class_3218 onNeverFalling = new class_3218(0);
        // A class_2404 block, which canBlockFall rejects, holds up the stone on it.
        onNeverFalling.setBlockState(pos(0, 9, 0), new class_2680(new class_2404()));
        assertTrue(standsAfterTick(onNeverFalling, pos(0, 10, 0)));

        class_3218 besideNeverFalling = new class_3218(0);
        // At -1 in x, opposite the broken side, this is the only neighbour pos keeps.
        besideNeverFalling.setBlockState(pos(-1, 10, 0), new class_2680(class_2246.field_9987));
        assertTrue(standsAfterTick(besideNeverFalling, pos(0, 10, 0)));

        class_3218 underBlock = new class_3218(0);
        underBlock.setBlockState(pos(0, 11, 0), STONE);
        assertFalse(standsAfterTick(underBlock, pos(0, 10, 0)));

        class_3218 largeCluster = new class_3218(0);
        // 8 × 9 = 72 stones at x -8 to -1 touch pos through (-1, 10, 0), and a cluster this large
        // is expected to hold pos.
        for (int x = -8; x < 0; x++) {
            for (int z = 0; z < 9; z++) largeCluster.setBlockState(pos(x, 10, z), STONE);
        }
        assertTrue(standsAfterTick(largeCluster, pos(0, 10, 0)));
    }
}

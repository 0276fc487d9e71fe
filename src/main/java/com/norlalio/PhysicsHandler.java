/*
 * Decides which blocks near a player's block break lack support and hands them to
 * class_1540.method_40005. The break listener queues nearby positions whose states pass
 * canBlockFall into a per-world, insertion-ordered set. The end-of-world-tick listener drains up
 * to MAX_FALLS_PER_TICK of them and runs checkAndFall on each. checkAndFall asks isGrounded for
 * support through a bounded flood fill; when there is none, it hands the block on and queues the
 * neighbours again, so a collapse spreads over successive ticks. register installs both listeners
 * and is called from onInitialize.
 */
package com.norlalio;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2215;
import net.minecraft.class_2231;
import net.minecraft.class_2241;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2261;
import net.minecraft.class_2269;
import net.minecraft.class_2320;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2399;
import net.minecraft.class_2401;
import net.minecraft.class_2404;
import net.minecraft.class_2473;
import net.minecraft.class_2488;
import net.minecraft.class_2508;
import net.minecraft.class_2527;
import net.minecraft.class_2541;
import net.minecraft.class_2546;
import net.minecraft.class_2551;
import net.minecraft.class_2555;
import net.minecraft.class_2577;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4770;
import net.minecraft.class_7713;
import net.minecraft.class_7715;

public class PhysicsHandler {

    /**
     * Flood-fill cap for isGrounded: once more than 64 positions are visited, the cluster counts
     * as supported, so a large connected cluster is never searched in full.
     */
    private static final int MAX_SEARCH = 64;
    /**
     * Most queued positions processed per world per tick; the rest stay queued for later ticks.
     */
    private static final int MAX_FALLS_PER_TICK = 64;

    /**
     * WeakHashMap lets a world's entry go once nothing else holds that world; LinkedHashSet drops
     * duplicate positions and keeps insertion order, so older checks run first.
     */
    private static final Map<class_3218, LinkedHashSet<class_2338>> pendingChecks = new WeakHashMap<>();

    /**
     * Creates the world's queue on first use, so callers never get null.
     */
    private static LinkedHashSet<class_2338> getQueue(class_3218 world) {
        return pendingChecks.computeIfAbsent(world, k -> new LinkedHashSet<>());
    }

    /**
     * Returns false when method_26215 is true, when the block's class is one of the listed types,
     * or when it is one of the listed constants; every other state may fall. isGrounded treats any
     * neighbour failing this test as an anchor.
     */
    static boolean canBlockFall(class_2680 state) {
        class_2248 block = state.method_26204();
        if (state.method_26215()) return false;
        if (block instanceof class_2404) return false;
        if (block instanceof class_2346) return false;
        if (block instanceof class_2397) return false;
        if (block instanceof class_2261) return false;
        if (block instanceof class_2320) return false;
        if (block instanceof class_2473) return false;
        if (block instanceof class_4770) return false;
        if (block instanceof class_2541) return false;
        if (block instanceof class_2527) return false;
        if (block instanceof class_2555) return false;
        if (block instanceof class_2269) return false;
        if (block instanceof class_2401) return false;
        if (block instanceof class_2231) return false;
        if (block instanceof class_2241) return false;
        if (block instanceof class_2399) return false;
        if (block instanceof class_2488) return false;
        if (block instanceof class_2577) return false;
        if (block instanceof class_2323) return false;
        if (block instanceof class_2244) return false;
        if (block instanceof class_2508) return false;
        if (block instanceof class_2551) return false;
        if (block instanceof class_7713) return false;
        if (block instanceof class_7715) return false;
        if (block instanceof class_2215) return false;
        if (block instanceof class_2546) return false;
        if (block == class_2246.field_9987) return false;
        if (block == class_2246.field_10499) return false;
        if (block == class_2246.field_10027) return false;
        if (block == class_2246.field_10398) return false;
        if (block == class_2246.field_10316) return false;
        if (block == class_2246.field_10525) return false;
        if (block == class_2246.field_10395) return false;
        if (block == class_2246.field_10263) return false;
        if (block == class_2246.field_10465) return false;
        if (block == class_2246.field_10369) return false;
        if (block == class_2246.field_16540) return false;
        if (block == class_2246.field_10260) return false;
        if (block == class_2246.field_38420) return false;
        if (block == class_2246.field_10034) return false;
        if (block == class_2246.field_10380) return false;
        if (block == class_2246.field_10443) return false;
        if (block == class_2246.field_16328) return false;
        if (block == class_2246.field_10603) return false;
        if (block == class_2246.field_10211) return false;
        if (block == class_2246.field_10424) return false;
        if (block == class_2246.field_10029) return false;
        if (block == class_2246.field_9993) return false;
        if (block == class_2246.field_10463) return false;
        if (block == class_2246.field_23078) return false;
        if (block == class_2246.field_23079) return false;
        if (block == class_2246.field_22123) return false;
        if (block == class_2246.field_22124) return false;
        return true;
    }

    // Flood-fills the connected blocks; the cluster counts as supported if it reaches the
    // world bottom, a block that cannot fall, or grows beyond the search limit.
    private static boolean isGrounded(class_1937 world, class_2338 startPos) {
        // Breadth-first search from startPos; a position enters visited when it is enqueued, so
        // each enqueued position is polled at most once.
        Set<class_2338> visited = new HashSet<>();
        Deque<class_2338> queue = new ArrayDeque<>();
        queue.add(startPos);
        visited.add(startPos);
        while (!queue.isEmpty()) {
            // Checked before each poll, and visited includes startPos, so the search ends as
            // supported once 65 distinct positions have been enqueued.
            if (visited.size() > MAX_SEARCH) return true;
            class_2338 pos = queue.poll();
            // Being at or under the world's method_31607 height counts as support.
            if (pos.method_10264() <= world.method_31607()) return true;
            class_2338 below = pos.method_10074();
            class_2680 belowState = world.method_8320(below);
            // An empty position below adds nothing; a non-empty one either ends the search as
            // support or joins the cluster.
            if (!belowState.method_26215()) {
                if (belowState.method_26204() == class_2246.field_9987) return true;
                if (!canBlockFall(belowState)) return true;
                if (!visited.contains(below)) { visited.add(below); queue.add(below); }
            }
            // Each non-empty, unvisited neighbour in the four listed directions either anchors the
            // cluster or joins it.
            for (class_2350 dir : new class_2350[]{class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039}) {
                class_2338 nb = pos.method_10093(dir);
                if (!visited.contains(nb)) {
                    class_2680 nbState = world.method_8320(nb);
                    if (!nbState.method_26215()) {
                        // Side positions are marked visited only when non-empty, so an empty one
                        // may be read again from another block.
                        if (!canBlockFall(nbState)) return true;
                        visited.add(nb); queue.add(nb);
                    }
                }
            }
        }
        // The queue emptied without finding support: no connected block failed canBlockFall, none
        // reached the bottom, and the cluster stayed within MAX_SEARCH.
        return false;
    }

    private static void checkAndFall(class_3218 world, class_2338 pos) {
        // The state is read again because the block may have changed while it was queued.
        class_2680 state = world.method_8320(pos);
        if (!canBlockFall(state)) return;
        if (isGrounded(world, pos)) return;
        class_1540.method_40005(world, pos, state);
        // Queues method_10084 of pos, the four sides and method_10084 of each side, so blocks
        // whose support may have depended on this one are checked on a later tick.
        scheduleCheck(world, pos.method_10084());
        for (class_2350 dir : new class_2350[]{class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039}) {
            scheduleCheck(world, pos.method_10093(dir));
            scheduleCheck(world, pos.method_10093(dir).method_10084());
        }
    }

    private static void scheduleCheck(class_3218 world, class_2338 pos) {
        // Filtering here keeps blocks that cannot fall out of the queue; checkAndFall still tests
        // the state again when it runs.
        if (canBlockFall(world.method_8320(pos))) {
            // Stores pos.method_10062() rather than pos; equal positions collapse in the set, so
            // scheduling one twice before it runs gives a single check.
            getQueue(world).add(pos.method_10062());
        }
    }

    public static void register() {
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            // Returns early when method_8608 is true; the cast below assumes every remaining world
            // is a class_3218.
            if (world.method_8608()) return;
            class_3218 sw = (class_3218) world;
            scheduleCheck(sw, pos.method_10084());
            // Unlike checkAndFall, this goes over every direction value and adds method_10084 of a
            // neighbour only when the direction's axis passes method_10179.
            for (class_2350 dir : class_2350.values()) {
                scheduleCheck(sw, pos.method_10093(dir));
                if (dir.method_10166().method_10179()) scheduleCheck(sw, pos.method_10093(dir).method_10084());
            }
        });
        // Runs at the end of each world's tick; positions that checkAndFall queues during this
        // pass wait for a later tick.
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            LinkedHashSet<class_2338> queue = getQueue(world);
            if (queue.isEmpty()) return;
            int processed = 0;
            Iterator<class_2338> it = queue.iterator();
            List<class_2338> batch = new ArrayList<>();
            // Taking the batch out first, and removing through the iterator, lets checkAndFall add
            // to the same set without a ConcurrentModificationException. With 100 queued, 64 are
            // taken now and 36 remain.
            while (it.hasNext() && processed++ < MAX_FALLS_PER_TICK) {
                batch.add(it.next()); it.remove();
            }
            for (class_2338 pos : batch) checkAndFall(world, pos);
        });
    }
}

// Example that plays the host: it starts the mod as Fabric Loader does, breaks a block on a small
// server world and ticks it. All that falls is computed by the mod.
package example;

import java.io.InputStreamReader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;

public class Example {
    private static boolean loaded;

    /** Creates and initialises each main entrypoint that fabric.mod.json names, once per run. */
    public static synchronized void loadMods() throws Exception {
        if (loaded) return;
        loaded = true;
        try (InputStreamReader in = new InputStreamReader(Example.class.getResourceAsStream("/fabric.mod.json"), "UTF-8")) {
            for (JsonElement name : JsonParser.parseReader(in).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        class_3218 world = new class_3218(0);
        class_2680 stone = new class_2680(new class_2248());
        // A block on bedrock, and a column with a ledge held up only by the block at (5, 1, 0).
        world.setBlockState(new class_2338(0, 0, 0), new class_2680(class_2246.field_9987));
        world.setBlockState(new class_2338(0, 1, 0), stone);
        for (int y = 0; y <= 4; y++) world.setBlockState(new class_2338(5, y, 0), stone);
        world.setBlockState(new class_2338(6, 4, 0), stone);
        world.breakBlock(new class_2338(5, 1, 0), new class_1657());
        int tick = 0, fallen;
        do {
            fallen = world.fallingBlocks.size();
            world.tick();
            System.out.println("tick " + ++tick + " fell: " + world.fallingBlocks.stream().skip(fallen).map(class_1540::pos).toList());
        } while (world.fallingBlocks.size() > fallen);
        System.out.println("standing: " + world.blocks.keySet());
    }
}

/*
 * Entry point that, at startup, installs PhysicsHandler's break and tick listeners, then logs a
 * message through the logger named by MOD_ID.
 */
package com.norlalio;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockPhysicsMod implements ModInitializer {

    public static final String MOD_ID = "blockphysics";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        PhysicsHandler.register();
        LOGGER.info("Block Physics Mod loaded.");
    }
}

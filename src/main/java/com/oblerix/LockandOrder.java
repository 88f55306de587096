/*
 * Shared entry point that creates the logger, the config object and two persistent attachment
 * types keyed player_locks and block_locks, each holding a class_2487 value. On initialization it
 * loads the config, then registers common and server networking, and logs any networking exception
 * instead of letting it stop startup.
 */
package com.oblerix;

import com.oblerix.config.ModConfig;
import com.oblerix.network.InventoryNetworking;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.class_2487;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LockandOrder implements ModInitializer {
	public static final String MOD_ID = "oblerix";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	public static final ModConfig CONFIG = new ModConfig();

	/**
	 * createPersistent makes the attached value saved with its holder, using
	 * class_2487.field_25128 to serialize it; the id becomes oblerix:player_locks.
	 */
	public static final AttachmentType<class_2487> PLAYER_LOCKS_KEY = AttachmentRegistry.createPersistent(
			class_2960.method_60655(MOD_ID, "player_locks"),
			class_2487.field_25128
	);

	public static final AttachmentType<class_2487> BLOCK_LOCKS_KEY = AttachmentRegistry.createPersistent(
			class_2960.method_60655(MOD_ID, "block_locks"),
			class_2487.field_25128
	);

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Lock & Order Core...");
		// Runs outside the try, so a config exception aborts initialization, while networking
		// failures below are only logged.
		CONFIG.load();
        try {
            // Both calls share one try, so if initCommon throws, initServer is skipped.
            InventoryNetworking.initCommon();
            InventoryNetworking.initServer();
        } catch (Exception e) {
            LOGGER.error("Critical error: Failed to initialize networking!", e);
        }
		LOGGER.info("Lock & Order Core initialization complete!");
	}
}

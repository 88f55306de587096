/*
 * Client entry point that registers client networking and then the debug command. Each step has
 * its own try, so a failure in one still lets the other run; a command failure is logged as a
 * warning without its stack trace.
 */
package com.oblerix.client;

import com.oblerix.LockandOrder;
import com.oblerix.network.InventoryNetworking;

import net.fabricmc.api.ClientModInitializer;

public class LockandOrderClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        LockandOrder.LOGGER.info("Initializing Lock & Order Client...");
        try {
            InventoryNetworking.initClient();
        } catch (Exception e) {
            LockandOrder.LOGGER.error("Failed to initialize client networking!", e);
        }
        try {
            InventoryHighlighter.registerDebugCommand();
        } catch (Exception e) {
            LockandOrder.LOGGER.warn("Could not register client debug commands.");
        }
        LockandOrder.LOGGER.info("Lock & Order Client initialization complete!");
    }
}

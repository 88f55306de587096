// Stand-in for the game's start with the loader's hook: entrypoints, then the integrated server and the client with one player.
package net.fabricmc.loader.impl;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
    private static class_310 client;

    /** Boots once per JVM and returns the client, joined to the integrated server. */
    public static synchronized class_310 boot() {
        if (client != null) return client;
        for (ModInitializer main : ModMetadata.entrypoints("main", ModInitializer.class)) main.onInitialize();
        for (ClientModInitializer entry : ModMetadata.entrypoints("client", ClientModInitializer.class)) entry.onInitializeClient();
        MinecraftServer server = new MinecraftServer();
        class_310 started = new class_310();
        started.joinWorld(server);
        MixinAgent.audit();
        client = started;
        return client;
    }

    public static void main(String[] args) {
        boot();
        System.out.println("Started: integrated server with one player, client joined; mods: "
                + ModMetadata.all().stream().map(mod -> mod.name).toList());
    }
}

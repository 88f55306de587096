// Stand-in for the game's integrated server: one world, one player, the command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_746;

public class MinecraftServer {
    public final class_1937 world = new class_1937(false);
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public class_3222 player;

    /** Starts: commands are registered, and the player joins. */
    public MinecraftServer() {
        for (CommandRegistrationCallback callback : CommandRegistrationCallback.EVENT.listeners) {
            callback.register(dispatcher, new class_7157() {}, class_2170.class_5364.field_25421);
        }
        player = new class_3222(this, world);
    }

    public void execute(Runnable task) { task.run(); }

    public void tick() { player.method_5773(); }

    /** The player types a command; the feedback lands in the player's messages. */
    public int runCommand(String command) { return dispatcher.execute(command, new class_2168(player, 4)); }

    /** The player dies and respawns: a new server player copied from the old one, and a new client player over it. */
    public class_3222 respawn() {
        class_3222 old = player;
        player = new class_3222(this, world);
        player.method_14203(old, false);
        class_310 client = class_310.method_1551();
        client.field_1724 = new class_746(client.field_1724.method_37908(), player);
        return player;
    }
}

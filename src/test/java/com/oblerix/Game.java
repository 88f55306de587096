package com.oblerix;

import com.oblerix.client.InventoryHighlighter;

import java.util.List;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3222;
import net.minecraft.class_3675;
import net.minecraft.class_465;
import net.minecraft.server.MinecraftServer;

/** The one game of this JVM, booted through the launcher, and what a player does in it. */
final class Game {
    static final int LEFT_ALT = 342;
    static final int LEFT_SHIFT = 340;
    static final int LEFT_CONTROL = 341;

    private Game() {}

    static class_310 client() { return Launcher.boot(); }
    static MinecraftServer server() { return client().server; }
    static class_3222 player() { return server().player; }

    /** Back to a fresh game: empty inventory, no locks, no screen, no keys held, no entities or blocks. */
    static void reset() {
        class_3222 player = player();
        player.closeHandledScreen();
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) inventory.method_5447(i, class_1799.field_8037);
        inventory.field_7545 = 0;
        player.field_7498.method_34254(class_1799.field_8037);
        player.setAttached(LockandOrder.PLAYER_LOCKS_KEY, null);
        player.creative = false;
        player.messages.clear();
        server().world.entities.clear();
        server().world.blockEntities.clear();
        class_3675.HELD.clear();
        InventoryHighlighter.setLockedStates(new int[0], new int[0]);
    }

    static class_1799 stack(class_1792 item, int count) { return new class_1799(item, count); }

    static void hold(int... keys) { for (int key : keys) class_3675.HELD.add(key); }
    static void release() { class_3675.HELD.clear(); }

    /** The player opens their own inventory screen. */
    static void openInventory() { client().method_1507(new class_465<>(player().field_7498)); }

    /** The open handled screen of the client. */
    static class_465<?> screen() { return (class_465<?>) client().field_1755; }

    /** The screen's slot that shows this player inventory index (or container index, for container slots). */
    static class_1735 slot(boolean player, int index) {
        for (class_1735 slot : screen().method_17577().field_7761) {
            if ((slot.field_7871 instanceof class_1661) == player && slot.method_34266() == index) return slot;
        }
        throw new IllegalArgumentException("no slot " + index);
    }

    /** Renders the open screen with the mouse over the slot; returns what was drawn. */
    static class_332 hover(class_1735 slot) {
        class_332 context = new class_332(320, 240);
        int[] mouse = mouseAt(slot);
        screen().method_25394(context, mouse[0], mouse[1], 0);
        return context;
    }

    /** Moves the mouse onto the slot (a render), then clicks there with the button. */
    static void click(class_1735 slot, int button) {
        hover(slot);
        int[] mouse = mouseAt(slot);
        screen().method_25402(mouse[0], mouse[1], button);
    }

    private static int[] mouseAt(class_1735 slot) {
        class_465<?> screen = screen();
        class_1703 handler = screen.method_17577();
        int index = handler.field_7761.indexOf(slot);
        if (index < 0) throw new IllegalArgumentException("slot not in the open screen");
        return new int[] {100 + slot.field_7873 + 8, 50 + slot.field_7872 + 8};
    }

    /** Alt+left-click on the slot: toggles its lock. */
    static void altClick(class_1735 slot) {
        hold(LEFT_ALT);
        click(slot, 0);
        release();
    }

    static void shiftClick(class_1735 slot) {
        hold(LEFT_SHIFT);
        click(slot, 0);
        release();
    }

    /** The player opens the container in a screen of that many rows and Alt+clicks each slot, as job 2 toggles a lock. */
    static void lockInScreen(class_1263 container, int rows, int... slots) {
        player().openHandledScreen(new class_1707(1, player().method_31548(), container, rows));
        for (int slot : slots) altClick(slot(false, slot));
        player().closeHandledScreen();
    }

    /** Places the block entity in the server's world. */
    static <T extends class_2586> T place(T blockEntity) {
        server().world.addBlockEntity(blockEntity);
        return blockEntity;
    }

    /** The stacks in those slots, as "[count id, ...]". */
    static String slots(class_1263 inventory, int... slots) {
        StringBuilder out = new StringBuilder("[");
        for (int slot : slots) out.append(out.length() > 1 ? ", " : "").append(String.valueOf(inventory.method_5438(slot)).replace("minecraft:", ""));
        return out.append(']').toString();
    }

    /** The lock fill, then the four one-pixel frame strips, in the config's colours. */
    static List<class_332.Call> frame(int x, int y) {
        int frame = LockandOrder.CONFIG.frameColor, fill = LockandOrder.CONFIG.fillColor;
        return List.of(new class_332.Call("fill", x, y, x + 16, y + 16, fill, null),
                new class_332.Call("fill", x, y, x + 16, y + 1, frame, null),
                new class_332.Call("fill", x, y + 15, x + 16, y + 16, frame, null),
                new class_332.Call("fill", x, y, x + 1, y + 16, frame, null),
                new class_332.Call("fill", x + 15, y, x + 16, y + 16, frame, null));
    }

    static List<class_332.Call> fills(class_332 context) {
        return context.calls.stream().filter(call -> call.kind().equals("fill")).toList();
    }

    /** The player slots the server stores as locked. */
    static int[] playerLocks() {
        class_2487 locks = player().getAttached(LockandOrder.PLAYER_LOCKS_KEY);
        return locks == null ? new int[0] : locks.method_10561("locked_slots");
    }
}

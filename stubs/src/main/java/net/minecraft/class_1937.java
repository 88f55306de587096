// Stand-in for the game's World: block entities by position, entities, a random source.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 {
    public final boolean field_9236;
    public final class_5819 field_9229 = new class_5819();
    public final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();

    public class_1937(boolean isClient) { field_9236 = isClient; }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    public void addBlockEntity(class_2586 blockEntity) {
        blockEntity.world = this;
        blockEntities.put(blockEntity.method_11016(), blockEntity);
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && box.contains(e.x, e.y, e.z) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {}

    /** Breaks the block at pos as the player would: the block entity goes, and the block drops its item. */
    public void breakBlock(class_2338 pos, class_3222 player) {
        class_2586 blockEntity = blockEntities.remove(pos);
        class_2680 state = blockEntity != null ? blockEntity.method_11010() : null;
        if (state != null) state.block().method_9556(this, player, pos, state, blockEntity, player.method_6047());
    }
}

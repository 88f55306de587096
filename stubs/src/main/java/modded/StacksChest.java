// Stand-in for a modded container (an iron chest, say) whose block entity keeps its stacks in a DefaultedList field named `stacks`.
package modded;

import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_2586;

public class StacksChest extends class_2586 implements class_1263 {
    public class_2371<class_1799> stacks = class_2371.method_10213(27, class_1799.field_8037);

    public StacksChest(class_2338 pos) { super(pos, class_2246.CHEST.getDefaultState()); }

    @Override public int method_5439() { return stacks.size(); }
    @Override public class_1799 method_5438(int slot) { return stacks.get(slot); }
    @Override public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); }
}

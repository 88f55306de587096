// Stand-in for the loader's start: boots the real Mixin library, adds the mixin configs that each fabric.mod.json names and weaves classes as they load.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    /** Every failure to weave a class; the launcher refuses to start while this is not empty. */
    public static final List<Throwable> FAILURES = new ArrayList<>();
    static IMixinTransformer transformer;

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (ModMetadata mod : ModMetadata.all()) mod.mixins.forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = (IMixinTransformer) StandInMixinService.transformerFactory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader != ClassLoader.getSystemClassLoader() || name == null || redefined != null) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    FAILURES.add(t);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** Applies every pending mixin now, as the loader's audit does, and fails when any could not apply. */
    public static void audit() {
        if (transformer == null) throw new IllegalStateException("started without the loader agent (-javaagent)");
        transformer.audit(MixinEnvironment.getCurrentEnvironment());
        if (!FAILURES.isEmpty()) throw new IllegalStateException("mixins failed to apply", FAILURES.get(0));
    }
}

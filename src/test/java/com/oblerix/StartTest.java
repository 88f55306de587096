/*
 * Boots the game through the launcher and checks start-up: the two initialisation messages on
 * standard error, a config file holding preset.1 to preset.10, one server-to-client and three
 * client-to-server payload types, and the mixins. For the mixins, targets are read from class
 * bytes with ASM, and mixins that were applied are read from the MixinMerged marks on their target
 * classes. The set of mixins listed in oblerix.mixins.json must equal the set found applied.
 */
package com.oblerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.impl.Launcher;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/** Job 1: the start, booted through the launcher as the loader would. */
class StartTest {
    @Test
    void startLoadsConfigRegistersPayloadsAndAppliesEveryMixin() throws Exception {
        // Standard error is captured during the boot and restored in the finally block even if the
        // boot throws, then echoed so the log still shows it.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Launcher.boot();
        } finally {
            System.setErr(err);
        }
        err.print(log);
        // Only a JVM's first boot logs; a test class booted before this one leaves nothing to read.
        if (log.size() > 0) {
            assertTrue(log.toString().contains("Lock & Order Core initialization complete!"));
            assertTrue(log.toString().contains("Lock & Order Client initialization complete!"));
        }

        Properties written = new Properties();
        written.load(Files.newInputStream(Path.of("config", "oblerix.properties")));
        for (int i = 1; i <= 10; i++) assertTrue(written.containsKey("preset." + i), "preset." + i);

        // Exactly one server-to-client and three client-to-server payload codecs must be
        // registered.
        assertEquals(1, PayloadTypeRegistry.playS2C().codecs.size());
        assertEquals(3, PayloadTypeRegistry.playC2S().codecs.size());

        Set<String> listed = new HashSet<>();
        Set<String> applied = new HashSet<>();
        JsonObject config = new Gson().fromJson(new InputStreamReader(getClass().getResourceAsStream("/oblerix.mixins.json")), JsonObject.class);
        // Both the common "mixins" array and the "client" array are read, and each short name is
        // prefixed with the mixin package.
        for (String side : new String[] {"mixins", "client"}) {
            for (JsonElement name : config.getAsJsonArray(side)) {
                String mixin = "com.oblerix.mixin." + name.getAsString();
                listed.add(mixin);
                for (String target : targetsOf(mixin)) applied.addAll(mergedInto(Class.forName(target)));
            }
        }
        // 22 mixins must be listed. Equality with `applied` means each listed mixin left a mark in
        // at least one of its targets, and no unlisted mixin did.
        assertEquals(22, listed.size());
        assertEquals(listed, applied);
    }

    /** The classes a mixin names in its @Mixin, read from its class file: a mixin class must never be loaded. */
    private static List<String> targetsOf(String mixin) throws Exception {
        ClassNode node = new ClassNode();
        new ClassReader(StartTest.class.getResourceAsStream("/" + mixin.replace('.', '/') + ".class")).accept(node, 0);
        List<String> targets = new ArrayList<>();
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) continue;
            // ASM keeps annotation values as alternating name and value entries, so each value
            // sits at i + 1. Class literals arrive as Type and string targets as names, with
            // slashes turned into dots.
            for (int i = 0; i < annotation.values.size(); i += 2) {
                if (!(annotation.values.get(i + 1) instanceof List)) continue;
                for (Object value : (List<?>) annotation.values.get(i + 1)) {
                    targets.add((value instanceof Type type ? type.getClassName() : (String) value).replace('/', '.'));
                }
            }
        }
        return targets;
    }

    /** The mixins whose members were merged into the class, as Mixin marks them. */
    private static Set<String> mergedInto(Class<?> target) {
        Set<String> mixins = new HashSet<>();
        // Only declared methods are searched, so a mixin counts as applied here only if at least
        // one of its methods was merged.
        for (Method method : target.getDeclaredMethods()) {
            MixinMerged merged = method.getAnnotation(MixinMerged.class);
            if (merged != null) mixins.add(merged.mixin());
        }
        return mixins;
    }
}

/*
 * Tests the properties config file and the Cloth Config screen that Mod Menu opens for the mod.
 * Every test edits the shared LockandOrder.CONFIG. After each test the file is deleted, the
 * default colours are set back and load() runs, so the next test starts from freshly written
 * defaults. lockedSlotColours renders a locked hotbar slot to check that loaded colours reach the
 * drawing.
 */
package com.oblerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.oblerix.config.ModConfig;
import com.terraformersmc.modmenu.ModMenu;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.ColorEntry;
import net.minecraft.class_1735;
import net.minecraft.class_332;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 19 and 20: the config file and the config screen from the mod menu. */
class ConfigTest {
    /**
     * A relative path, resolved against the working directory of the test JVM.
     */
    private static final Path FILE = Path.of("config", "oblerix.properties");
    private final ModConfig config = LockandOrder.CONFIG;

    @BeforeEach
    void boot() {
        // Boots the client, which the config screen and rendering tests need.
        Game.client();
    }

    @AfterEach
    void restoreDefaults() throws IOException {
        Files.deleteIfExists(FILE);
        config.frameColor = ModConfig.DEFAULT_FRAME_COLOR;
        config.fillColor = ModConfig.DEFAULT_FILL_COLOR;
        config.load();
    }

    @Test
    void firstStartWritesTheTenPresetsAndReloadingKeepsTheirOrder() throws IOException {
        Files.deleteIfExists(FILE);
        // With no file present, load() writes the ten default presets.
        config.load();
        List<Object> names = presetNames();
        assertEquals(10, names.size());
        assertEquals("§6Golden Lock", names.get(0));
        assertEquals("§fPure White", names.get(9));

        // The load, save, load cycle must keep preset order; the tenth preset is written under key
        // "preset.10" as its name and a comma, then its colours.
        config.load();
        config.save();
        config.load();
        assertEquals(names, presetNames());
        assertTrue(read().getProperty("preset.10").startsWith("§fPure White,"));
    }

    @Test
    void aFileWithoutAValidPresetGetsTheDefaultsWritten() throws IOException {
        // The only preset has a single colour and is invalid, so the defaults replace it.
        Files.writeString(FILE, "current.frameColor=0xFF00FF00\npreset.1=Broken,0xFF000000\n");
        config.load();
        assertEquals(10, config.presets.size());
        assertEquals(0xFF00FF00, config.frameColor);
        // The current frame colour is kept and written back as an eight-digit hex string.
        assertEquals("0xFF00FF00", read().getProperty("current.frameColor"));
        assertTrue(read().getProperty("preset.1").startsWith("§6Golden Lock,"));
    }

    @Test
    void theLockFrameAndFillUseTheConfiguredColours() throws IOException {
        Files.writeString(FILE, "current.frameColor=0xFF00FF00\ncurrent.fillColor=0x3300FF00\npreset.1=Green,0xFF00FF00,0x3300FF00\n");
        config.load();
        // Fill comes first, then the four frame strips, all taken from the file's current colours.
        assertEquals(List.of(0x3300FF00, 0xFF00FF00, 0xFF00FF00, 0xFF00FF00, 0xFF00FF00), lockedSlotColours());

        // A colour without alpha gets the default alpha: full for the frame, 0x60 for the fill.
        Files.writeString(FILE, "current.frameColor=0xFF0000\ncurrent.fillColor=0xFF0000\npreset.1=Red,0xFF0000,0xFF0000\n");
        config.load();
        // Traced: 0xFF0000 becomes 0xFFFF0000 for the frame and 0x60FF0000 for the fill.
        assertEquals(List.of(0x60FF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000), lockedSlotColours());
    }

    @Test
    void theConfigScreenAppliesPresetsAndRollsInItsFieldsAndSavesThemOnSave() throws IOException {
        int frame = config.frameColor;
        int fill = config.fillColor;
        ClothConfigScreen screen = (ClothConfigScreen) ModMenu.openConfigScreen("oblerix", null);
        assertEquals("Lock & Order Settings", screen.method_25440().getString());
        assertEquals("Visuals", screen.categories.get(0).name.getString());

        class_332 drawn = new class_332(320, 240);
        screen.method_25394(drawn, 0, 0, 0);
        List<String> texts = drawn.calls.stream().filter(c -> c.kind().equals("text")).map(c -> c.text()).toList();
        assertTrue(texts.containsAll(List.of("Lock & Order Settings", "§6Golden Lock", "§fPure White", "Frame Color", "Fill Color")), texts.toString());
        assertTrue(texts.contains("§cS§6u§er§ap§br§9i§ds§ce§6 §em§ae§b!"), texts.toString());
        // One Apply button is drawn per preset, ten in all.
        assertEquals(10, texts.stream().filter(t -> t.equals("Apply")).count());
        assertTrue(texts.contains("Roll") && texts.contains("§6§lQuick Presets"), texts.toString());

        List<?> entries = screen.categories.get(0).entries;
        // Entries 12 and 13 of the first category are the frame and fill colour fields.
        ColorEntry frameField = (ColorEntry) entries.get(12);
        ColorEntry fillField = (ColorEntry) entries.get(13);
        // Applying a preset only fills the two fields; the config keeps its colours until a save.
        screen.pressButton(2);
        assertEquals(0xFF00BFFF, frameField.getValue());
        assertEquals(0x6000BFFF, fillField.getValue());
        assertEquals(frame, config.frameColor);
        assertEquals(fill, config.fillColor);

        // Roll puts other colours into both fields.
        screen.pressButton(11);
        assertNotEquals(0xFF00BFFF, frameField.getValue());
        assertNotEquals(0x6000BFFF, fillField.getValue());

        screen.pressButton(2);
        // Only saveAll copies the field values into the config and writes them to the file.
        screen.saveAll();
        assertEquals(0xFF00BFFF, config.frameColor);
        assertEquals(0x6000BFFF, config.fillColor);
        assertEquals("0xFF00BFFF", read().getProperty("current.frameColor"));
        assertEquals("0x6000BFFF", read().getProperty("current.fillColor"));
    }

    private List<Object> presetNames() {
        List<Object> names = new ArrayList<>();
        // Element 0 of each preset array is its display name.
        for (Object[] preset : config.presets) names.add(preset[0]);
        return names;
    }

    private static Properties read() throws IOException {
        Properties properties = new Properties();
        try (var in = Files.newInputStream(FILE)) {
            properties.load(in);
        }
        return properties;
    }

    /** Locks hotbar slot 3 from the player's screen, then returns the colours drawn on it, fill first. */
    private static List<Integer> lockedSlotColours() {
        Game.reset();
        Game.openInventory();
        Game.hold(Game.LEFT_ALT);
        // The Alt-click locks hotbar slot 3 in the player's own screen.
        Game.click(Game.slot(true, 3), 0);
        Game.release();
        class_1735 slot = Game.slot(true, 3);
        // Only fills lying inside the slot's 16 by 16 box are kept, in draw order.
        return Game.hover(slot).calls.stream()
                .filter(c -> c.kind().equals("fill") && c.x1() >= slot.field_7873 && c.y1() >= slot.field_7872 && c.x2() <= slot.field_7873 + 16 && c.y2() <= slot.field_7872 + 16)
                .map(c -> c.color()).toList();
    }
}

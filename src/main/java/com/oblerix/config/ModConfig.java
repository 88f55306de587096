/*
 * Keeps a frame and a fill ARGB color plus a list of named color presets, and stores them in a
 * properties file in the Fabric config directory. load reads the current colors and every preset.N
 * line, and falls back to built-in presets when none are usable. save writes the current colors
 * and numbers the presets from 1 in list order. Colors pass through parseHex and formatHex as
 * 0x-prefixed hex text.
 */
package com.oblerix.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {
    public static final int DEFAULT_FRAME_COLOR = 0xFFFFD700;
    public static final int DEFAULT_FILL_COLOR = 0x90FFD700;

    public int frameColor = DEFAULT_FRAME_COLOR;
    public int fillColor = DEFAULT_FILL_COLOR;

    /**
     * Each entry is {String name, Integer frame, Integer fill}; save and the settings screen cast
     * the elements in that order, so any other shape fails with a ClassCastException.
     */
    public final List<Object[]> presets = new ArrayList<>();

    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "oblerix.properties");

    public void load() {
        // Cleared first so that calling load again replaces the presets instead of appending to
        // them.
        presets.clear();
        Properties prop = new Properties();
        if (CONFIG_FILE.exists()) {
            try (InputStream in = new FileInputStream(CONFIG_FILE)) {
                prop.load(in);

                frameColor = parseHex(prop.getProperty("current.frameColor"), DEFAULT_FRAME_COLOR);
                fillColor = parseHex(prop.getProperty("current.fillColor"), DEFAULT_FILL_COLOR);

                List<String> keys = new ArrayList<>(prop.stringPropertyNames());
                // Shorter keys first, so presets load in the order of their number: "preset.2"
                // before "preset.10".
                keys.sort(Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder()));
                
                for (String key : keys) {
                    if (key.startsWith("preset.")) {
                        String[] data = prop.getProperty(key).split(",");
                        // Lines that do not split into exactly three parts are skipped, so a
                        // preset name containing a comma is dropped.
                        if (data.length == 3) {
                            String name = data[0].trim();
                            int frame = parseHex(data[1].trim(), DEFAULT_FRAME_COLOR);
                            int fill = parseHex(data[2].trim(), DEFAULT_FILL_COLOR);
                            presets.add(new Object[]{name, frame, fill});
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A file that fails to load is kept as it is; the defaults serve this run only.
                addDefaultPresets();
                return;
            }
        }

        // Runs when the file is missing or has no valid preset lines. The defaults are then
        // written back, replacing the file.
        if (presets.isEmpty()) {
            addDefaultPresets();
            // The current colors read from the file, if any, are kept in the rewritten file.
            save();
        }
    }

    private void addDefaultPresets() {
        presets.add(new Object[]{"§6Golden Lock", 0xFFFFD700, 0x90FFD700});
        presets.add(new Object[]{"§bSky Blue", 0xFF00BFFF, 0x6000BFFF});
        presets.add(new Object[]{"§cCrimson", 0xFFDC143C, 0x60DC143C});
        presets.add(new Object[]{"§aEmerald", 0xFF50C878, 0x6050C878});
        presets.add(new Object[]{"§dLavender", 0xFFE6E6FA, 0x60E6E6FA});
        presets.add(new Object[]{"§eLemon", 0xFFFFF700, 0x60FFF700});
        presets.add(new Object[]{"§7Silver", 0xFFC0C0C0, 0x60C0C0C0});
        presets.add(new Object[]{"§5Royal Purple", 0xFF7851A9, 0x607851A9});
        presets.add(new Object[]{"§2Forest Green", 0xFF228B22, 0x60228B22});
        presets.add(new Object[]{"§fPure White", 0xFFFFFFFF, 0x60FFFFFF});
    }

    public void save() {
        try (OutputStream out = new FileOutputStream(CONFIG_FILE)) {
            Properties prop = new Properties();
            prop.setProperty("current.frameColor", formatHex(frameColor));
            prop.setProperty("current.fillColor", formatHex(fillColor));

            // Keys are renumbered from 1 on every save, so gaps in the old numbering disappear:
            // preset.2 and preset.10 become preset.1 and preset.2.
            for (int i = 0; i < presets.size(); i++) {
                Object[] p = presets.get(i);
                prop.setProperty("preset." + (i + 1), p[0] + "," + formatHex((Integer)p[1]) + "," + formatHex((Integer)p[2]));
            }

            prop.store(out, "Lock & Order - Configuration\nTo add a preset: preset.N=Name,0xFrameARGB,0xFillARGB");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private int parseHex(String hex, int def) {
        if (hex == null || hex.isEmpty()) return def;
        try {
            // Parsed as a long and then narrowed, because opaque colors exceed the int range:
            // "0xFFFFD700" becomes FFFFD700, which is 4294956800 as a long and keeps the same 32
            // bits as the int constant. Any parse error returns def.
            return (int) Long.parseLong(hex.replace("0x", "").replace("#", ""), 16);
        } catch (Exception e) {
            return def;
        }
    }

    private String formatHex(int color) {
        // No zero padding: 0x0000FF00 is written as 0xFF00, which parseHex reads back to the same
        // value.
        return "0x" + Integer.toHexString(color).toUpperCase();
    }
}

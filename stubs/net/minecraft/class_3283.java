// Stand-in for Minecraft's ResourcePackManager (intermediary class_3283): the built-in required
// pack "vanilla" and one pack "file/NAME" for each folder or .zip in the resourcepacks/ folder.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class class_3283 {
    private final Path packsDir;
    private final Map<String, class_3288> profiles = new LinkedHashMap<>();
    private List<class_3288> enabled = List.of();

    public class_3283(Path packsDir) {
        this.packsDir = packsDir;
        method_14445();
    }

    public void method_14445() {
        profiles.clear();
        profiles.put("vanilla", new class_3288("vanilla", "Default", true));
        try (Stream<Path> files = Files.list(packsDir)) {
            files.map(file -> file.getFileName().toString())
                    .filter(name -> name.endsWith(".zip") || Files.isDirectory(packsDir.resolve(name)))
                    .sorted()
                    .forEach(name -> profiles.put("file/" + name, new class_3288("file/" + name, name, false)));
        } catch (IOException noPacksFolder) {
            // Without the folder only the built-in pack is known.
        }
        method_14447(enabled.stream().map(class_3288::method_14463).toList());
    }

    public Collection<class_3288> method_14441() {
        return List.copyOf(profiles.values());
    }

    public Collection<class_3288> method_14444() {
        return enabled;
    }

    /** Enables the known packs among the ids in their order; required packs stay enabled, first. */
    public void method_14447(Collection<String> ids) {
        List<class_3288> packs = new ArrayList<>(profiles.values().stream().filter(class_3288::method_14464).toList());
        ids.stream().distinct().map(profiles::get)
                .filter(pack -> pack != null && !packs.contains(pack))
                .forEach(packs::add);
        enabled = List.copyOf(packs);
    }

    public class_3288 method_14449(String id) {
        return profiles.get(id);
    }

    public boolean method_29207(String id) {
        return profiles.containsKey(id);
    }
}

/*
 * Prepares Android inputs for a Maven build. For the main and then the test AAR set, it jetifies
 * every archive whose name does not start with androidx., unpacks each AAR once into aar-unpacked,
 * and copies the classes of every jar inside into classes or test-classes. Only main-set AARs that
 * have res take part in the aapt step: each adds an -S folder to one shared command and its
 * manifest package to --extra-packages. The command list grows across the loop and runs only once
 * at the end, writing R classes into generated-sources/r and the packed resources into
 * resources.ap_.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by the pom (antrun): jetifies the AARs that still use the old support library,
 * unpacks every AAR's classes into the class folders, and has aapt make R and the resources file
 * from the app's res and each AAR's res.
 * Arguments: the target folder, src/main, and framework-res.apk.
 */
public class Aars {
    /**
     * Reads args[0], args[1] and args[2] without checks, so fewer than three arguments throw
     * ArrayIndexOutOfBoundsException before any work is done.
     */
    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]);
        Path main = Path.of(args[1]);
        // One processor is built from the default config and reused for every archive;
        // KEEP_PREVIOUS keeps the entry timestamps of the input archive.
        Processor jetifier = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // The app's own res is the first -S, and aapt lets the leftmost match win, so app
        // resources override same-named library resources. With --auto-add-overlay, later folders
        // can add resources the app does not define instead of failing.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", main.resolve("AndroidManifest.xml").toString(), "-I", args[2],
                "-S", main.resolve("res").toString()));
        List<String> packages = new ArrayList<>();
        // main is handled before test, and only main can add resources to the command.
        for (String set : new String[]{"main", "test"}) {
            Path classes = target.resolve(set.equals("main") ? "classes" : "test-classes");
            // listFiles returns null when the folder does not exist; the next line treats that as
            // an empty set.
            File[] aars = target.resolve("aars").resolve(set).toFile().listFiles((dir, name) -> name.endsWith(".aar"));
            for (File aar : aars == null ? new File[0] : aars) {
                Path out = target.resolve("aar-unpacked").resolve(aar.getName());
                // An existing unpacked folder counts as done, so reruns skip both the jetify and
                // the unzip steps for that AAR.
                if (!Files.exists(out)) {
                    File source = aar;
                    // The jetified copy is written next to the unpacked folders with a jetified-
                    // prefix and then unpacked in place of the original.
                    if (!aar.getName().startsWith("androidx.")) {
                        source = target.resolve("aar-unpacked").resolve("jetified-" + aar.getName()).toFile();
                        Files.createDirectories(source.toPath().getParent());
                        jetifier.transform2(Collections.singleton(new FileMapping(aar, source)), true, false);
                    }
                    unzip(source.toPath(), out, "");
                }
                // Runs on every build, even when the AAR was unpacked earlier, so the classes
                // folder is refilled after a clean. Files.walk finds jars at any depth, both
                // classes.jar and any under libs.
                try (var jars = Files.walk(out)) {
                    for (Path jar : (Iterable<Path>) jars.filter(p -> p.toString().endsWith(".jar"))::iterator) {
                        // META-INF entries are skipped so that jar manifests and signature files
                        // are not merged into the class folder. A later jar overwrites same-named
                        // classes from an earlier one.
                        unzip(jar, classes, "META-INF/");
                    }
                }
                Path res = out.resolve("res");
                // Test AARs only contribute classes; their res never reaches aapt.
                if (set.equals("main") && Files.isDirectory(res)) {
                    command.add("-S");
                    command.add(res.toString());
                    // Takes the first package="..." in the raw manifest text, e.g.
                    // package="androidx.core" adds androidx.core. If nothing matches, the res
                    // folder is still passed to aapt, but no R class is made for that package.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(
                            Files.readString(out.resolve("AndroidManifest.xml"), StandardCharsets.UTF_8));
                    if (m.find()) {
                        packages.add(m.group(1));
                    }
                }
            }
        }
        Path r = target.resolve("generated-sources").resolve("r");
        Files.createDirectories(r);
        // Packages are joined with colons, e.g. a.b:c.d. An empty list still passes an empty
        // argument after --extra-packages.
        command.addAll(List.of("--extra-packages", String.join(":", packages), "-J", r.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output to the build log, and waitFor blocks until it ends.
        int exit = new ProcessBuilder(command).inheritIO().start().waitFor();
        if (exit != 0) {
            throw new IllegalStateException("aapt failed: " + exit);
        }
    }

    /** Unpacks a zip into a folder, leaving out entries under skip and module-info.class. */
    private static void unzip(Path zip, Path to, String skip) throws Exception {
        // The entry loop reads the archive as a stream, so only local entry headers are used.
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                // Directories are skipped because each file's parent is created on its own. The
                // isEmpty guard matters because every name starts with "", so without it an empty
                // skip would drop every entry.
                if (e.isDirectory() || (!skip.isEmpty() && name.startsWith(skip)) || name.endsWith("module-info.class")) {
                    continue;
                }
                // normalize removes . and .. segments, so the entry name becomes a path relative
                // to the target folder.
                Path file = to.resolve(name).normalize();
                Files.createDirectories(file.getParent());
                // Copying from the ZipInputStream reads only the current entry. REPLACE_EXISTING
                // lets later archives overwrite earlier files.
                Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step: puts the classes of every AAR in a folder (classes.jar and libs/*.jar) into a class
 * folder, and, when a source folder is given, writes each library's R class from its R.txt, one
 * unique id per type and name. Usage: java AarUnpack.java AAR_DIR CLASSES_DIR [R_SOURCE_DIR]
 */
public class AarUnpack {
    /**
     * Maps "type/name" to its generated id; computeIfAbsent fixes the id the first time a resource
     * is seen, in any AAR.
     */
    static final Map<String, Integer> ids = new HashMap<>();
    /**
     * Maps a resource type to a 1-based index in order of first appearance, so the first type seen
     * gets 1 and the second gets 2.
     */
    static final Map<String, Integer> types = new HashMap<>();

    public static void main(String[] args) throws IOException {
        Path classes = Paths.get(args[1]);
        try (Stream<Path> aars = Files.list(Paths.get(args[0]))) {
            // Sorting fixes both the unpacking order and the order ids are handed out, so each run
            // gives the same result whatever order Files.list returns.
            for (Path aar : (Iterable<Path>) aars.filter(p -> p.toString().endsWith(".aar")).sorted()::iterator) {
                String pkg = null, rTxt = null;
                try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
                    for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                        String name = e.getName();
                        if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                            // Wrapping the buffered entry bytes keeps unjar's try-with-resources
                            // from closing the outer archive stream.
                            unjar(new ByteArrayInputStream(zip.readAllBytes()), classes);
                        } else if (name.equals("AndroidManifest.xml")) {
                            // Takes the first package="..." attribute; without one, pkg becomes
                            // null and no R class is written for this AAR.
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.readAllBytes(), StandardCharsets.UTF_8));
                            pkg = m.find() ? m.group(1) : null;
                        } else if (name.equals("R.txt")) {
                            rTxt = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                        }
                    }
                }
                if (args.length > 2 && pkg != null && rTxt != null && !rTxt.isBlank()) {
                    writeR(Paths.get(args[2]), pkg, rTxt);
                }
            }
        }
    }

    static void unjar(InputStream in, Path out) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                // META-INF entries are skipped so each jar's metadata stays out of the shared
                // class folder.
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path target = out.resolve(e.getName());
                // For "a/b/C.class" this creates out/a/b before writing.
                Files.createDirectories(target.getParent());
                Files.write(target, jar.readAllBytes());
            }
        }
    }

    static void writeR(Path srcRoot, String pkg, String rTxt) throws IOException {
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (String line : rTxt.split("\n")) {
            // A line such as "int string app_name 0x1" splits into kind, type, name and value; the
            // limit of 4 keeps an int[] brace list whole in p[3].
            String[] p = line.trim().split(" ", 4);
            // Blank or shorter lines are skipped.
            if (p.length < 4) continue;
            StringBuilder body = classes.computeIfAbsent(p[1], k -> new StringBuilder());
            // Arrays and styleable ints keep the values written in R.txt; only plain ids are
            // renumbered.
            if (p[0].equals("int[]")) {
                body.append("    public static int[] ").append(p[2]).append(" = ").append(p[3]).append(";\n");
            } else if (p[1].equals("styleable")) {
                body.append("    public static int ").append(p[2]).append(" = ").append(p[3]).append(";\n");
            } else {
                int type = types.computeIfAbsent(p[1], k -> types.size() + 1);
                // id = 0x7e000000 | type << 16 | number of ids so far; if "string" is type 1 and 5
                // ids exist, the id is 0x7e010005.
                int id = ids.computeIfAbsent(p[1] + "/" + p[2], k -> 0x7e000000 | (type << 16) | ids.size());
                body.append("    public static int ").append(p[2]).append(" = 0x").append(Integer.toHexString(id)).append(";\n");
            }
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        // The TreeMap writes the nested classes in name order.
        classes.forEach((type, body) -> src.append("  public static final class ").append(type).append(" {\n").append(body).append("  }\n"));
        // Package a.b.c becomes srcRoot/a/b/c/R.java.
        Path file = srcRoot.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, src.append("}\n"));
    }
}

/*
 * Prepares Android resources and classes for a Maven build. main finds the AAR files under
 * target/aar and names each group:artifact:version from its repository path; unless args[0] is
 * "aapt", it unpacks each AAR, builds the framework stub APK and writes the Robolectric config; it
 * then runs aapt on the non-test AARs. unpack hands each res/ directory to rewriteRes, whose
 * helpers parse, children, rename and write edit DOM trees in place. stub reads aapt's dump of
 * framework-res and the android.R classes of the jar named by the android.all property, and aapt
 * orders the AAR resource dirs by dependencies read from their POMs. Outputs go under the shared
 * path T, and each external tool runs through run, which throws on a nonzero exit.
 */
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * Prepares the Android parts for a plain Maven build (run from the pom in generate-sources):
 * unpacks the AARs copied to target/aar/{main,test} (classes.jar and libs/*.jar into
 * target/classes or target/test-classes), rewrites their res/ for aapt v1, builds
 * target/android-stub.apk (framework resources newer than Debian's framework-res.apk), runs aapt
 * (R.java for the app and every library, target/resources.ap_) and writes Robolectric's
 * test_config.properties. Arguments "aapt [dir]" re-run only aapt (output to dir/r and
 * dir/resources.ap_ instead of target/).
 */
public class AndroidPrep {
    /**
     * A relative path, so it resolves against the working directory; main must run from the
     * project root, as must the other relative paths here (src/main/...).
     */
    static final Path T = Paths.get("target");
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final DocumentBuilderFactory DBF = DocumentBuilderFactory.newInstance();

    /**
     * id is group:artifact:version and dir is the unpack directory under target/aar-unpacked; test
     * marks AARs found under target/aar/test, whose classes go to test-classes and which aapt
     * leaves out.
     */
    record Aar(String id, Path file, Path dir, boolean test) {}

    public static void main(String[] args) throws Exception {
        // args[1], when present, picks the aapt output directory whether or not args[0] is "aapt".
        boolean aaptOnly = args.length > 0 && args[0].equals("aapt");
        List<Aar> aars = new ArrayList<>();
        for (String kind : List.of("main", "test")) {
            Path root = T.resolve("aar").resolve(kind);
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                // Sorting fixes the unpack order, and unpacked jars overwrite same-named classes,
                // so which copy wins is the same on every run.
                for (Path p : s.filter(f -> f.toString().endsWith(".aar")).sorted().toList()) {
                    // repository layout: group/path/artifact/version/artifact-version.aar
                    Path rel = root.relativize(p);
                    // For com/example/lib/1.0/lib-1.0.aar, n is 5: names 0..1 joined by dots give
                    // com.example, name 2 gives lib and name 3 gives 1.0, so the id is
                    // com.example:lib:1.0; paths with fewer than four names make subpath throw.
                    int n = rel.getNameCount();
                    String g = rel.subpath(0, n - 3).toString().replace(File.separatorChar, '.');
                    String id = g + ":" + rel.getName(n - 3) + ":" + rel.getName(n - 2);
                    // Colons become underscores in the directory name, e.g.
                    // aar-unpacked/com.example_lib_1.0.
                    aars.add(new Aar(id, p, T.resolve("aar-unpacked").resolve(id.replace(':', '_')), kind.equals("test")));
                }
            }
        }
        if (!aaptOnly) {
            for (Aar a : aars) unpack(a);
            stub();
            testConfig();
        }
        // With args[1], R.java goes to dir/r; otherwise it goes to target/generated-sources/r.
        Path out = args.length > 1 ? Paths.get(args[1]) : T;
        aapt(aars.stream().filter(a -> !a.test).toList(), out.resolve(args.length > 1 ? "r" : "generated-sources/r"), out.resolve("resources.ap_"));
    }

    // ---- AARs ----

    static void unpack(Aar a) throws Exception {
        // Skipped only when the .done marker is newer than the AAR and the classes directory still
        // exists; a cleaned classes directory forces a new unpack, because the jar contents live
        // there, not in a.dir.
        Path done = a.dir.resolve(".done");
        if (Files.exists(done) && Files.getLastModifiedTime(done).compareTo(Files.getLastModifiedTime(a.file)) > 0
                && Files.isDirectory(T.resolve(a.test ? "test-classes" : "classes"))) return;
        // Wiped first, so no file from a previous unpack survives.
        deleteTree(a.dir);
        unzip(a.file, a.dir, e -> true);
        Path classes = T.resolve(a.test ? "test-classes" : "classes");
        List<Path> jars = new ArrayList<>();
        if (Files.exists(a.dir.resolve("classes.jar"))) jars.add(a.dir.resolve("classes.jar"));
        if (Files.isDirectory(a.dir.resolve("libs")))
            try (Stream<Path> s = Files.list(a.dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
        // Jar metadata is dropped: the manifest, module-info.class, META-INF/versions/ and
        // .SF/.RSA/.DSA signature files.
        for (Path j : jars)
            unzip(j, classes, e -> !e.equals("META-INF/MANIFEST.MF") && !e.endsWith("module-info.class")
                    && !e.startsWith("META-INF/versions/") && !e.matches("META-INF/.*\\.(SF|RSA|DSA)"));
        if (Files.isDirectory(a.dir.resolve("res"))) rewriteRes(a.dir.resolve("res"));
        // Written last, so a run that fails midway leaves no marker and the next run unpacks
        // again.
        Files.writeString(done, "");
    }

    interface Filter { boolean keep(String entry); }

    /**
     * Reads the zip as one stream; directory entries are skipped because each file's parent
     * directories are created as it is written.
     */
    static void unzip(Path zip, Path dest, Filter f) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !f.keep(e.getName())) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dest, such as ../x, is skipped and not
                // written.
                if (!out.startsWith(dest.normalize())) continue;
                Files.createDirectories(out.getParent());
                // Copies only the current entry, since ZipInputStream stops reading at the end of
                // that entry.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before parents (a/b/c, then a/b, then a), so each
            // directory is already empty when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(q);
        }
    }

    /** Rewrites library res/ in place into what aapt v1 accepts. */
    static void rewriteRes(Path res) throws Exception {
        List<Path> xmls;
        // Sorted, so when two files define a macro with the same name, the later file wins the
        // same way on every run.
        try (Stream<Path> s = Files.walk(res)) { xmls = s.filter(p -> p.toString().endsWith(".xml")).sorted().toList(); }
        // macros: collect, then inline everywhere
        Map<String, String> macros = new HashMap<>();
        for (Path p : xmls) {
            // Only files whose parent directory name starts with values (values, values-v21, ...)
            // can define macros.
            if (!p.getParent().getFileName().toString().startsWith("values")) continue;
            Document d = parse(p);
            for (Element m : children(d.getDocumentElement(), "macro")) macros.put(m.getAttribute("name"), m.getTextContent().trim());
        }
        Set<String> ids = new TreeSet<>();
        // Each id declared anywhere with @+id/ is collected and later declared again as a plain id
        // item.
        Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        for (Path p : xmls) {
            String text = Files.readString(p);
            // Files are rewritten only when macros exist and the file mentions @macro/; text keeps
            // the inlined result so the id scan below sees it.
            if (!macros.isEmpty() && text.contains("@macro/")) {
                Files.writeString(p, text = inlineMacros(text, macros));
            }
            Matcher m = plusId.matcher(text);
            while (m.find()) ids.add(m.group(1));
            // Only values* files get the element rewrites below.
            if (!p.getParent().getFileName().toString().startsWith("values")) continue;
            Document d = parse(p);
            Element root = d.getDocumentElement();
            boolean changed = false;
            // children returns a copied list, so rename and removeChild during the loop do not
            // disturb the iteration.
            for (Element e : children(root, null)) {
                switch (e.getTagName()) {
                    // <id name="x"/> becomes <item type="id" name="x"/> with its text emptied.
                    case "id" -> { Element item = rename(d, e, "item"); item.setAttribute("type", "id"); item.setTextContent(""); changed = true; }
                    case "macro" -> { root.removeChild(e); changed = true; }
                    case "dimen" -> {
                        // A percentage dimen, e.g. <dimen name="w">50%</dimen>, becomes <item
                        // type="dimen" format="fraction" name="w">50%</item>.
                        if (e.getTextContent().trim().endsWith("%")) {
                            Element item = rename(d, e, "item"); item.setAttribute("type", "dimen"); item.setAttribute("format", "fraction"); changed = true;
                        }
                    }
                    case "declare-styleable" -> {
                        Set<String> seen = new HashSet<>();
                        for (Element attr : children(e, "attr")) {
                            String name = attr.getAttribute("name");
                            // The first attr with a given name in a declare-styleable is kept, and
                            // later repeats are removed.
                            if (!seen.add(name)) { e.removeChild(attr); changed = true; }
                            else if (name.startsWith("android:") && (attr.hasAttribute("format") || attr.hasChildNodes())) {
                                // An android: attr here refers to the framework attribute, so its
                                // format and any enum or flag children are stripped.
                                attr.removeAttribute("format");
                                while (attr.getFirstChild() != null) attr.removeChild(attr.getFirstChild());
                                changed = true;
                            }
                        }
                    }
                    default -> {}
                }
            }
            // Unchanged files keep their bytes; write would serialize the whole DOM again.
            if (changed) write(d, p);
        }
        // Ids are written sorted by the TreeSet into values/aapt1_ids.xml, replacing any file with
        // that name; the [A-Za-z0-9_.] pattern keeps the unescaped names valid XML.
        if (!ids.isEmpty()) {
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
            Files.createDirectories(res.resolve("values"));
            Files.writeString(res.resolve("values/aapt1_ids.xml"), sb.append("</resources>\n"));
        }
    }

    static String inlineMacros(String text, Map<String, String> macros) {
        // Up to 10 passes resolve macros that expand to other macros; a name with no definition
        // stays as written, so it keeps the loop going until the limit, which also stops cycles.
        for (int i = 0; i < 10 && text.contains("@macro/"); i++) {
            // quoteReplacement keeps any $ or \ in a macro value literal.
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            text = m.appendTail(sb).toString();
        }
        return text;
    }

    /**
     * Copies e's attributes onto a new element, moves e's children into it (each appendChild takes
     * the node out of e, so the loop ends when e is empty), then puts the new element in e's
     * place.
     */
    static Element rename(Document d, Element e, String tag) {
        Element n = d.createElement(tag);
        NamedNodeMap at = e.getAttributes();
        for (int i = 0; i < at.getLength(); i++) n.setAttribute(at.item(i).getNodeName(), at.item(i).getNodeValue());
        while (e.getFirstChild() != null) n.appendChild(e.getFirstChild());
        e.getParentNode().replaceChild(n, e);
        return n;
    }

    /**
     * Direct element children only, with a null tag matching any tag; the returned list does not
     * change when the DOM is edited later.
     */
    static List<Element> children(Element parent, String tag) {
        List<Element> l = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element e && (tag == null || e.getTagName().equals(tag))) l.add(e);
        return l;
    }

    static Document parse(Path p) throws Exception {
        return DBF.newDocumentBuilder().parse(p.toFile());
    }

    static void write(Document d, Path p) throws Exception {
        // A default Transformer adds no indentation, and the target file is overwritten whole.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(d), new StreamResult(p.toFile()));
    }

    // ---- framework stub ----

    static final List<String> STUB_TYPES = List.of("attr", "color", "dimen", "integer", "bool", "string", "drawable");

    /** Resources of android-all's android.R that framework-res.apk (API 29) lacks, as package "android" with real ids. */
    static void stub() throws Exception {
        // An existing stub APK is reused as it is; deleting target/android-stub.apk makes the next
        // run rebuild it.
        Path apk = T.resolve("android-stub.apk");
        if (Files.exists(apk)) return;
        Map<String, Integer> typeIds = new HashMap<>(), counts = new HashMap<>();
        Set<String> known = new HashSet<>();
        // For an id 0x01TTEEEE, group 1 is the type byte TT and group 2 the entry EEEE; e.g.
        // 0x01060003 on a color line gives type id 6 and entry 3.
        Pattern spec = Pattern.compile("spec resource 0x01(..)(....) android:([a-z]+)/(\\S+):");
        for (String line : run(List.of("aapt", "dump", "resources", FRAMEWORK), true).split("\n")) {
            Matcher m = spec.matcher(line);
            if (!m.find()) continue;
            String type = m.group(3);
            typeIds.put(type, Integer.parseInt(m.group(1), 16));
            // counts keeps one more than the highest entry seen for each type, i.e. its entry
            // count; entry 3 makes it at least 4.
            counts.merge(type, Integer.parseInt(m.group(2), 16) + 1, Math::max);
            known.add(type + "/" + m.group(4));
        }
        // With a null parent, only bootstrap classes and the android.all jar are visible, so
        // android.R comes from that jar.
        URLClassLoader cl = new URLClassLoader(new URL[] {Paths.get(System.getProperty("android.all")).toUri().toURL()}, null);
        StringBuilder pub = new StringBuilder(), vals = new StringBuilder();
        for (String type : STUB_TYPES) {
            Class<?> c = Class.forName("android.R$" + type, false, cl);
            Map<Integer, String> byEntry = new TreeMap<>();
            // Every type in STUB_TYPES must appear in the dump; a missing one makes this unboxing
            // throw.
            int typeId = typeIds.get(type);
            for (Field f : c.getFields()) {
                // Skips non-int fields and names that framework-res already defines.
                if (f.getType() != int.class || known.contains(type + "/" + f.getName())) continue;
                int id = f.getInt(null);
                if ((id >>> 24) != 1 || ((id >> 16) & 0xff) != typeId) continue; // flagged/staged ids elsewhere
                byEntry.put(id & 0xffff, f.getName());
            }
            if (byEntry.isEmpty()) continue;
            // Entries in between stay empty: the first -I wins on equal ids, so padding would hide
            // framework-res's own entries. aapt bounds lookups by this package's entry count,
            // hence one last entry at framework-res's count when ours end below it.
            byEntry.putIfAbsent(Math.max(counts.get(type), ((TreeMap<Integer, String>) byEntry).lastKey() + 1) - 1, "stub_end");
            for (var en : byEntry.entrySet()) {
                int e = en.getKey();
                String name = en.getValue();
                // For a color at entry 0x12 with type id 6, the public id is 0x01060012, the same
                // as in android.R.
                pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x01%02x%04x\"/>%n", type, name, typeId, e));
                // Each name gets a placeholder value of its type, and stub_end gets one too; only
                // the public ids matter.
                vals.append("  ").append(switch (type) {
                    case "attr" -> "<attr name=\"" + name + "\"/>";
                    case "color" -> "<color name=\"" + name + "\">#ff000000</color>";
                    case "dimen" -> "<dimen name=\"" + name + "\">0dp</dimen>";
                    case "integer" -> "<integer name=\"" + name + "\">0</integer>";
                    case "bool" -> "<bool name=\"" + name + "\">false</bool>";
                    case "string" -> "<string name=\"" + name + "\">" + name + "</string>";
                    default -> "<drawable name=\"" + name + "\">#ff000000</drawable>";
                }).append('\n');
            }
        }
        Path dir = T.resolve("android-stub");
        // Rebuilt from scratch, so names from an earlier run do not linger.
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/public.xml"), "<resources>\n" + pub + "</resources>\n");
        Files.writeString(dir.resolve("res/values/values.xml"), "<resources>\n" + vals + "</resources>\n");
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        // -x makes aapt give the stub's resources the framework package id, so the public ids
        // above hold.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()), false);
    }

    // ---- aapt ----

    static void aapt(List<Aar> aars, Path r, Path ap) throws Exception {
        // -S order: the app first, then AARs dependents-first (first -S wins on overlays)
        Map<String, Aar> byGa = new LinkedHashMap<>();
        // Keyed by group:artifact because POM dependencies carry no version; two versions of one
        // artifact collapse to the one listed last.
        for (Aar a : aars) byGa.put(a.id.substring(0, a.id.lastIndexOf(':')), a);
        Map<String, List<String>> deps = new HashMap<>();
        // Only dependencies that are themselves in the list are kept; the rest are dropped.
        for (Aar a : aars) deps.put(a.id, pomDeps(a).stream().filter(byGa::containsKey).map(ga -> byGa.get(ga).id).toList());
        List<String> order = new ArrayList<>(); // dependencies first
        Set<String> seen = new HashSet<>();
        // If A depends on B, topo yields [B, A], and reversing it gives [A, B], so A's -S comes
        // before B's.
        for (Aar a : aars) topo(a.id, deps, seen, order);
        Collections.reverse(order);
        Map<String, Aar> byId = new HashMap<>();
        for (Aar a : aars) byId.put(a.id, a);
        // The stub is listed before framework-res so its ids for newer resources are found; the
        // app's res comes first, then the generated site res, then the AAR res dirs.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", T.resolve("android-stub.apk").toString(), "-I", FRAMEWORK,
                "-J", r.toString(), "-F", ap.toString(),
                "-S", "src/main/res", "-S", siteLinkRes().toString()));
        Set<String> packages = new TreeSet<>();
        for (String id : order) {
            Aar a = byId.get(id);
            if (Files.isDirectory(a.dir.resolve("res"))) cmd.addAll(List.of("-S", a.dir.resolve("res").toString()));
            Path rtxt = a.dir.resolve("R.txt");
            // Only AARs with a non-empty R.txt add their manifest package, so aapt writes an R
            // class for each of them.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(a.dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        // Packages are sorted and joined with colons.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
        if (Files.isDirectory(Paths.get("src/main/assets"))) cmd.addAll(List.of("-A", "src/main/assets"));
        Files.createDirectories(r);
        run(cmd, false);
    }

    /** The site_url string's scheme and host as strings of their own, for the manifest's link filter. */
    static Path siteLinkRes() throws Exception {
        // Takes the text of the first site_url element; java.net.URI splits out its scheme and
        // host, so any path or port is dropped, and a malformed value makes new URI throw.
        Matcher m = Pattern.compile("name=\"site_url\"[^>]*>([^<]*)<").matcher(Files.readString(Paths.get("src/main/res/values/strings.xml")));
        URI site = new URI(m.find() ? m.group(1).trim() : "");
        Path dir = T.resolve("site-res");
        Files.createDirectories(dir.resolve("values"));
        Files.writeString(dir.resolve("values/site_link.xml"), "<resources>\n"
                + "    <string name=\"site_scheme\" translatable=\"false\">" + site.getScheme() + "</string>\n"
                + "    <string name=\"site_host\" translatable=\"false\">" + site.getHost() + "</string>\n</resources>\n");
        return dir;
    }

    /**
     * Depth-first post-order: dependencies are appended before id. seen is marked on entry, so a
     * shared dependency is emitted once and a cycle stops instead of recursing forever.
     */
    static void topo(String id, Map<String, List<String>> deps, Set<String> seen, List<String> out) {
        if (!seen.add(id)) return;
        for (String d : deps.getOrDefault(id, List.of())) topo(d, deps, seen, out);
        out.add(id);
    }

    /** group:artifact of the dependencies named in the AAR's POM (next to it in the repository layout). */
    static List<String> pomDeps(Aar a) throws Exception {
        // Looks for the POM next to the AAR first, then in the repository named by the repo
        // property, under the group as a path, then artifact and version.
        Path pom = Paths.get(a.file.toString().replaceAll("\\.aar$", ".pom"));
        if (!Files.exists(pom)) {
            String[] gav = a.id.split(":");
            pom = Paths.get(System.getProperty("repo"), gav[0].replace('.', '/'), gav[1], gav[2], gav[1] + "-" + gav[2] + ".pom");
        }
        // A missing POM means no known dependencies, not an error.
        if (!Files.exists(pom)) return List.of();
        List<String> l = new ArrayList<>();
        // Matches only blocks whose groupId directly precedes artifactId; scope and optional are
        // ignored, so test and optional dependencies also affect the order.
        Matcher m = Pattern.compile("<dependency>\\s*<groupId>([^<]+)</groupId>\\s*<artifactId>([^<]+)</artifactId>").matcher(Files.readString(pom));
        while (m.find()) l.add(m.group(1) + ":" + m.group(2));
        return l;
    }

    // ---- Robolectric ----

    static void testConfig() throws IOException {
        Path assets = Paths.get("src/main/assets");
        // Without src/main/assets, an empty target/empty-assets directory is created and used, so
        // the config always names an existing directory.
        if (!Files.isDirectory(assets)) { assets = T.resolve("empty-assets"); Files.createDirectories(assets); }
        Files.createDirectories(T.resolve("tmp")); // surefire's java.io.tmpdir
        Path f = T.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Properties p = new Properties();
        // Absolute paths keep the config valid whatever directory the tests run in.
        p.setProperty("android_merged_manifest", Paths.get("src/main/AndroidManifest.xml").toAbsolutePath().toString());
        p.setProperty("android_resource_apk", T.resolve("resources.ap_").toAbsolutePath().toString());
        p.setProperty("android_merged_assets", assets.toAbsolutePath().toString());
        try (Writer w = Files.newBufferedWriter(f)) { p.store(w, null); }
    }

    static String run(List<String> cmd, boolean capture) throws Exception {
        // stderr is merged into stdout; when capturing, the output is returned and added to any
        // failure message, otherwise it goes straight to this process's console.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (!capture) pb.inheritIO();
        Process p = pb.start();
        // Read to the end before waitFor, so a process with much output cannot stall on a full
        // pipe; it is decoded with the platform charset.
        String out = capture ? new String(p.getInputStream().readAllBytes()) : "";
        // The message names only the first three words of the command, e.g. aapt package -f.
        if (p.waitFor() != 0) throw new IllegalStateException("failed (" + p.exitValue() + "): " + String.join(" ", cmd.subList(0, Math.min(3, cmd.size()))) + "\n" + out);
        return out;
    }
}

/*
 * Prepares this Maven-built Android project for JVM compilation and Robolectric tests without an
 * Android build plugin. main explodes the AAR dependencies into the class directories, copies and
 * rewrites every resource directory so the older aapt accepts it, merges the manifests, runs aapt
 * once and then patches the R sources aapt generated. State crosses steps through static fields:
 * base and build are set first in main, and DROPPED is filled by fixValues while copyRes runs and
 * read by patchStyleables afterwards. Because of this, all resources must be copied before aapt
 * runs, and R.java is patched only after aapt has written it.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android build step for a plain-Maven project (no Gradle, no Android SDK). Run with
 * {@code java build/AndroidPrep.java <basedir> <buildDir>} after maven-dependency-plugin copied the
 * AAR dependencies to {@code <buildDir>/aar/main} (compile scope) and {@code <buildDir>/aar/test}.
 *
 * <ol>
 *   <li>Explodes every AAR; merges classes.jar and libs/*.jar into target/classes (main) or
 *       target/test-classes (test), so javac/kotlinc/surefire see them without Maven's help.
 *   <li>Copies app and library res/ dirs into target/aapt/res, rewriting what Debian's aapt v1
 *       (API 29 framework) cannot read: res/navigation (→ res/xml + R.navigation aliases),
 *       {@code <id>} tags, aapt2 {@code <macro>}s (expanded), fraction {@code <dimen>}s, formats on
 *       android: attrs in styleables, {@code @id/} forward references (→ {@code @+id/}), android:
 *       attrs unknown to API 29 (android:lStar; put back into R.styleable afterwards) and -v30+
 *       qualifier dirs (they reference API 31+ framework resources such as @android:color/system_*).
 *   <li>Merges the libraries' manifests into target/aapt/AndroidManifest.xml (simplified AGP merger).
 *   <li>Runs aapt once: binary resources.ap_ for Robolectric plus the app's R.java; every library
 *       package gets an R whose inner classes extend the app's (the JVM resolves a static field
 *       through superclasses, so library bytecode's getstatic androidx/core/R$styleable.X works),
 *       instead of 40+ full copies from --extra-packages that javac would need ~15 s for.
 *   <li>Writes com/android/tools/test_config.properties into target/test-classes.
 * </ol>
 */
public class AndroidPrep {
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
  /**
   * copyRes skips any resource directory whose trailing -vNN qualifier is above this value. For
   * example, values-v31 is skipped and values-v21 is kept.
   */
  static final int MAX_API = 29; // framework-res.apk from Debian's android-framework-res
  /**
   * Both are assigned at the start of main. frameworkPublicAttrs reads build, so it may only run
   * after that.
   */
  static Path base, build;

  /**
   * The arguments are the project base dir, the build dir and an optional app package. Without the
   * package argument, the package attribute of src/main/AndroidManifest.xml is used.
   */
  public static void main(String[] args) throws Exception {
    base = Paths.get(args[0]).toAbsolutePath();
    build = Paths.get(args[1]).toAbsolutePath();
    // One of the two sources must supply a package, because appPackage is dereferenced later to
    // locate the app's R.java.
    String appPackage = args.length > 2 ? args[2] : null;
    long t0 = System.currentTimeMillis();
    Path exploded = build.resolve("aar-exploded");
    Path classes = build.resolve("classes"), testClasses = build.resolve("test-classes");
    Files.createDirectories(classes);
    Files.createDirectories(testClasses);
    Files.createDirectories(build.resolve("tmp")); // surefire's java.io.tmpdir

    // Only the exploded main AARs are kept, because their res, manifests and R.txt feed the
    // resource steps. Test AARs contribute classes only.
    List<Path> mainAars = explodeAll(build.resolve("aar/main"), exploded, classes);
    explodeAll(build.resolve("aar/test"), exploded, testClasses);

    // ---- resources ----
    Path resRoot = build.resolve("aapt/res");
    // The tree must start empty: copyRes writes binary files with Files.copy without
    // REPLACE_EXISTING, which throws if a file from an earlier run is still there.
    deleteTree(resRoot);
    Set<String> publicAttrs = frameworkPublicAttrs();
    // macros are global (aapt2 resolves them across the whole merged resource set)
    Map<String, String> macros = new HashMap<>();
    List<Path> libRes = new ArrayList<>();
    // Only AARs that ship a res directory contribute an -S directory.
    for (Path aar : mainAars) if (Files.isDirectory(aar.resolve("res"))) libRes.add(aar.resolve("res"));
    Path appRes = base.resolve("src/main/res");
    List<Path> allRes = new ArrayList<>();
    // The app's res directory comes first, so it receives the 000 prefix and is the first -S
    // argument.
    if (Files.isDirectory(appRes)) allRes.add(appRes);
    allRes.addAll(libRes);
    // All macros are gathered before any file is copied, because a reference can name a macro
    // defined in another library. For a duplicate name, the definition read last wins.
    for (Path r : allRes) collectMacros(r, macros);

    List<String> sArgs = new ArrayList<>();
    List<String> packages = new ArrayList<>();
    int i = 0;
    for (Path r : allRes) {
      // The numeric prefix keeps directories distinct even when two parents share a name, and it
      // preserves allRes order. For example, the app's src/main/res becomes 000-main.
      Path dst = resRoot.resolve(String.format("%03d-%s", i++, r.getParent().getFileName()));
      copyRes(r, dst, macros, publicAttrs);
      sArgs.add("-S");
      sArgs.add(dst.toString());
    }
    for (Path aar : mainAars) {
      String p = manifestPackage(aar.resolve("AndroidManifest.xml"));
      Path rtxt = aar.resolve("R.txt");
      // only libraries that have an R class (non-empty R.txt) need one generated
      if (p != null && Files.exists(rtxt) && Files.size(rtxt) > 0 && !packages.contains(p)) packages.add(p);
    }
    Path appManifest = base.resolve("src/main/AndroidManifest.xml");
    if (appPackage == null) appPackage = manifestPackage(appManifest);
    // aapt already generates the app's own R, so writeLibraryRs must not overwrite it with a
    // subclassing stub.
    packages.remove(appPackage);
    // This package is always given an R that delegates to the app's R, whether or not any AAR
    // declares it.
    packages.add("ru.jaltatec.locallog"); // the locallog library shares the app's resources
    Path manifest = build.resolve("aapt/AndroidManifest.xml");
    // Library manifests are merged in mainAars order, which is the sorted file-name order from
    // explodeAll.
    mergeManifests(appManifest, mainAars, appPackage, manifest);

    Path gen = build.resolve("generated-sources/aapt");
    // Clearing gen means an R.java left by a package that is no longer a dependency is not
    // compiled again.
    deleteTree(gen);
    Files.createDirectories(gen);
    Path apk = build.resolve("aapt/resources.ap_");
    // -I resolves @android references against the framework APK. -F writes the binary resource
    // package and -J writes R.java. The -m flag added below places R.java in package
    // subdirectories under gen.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay",
        "-M", manifest.toString(), "-I", FRAMEWORK, "-F", apk.toString(), "-J", gen.toString()));
    Path assets = base.resolve("src/main/assets");
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    cmd.add("-m");
    cmd.addAll(sArgs);
    // A nonzero aapt exit aborts the build with an IOException.
    run(cmd);

    // This must run before writeLibraryRs. Its search for section ends relies on the literal
    // "public static final class", which writeLibraryRs rewrites to "public static class".
    patchStyleables(gen, mainAars);

    // res/navigation was compiled as res/xml: give code its R.navigation constants back
    Path appR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
    // The aliases are appended before writeLibraryRs collects the inner class names, so every
    // library R also gets a navigation subclass.
    addNavigationAliases(appR, appRes);
    writeLibraryRs(appR, appPackage, packages, gen);

    // ---- Robolectric build-system API: 4.18.1's DefaultManifestFactory reads exactly these three keys
    // (assets come from the -A dir inside resources.ap_) ----
    Path props = testClasses.resolve("com/android/tools/test_config.properties");
    // The file sits on the test classpath, so Robolectric finds it as a resource.
    Files.createDirectories(props.getParent());
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", manifest.toString());
    p.setProperty("android_resource_apk", apk.toString());
    p.setProperty("android_custom_package", appPackage);
    try (Writer w = Files.newBufferedWriter(props)) { p.store(w, "generated by build/AndroidPrep.java"); }
    System.out.printf("AndroidPrep: %d main AARs, %d R packages, %d ms%n", mainAars.size(), packages.size(),
        System.currentTimeMillis() - t0);
  }

  // ------------------------------------------------------------------------------------------
  static List<Path> explodeAll(Path aarDir, Path exploded, Path classesOut) throws IOException {
    // Returns the exploded directory of each AAR in sorted file-name order. The list is empty when
    // aarDir does not exist.
    List<Path> out = new ArrayList<>();
    if (!Files.isDirectory(aarDir)) return out;
    List<Path> aars;
    // Sorting keeps the overlay stable across runs: later jars overwrite same-named entries, so
    // the sort order decides which copy of a class wins.
    try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    // One map serves every AAR in this call, so service registrations from all jars accumulate and
    // are written once at the end.
    Map<String, StringBuilder> services = new TreeMap<>();
    for (Path aar : aars) {
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = exploded.resolve(name);
      // The AAR's directory is cleared so files from an older version of the same AAR do not
      // survive.
      deleteTree(dir);
      // Every entry of the AAR itself is extracted, including classes.jar, res, R.txt and the
      // manifest. With a null map, service files are treated as ordinary entries.
      unzip(Files.newInputStream(aar), dir, e -> true, null);
      List<Path> jars = new ArrayList<>();
      if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
      if (Files.isDirectory(dir.resolve("libs")))
        try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
      for (Path jar : jars)
        unzip(Files.newInputStream(jar), classesOut,
            e -> !e.equals("META-INF/MANIFEST.MF") && !e.startsWith("META-INF/services/") , services);
      out.add(dir);
    }
    // META-INF/services files from several jars are concatenated, not overwritten
    for (Map.Entry<String, StringBuilder> e : services.entrySet()) {
      Path f = classesOut.resolve(e.getKey());
      Files.createDirectories(f.getParent());
      // The files are written only after all jars are read. For example, two jars that each
      // register one provider produce a file with both lines.
      Files.writeString(f, e.getValue().toString());
    }
    return out;
  }

  /**
   * Decides, by entry name, whether unzip writes an entry to disk.
   */
  interface NameFilter { boolean accept(String name); }

  /**
   * Closing the ZipInputStream also closes the given stream, so callers pass a freshly opened
   * stream and never close it themselves.
   */
  static void unzip(InputStream in, Path dest, NameFilter filter, Map<String, StringBuilder> services) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        // Directory entries are skipped because parent directories are created per file. Any name
        // containing ".." is skipped entirely.
        if (e.isDirectory() || n.contains("..")) continue;
        // Service files are checked before the filter, so with a map they are never written
        // directly. The appended newline keeps a file without a trailing newline from fusing its
        // last line with the next jar's first line.
        if (services != null && n.startsWith("META-INF/services/") && !n.endsWith("/")) {
          services.computeIfAbsent(n, k -> new StringBuilder())
              .append(new String(z.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
          continue;
        }
        if (!filter.accept(n)) continue;
        Path f = dest.resolve(n);
        Files.createDirectories(f.getParent());
        // Copying from z reads only the current entry. REPLACE_EXISTING lets a later jar's class
        // replace an earlier one.
        Files.copy(z, f, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  // ------------------------------------------------------------------------------------------
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  /**
   * The non-greedy DOTALL body spans lines and stops at the first closing tag. Group 1 is the
   * styleable name and group 2 is its body.
   */
  static final Pattern DECLARE_STYLEABLE = Pattern.compile("<declare-styleable\\s+name=\"([^\"]+)\"\\s*>(.*?)</declare-styleable>", Pattern.DOTALL);
  /** styleable name -> android attrs removed from it because API 29's framework lacks them */
  static final Map<String, Set<String>> DROPPED = new TreeMap<>();
  /**
   * Only the last qualifier is examined because of the $ anchor. For example, values-night-v31
   * yields 31.
   */
  static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");

  /**
   * Scans every XML file whose parent directory name starts with "values", including qualified
   * ones such as values-land, and records each macro's trimmed body under its name.
   */
  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      for (Path f : s.filter(f -> f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")).collect(Collectors.toList())) {
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) macros.put(m.group(1), m.group(2).trim());
      }
    }
  }

  /**
   * Accepts only files exactly one level below a type directory, such as layout/main.xml. Each
   * file is copied into dst under the same relative path, except that navigation directories
   * become xml directories, and XML content is rewritten on the way.
   */
  static void copyRes(Path src, Path dst, Map<String, String> macros, Set<String> publicAttrs) throws IOException {
    try (Stream<Path> s = Files.walk(src)) {
      for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        Path rel = src.relativize(f);
        // Files directly in res, or nested deeper than one directory, are ignored.
        if (rel.getNameCount() != 2) continue;
        String dir = rel.getName(0).toString();
        Matcher vq = VERSION_QUALIFIER.matcher(dir);
        // Skipped directories are not copied at all, so their resources are absent from the
        // package.
        if (vq.find() && Integer.parseInt(vq.group(1)) > MAX_API) continue; // framework too old for these
        // The type is the first dash segment. For example, drawable-hdpi has the type drawable.
        String type = dir.split("-")[0];
        boolean navigation = type.equals("navigation");
        // The qualifiers are kept. For example, navigation-land becomes xml-land.
        if (navigation) dir = "xml" + dir.substring("navigation".length());
        Path out = dst.resolve(dir).resolve(rel.getName(1).toString());
        Files.createDirectories(out.getParent());
        // Non-XML files such as PNGs are copied byte for byte.
        if (!f.toString().endsWith(".xml")) { Files.copy(f, out); continue; }
        String x = Files.readString(f);
        if (type.equals("values")) x = fixValues(x, publicAttrs);
        else x = fixXmlFile(x, publicAttrs);
        // Navigation graphs now live under xml, so references to them are rewritten in every XML
        // file, not only in navigation files.
        x = x.replace("@navigation/", "@xml/");
        // Expansion runs after fixValues has stripped the macro definitions. For example, if
        // macros maps foo to @string/bar, then @macro/foo becomes @string/bar. An unknown name
        // throws and names the file.
        if (x.contains("@macro/")) {
          Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(x);
          StringBuilder sb = new StringBuilder();
          while (m.find()) {
            String v = macros.get(m.group(1));
            if (v == null) throw new IllegalStateException("unknown macro " + m.group(1) + " in " + f);
            // quoteReplacement makes any $ or \ in a macro body literal instead of a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(v));
          }
          m.appendTail(sb);
          x = sb.toString();
        }
        Files.writeString(out, x);
      }
    }
  }

  /**
   * Applies the rewrites in a fixed order. Format attributes must be stripped before the styleable
   * pass, because that pass only matches the bare self-closing form <attr name="android:x"/>.
   */
  static String fixValues(String x, Set<String> publicAttrs) {
    x = MACRO.matcher(x).replaceAll("");
    // <id name="x"/> is aapt2-only shorthand
    x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
    // This handles the empty open-and-close form, which the previous line's self-closing pattern
    // does not match.
    x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
    // aapt v1's <dimen> takes no fraction (30%)
    x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([0-9.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    // a styleable may not give a format to a framework attr for aapt v1
    x = x.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
    // Both attribute orders are handled, with format before or after name.
    x = x.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
    // framework attrs newer than the API-29 framework: drop the styleable entry (R.java gets it back
    // in patchStyleables) / the style item
    Matcher ds = DECLARE_STYLEABLE.matcher(x);
    StringBuilder sb = new StringBuilder();
    // For each styleable, known android attrs are kept verbatim and unknown ones are deleted and
    // recorded in DROPPED under the styleable's name. DROPPED is static, so styleables with the
    // same name in different files share one set.
    while (ds.find()) {
      String name = ds.group(1), body = ds.group(2);
      Matcher a = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*/>").matcher(body);
      StringBuilder b = new StringBuilder();
      while (a.find()) {
        boolean known = publicAttrs.contains(a.group(1));
        if (!known) DROPPED.computeIfAbsent(name, k -> new TreeSet<>()).add(a.group(1));
        a.appendReplacement(b, known ? Matcher.quoteReplacement(a.group()) : "");
      }
      a.appendTail(b);
      // Only the body inside this styleable's own match is replaced, so identical text elsewhere
      // in the file is untouched.
      ds.appendReplacement(sb, Matcher.quoteReplacement(ds.group().replace(body, b.toString())));
    }
    ds.appendTail(sb);
    x = sb.toString();
    // A style item that sets an unknown android attr is removed together with its value. Unlike
    // styleable entries, such items are not recorded or restored.
    x = replaceUnknown(x, "<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>", publicAttrs);
    return x;
  }

  static String fixXmlFile(String x, Set<String> publicAttrs) {
    // aapt2 accepts @id/x before (or without) any @+id/x; aapt v1 does not
    x = x.replace("\"@id/", "\"@+id/");
    // XML attributes android:foo="..." with foo unknown to API 29 (e.g. android:lStar)
    return replaceUnknown(x, "\\s+android:([A-Za-z0-9_]+)=\"[^\"]*\"", publicAttrs);
  }

  /**
   * Group 1 of the regex must capture the attr name. A match is kept verbatim when that name is in
   * publicAttrs and deleted otherwise.
   */
  static String replaceUnknown(String x, String regex, Set<String> publicAttrs) {
    Matcher m = Pattern.compile(regex).matcher(x);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, publicAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
    m.appendTail(sb);
    return sb.toString();
  }

  /**
   * The dump is cached in build/aapt, outside aapt/res, so the deleteTree in main leaves it in
   * place and aapt dump runs once per build dir.
   */
  static Set<String> frameworkPublicAttrs() throws IOException, InterruptedException {
    Path cache = build.resolve("aapt/framework-attrs.txt");
    if (!Files.exists(cache)) {
      Process pr = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
      Set<String> names = new TreeSet<>();
      // Only attr specs in this ID range whose flags equal exactly this value are collected.
      Pattern p = Pattern.compile("spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z0-9_]+): flags=0x40000000");
      try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream()))) {
        for (String l; (l = r.readLine()) != null; ) { Matcher m = p.matcher(l); if (m.find()) names.add(m.group(1)); }
      }
      // An empty result counts as a failure, so a bad dump is not cached. Caching it would make
      // fixValues drop every android attr.
      if (pr.waitFor() != 0 || names.isEmpty()) throw new IOException("aapt dump of " + FRAMEWORK + " failed");
      Files.createDirectories(cache.getParent());
      Files.write(cache, names);
    }
    // non-attr xml attributes that appear as android:* in resource files are not attrs at all
    Set<String> s = new HashSet<>(Files.readAllLines(cache));
    return s;
  }

  /**
   * Returns null when the file is missing or its manifest tag has no package attribute.
   */
  static String manifestPackage(Path manifest) throws IOException {
    if (!Files.exists(manifest)) return null;
    Matcher m = Pattern.compile("<manifest[^>]*\\spackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  /**
   * Scans only the unqualified navigation directory of the app's own res. For example,
   * nav_graph.xml becomes "public static final int nav_graph = xml.nav_graph;" inside a new
   * navigation class, inserted before the last closing brace of R.
   */
  static void addNavigationAliases(Path rJava, Path appRes) throws IOException {
    List<String> names = new ArrayList<>();
    if (Files.isDirectory(appRes.resolve("navigation")))
      try (Stream<Path> s = Files.list(appRes.resolve("navigation"))) {
        s.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".xml")).map(n -> n.substring(0, n.length() - 4)).sorted().forEach(names::add);
      }
    if (names.isEmpty() || !Files.exists(rJava)) return;
    String r = Files.readString(rJava);
    StringBuilder nav = new StringBuilder("    public static final class navigation {\n");
    for (String n : names) nav.append("        public static final int ").append(n).append(" = xml.").append(n).append(";\n");
    nav.append("    }\n");
    int end = r.lastIndexOf('}');
    Files.writeString(rJava, r.substring(0, end) + nav + "}\n");
  }

  /**
   * Library code reads e.g. R.styleable.ColorStateListItem_android_lStar. aapt v1 could not put
   * android:lStar (API 31) into the styleable, so add it back to every generated R: the attr id
   * comes from the libraries' own R.txt (built against a newer SDK), the array stays sorted and the
   * index constants are renumbered.
   */
  static void patchStyleables(Path gen, List<Path> aars) throws IOException {
    // ids maps an android attr name to the ID a library's R.txt gives it. putIfAbsent means the
    // first AAR that lists the attr wins.
    if (DROPPED.isEmpty()) return;
    Map<String, Integer> ids = new HashMap<>();
    // The R.txt lines look like "int[] styleable S { a, b, c }" and "int styleable S_android_x 2".
    // Given those, the ID of android:x is c.
    Pattern arr = Pattern.compile("^int\\[\\] styleable (\\S+) \\{ (.*) \\}$");
    Pattern idx = Pattern.compile("^int styleable (\\S+)_android_(\\w+) (\\d+)$");
    for (Path aar : aars) {
      Path rtxt = aar.resolve("R.txt");
      if (!Files.exists(rtxt)) continue;
      Map<String, String[]> arrays = new HashMap<>();
      for (String l : Files.readAllLines(rtxt)) {
        Matcher m = arr.matcher(l);
        if (m.find()) { arrays.put(m.group(1), m.group(2).split(",\\s*")); continue; }
        m = idx.matcher(l);
        // An index line is resolved only when its array line appeared earlier in the same R.txt.
        if (m.find() && arrays.containsKey(m.group(1))) {
          String v = arrays.get(m.group(1))[Integer.parseInt(m.group(3))];
          ids.putIfAbsent(m.group(2), Integer.decode(v.trim()));
        }
      }
    }
    List<Path> rs;
    // At this point the walk finds only the R.java files aapt generated.
    try (Stream<Path> st = Files.walk(gen)) { rs = st.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList()); }
    for (Path r : rs) {
      String src = Files.readString(r);
      for (Map.Entry<String, Set<String>> e : DROPPED.entrySet()) {
        String s = e.getKey();
        Matcher m = Pattern.compile("public static final int\\[\\] " + Pattern.quote(s) + " = \\{([^}]*)\\};").matcher(src);
        if (!m.find()) continue;
        List<Integer> old = new ArrayList<>();
        for (String v : m.group(1).split(",")) if (!v.isBlank()) old.add(Integer.decode(v.trim()));
        List<Integer> now = new ArrayList<>(old);
        List<String> added = new ArrayList<>();
        // An attr with no known ID is reported and skipped, so its styleable keeps its old length
        // and gets no constant for it.
        for (String a : e.getValue()) {
          Integer id = ids.get(a);
          if (id == null) { System.out.println("AndroidPrep: no id known for android:" + a + " (styleable " + s + ")"); continue; }
          now.add(id);
          added.add(a);
        }
        // Sorting keeps the array ordered by ID. The index constants below are recomputed against
        // this new order.
        Collections.sort(now);
        StringBuilder decl = new StringBuilder("public static final int[] " + s + " = {\n            ");
        decl.append(now.stream().map(v -> String.format("0x%08x", v)).collect(Collectors.joining(", "))).append("\n        };");
        // The section runs from the end of the array to the line after the last S_ constant. That
        // constant must come before the next array or class declaration, or before the final brace
        // if neither follows.
        int secStart = m.end();
        int secEnd = src.indexOf("public static final int[] ", secStart);
        int classEnd = src.indexOf("public static final class ", secStart);
        if (secEnd < 0 || (classEnd >= 0 && classEnd < secEnd)) secEnd = classEnd >= 0 ? classEnd : src.lastIndexOf("}");
        secEnd = src.lastIndexOf("public static final int " + s + "_", secEnd);
        secEnd = src.indexOf('\n', secEnd) + 1;
        String section = src.substring(secStart, secEnd);
        Matcher c = Pattern.compile("(public static final int " + Pattern.quote(s) + "_\\w+ = )(\\d+);").matcher(section);
        StringBuilder sec = new StringBuilder();
        while (c.find()) c.appendReplacement(sec, c.group(1) + now.indexOf(old.get(Integer.parseInt(c.group(2)))) + ";");
        c.appendTail(sec);
        // The restored constants are appended after the renumbered ones, each holding its ID's
        // position in the sorted array.
        for (String a : added)
          sec.append("        public static final int ").append(s).append("_android_").append(a).append(" = ")
              .append(now.indexOf(ids.get(a))).append(";\n");
        src = src.substring(0, m.start()) + decl + sec + src.substring(secEnd);
      }
      Files.writeString(r, src);
    }
    System.out.println("AndroidPrep: re-added to styleables: " + DROPPED + " ids " + ids.keySet().stream()
        .filter(k -> DROPPED.values().stream().anyMatch(v -> v.contains(k))).map(k -> k + "=0x" + Integer.toHexString(ids.get(k))).collect(Collectors.toList()));
  }

  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  static final String TOOLS_NS = "http://schemas.android.com/tools";
  /**
   * Tags copied from each library's manifest root element.
   */
  static final Set<String> MERGED_TOP = Set.of("uses-permission", "uses-permission-sdk-23", "permission", "uses-feature");
  /**
   * Tags copied from the children of each library's application element.
   */
  static final Set<String> MERGED_APP = Set.of("activity", "activity-alias", "service", "receiver", "provider",
      "meta-data", "uses-library", "property");

  /**
   * A small stand-in for AGP's manifest merger: library permissions and application components
   * (with their meta-data, e.g. androidx.startup initializers) are added to the app manifest,
   * ${applicationId} is substituted, tools:node="remove" in the app manifest is honoured.
   */
  static void mergeManifests(Path appManifest, List<Path> aars, String appPackage, Path out) throws Exception {
    // Namespace awareness is required so that getAttributeNS can find android:name and tools:node.
    javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    org.w3c.dom.Document app = f.newDocumentBuilder().parse(appManifest.toFile());
    org.w3c.dom.Element root = app.getDocumentElement();
    // The app manifest must have an application element, because it is dereferenced directly
    // below.
    org.w3c.dom.Element application = child(root, "application");
    // Keys have the form "tag|name", for example "service|some.Service", and match the keys
    // mergeInto builds.
    Set<String> removed = new HashSet<>();
    for (org.w3c.dom.Element e : children(application))
      if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) removed.add(e.getTagName() + "|" + e.getAttributeNS(ANDROID_NS, "name"));
    // Libraries are merged in list order. The first declaration of a key supplies its attributes,
    // and later ones only add children.
    for (Path aar : aars) {
      Path m = aar.resolve("AndroidManifest.xml");
      if (!Files.exists(m)) continue;
      org.w3c.dom.Document lib = f.newDocumentBuilder().parse(m.toFile());
      for (org.w3c.dom.Element e : children(lib.getDocumentElement()))
        if (MERGED_TOP.contains(e.getTagName())) mergeInto(app, root, e, appPackage, removed);
      org.w3c.dom.Element libApp = child(lib.getDocumentElement(), "application");
      if (libApp != null)
        for (org.w3c.dom.Element e : children(libApp))
          if (MERGED_APP.contains(e.getTagName())) mergeInto(app, application, e, appPackage, removed);
    }
    // The app's tools:node="remove" placeholders are taken out of the output only after they have
    // served as removal keys. children returns a copy, so removing during the loop is fine.
    for (org.w3c.dom.Element e : children(application))
      if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) application.removeChild(e);
    Files.createDirectories(out.getParent());
    javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, "yes");
    t.transform(new javax.xml.transform.dom.DOMSource(app), new javax.xml.transform.stream.StreamResult(out.toFile()));
  }

  /**
   * The ${applicationId} placeholder is substituted before comparing. As a result, a library's
   * "${applicationId}.x" matches the app's own "<package>.x" entry.
   */
  static void mergeInto(org.w3c.dom.Document doc, org.w3c.dom.Element parent, org.w3c.dom.Element libEl, String appPackage,
      Set<String> removed) {
    String name = libEl.getAttributeNS(ANDROID_NS, "name").replace("${applicationId}", appPackage);
    String key = libEl.getTagName() + "|" + name;
    if (removed.contains(key) || "remove".equals(libEl.getAttributeNS(TOOLS_NS, "node"))) return;
    for (org.w3c.dom.Element existing : children(parent)) {
      if (existing.getTagName().equals(libEl.getTagName()) && existing.getAttributeNS(ANDROID_NS, "name").equals(name)) {
        // same component declared by several libraries (androidx.startup's provider): merge children
        for (org.w3c.dom.Element c : children(libEl)) mergeInto(doc, existing, c, appPackage, removed);
        return;
      }
    }
    // importNode deep-copies the element into the app document, which is required before
    // appendChild.
    org.w3c.dom.Element copy = (org.w3c.dom.Element) doc.importNode(libEl, true);
    scrub(copy, appPackage);
    parent.appendChild(copy);
  }

  /**
   * Recursively removes tools-namespace attributes and declarations and substitutes
   * ${applicationId} in every attribute value.
   */
  static void scrub(org.w3c.dom.Element e, String appPackage) {
    org.w3c.dom.NamedNodeMap attrs = e.getAttributes();
    // The loop runs backwards because removing from the live NamedNodeMap shifts the indices of
    // later attributes.
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      org.w3c.dom.Attr a = (org.w3c.dom.Attr) attrs.item(i);
      if (TOOLS_NS.equals(a.getNamespaceURI()) || (a.getName().startsWith("xmlns:") && TOOLS_NS.equals(a.getValue()))) e.removeAttributeNode(a);
      else if (a.getValue().contains("${applicationId}")) a.setValue(a.getValue().replace("${applicationId}", appPackage));
    }
    for (org.w3c.dom.Element c : children(e)) scrub(c, appPackage);
  }

  /**
   * Returns the first direct child element with the tag, or null if there is none.
   */
  static org.w3c.dom.Element child(org.w3c.dom.Element e, String tag) {
    for (org.w3c.dom.Element c : children(e)) if (c.getTagName().equals(tag)) return c;
    return null;
  }

  /**
   * Returns a snapshot list, so callers can remove nodes while iterating over it.
   */
  static List<org.w3c.dom.Element> children(org.w3c.dom.Element e) {
    List<org.w3c.dom.Element> l = new ArrayList<>();
    for (org.w3c.dom.Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof org.w3c.dom.Element) l.add((org.w3c.dom.Element) n);
    return l;
  }

  /**
   * Rewrites the app's R in place and then writes one R for each package. Each inner class extends
   * the app's R class of the same name, so field lookups resolve through the superclass.
   */
  static void writeLibraryRs(Path appR, String appPackage, List<String> packages, Path gen) throws IOException {
    String r = Files.readString(appR);
    r = r.replaceAll("(?s)/\\*\\*.*?\\*/\\s*", "");      // ~85% of the file is javadoc
    r = r.replace("public static final class ", "public static class "); // library R classes extend these
    Files.writeString(appR, r);
    List<String> inner = new ArrayList<>();
    // The pattern matches only the rewritten form, so it collects every inner class, including the
    // navigation class added earlier.
    Matcher m = Pattern.compile("public static class (\\w+) \\{").matcher(r);
    while (m.find()) inner.add(m.group(1));
    for (String p : packages) {
      // For example, an inner class named styleable yields "public static final class styleable
      // extends <app>.R.styleable". The private constructors keep these stubs from being
      // instantiated.
      StringBuilder sb = new StringBuilder("package " + p + ";\n\n/** Generated: resources of " + p + " live in " + appPackage + ".R. */\npublic final class R {\n  private R() {}\n");
      for (String c : inner) sb.append("  public static final class ").append(c).append(" extends ").append(appPackage).append(".R.").append(c).append(" { private ").append(c).append("() {} }\n");
      sb.append("}\n");
      Path f = gen.resolve(p.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      // Any existing R.java for the package is overwritten.
      Files.writeString(f, sb.toString());
    }
  }

  /**
   * inheritIO sends aapt's output straight to the build log.
   */
  static void run(List<String> cmd) throws IOException, InterruptedException {
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) throw new IOException("failed (" + p.exitValue() + "): " + String.join(" ", cmd).substring(0, 300));
  }

  /**
   * Deleting in reverse path order removes children before their parents. Failures of delete() are
   * ignored.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
  }
}

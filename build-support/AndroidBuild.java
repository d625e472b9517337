// The app's sources and Android resources for the Maven build, run by exec-maven-plugin in generate-sources
// as a single-file Java program (java build-support/AndroidBuild.java key=value ...). (AAR classes reach the class path
// through the core extension in build-support/aar-resolution.) It does what AGP does for unit tests with
// includeAndroidResources:
//
//  1. compiles the app's res together with the res of all AARs with Debian's aapt2 (Android 10) against
//     the resources.arsc of a platform jar (android-all 14 = API 34) into target/android/resources.ap_,
//     which Robolectric loads (see src/test/resources/com/android/tools/test_config.properties);
//  2. writes the app's R (final ids, from aapt2) and one R per library package (the symbols of the
//     AAR's R.txt with the ids of the linked table) as Java sources into a generated source root.
//
//  0. copies src/main/java, less the files that build-support/left-out.txt names (a path a line under
//     src/main/java; "#" lines say why), and the stand-ins' sources (stubs/*/java) to the source root
//     that kotlinc and javac compile;
//
// Resource ids that the code writes as numbers keep them through aapt2's --stable-ids (stable-ids.txt).
//
// The only rewrite of library res: <macro> (aapt2 of Android 12+) is expanded in place, which is exactly
// what newer aapt2 does at compile time.
//
// Arguments: work=DIR rSources=DIR aars=FILE (path list of .aar files, Maven order) res=DIR
//            manifest=FILE platformDir=DIR (holds resources.arsc + AndroidManifest.xml) [aapt2=PATH]
//            [assets=DIR] [stableIds=FILE] sources=DIR leftOut=FILE appSources=DIR stubs=DIR

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class AndroidBuild {
  static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

  static Map<String, String> opt = new HashMap<>();

  public static void main(String[] args) throws Exception {
    for (String a : args) opt.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
    long t0 = System.currentTimeMillis();
    copySources(Paths.get(opt.get("sources")), Paths.get(opt.get("leftOut")), Paths.get(opt.get("appSources")),
        Paths.get(opt.get("stubs")));
    Path work = Paths.get(opt.get("work"));
    String aapt2 = opt.getOrDefault("aapt2", "aapt2");
    deleteTree(work.resolve("aar"));
    deleteTree(work.resolve("flat"));
    Files.createDirectories(work.resolve("flat"));

    List<Path> aars = readList(opt.get("aars"));
    Path rSrc = Paths.get(opt.get("rSources"));
    deleteTree(rSrc);

    // 1. unpack the AARs' res, manifest and R.txt
    List<Lib> libs = new ArrayList<>();
    for (int i = 0; i < aars.size(); i++) {
      Path aar = aars.get(i);
      Lib lib = new Lib();
      lib.name = String.format("%03d-%s", i, aar.getFileName().toString().replaceAll("\\.aar$", ""));
      lib.dir = work.resolve("aar").resolve(lib.name);
      unzip(aar, lib.dir, n -> n.equals("AndroidManifest.xml") || n.equals("R.txt") || n.startsWith("res/"));
      Path manifest = lib.dir.resolve("AndroidManifest.xml");
      if (Files.exists(manifest)) {
        Matcher m = PACKAGE.matcher(read(manifest));
        if (m.find()) lib.pkg = m.group(1);
      }
      lib.hasRes = Files.isDirectory(lib.dir.resolve("res"));
      libs.add(lib);
    }
    long t1 = System.currentTimeMillis();

    // 2. compile res: every library in parallel, then link (libraries earlier in Maven's order win)
    ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    List<Future<?>> jobs = new ArrayList<>();
    for (Lib lib : libs) {
      if (!lib.hasRes) continue;
      jobs.add(pool.submit(() -> {
        expandMacros(lib.dir.resolve("res"));
        run(aapt2, "compile", "--dir", lib.dir.resolve("res").toString(), "-o", work.resolve("flat/" + lib.name + ".zip").toString());
        return null;
      }));
    }
    Path appRes = Paths.get(opt.get("res"));
    jobs.add(pool.submit(() -> {
      run(aapt2, "compile", "--dir", appRes.toString(), "-o", work.resolve("flat/app.zip").toString());
      return null;
    }));
    try {
      for (Future<?> f : jobs) f.get();
    } finally {
      pool.shutdown(); // a failed job ends main; idle workers would keep the JVM alive
    }

    Path platform = work.resolve("platform.apk");
    if (!Files.exists(platform)) {
      Path dir = Paths.get(opt.get("platformDir"));
      zip(platform, dir.resolve("AndroidManifest.xml"), dir.resolve("resources.arsc"));
    }
    List<String> link = new ArrayList<>(List.of(aapt2, "link", "-I", platform.toString(),
        "--manifest", opt.get("manifest"), "-o", work.resolve("resources.ap_").toString(),
        "--auto-add-overlay", "--java", rSrc.toString(),
        "--output-text-symbols", work.resolve("R.txt").toString()));
    String stableIds = opt.get("stableIds");
    if (stableIds != null && Files.exists(Paths.get(stableIds))) Collections.addAll(link, "--stable-ids", stableIds);
    String assets = opt.get("assets");
    if (assets != null && Files.isDirectory(Paths.get(assets))) Collections.addAll(link, "-A", assets);
    for (int i = libs.size() - 1; i >= 0; i--) {
      if (libs.get(i).hasRes) Collections.addAll(link, "-R", work.resolve("flat/" + libs.get(i).name + ".zip").toString());
    }
    Collections.addAll(link, "-R", work.resolve("flat/app.zip").toString());
    run(link.toArray(new String[0]));
    long t2 = System.currentTimeMillis();

    // 3. R sources: the app's R came from aapt2 --java; one R per library package from its R.txt
    Map<String, String> ids = new HashMap<>(); // "type name" -> full R.txt line
    for (String line : Files.readAllLines(work.resolve("R.txt"))) {
      String[] p = line.split(" ", 4);
      if (p.length >= 3) ids.put(p[1] + " " + p[2], line);
    }
    Map<String, Set<String>> symbolsByPkg = new TreeMap<>();
    for (Lib lib : libs) {
      Path rtxt = lib.dir.resolve("R.txt");
      if (lib.pkg == null || !Files.exists(rtxt)) continue;
      Set<String> syms = symbolsByPkg.computeIfAbsent(lib.pkg, k -> new LinkedHashSet<>());
      for (String line : Files.readAllLines(rtxt)) {
        String[] p = line.split(" ", 4);
        if (p.length >= 3) syms.add(p[1] + " " + p[2]);
      }
    }
    String appPkg = null;
    Matcher am = PACKAGE.matcher(read(Paths.get(opt.get("manifest"))));
    if (am.find()) appPkg = am.group(1);
    symbolsByPkg.remove(appPkg);
    int missing = 0;
    for (Map.Entry<String, Set<String>> e : symbolsByPkg.entrySet()) {
      Map<String, List<String>> byType = new TreeMap<>();
      for (String sym : e.getValue()) {
        String line = ids.get(sym);
        if (line == null) { missing++; continue; }
        String[] p = line.split(" ", 4);
        String decl = p[0].equals("int[]")
            ? "public static int[] " + p[2] + " = " + p[3].trim() + ";"
            : "public static int " + p[2] + " = " + p[3].trim() + ";";
        byType.computeIfAbsent(p[1], k -> new ArrayList<>()).add(decl);
      }
      StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
      for (Map.Entry<String, List<String>> t : byType.entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (String d : t.getValue()) sb.append("    ").append(d).append('\n');
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path f = rSrc.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.write(f, sb.toString().getBytes(StandardCharsets.UTF_8));
    }
    long t3 = System.currentTimeMillis();
    System.out.printf("[android] %d AARs, %d with res, R for %d library packages%s;"
            + " unpack %.1fs, aapt2 %.1fs, R %.1fs%n",
        aars.size(), libs.stream().filter(l -> l.hasRes).count(), symbolsByPkg.size(),
        missing > 0 ? " (" + missing + " R.txt symbols not in the linked table)" : "",
        (t1 - t0) / 1000.0, (t2 - t1) / 1000.0, (t3 - t2) / 1000.0);
  }

  /** Copies the source tree, less the left-out files, and fails on a listed file that does not exist. */
  static void copySources(Path src, Path leftOutList, Path dest, Path stubs) throws IOException {
    Set<String> leftOut = new LinkedHashSet<>();
    for (String line : Files.readAllLines(leftOutList)) {
      String path = line.replaceAll("#.*", "").trim();
      if (path.isEmpty()) continue;
      if (!Files.exists(src.resolve(path))) throw new IllegalStateException("left-out.txt names a missing file: " + path);
      leftOut.add(path);
    }
    deleteTree(dest);
    List<Path> files;
    try (Stream<Path> s = Files.walk(src)) {
      files = s.filter(Files::isRegularFile).collect(Collectors.toList());
    }
    int copied = 0;
    for (Path f : files) {
      String rel = src.relativize(f).toString().replace(java.io.File.separatorChar, '/');
      if (leftOut.contains(rel)) continue;
      Path out = dest.resolve(rel);
      Files.createDirectories(out.getParent());
      Files.copy(f, out);
      copied++;
    }
    int stubFiles = 0;
    if (Files.isDirectory(stubs)) {
      List<Path> trees;
      try (Stream<Path> s = Files.list(stubs)) {
        trees = s.map(d -> d.resolve("java")).filter(Files::isDirectory).collect(Collectors.toList());
      }
      for (Path tree : trees) {
        try (Stream<Path> s = Files.walk(tree)) {
          for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
            Path out = dest.resolve(tree.relativize(f).toString());
            Files.createDirectories(out.getParent());
            Files.copy(f, out);
            stubFiles++;
          }
        }
      }
    }
    System.out.printf("[android] sources: %d files in the build, %d left out, %d of stand-ins%n", copied, leftOut.size(), stubFiles);
  }

  static final class Lib {
    String name, pkg;
    Path dir;
    boolean hasRes;
  }

  interface NameFilter { boolean accept(String name); }

  static List<Path> readList(String file) throws IOException {
    String s = read(Paths.get(file)).trim();
    List<Path> out = new ArrayList<>();
    if (s.isEmpty()) return out;
    for (String p : s.split(java.io.File.pathSeparator)) if (p.endsWith(".aar")) out.add(Paths.get(p));
    return out;
  }

  static void unzip(Path zip, Path dest, NameFilter filter) throws IOException {
    try (ZipFile z = new ZipFile(zip.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        if (e.isDirectory() || !filter.accept(e.getName())) continue;
        Path out = dest.resolve(e.getName()).normalize();
        if (!out.startsWith(dest)) continue;
        Files.createDirectories(out.getParent());
        try (InputStream in = z.getInputStream(e)) {
          Files.copy(in, out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
  }

  /** Replaces @macro/NAME by the macro's value in all res XML files and drops the <macro> elements. */
  static void expandMacros(Path res) throws IOException {
    List<Path> xmls;
    try (Stream<Path> s = Files.walk(res)) {
      xmls = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
    }
    Map<String, String> macros = new HashMap<>();
    for (Path p : xmls) {
      if (!p.getParent().getFileName().toString().startsWith("values")) continue;
      String xml = read(p);
      if (!xml.contains("<macro")) continue;
      Matcher m = MACRO.matcher(xml);
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
      Files.write(p, MACRO.matcher(xml).replaceAll("").getBytes(StandardCharsets.UTF_8));
    }
    if (macros.isEmpty()) return;
    for (Path p : xmls) {
      String xml = read(p);
      if (!xml.contains("@macro/")) continue;
      Files.write(p, expand(xml, macros, 0).getBytes(StandardCharsets.UTF_8));
    }
  }

  static String expand(String s, Map<String, String> macros, int depth) {
    if (depth > 10 || !s.contains("@macro/")) return s;
    Matcher m = MACRO_REF.matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String v = macros.get(m.group(1));
      if (v == null) throw new IllegalStateException("undefined @macro/" + m.group(1));
      m.appendReplacement(sb, Matcher.quoteReplacement(expand(v, macros, depth + 1)));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  static void zip(Path out, Path... files) throws IOException {
    try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(out))) {
      for (Path f : files) {
        z.putNextEntry(new ZipEntry(f.getFileName().toString()));
        Files.copy(f, z);
        z.closeEntry();
      }
    }
  }

  static void run(String... cmd) throws IOException, InterruptedException {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println(out);
      String c = String.join(" ", cmd);
      throw new IllegalStateException((c.length() > 300 ? c.substring(0, 300) + "..." : c) + " failed with exit code " + rc);
    }
  }

  static String read(Path p) throws IOException {
    return new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Collections.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}

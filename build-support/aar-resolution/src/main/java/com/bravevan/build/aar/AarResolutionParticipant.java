package com.bravevan.build.aar;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.maven.AbstractMavenLifecycleParticipant;
import org.apache.maven.MavenExecutionException;
import org.apache.maven.RepositoryUtils;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.project.MavenProject;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.ArtifactProperties;
import org.eclipse.aether.artifact.ArtifactTypeRegistry;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.CollectRequest;
import org.eclipse.aether.collection.DependencyCollectionContext;
import org.eclipse.aether.collection.DependencyGraphTransformationContext;
import org.eclipse.aether.collection.DependencyGraphTransformer;
import org.eclipse.aether.collection.DependencyManagement;
import org.eclipse.aether.collection.DependencyManager;
import org.eclipse.aether.graph.Dependency;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.resolution.DependencyRequest;
import org.eclipse.aether.util.graph.transformer.ChainedDependencyGraphTransformer;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;
import org.eclipse.aether.util.graph.transformer.JavaDependencyContextRefiner;
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver;
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector;
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector;
import org.eclipse.aether.util.version.GenericVersionScheme;
import org.eclipse.aether.version.InvalidVersionSpecificationException;
import org.eclipse.aether.version.Version;

/**
 * Maven core extension that resolves Gradle-published Android dependency graphs roughly the way Gradle does.
 *
 * <ol>
 *   <li><b>Artifact type from packaging.</b> Gradle-generated POMs often depend on AARs without
 *       {@code <type>aar</type>}; Maven would then look for a .jar that does not exist. Every node of a
 *       groupId:artifactId gets the type given by the {@code <packaging>} of its highest requested version
 *       (aar, pom or jar), so jar- and aar-typed requests for one library also meet in one conflict.
 *   <li><b>Highest version wins</b> (ties: nearest) instead of nearest-wins, and exact ranges such as
 *       {@code [2.8.7]} no longer make the build fail with "Could not resolve version conflict".
 *   <li><b>Version alignment.</b> Gradle-published POMs (marked "published-with-gradle-metadata") carry the
 *       library-group constraints (e.g. all androidx.lifecycle artifacts at one version) in their own
 *       {@code <dependencyManagement>}. These are honoured like Gradle constraints: after the projects are read,
 *       each project's graph is collected until no constraint raises a version any more, and the raised
 *       versions are applied during Maven's real resolution.
 *   <li><b>AAR classes on the class path.</b> classes.jar (and libs/*.jar) of every AAR in the resolved graph
 *       is added to the project as a dependency with classifier "classes" ("libs-NAME"), in the scope the AAR
 *       has in the graph, so kotlinc, kapt, javac and surefire see it like any jar.
 * </ol>
 * The project's own dependencyManagement always wins. Registered in META-INF/plexus/components.xml.
 */
public class AarResolutionParticipant extends AbstractMavenLifecycleParticipant {
  private static final GenericVersionScheme SCHEME = new GenericVersionScheme();
  private static final Pattern PACKAGING = Pattern.compile("<packaging>\\s*([^<\\s]+)\\s*</packaging>");
  private static final Pattern DEP_MGMT = Pattern.compile("<dependencyManagement>(.*?)</dependencyManagement>", Pattern.DOTALL);
  private static final Pattern DEP = Pattern.compile("<dependency>(.*?)</dependency>", Pattern.DOTALL);

  private RepositorySystem repoSystem; // injected (components.xml)
  /** groupId:artifactId -> version forced by constraints. */
  private final Map<String, String> pins = new ConcurrentHashMap<>();
  /** groupId:artifactId of the reactor's projects: pins apply only to their dependency graphs. */
  private final Set<String> projects = ConcurrentHashMap.newKeySet();
  private final Map<String, PomInfo> poms = new ConcurrentHashMap<>();

  @Override
  public void afterSessionStart(MavenSession session) {
    DefaultRepositorySystemSession rs = (DefaultRepositorySystemSession) session.getRepositorySession();
    // The root manager is created with root=true; each graph then decides from its root artifact
    // whether pins apply.
    rs.setDependencyManager(new PinningDependencyManager(rs.getDependencyManager(), pins, projects, null, true));
    // also for plugin class paths: kotlin-maven-plugin itself needs the type fix (kotlin-stdlib-common 2.x)
    rs.setDependencyGraphTransformer(new ChainedDependencyGraphTransformer(
        new AarTypeFixer(),
        new ConflictResolver(new HighestVersionSelector(), new JavaScopeSelector(),
            new SimpleOptionalitySelector(), new JavaScopeDeriver()),
        new JavaDependencyContextRefiner()));
  }

  @Override
  public void afterProjectsRead(MavenSession session) throws MavenExecutionException {
    RepositorySystemSession rs = session.getRepositorySession();
    ArtifactTypeRegistry types = rs.getArtifactTypeRegistry();
    // All reactor projects are registered before any collection, since pinning depends on this
    // set.
    for (MavenProject p : session.getProjects()) projects.add(p.getGroupId() + ':' + p.getArtifactId());
    for (MavenProject p : session.getProjects()) {
      if ("pom".equals(p.getPackaging())) continue;
      CollectRequest req = new CollectRequest();
      req.setRootArtifact(RepositoryUtils.toArtifact(p.getArtifact()));
      req.setRequestContext("project");
      req.setRepositories(p.getRemoteProjectRepositories());
      for (org.apache.maven.model.Dependency d : p.getDependencies()) req.addDependency(RepositoryUtils.toDependency(d, types));
      if (p.getDependencyManagement() != null) {
        for (org.apache.maven.model.Dependency d : p.getDependencyManagement().getDependencies()) {
          req.addManagedDependency(RepositoryUtils.toDependency(d, types));
        }
      }
      // Maven calls participants with the extension's class realm as context loader, from which the
      // wagon transports (https) are not visible; use the container realm, as Maven itself does.
      ClassLoader tccl = Thread.currentThread().getContextClassLoader();
      Thread.currentThread().setContextClassLoader(session.getContainer().getContainerRealm());
      try {
        long t0 = System.currentTimeMillis();
        int rounds = 0;
        // At most 20 collections. Each one uses the pins so far and stops once no pin changes;
        // past the limit, resolution proceeds with the pins reached.
        while (rounds++ < 20) {
          DependencyNode root = repoSystem.collectDependencies(rs, req).getRoot();
          if (!raisePins(root, rs)) break;
        }
        long t1 = System.currentTimeMillis();
        // Resolution collects again with the final pins and downloads the files that
        // addAarClassJars reads.
        int jars = addAarClassJars(p, repoSystem.resolveDependencies(rs, new DependencyRequest(req, null)).getRoot());
        // pins.size() counts pins of all projects so far, because the map is shared.
        System.out.printf("[aar-resolution] %s: %d collection rounds, %d aligned versions, %d AAR class jars (%.1fs + %.1fs)%n",
            p.getArtifactId(), rounds, pins.size(), jars, (t1 - t0) / 1000.0, (System.currentTimeMillis() - t1) / 1000.0);
      } catch (Exception e) {
        throw new MavenExecutionException("aar-resolution: resolving " + p.getId() + " failed: " + e.getMessage(), e);
      } finally {
        Thread.currentThread().setContextClassLoader(tccl);
      }
    }
  }

  /**
   * Puts the classes of every AAR in the graph on the class path, like AGP does: classes.jar (and
   * libs/*.jar) are extracted once next to the .aar in the local repository, as
   * NAME-VERSION-classes.jar (NAME-VERSION-libs-X.jar), and added to the project as dependencies with
   * classifier "classes" ("libs-X") in the scope the AAR has in the graph (compile, runtime, test, ...).
   * Untracked files in the local repository are treated by Maven as locally installed artifacts.
   */
  private static int addAarClassJars(MavenProject p, DependencyNode root) throws IOException {
    List<org.apache.maven.model.Dependency> added = new ArrayList<>();
    walk(root, new IdentityHashMap<>(), n -> {
      Artifact a = n.getArtifact();
      // Only AAR nodes with a resolved file contribute.
      if (!"aar".equals(a.getExtension()) || a.getFile() == null) return;
      try {
        for (Map.Entry<String, File> jar : extractJars(a.getFile()).entrySet()) {
          org.apache.maven.model.Dependency d = new org.apache.maven.model.Dependency();
          d.setGroupId(a.getGroupId());
          d.setArtifactId(a.getArtifactId());
          d.setVersion(a.getVersion());
          d.setClassifier(jar.getKey());
          d.setType("jar");
          d.setScope(n.getDependency().getScope());
          org.apache.maven.model.Exclusion all = new org.apache.maven.model.Exclusion();
          all.setGroupId("*");
          all.setArtifactId("*");
          // Exclusion *:* keeps the added jar from pulling dependencies of its own; the AAR's
          // dependencies are already in the graph.
          d.addExclusion(all);
          added.add(d);
        }
      } catch (IOException e) {
        // The visitor cannot throw checked exceptions.
        throw new java.io.UncheckedIOException(e);
      }
    });
    // These reach the model, so Maven's own resolution later puts the jars on the class paths.
    p.getDependencies().addAll(added);
    return added.size();
  }

  /** classifier -> extracted jar, e.g. "classes" -> core-1.13.1-classes.jar next to core-1.13.1.aar. */
  private static Map<String, File> extractJars(File aar) throws IOException {
    Map<String, File> out = new java.util.TreeMap<>();
    String base = aar.getName().replaceAll("\\.aar$", "");
    try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(aar)) {
      for (java.util.zip.ZipEntry e : java.util.Collections.list(zip.entries())) {
        String classifier;
        if (e.getName().equals("classes.jar")) classifier = "classes";
        else if (e.getName().matches("libs/[^/]+\\.jar")) classifier = "libs-" + e.getName().substring(5, e.getName().length() - 4);
        else continue;
        File target = new File(aar.getParentFile(), base + "-" + classifier + ".jar");
        // Extracted again only if missing or older than the .aar.
        if (!target.isFile() || target.lastModified() < aar.lastModified()) {
          // The temp file is in the same directory so that ATOMIC_MOVE works, and a concurrent
          // build never sees a half-written jar.
          File tmp = File.createTempFile(base, ".tmp", aar.getParentFile());
          try (java.io.InputStream in = zip.getInputStream(e)) {
            Files.copy(in, tmp.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
          }
          Files.move(tmp.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING,
              java.nio.file.StandardCopyOption.ATOMIC_MOVE);
        }
        out.put(classifier, target);
      }
    }
    return out;
  }

  /** Applies the constraints of all selected Gradle-published POMs; true if some pin changed. */
  private boolean raisePins(DependencyNode root, RepositorySystemSession rs) throws InvalidVersionSpecificationException {
    Map<String, Version> selected = new HashMap<>();
    List<PomInfo> infos = new ArrayList<>();
    walk(root, new IdentityHashMap<>(), n -> {
      Artifact a = n.getArtifact();
      // walk skips the root, which has no dependency, so the project itself is never a candidate.
      selected.put(ga(a), n.getVersion());
      infos.add(pom(a, rs));
    });
    Map<String, Version> constraints = new HashMap<>();
    for (PomInfo info : infos) {
      for (Map.Entry<String, String> c : info.constraints.entrySet()) {
        Version v = SCHEME.parseVersion(c.getValue());
        // When several POMs constrain one library, the highest version wins.
        constraints.merge(c.getKey(), v, (x, y) -> x.compareTo(y) >= 0 ? x : y);
      }
    }
    boolean changed = false;
    for (Map.Entry<String, Version> c : constraints.entrySet()) {
      Version sel = selected.get(c.getKey());
      // Constraints only raise versions: a library absent from the graph or already at or above
      // the constraint is left alone.
      if (sel == null || sel.compareTo(c.getValue()) >= 0) continue;
      String old = pins.put(c.getKey(), c.getValue().toString());
      // Counts as a change only if the pin value differs, which is what ends the loop in
      // afterProjectsRead.
      changed |= !c.getValue().toString().equals(old);
    }
    return changed;
  }

  private interface NodeVisitor { void visit(DependencyNode n); }

  private static void walk(DependencyNode node, Map<DependencyNode, Boolean> seen, NodeVisitor v) {
    // Identity-based, so shared nodes are visited once and cycles cannot recurse forever.
    if (seen.put(node, Boolean.TRUE) != null) return;
    if (node.getDependency() != null) v.visit(node);
    for (DependencyNode c : node.getChildren()) walk(c, seen, v);
  }

  private static String ga(Artifact a) {
    return a.getGroupId() + ':' + a.getArtifactId();
  }

  /** What we need from a POM file as published (no inheritance, no interpolation). */
  private static final class PomInfo {
    String packaging = "jar";
    final Map<String, String> constraints = new HashMap<>();
  }

  private PomInfo pom(Artifact a, RepositorySystemSession s) {
    return poms.computeIfAbsent(ga(a) + ':' + a.getVersion(), k -> {
      PomInfo info = new PomInfo();
      Artifact pom = new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "", "pom", a.getVersion());
      // Only the POM already in the local repository is read, never downloaded; if it is missing
      // or unreadable, the defaults (jar, no constraints) apply.
      File f = new File(s.getLocalRepository().getBasedir(), s.getLocalRepositoryManager().getPathForLocalArtifact(pom));
      if (!f.isFile()) return info;
      String xml;
      try {
        xml = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
      } catch (IOException e) {
        return info;
      }
      Matcher m = PACKAGING.matcher(xml);
      if (m.find()) info.packaging = m.group(1);
      Matcher dm = DEP_MGMT.matcher(xml);
      // Only the first dependencyManagement block of a POM carrying the Gradle marker is used.
      if (xml.contains("published-with-gradle-metadata") && dm.find()) {
        Matcher d = DEP.matcher(dm.group(1));
        while (d.find()) {
          String g = tag(d.group(1), "groupId"), art = tag(d.group(1), "artifactId"), v = tag(d.group(1), "version");
          // Entries with property references, version ranges or scope import give no constraint.
          if (g != null && art != null && v != null && !v.contains("$") && !v.contains("[") && !"import".equals(tag(d.group(1), "scope"))) {
            info.constraints.put(g + ':' + art, v);
          }
        }
      }
      return info;
    });
  }

  private static String tag(String xml, String name) {
    Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
    return m.find() ? m.group(1) : null;
  }

  /**
   * Applies the pins unless the project's own dependencyManagement already decided the version; only in
   * graphs whose root is one of the reactor's projects (not for plugin class paths).
   */
  static final class PinningDependencyManager implements DependencyManager {
    private final DependencyManager delegate;
    private final Map<String, String> pins;
    private final Set<String> projects;
    private final Map<String, String> active; // null: no pinning in this graph
    private final boolean root;

    PinningDependencyManager(DependencyManager delegate, Map<String, String> pins, Set<String> projects,
        Map<String, String> active, boolean root) {
      this.delegate = delegate;
      this.pins = pins;
      this.projects = projects;
      this.active = active;
      this.root = root;
    }

    @Override
    public DependencyManagement manageDependency(Dependency dependency) {
      DependencyManagement m = delegate.manageDependency(dependency);
      // A version from the project's own management wins; active == null means no pinning in this
      // graph.
      if (active == null || (m != null && m.getVersion() != null)) return m;
      String pin = active.get(ga(dependency.getArtifact()));
      if (pin == null) return m;
      // Keeps whatever else the delegate manages and only sets the version.
      return (m == null ? new DependencyManagement() : m).setVersion(pin);
    }

    @Override
    public DependencyManager deriveChildManager(DependencyCollectionContext context) {
      Map<String, String> a = active;
      // Only the root manager decides: its children get the pins if the graph's root is a reactor
      // project, and null otherwise (plugin graphs). Deeper managers inherit that choice.
      if (root) a = context.getArtifact() != null && projects.contains(ga(context.getArtifact())) ? pins : null;
      return new PinningDependencyManager(delegate.deriveChildManager(context), pins, projects, a, false);
    }

    // The collector caches subtrees by (artifact, managers, ...): without equals/hashCode every node
    // would get a fresh cache key and collection becomes very slow on Android's dense graphs.
    @Override
    public boolean equals(Object o) {
      if (!(o instanceof PinningDependencyManager)) return false;
      PinningDependencyManager m = (PinningDependencyManager) o;
      // Compares only whether pinning is active, not the pin contents, since all managers share
      // one pins map.
      return root == m.root && (active == null) == (m.active == null) && delegate.equals(m.delegate);
    }

    @Override
    public int hashCode() {
      // Uses the same fields as equals.
      return delegate.hashCode() * 31 + (active == null ? 0 : 1) + (root ? 2 : 0);
    }
  }

  /**
   * Gives all nodes of a groupId:artifactId the type its highest version is published as: aar, pom (e.g.
   * kotlin-stdlib-common 2.x, which has no jar any more) or jar.
   */
  final class AarTypeFixer implements DependencyGraphTransformer {
    @Override
    public DependencyNode transformGraph(DependencyNode root, DependencyGraphTransformationContext ctx) {
      RepositorySystemSession s = ctx.getSession();
      Map<String, DependencyNode> highest = new HashMap<>();
      walk(root, new IdentityHashMap<>(), n -> {
        // Classified artifacts (e.g. the "classes" jars) keep their type.
        if (!n.getArtifact().getClassifier().isEmpty()) return;
        highest.merge(ga(n.getArtifact()), n, (x, y) -> x.getVersion().compareTo(y.getVersion()) >= 0 ? x : y);
      });
      walk(root, new IdentityHashMap<>(), n -> {
        Artifact a = n.getArtifact();
        // Only jar and aar nodes are retyped; other extensions stay as they are.
        if (!a.getClassifier().isEmpty() || !("jar".equals(a.getExtension()) || "aar".equals(a.getExtension()))) return;
        String packaging = pom(highest.get(ga(a)).getArtifact(), s).packaging;
        // Packaging other than aar or pom (e.g. bundle) counts as jar.
        String ext = "aar".equals(packaging) || "pom".equals(packaging) ? packaging : "jar";
        if (ext.equals(a.getExtension())) return;
        // the properties decide whether Maven puts the file on the class path: only jars go there
        Map<String, String> props = new HashMap<>(a.getProperties());
        props.put(ArtifactProperties.TYPE, ext);
        props.put(ArtifactProperties.LANGUAGE, "jar".equals(ext) ? "java" : "none");
        props.put(ArtifactProperties.CONSTITUTES_BUILD_PATH, String.valueOf("jar".equals(ext)));
        props.put(ArtifactProperties.INCLUDES_DEPENDENCIES, "false");
        // The file is left null, so it is resolved again under the new extension.
        n.setArtifact(new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "", ext, a.getVersion(), props, (File) null));
      });
      return root;
    }
  }

  /** Like Gradle: the highest requested version wins (ties: the nearest); exact ranges never fail the build. */
  static final class HighestVersionSelector extends ConflictResolver.VersionSelector {
    @Override
    public void selectVersion(ConflictResolver.ConflictContext context) {
      ConflictResolver.ConflictItem winner = null;
      for (ConflictResolver.ConflictItem item : context.getItems()) {
        if (winner == null) { winner = item; continue; }
        int c = item.getNode().getVersion().compareTo(winner.getNode().getVersion());
        // A strictly higher version wins; at equal versions the shallower item wins, and on a full
        // tie the first one stays. Ranges are never checked, so no conflict fails.
        if (c > 0 || (c == 0 && item.getDepth() < winner.getDepth())) winner = item;
      }
      context.setWinner(winner);
    }
  }
}

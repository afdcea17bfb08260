// android.groovy: the Android part of the Maven build, run by gmavenplus in the 'initialize' phase.
//  1. resolves ${android.deps} / ${android.testDeps} and their transitive deps like Gradle does
//     (POM packaging decides aar/jar, highest version wins; Maven itself fails on AndroidX POMs)
//  2. unpacks each AAR and puts its classes.jar (+ libs/*.jar) and the jars on Maven's class paths
//     (kotlinc, javac and surefire all read project.artifacts)
//  3. runs aapt on src/main/res + the AARs' res: app R.java, one R.java per library package
//     (from the AAR's R.txt, ids from the merged table), and target/android/resources.ap_
//  4. writes com/android/tools/test_config.properties so Robolectric (binary resources) loads the apk
//     (Robolectric 4.18.1 reads android_merged_manifest, android_resource_apk, android_custom_package)
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact as MavenArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.model.Resource
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

def t0 = System.currentTimeMillis()
def props = new Properties(); props.putAll(project.properties); props.putAll(session.userProperties)  // -Dx=y wins
def sys = session.container.lookup(RepositorySystem)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories
def out = new File(project.build.directory, 'android')
def genDir = new File(project.build.directory, 'generated-sources/android')
out.mkdirs()

def fetch = { String coords -> sys.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(coords), repos, null)).artifact.file }
def newer = { String a, String b -> new ComparableVersion(a) > new ComparableVersion(b) }
// "[1.9.1]" -> 1.9.1, "[1.2,2)" -> 1.2
def pick = { String v -> def m = v =~ /^[\[(]\s*([^,\])]*)\s*(?:,\s*([^\])]*))?[\])]$/; m.matches() ? (m.group(1) ?: m.group(2)) : v }

def infos = [:], missing = new TreeSet<String>()
def info = { String ga, String v ->
  infos.computeIfAbsent("$ga:$v".toString()) {
    def (g, a) = ga.split(':')
    try {
      def d = sys.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(new DefaultArtifact("$g:$a:pom:$v"), repos, null))
      def pom = fetch("$g:$a:pom:$v").text, m = pom =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/
      // Gradle-published POMs carry Gradle's version constraints as <dependencyManagement>
      def dm = pom =~ /(?s)<dependencyManagement>(.*?)<\/dependencyManagement>/
      def cons = !dm.find() ? [] : (dm.group(1) =~ /(?s)<dependency>\s*<groupId>([^<]+)<\/groupId>\s*<artifactId>([^<]+)<\/artifactId>\s*<version>([^<$]+)<\/version>/)
          .collect { [ga: "${it[1]}:${it[2]}".toString(), v: pick(it[3])] }
      [packaging: m.find() ? m.group(1) : 'jar', cons: cons,
       deps: d.dependencies.findAll { !it.optional && it.scope in ['compile', 'runtime', ''] }]
    } catch (Exception e) { missing << "$ga:$v".toString(); [packaging: 'pom', deps: [], cons: []] }
  }
}

// ---- 0. sources: src/main/java less the files that <build.excluded> in pom.xml still keeps out,
//      plus the SDK stand-ins in stubs/java ---------------------------------------------------
def srcMain = new File(project.basedir, 'src/main/java'), srcOut = new File(out, 'src')
def excluded = (props['build.excluded'] ?: '').split(/\s+/).findAll() as Set
srcOut.deleteDir()
// classes of files that have since left the build must not satisfy references (kotlinc reads this folder)
new File(project.build.outputDirectory).deleteDir()
srcMain.eachFileRecurse(groovy.io.FileType.FILES) { f ->
  def rel = srcMain.toPath().relativize(f.toPath()).toString()
  if (rel in excluded) return
  def to = new File(srcOut, rel); to.parentFile.mkdirs(); to.bytes = f.bytes
}
project.compileSourceRoots.remove(srcMain.path)
project.addCompileSourceRoot(srcOut.path)
def stubSrc = new File(project.basedir, 'stubs/java')
if (stubSrc.isDirectory()) project.addCompileSourceRoot(stubSrc.path)
// the back-end stand-in (stubs/server) runs inside the tests, so it builds with them
def stubServer = new File(project.basedir, 'stubs/server/java'), stubData = new File(project.basedir, 'stubs/server/data')
if (stubServer.isDirectory()) project.addTestCompileSourceRoot(stubServer.path)
if (stubData.isDirectory()) project.addTestResource(new Resource(directory: stubData.path))

// ---- 1. resolve -------------------------------------------------------------------------------
def roots = [:]  // g:a -> [v, test]
def addRoot = { String c, boolean test -> def p = c.split(':'); roots["${p[0]}:${p[1]}".toString()] = [v: p[2], test: test] }
(props['android.deps'] ?: '').split(/\s+/).findAll().each { addRoot(it, false) }
(props['android.testDeps'] ?: '').split(/\s+/).findAll().each { addRoot(it, true) }
// AARs that Maven itself resolved (e.g. androidx.test:monitor via Robolectric) join the graph
project.artifacts.findAll { it.type == 'aar' && !roots["$it.groupId:$it.artifactId".toString()] }.each { a -> addRoot("$a.groupId:$a.artifactId:$a.version", a.scope == 'test') }

def sel = roots.collectEntries { k, r -> [k, r.v] }  // selected version per g:a
def cons = [:]  // highest constraint seen per g:a
// android.force: g:a:v pins (like Gradle's force/strictly), e.g. when a transitive version is not served
def forced = (props['android.force'] ?: '').split(/\s+/).findAll().collectEntries { def p = it.split(':'); ["${p[0]}:${p[1]}".toString(), p[2]] }
sel.putAll(forced)
def walk = { Collection<String> starts, boolean update ->
  def seen = new LinkedHashSet<String>(starts), queue = new ArrayDeque<String>(starts), excl = [:]
  boolean changed = false
  while (queue) {
    def ga = queue.poll(), inf = info(ga, sel[ga])
    if (update) inf.cons.each { c ->  // a constraint raises the version of a module that is in the graph
      if (!forced[c.ga] && (!cons[c.ga] || newer(c.v, cons[c.ga]))) cons[c.ga] = c.v
      if (!forced[c.ga] && sel[c.ga] && newer(c.v, sel[c.ga])) { changed |= (c.ga in seen && !(c.ga in queue)); sel[c.ga] = c.v }
    }
    inf.deps.each { d ->
      def a = d.artifact, dga = "$a.groupId:$a.artifactId".toString(), dv = pick(a.version)
      if (cons[dga] && newer(cons[dga], dv)) dv = cons[dga]
      if (excl[ga]?.any { e -> e.groupId in ['*', a.groupId] && e.artifactId in ['*', a.artifactId] }) return
      if (update && !forced[dga] && (!sel[dga] || newer(dv, sel[dga]))) {
        changed |= (dga in seen && !(dga in queue))  // already expanded with an older version
        sel[dga] = dv
      }
      if (seen.add(dga)) { queue << dga; excl[dga] = (excl[ga] ?: []) + d.exclusions }
    }
  }
  [seen, changed]
}
while (walk(roots.keySet(), true)[1]) {}
def all = walk(roots.keySet(), false)[0]
def compileSet = walk(roots.findAll { !it.value.test }.keySet(), false)[0]
def fail = { String what -> throw new IllegalStateException("android: $what\n  " + missing.join('\n  ') +
    "\n(pin served versions with <android.force>g:a:v</android.force>, or change android.deps)") }
if (missing) fail('POMs not found:')

// ---- 2. class path ----------------------------------------------------------------------------
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.language = 'java'
def resolved = new LinkedHashSet(project.artifacts)
def mavenByGa = resolved.collectEntries { ["$it.groupId:$it.artifactId".toString(), it] }
def resDirs = [], libRTxt = [:].withDefault { [] }, testManifests = []
// -I: a framework-res.apk path, or g:a:v of a jar holding resources.arsc (android-all 14 = API 34;
// aapt v1 cannot read the API 35 table of android-all 15)
def fw = props['android.frameworkRes']
if (!new File(fw).exists() && fw.count(':') == 2) fw = fetch(fw).path
// what -I defines: its API level and its public type/name set (Debian's framework-res.apk: API 29)
def fwApi = (['aapt', 'dump', 'badging', fw].execute().text =~ /sdkVersion:'(\d+)'/).findResult { it[1] as int } ?: 99
def fwRes = ['aapt', 'dump', 'resources', fw].execute().text.findAll(/spec resource \S+ android:(\S+): flags=0x4/) { m, n -> n } as Set
// aapt (v1, Debian) predates some aapt2-only syntax that AARs now ship: rewrite it in place
def sanitizeRes = { File res ->
  def xmls = []
  res.eachDir { d -> def v = d.name =~ /-v(\d+)$/; if (v.find() && (v.group(1) as int) > fwApi) d.deleteDir() }  // newer than -I
  res.eachFileRecurse { if (it.name.endsWith('.xml')) xmls << it }
  def macros = [:]
  xmls.findAll { it.parentFile.name.startsWith('values') }.each { f ->
    def t = f.text, o = t
    t = t.replaceAll(/(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/) { m0, n, v -> macros[n] = v.trim(); "" }
    t = t.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')   // <id/> -> <item type="id"/>
    t = t.replaceAll(/<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
    t = t.replaceAll(/(<attr\b[^>]*?name="android:[^"]+"[^>]*?)\s+format="[^"]*"/, '$1')  // no format on android: attrs
    t = t.replaceAll(/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:[^"]+")/, '$1$2')
    // styleable android: attrs that -I lacks become local attrs: same R name (X_android_lStar), never set
    t = t.replaceAll(/<attr\s+name="android:(\w+)"\s*\/>/) { m, n -> "attr/$n".toString() in fwRes ? m : "<attr name=\"android_$n\" format=\"reference\"/>" }
    if (t != o) f.text = t
  }
  xmls.each { f ->
    def t = f.text, o = t
    if (macros) t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { m0, n -> macros[n] ?: m0 }
    if (!f.parentFile.name.startsWith('values')) t = t.replace('"@id/', '"@+id/')  // ids declared later/elsewhere
    if (t != o) f.text = t
  }
}
def pkgOf = { File mf -> def m = mf.text =~ /(?s)<manifest[^>]*?\spackage\s*=\s*"([^"]+)"/; m.find() ? m.group(1) : null }
int nAar = 0, nJar = 0
all.each { ga ->
  def v = sel[ga], packaging = info(ga, v).packaging
  if (packaging == 'pom') return
  def mvn = mavenByGa[ga]
  if (mvn && mvn.type != 'aar' && !newer(v, mvn.version)) return  // Maven already has it (same or newer)
  if (mvn) resolved.remove(mvn)
  def (g, a) = ga.split(':')
  def scope = ga in compileSet ? 'compile' : 'test'
  def jars = []
  File file
  try { file = fetch("$g:$a:${packaging == 'aar' ? 'aar' : 'jar'}:$v") } catch (Exception e) { missing << "$ga:$v ($packaging)".toString(); return }
  if (packaging == 'aar') {
    nAar++
    def dir = new File(out, "aar/$g-$a-$v")
    if (!new File(dir, '.unpacked').exists() || new File(dir, '.unpacked').text != fw) {  // unpacked for this -I
      dir.deleteDir()
      def zip = new ZipFile(file)
      zip.entries().findAll { !it.directory }.each { e ->
        def f = new File(dir, e.name); f.parentFile.mkdirs(); f.bytes = zip.getInputStream(e).bytes
      }
      zip.close()
      if (new File(dir, 'res').isDirectory()) sanitizeRes(new File(dir, 'res'))
      new File(dir, '.unpacked').text = fw
    }
    jars << new File(dir, 'classes.jar')
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jars << it }
    if (new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res')
    def rTxt = new File(dir, 'R.txt'), mf = new File(dir, 'AndroidManifest.xml')
    if (rTxt.size() > 0 && mf.exists() && pkgOf(mf)) libRTxt[pkgOf(mf)] << rTxt
    if (scope == 'test' && mf.exists()) testManifests << mf
  } else {
    nJar++
    jars << file
  }
  jars.findAll { it.exists() }.eachWithIndex { f, i ->
    def art = new MavenArtifact(g, a, v, scope, 'jar', i ? "lib$i" : null, jarHandler)
    art.file = f
    art.resolved = true
    resolved << art
  }
}
if (missing) fail('artifacts not found:')
project.setResolvedArtifacts(resolved)  // survives the per-mojo scope filter, unlike project.artifacts
new File(out, 'classpath.txt').text = resolved.collect { "$it.groupId:$it.artifactId:$it.version:$it.scope $it.file" }.join('\n')
log.info("android: ${all.size()} modules, $nAar AARs + $nJar jars added to the class path")

// ---- 3. resources -----------------------------------------------------------------------------
def appPkg = props['android.namespace']
def mainDir = new File(project.basedir, 'src/main')
// merged manifest = app manifest (+ package if missing) + <application> children of test AARs
// (e.g. ui-test-manifest's ComponentActivity) and of src/test/AndroidManifest.xml
def mainManifest = new File(mainDir, 'AndroidManifest.xml')
def manifest = mainManifest.exists() ? mainManifest.text : '<manifest xmlns:android="http://schemas.android.com/apk/res/android"><application/></manifest>'
if (!(manifest =~ /(?s)<manifest[^>]*?\spackage\s*=/)) manifest = manifest.replaceFirst(/<manifest\b/, "<manifest package=\"$appPkg\"")
def extra = (testManifests + [new File(project.basedir, 'src/test/AndroidManifest.xml')].findAll { it.exists() }).collect { mf ->
  def m = mf.text =~ /(?s)<application[^>]*>(.*)<\/application>/
  m.find() ? m.group(1) : ''
}.join('\n')
if (extra.trim()) {
  manifest = manifest.replaceFirst(/<application([^>]*?)\/>/, '<application$1></application>')
  manifest = manifest.contains('</application>') ? manifest.replace('</application>', extra + '\n</application>')
      : manifest.replace('</manifest>', "<application>$extra</application>\n</manifest>")
}
manifest = manifest.replace('${applicationId}', appPkg)
def mergedManifest = new File(out, 'AndroidManifest.xml')
mergedManifest.text = manifest

def apk = new File(out, 'resources.ap_')
genDir.deleteDir(); genDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '--no-crunch',
           '--min-sdk-version', props['android.minSdk'], '--target-sdk-version', props['android.targetSdk'],
           '-M', mergedManifest.path, '-I', fw,
           '-J', genDir.path, '--output-text-symbols', out.path, '-F', apk.path]
def appRes = new File(mainDir, 'res'), assets = new File(mainDir, 'assets')
// aapt v1 knows no 'navigation' resource type: the graphs go in as xml resources (NavInflater reads
// them through getXml all the same), and R.navigation is written below with their ids
def navNames = []
if (appRes.isDirectory()) {
  def staged = new File(out, 'res'); staged.deleteDir()
  appRes.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = appRes.toPath().relativize(f.toPath()).toString()
    if (rel.startsWith('navigation/')) { navNames << f.name - '.xml'; rel = 'xml/' + f.name }
    def to = new File(staged, rel); to.parentFile.mkdirs()
    // ids that a file names before it declares them, as in the libraries' res
    if (f.name.endsWith('.xml')) to.text = f.text.replace('@navigation/', '@xml/').with { rel.startsWith('values') ? it : it.replace('"@id/', '"@+id/') }
    else to.bytes = f.bytes
  }
  cmd += ['-S', staged.path]
}
resDirs.each { cmd += ['-S', it.path] }  // first -S wins: app, then libraries nearest-first
if (assets.isDirectory()) cmd += ['-A', assets.path]
def proc
try { proc = cmd.execute() } catch (IOException e) { throw new IllegalStateException("android: no aapt (apt-get install aapt)", e) }
def err = new StringBuilder()
proc.waitForProcessOutput(new StringBuilder(), err)
if (proc.exitValue() != 0) throw new IllegalStateException("aapt failed (${proc.exitValue()}):\n$err")

if (navNames) {
  def rJava = new File(genDir, appPkg.replace('.', '/') + '/R.java'), txt = rJava.text
  def xmlIds = new File(out, 'R.txt').readLines().findAll { it.startsWith('int xml ') }.collectEntries { def p = it.split(' '); [p[2], p[3]] }
  def navIds = navNames.collect { n -> "        public static final int $n=${xmlIds[n]};" }
  rJava.text = txt.replaceFirst(/public final class R \{/, "public final class R {\n    public static final class navigation {\n${navIds.join('\n')}\n    }")
}

// one R class per library package, holding the library's R.txt symbols with the merged ids
def ids = [:]
new File(out, 'R.txt').eachLine { l -> def p = l.split(' ', 4); ids["${p[1]} ${p[2]}".toString()] = p[3] }
int unknown = 0
libRTxt.each { pkg, files ->
  if (pkg == appPkg) return
  def byType = new TreeMap<String, Map<String, String>>()
  files.each { it.eachLine { l ->
    def p = l.split(' ', 4)
    if (p.length < 4) return
    def val = ids["${p[1]} ${p[2]}".toString()] ?: (p[0] == 'int[]' ? '{ }' : '0')
    if (!ids["${p[1]} ${p[2]}".toString()]) unknown++
    byType.computeIfAbsent(p[1]) { new TreeMap() }[p[2]] = "public static ${p[0]} ${p[2]} = $val;"
  } }
  def src = new StringBuilder("package $pkg;\n\npublic final class R {\n")
  byType.each { type, fields -> src << "  public static final class $type {\n"; fields.values().each { src << "    $it\n" }; src << "  }\n" }
  def f = new File(genDir, pkg.replace('.', '/') + '/R.java')
  f.parentFile.mkdirs()
  f.text = src << '}\n'
}
project.addCompileSourceRoot(genDir.path)

// ---- 4. Robolectric ---------------------------------------------------------------------------
def cfgDir = new File(out, 'test-config')
def cfg = new File(cfgDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """android_merged_manifest=${mergedManifest.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=$appPkg
"""
project.addTestResource(new Resource(directory: cfgDir.path))
log.info("android: aapt + R (${libRTxt.size()} library packages, $unknown symbols not in the merged table) done in ${System.currentTimeMillis() - t0} ms")

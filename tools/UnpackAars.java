import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build helper, run by Maven in 'initialize' as a single-file Java program:
 *   java tools/UnpackAars.java AAR_DIR OUT_ROOT CLASSES_DIR
 * For every AAR_DIR/NAME.aar it writes res/ and AndroidManifest.xml to OUT_ROOT/NAME/ (aapt reads
 * those) and extracts the classes of classes.jar and libs/*.jar into CLASSES_DIR (target/classes,
 * which javac, kotlinc and surefire all have on their class path).
 */
public final class UnpackAars {
  public static void main(String[] args) throws IOException {
    Path aarDir = Paths.get(args[0]);
    Path outRoot = Paths.get(args[1]);
    Path classesDir = Paths.get(args[2]);
    Files.createDirectories(classesDir);
    if (!Files.isDirectory(aarDir)) {
      return;
    }
    int count = 0;
    try (DirectoryStream<Path> aars = Files.newDirectoryStream(aarDir, "*.aar")) {
      for (Path aar : aars) {
        Path out = outRoot.resolve(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
          for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory()) {
              continue;
            }
            if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
              explode(new ZipInputStream(nonClosing(zin)), classesDir);
            } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml")) {
              write(zin, out, n);
            }
          }
        }
        count++;
      }
    }
    System.out.println("UnpackAars: " + count + " AARs unpacked into " + outRoot + " and " + classesDir);
  }

  private static void explode(ZipInputStream jar, Path dest) throws IOException {
    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
      if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) {
        write(jar, dest, e.getName());
      }
    }
  }

  private static void write(InputStream in, Path root, String entry) throws IOException {
    Path target = root.resolve(entry).normalize();
    if (!target.startsWith(root.normalize())) {
      throw new IOException("entry outside target: " + entry);
    }
    Files.createDirectories(target.getParent());
    try (OutputStream os = Files.newOutputStream(target)) {
      in.transferTo(os);
    }
  }

  private static InputStream nonClosing(InputStream in) {
    return new java.io.FilterInputStream(in) {
      @Override public void close() {}
    };
  }
}

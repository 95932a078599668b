// Build helper run by tools/prepare.sh, with no unzip on the machine.
// "unpack DIR CLASSES TESTCLASSES AAR..." writes each AAR's files to DIR/<name> and the classes of its jars
// into CLASSES (those of androidx.test into TESTCLASSES).
// "relocate IN OUT" points a jar built for the shaded Kotlin compiler at the unshaded one.
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public class Aar {
    public static void main(String[] a) throws IOException {
        if (a[0].equals("relocate")) {
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[1]));
                 ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[2]))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    byte[] b = in.readAllBytes();
                    out.putNextEntry(new ZipEntry(e.getName()));
                    // Only .class entries are rewritten; every other entry keeps its bytes, even
                    // if it mentions the shaded package.
                    out.write(e.getName().endsWith(".class") ? relocate(b) : b);
                }
            }
            return;
        }
        for (int i = 4; i < a.length; i++) {
            // For /m2/core-1.9.aar the files go to DIR/core-1.9.
            Path dir = Paths.get(a[1], Paths.get(a[i]).getFileName().toString().replace(".aar", ""));
            // An AAR whose path holds /androidx/test/ sends its classes to TESTCLASSES; all others
            // share CLASSES, where a later copy of a path overwrites an earlier one.
            Path classes = Paths.get(a[i].contains("/androidx/test/") ? a[3] : a[2]);
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[i]))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || n.startsWith("libs/") && n.endsWith(".jar")) {
                        // The inner stream reads only this entry and stays unclosed, since closing
                        // it would also close the AAR's stream.
                        unzip(new ZipInputStream(in), classes);
                    } else if (!e.isDirectory()) {
                        write(dir.resolve(n), in);
                    }
                }
            }
        }
    }

    static void unzip(ZipInputStream in, Path to) throws IOException {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            // Skipping META-INF/MANIFEST.MF keeps the jars merged into one folder from overwriting
            // one another's manifests; other shared paths take the last jar's copy.
            if (!e.isDirectory() && !e.getName().equals("META-INF/MANIFEST.MF")) write(to.resolve(e.getName()), in);
        }
    }

    static void write(Path p, InputStream in) throws IOException {
        Files.createDirectories(p.getParent());
        Files.write(p, in.readAllBytes());
    }

    /** Rewrites the class file's constant pool: org/jetbrains/kotlin/com/intellij/ becomes com/intellij/. */
    static byte[] relocate(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The magic number and both version numbers, 8 bytes in all, are copied unchanged.
        out.writeLong(in.readLong());
        // Pool slot 0 is unused, so the slots run from 1 to count - 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the class file's modified UTF-8 with a 2-byte
                    // length, so a shortened string gets its new length, e.g.
                    // Lorg/jetbrains/kotlin/com/intellij/psi/PsiElement; becomes
                    // Lcom/intellij/psi/PsiElement;.
                    out.writeUTF(in.readUTF().replace("org/jetbrains/kotlin/com/intellij/", "com/intellij/")
                            .replace("org.jetbrains.kotlin.com.intellij.", "com.intellij."));
                    continue;
                // Long and Double take two pool slots, so i skips the second.
                case 5: case 6: size = 8; i++; break;
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                case 15: size = 3; break;
                default: size = 4;
            }
            byte[] v = new byte[size];
            in.readFully(v);
            out.write(v);
        }
        // What follows the pool refers to entries by index, and no entry is added, removed or
        // reordered, so it is copied unchanged.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }
}

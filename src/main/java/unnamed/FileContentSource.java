/*
 * Wraps a File as a ContentSource. Each openStream call returns a new FileInputStream, and length
 * reads the file's current size. Instances are made through fromFile, and two sources are equal
 * when their File objects are equal.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** Content-source representing a file. */
public class FileContentSource implements ContentSource {
    private final File file;

    private FileContentSource(File file) {
        this.file = Preconditions.requireNonNull(file, "file");
    }

    public File getFile() {
        return file;
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public long length() {
        // Read on every call, so it follows changes to the file; File.length returns 0 for a
        // missing file.
        return file.length();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof FileContentSource)) {
            return false;
        }

        FileContentSource source = (FileContentSource) other;
        // The instanceof check above already rejects null and other types, so this cast cannot
        // fail.
        return file.equals(source.file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }

    public static FileContentSource fromFile(File file) {
        // Null input gives back null instead of throwing, so callers must check the result.
        if (file != null) return new FileContentSource(file);
        return null;
    }
}

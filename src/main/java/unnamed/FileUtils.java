/*
 * Holds a shared thread pool of three threads and a helper that copies one file's bytes to another
 * in 1 KB chunks. Both streams are closed even when a read or write fails.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileUtils {
    public static final ExecutorService executor = Executors.newScheduledThreadPool(3);


    public static void copyFile(File in, File out) throws IOException {
        InputStream fis = new FileInputStream(in);
        try {
            // The output is opened only after the input opens, so a missing source never creates
            // or truncates the target.
            OutputStream fos = new FileOutputStream(out);
            try {
                byte[] buf = new byte[1024];
                int i = 0;
                // read returns -1 at end of stream, and only the bytes actually read are written.
                while ((i = fis.read(buf)) > 0) {
                    fos.write(buf, 0, i);
                }
            } finally {
                fos.close();
            }
        } finally {
            fis.close();
        }
    }
}

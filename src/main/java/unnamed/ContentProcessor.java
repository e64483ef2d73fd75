package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads an encrypted content document of a book (Crypto's format, ASCII) and returns its text. */
public class ContentProcessor {

    public String decryptContent(Context context, InputStream is, String key) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = is.read(buf)) != -1) out.write(buf, 0, n);
        } finally {
            is.close();
        }
        return Crypto.decrypt(out.toString("US-ASCII"), key);
    }
}

package unnamed;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** Source of content that can be read as a stream. */
public interface ContentSource {

    /** Opens an input stream for this source. */
    public InputStream openStream() throws FileNotFoundException;

    /** Returns the byte length of the content source. */
    public long length();
}

/*
 * Trims the text and parses it with a fresh default DocumentBuilder on each call. Any exception,
 * including a parser configuration error or a null argument, is wrapped in
 * IllegalArgumentException, so callers need not catch checked exceptions.
 */
package unnamed;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** Parses XML text into a DOM document; malformed text throws. */
public class XmlParser {

    public Document parse(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml.trim())));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}

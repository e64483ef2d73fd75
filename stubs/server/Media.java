// Stand-in of the store's backend for runs and tests: the files it serves (EPUB, PDF, WAV, PNG, APK),
// made in memory from the catalogue, and the content encryption the app's Crypto reads.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class Media {
    /** The prefix the app puts before a book password to read the content (HoldBook.encodedPrefix). */
    static final String CONTENT_PREFIX = "KEY_HERE";
    /** The key the app decrypts a sent password with (HoldBook.decodeWithKey). */
    static final String TRANSPORT_KEY = "PLACEHOLDER_KEY2";

    private Media() {
    }

    /** Crypto's format: Base64 of AES/CBC/PKCS5 over UTF-8, the key's first 16 bytes as key and IV. */
    static String encrypt(String text, String key) {
        try {
            byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return crc.getValue();
    }

    /** An EPUB 2 package whose chapters are encrypted with the book password. */
    static byte[] epub(String id, String title, String author, String[] chapters, String password) throws IOException {
        StringBuilder manifest = new StringBuilder(), spine = new StringBuilder(), nav = new StringBuilder();
        for (int i = 1; i <= chapters.length; i++) {
            manifest.append("<item id=\"c").append(i).append("\" href=\"chapter").append(i)
                    .append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
            spine.append("<itemref idref=\"c").append(i).append("\"/>");
            nav.append("<navPoint id=\"n").append(i).append("\" playOrder=\"").append(i).append("\"><navLabel><text>")
                    .append(xml(chapters[i - 1])).append("</text></navLabel><content src=\"chapter").append(i).append(".xhtml\"/></navPoint>");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            byte[] mime = "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
            ZipEntry m = new ZipEntry("mimetype");
            m.setMethod(ZipEntry.STORED);
            m.setSize(mime.length);
            m.setCrc(crc(mime));
            zip.putNextEntry(m);
            zip.write(mime);
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"id\">"
                    + "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><dc:title>" + xml(title) + "</dc:title><dc:creator>" + xml(author)
                    + "</dc:creator><dc:language>fa</dc:language><dc:identifier id=\"id\">book-" + id + "</dc:identifier></metadata>"
                    + "<manifest><item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>" + manifest + "</manifest>"
                    + "<spine toc=\"ncx\">" + spine + "</spine></package>");
            put(zip, "OEBPS/toc.ncx", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">"
                    + "<head><meta name=\"dtb:uid\" content=\"book-" + id + "\"/></head><docTitle><text>" + xml(title) + "</text></docTitle><navMap>" + nav + "</navMap></ncx>");
            for (int i = 1; i <= chapters.length; i++) {
                String page = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>" + xml(chapters[i - 1])
                        + "</title></head><body dir=\"rtl\"><h2>" + xml(chapters[i - 1]) + "</h2><p>" + xml(title) + " — " + xml(author)
                        + "</p><p>متن فصل " + i + " از کتاب " + xml(title) + ".</p></body></html>";
                put(zip, "OEBPS/chapter" + i + ".xhtml", encrypt(page, CONTENT_PREFIX + password));
            }
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A PDF with one page of text per chapter (ASCII lines in Helvetica). */
    static byte[] pdf(String id, int pages, boolean sample) {
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int objects = 3 + 2 * pages;
        int[] offsets = new int[objects + 1];
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) kids.append(4 + 2 * p).append(" 0 R ");
        String[] body = new String[objects + 1];
        body[1] = "<< /Type /Catalog /Pages 2 0 R >>";
        body[2] = "<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>";
        body[3] = "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>";
        for (int p = 0; p < pages; p++) {
            String text = "BT /F1 18 Tf 72 720 Td (Book " + id + (sample ? " sample" : "") + ", page " + (p + 1) + " of " + pages + ") Tj ET";
            body[4 + 2 * p] = "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents " + (5 + 2 * p) + " 0 R >>";
            body[5 + 2 * p] = "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream";
        }
        for (int i = 1; i <= objects; i++) {
            offsets[i] = out.length();
            out.append(i).append(" 0 obj\n").append(body[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects + 1).append("\n0000000000 65535 f \n");
        for (int i = 1; i <= objects; i++) out.append(String.format("%010d 00000 n \n", offsets[i]));
        out.append("trailer\n<< /Size ").append(objects + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A mono 8 kHz 8-bit WAV of the given length: a soft tone whose pitch tells the parts apart. */
    static byte[] wav(int seconds, int pitch) {
        int rate = 8000, n = rate * seconds;
        byte[] w = new byte[44 + n];
        String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
        int[] at = {0, 8, 12, 36};
        for (int t = 0; t < 4; t++) System.arraycopy(tags[t].getBytes(StandardCharsets.US_ASCII), 0, w, at[t], 4);
        le(w, 4, 36 + n, 4);
        le(w, 16, 16, 4);
        le(w, 20, 1, 2);
        le(w, 22, 1, 2);
        le(w, 24, rate, 4);
        le(w, 28, rate, 4);
        le(w, 32, 1, 2);
        le(w, 34, 8, 2);
        le(w, 40, n, 4);
        for (int i = 0; i < n; i++) w[44 + i] = (byte) (128 + 40 * Math.sin(2 * Math.PI * pitch * i / rate));
        return w;
    }

    private static void le(byte[] b, int at, int value, int size) {
        for (int i = 0; i < size; i++) b[at + i] = (byte) (value >> (8 * i));
    }

    /** A cover: a block of colour taken from the book id, with a lighter band. */
    static byte[] png(String seed, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color colour = Color.getHSBColor((Math.abs(seed.hashCode()) % 360) / 360f, 0.5f, 0.7f);
        g.setColor(colour);
        g.fillRect(0, 0, width, height);
        g.setColor(colour.brighter());
        g.fillRect(0, height / 3, width, height / 6);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The update package: a zip that carries the version it stands for. */
    static byte[] apk(String version) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, "META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n");
            put(zip, "version.txt", version + "\n");
        }
        return bytes.toByteArray();
    }
}

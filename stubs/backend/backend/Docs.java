// Stand-in for the app's backend (test stub, not the real service): image and PDF helpers used by
// the stub's upload and signing endpoints.
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.Deflater;
import javax.imageio.ImageIO;

final class Docs {
    private Docs() {}

    /** Base64 text (optionally quoted, with a data: prefix or line breaks) to bytes; null if not Base64. */
    static byte[] base64(String s) {
        if (s == null) return null;
        s = s.trim();
        if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) s = s.substring(1, s.length() - 1).replace("\\n", "").replace("\\/", "/");
        int comma = s.indexOf(',');
        if (s.startsWith("data:") && comma > 0) s = s.substring(comma + 1);
        if (s.isEmpty()) return null;
        try {
            return Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Decodes image bytes with javax.imageio; null when they are not an image. */
    static BufferedImage image(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Lays the images side by side on a white background (the copied words in reading order). */
    static BufferedImage row(List<BufferedImage> images) {
        int w = 0, h = 1;
        for (BufferedImage i : images) { w += i.getWidth(); h = Math.max(h, i.getHeight()); }
        BufferedImage out = new BufferedImage(Math.max(w, 1), h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, out.getWidth(), h);
        int x = 0;
        for (BufferedImage i : images) { g.drawImage(i, x, (h - i.getHeight()) / 2, null); x += i.getWidth(); }
        g.dispose();
        return out;
    }

    /** A one-page PDF with the given text lines (ASCII; other characters become '?') and an optional image below them. */
    static byte[] pdf(List<String> lines, BufferedImage img) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 40 550 Td 18 TL ");
        for (String l : lines) {
            StringBuilder e = new StringBuilder();
            for (char c : l.toCharArray()) {
                if (c == '(' || c == ')' || c == '\\') e.append('\\').append(c);
                else e.append(c >= 32 && c < 127 ? c : '?');
            }
            text.append('(').append(e).append(") Tj T* ");
        }
        text.append("ET");
        List<byte[]> objs = new ArrayList<>();
        objs.add(ascii("<< /Type /Catalog /Pages 2 0 R >>"));
        objs.add(ascii("<< /Type /Pages /Kids [3 0 R] /Count 1 >>"));
        String xo = img == null ? "" : " /XObject << /Im1 6 0 R >>";
        objs.add(ascii("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 595] /Resources << /Font << /F1 4 0 R >>" + xo + " >> /Contents 5 0 R >>"));
        objs.add(ascii("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"));
        String content = text.toString();
        if (img != null) {
            double k = Math.min(1.0, Math.min(240.0 / img.getWidth(), 120.0 / img.getHeight()));
            int w = Math.max(1, (int) (img.getWidth() * k)), h = Math.max(1, (int) (img.getHeight() * k));
            BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = rgb.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, w, h);
            g.drawImage(img, 0, 0, w, h, null);
            g.dispose();
            byte[] raw = new byte[w * h * 3];
            for (int y = 0, p = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    int c = rgb.getRGB(x, y);
                    raw[p++] = (byte) (c >> 16); raw[p++] = (byte) (c >> 8); raw[p++] = (byte) c;
                }
            byte[] z = deflate(raw);
            content += " q " + w + " 0 0 " + h + " 40 " + (420 - h) + " cm /Im1 Do Q";
            objs.add(stream("<< /Length " + content.length() + " >>", ascii(content)));
            objs.add(stream("<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + z.length + " >>", z));
        } else {
            objs.add(stream("<< /Length " + content.length() + " >>", ascii(content)));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(ascii("%PDF-1.4\n"));
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(out.size());
            out.writeBytes(ascii((i + 1) + " 0 obj\n"));
            out.writeBytes(objs.get(i));
            out.writeBytes(ascii("\nendobj\n"));
        }
        int xref = out.size();
        StringBuilder t = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
        for (int o : offsets) t.append(String.format("%010d 00000 n \n", o));
        t.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(ascii(t.toString()));
        return out.toByteArray();
    }

    private static byte[] stream(String dict, byte[] data) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.writeBytes(ascii(dict + "\nstream\n"));
        o.writeBytes(data);
        o.writeBytes(ascii("\nendstream"));
        return o.toByteArray();
    }

    private static byte[] deflate(byte[] raw) {
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) o.write(buf, 0, d.deflate(buf));
        d.end();
        return o.toByteArray();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }
}

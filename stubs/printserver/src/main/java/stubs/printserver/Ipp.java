/*
 * Stand-in for the print manager and driver store servers: the IPP message format they speak
 * (RFC 8010 encoding: version, operation or status, request id, attribute groups, end tag, data).
 */
package stubs.printserver;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Ipp {
    /** One attribute: its name and its values, each with its own value tag. */
    static final class Attr {
        final String name;
        final List<Integer> tags = new ArrayList<>();
        final List<byte[]> vals = new ArrayList<>();

        Attr(String name) {
            this.name = name;
        }

        /** True when a value is out-of-band (no-value, delete-attribute ...). */
        boolean oob(int i) {
            return tags.get(i) >= 0x10 && tags.get(i) <= 0x1F;
        }

        String str(int i) {
            return new String(vals.get(i), StandardCharsets.UTF_8);
        }

        /** Integer, enum (4 bytes) or boolean (1 byte). */
        int num(int i) {
            int n = 0;
            for (byte b : vals.get(i))
                n = n << 8 | b & 0xFF;
            return n;
        }

        List<String> strs() {
            List<String> l = new ArrayList<>();
            for (int i = 0; i < vals.size(); i++)
                if (!oob(i))
                    l.add(str(i));
            return l;
        }
    }

    static final class Group {
        final int tag;
        final Map<String, Attr> attrs = new LinkedHashMap<>();

        Group(int tag) {
            this.tag = tag;
        }

        /** Adds (or replaces) an attribute; String, Integer, Boolean or byte[] values; skipped when a value is null. */
        Group add(String name, int tag, Object... values) {
            if (values.length == 0 || Arrays.asList(values).contains(null))
                return this;
            Attr a = new Attr(name);
            for (Object v : values) {
                a.tags.add(tag);
                a.vals.add(v instanceof String ? ((String) v).getBytes(StandardCharsets.UTF_8)
                        : v instanceof Boolean ? new byte[] { (byte) ((Boolean) v ? 1 : 0) }
                        : v instanceof Integer ? (tag == 0x22 ? new byte[] { (byte) (int) (Integer) v } : int4((Integer) v))
                        : (byte[]) v);
            }
            attrs.put(name, a);
            return this;
        }
    }

    int version = 0x0101, code, id;
    final List<Group> groups = new ArrayList<>();
    byte[] data = new byte[0];

    static byte[] int4(int v) {
        return ByteBuffer.allocate(4).putInt(v).array();
    }

    static Ipp parse(byte[] b) {
        ByteBuffer in = ByteBuffer.wrap(b);
        Ipp m = new Ipp();
        m.version = in.getShort() & 0xFFFF;
        m.code = in.getShort() & 0xFFFF;
        m.id = in.getInt();
        Group g = null;
        Attr a = null;
        for (int tag; (tag = in.get() & 0xFF) != 0x03;) {
            if (tag < 0x10) {
                m.groups.add(g = new Group(tag));
                continue;
            }
            String name = new String(bytes(in), StandardCharsets.UTF_8);
            byte[] v = bytes(in);
            if (!name.isEmpty())
                g.attrs.put(name, a = new Attr(name));
            a.tags.add(tag);
            a.vals.add(v);
        }
        m.data = Arrays.copyOfRange(b, in.position(), b.length);
        return m;
    }

    private static byte[] bytes(ByteBuffer in) {
        byte[] v = new byte[in.getShort() & 0xFFFF];
        in.get(v);
        return v;
    }

    byte[] encode() {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ByteBuffer h = ByteBuffer.allocate(8).putShort((short) version).putShort((short) code).putInt(id);
        o.writeBytes(h.array());
        for (Group g : groups) {
            o.write(g.tag);
            for (Attr a : g.attrs.values())
                for (int i = 0; i < a.vals.size(); i++) {
                    byte[] n = i == 0 ? a.name.getBytes(StandardCharsets.UTF_8) : new byte[0];
                    o.write(a.tags.get(i));
                    o.writeBytes(ByteBuffer.allocate(2).putShort((short) n.length).array());
                    o.writeBytes(n);
                    o.writeBytes(ByteBuffer.allocate(2).putShort((short) a.vals.get(i).length).array());
                    o.writeBytes(a.vals.get(i));
                }
        }
        o.write(0x03);
        o.writeBytes(data);
        return o.toByteArray();
    }

    /** The first attribute of that name in any group. */
    Attr attr(String name) {
        for (Group g : groups)
            if (g.attrs.containsKey(name))
                return g.attrs.get(name);
        return null;
    }

    String str(String name) {
        Attr a = attr(name);
        return a == null || a.vals.isEmpty() || a.oob(0) ? null : a.str(0);
    }

    /** A reply to this request: same version and request id, the status, an operation group. */
    Ipp reply(int status) {
        Ipp r = new Ipp();
        r.version = version;
        r.code = status;
        r.id = id;
        r.group(1).add("attributes-charset", 0x47, "utf-8").add("attributes-natural-language", 0x48, "en-us");
        return r;
    }

    Group group(int tag) {
        Group g = new Group(tag);
        groups.add(g);
        return g;
    }

    /** The operation group of a reply. */
    Group op() {
        return groups.get(0);
    }
}

// Stand-in for the native library JNDPS: the IPP side of its printer agents. An IPP-enabled agent takes
// Print-Job, Get-Jobs and Get-Printer-Attributes at http://<its manager's server>:631/ipp/<agent name>.
package com.novell.service.ndps;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class IppListener
{
    static final int PORT = 631;
    private static final int PRINT_JOB = 2, GET_JOBS = 10, GET_PRINTER_ATTRIBUTES = 11;
    private static final int OK = 0, NOT_FOUND = 0x406, NOT_SUPPORTED = 0x501, UNAVAILABLE = 0x503, NOT_ACCEPTING = 0x506;

    /** Listens on the address of every server in the directory. */
    static void start()
    {
        for (String server : Dir.list("NCP Server"))
            try
            {
                HttpServer http = HttpServer.create(new InetSocketAddress(Dir.address(server), PORT), 0);
                http.createContext("/ipp/", IppListener::handle);
                http.start();
            }
            catch (IOException e)
            {
                System.err.println("JNDPS stand-in: no IPP listener for " + server + " on port " + PORT + ": " + e);
            }
    }

    private static void handle(HttpExchange x) throws IOException
    {
        DataInputStream in = new DataInputStream(x.getRequestBody());
        // The request's version is read and dropped, and the reply always says 1.1, whereas an IPP
        // printer answers in the version the client asked for.
        in.readShort();
        int op = in.readShort(), requestId = in.readInt();
        Map<String, Object> request = new HashMap<>();
        String last = null;
        for (int tag; (tag = in.read()) != 0x03 && tag >= 0; )
        {
            if (tag < 0x10)
                continue;
            String name = new String(in.readNBytes(in.readShort()), StandardCharsets.UTF_8);
            byte[] value = in.readNBytes(in.readShort());
            last = name.isEmpty() ? last : name;
            // Only the first value of each attribute is kept, so later values of a multi-valued
            // attribute are lost. Only integer and enum tags are decoded as numbers; every other
            // IPP syntax, booleans included, is kept as text.
            request.putIfAbsent(last, tag == 0x21 || tag == 0x23 ? (Object) ByteBuffer.wrap(value).getInt() : new String(value, StandardCharsets.UTF_8));
        }
        byte[] data = in.readAllBytes();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        String name = URLDecoder.decode(x.getRequestURI().getPath().substring("/ipp/".length()), StandardCharsets.UTF_8);
        synchronized (Model.class)
        {
            Model.Pa pa = agent(name);
            int status = pa == null ? NOT_FOUND : !Dir.running(pa.psm.dn) || pa.isShutDown() ? UNAVAILABLE
                       : op != PRINT_JOB && op != GET_JOBS && op != GET_PRINTER_ATTRIBUTES ? NOT_SUPPORTED
                       : op == PRINT_JOB && pa.is(Oid.NDPS_ATT_PRINTER_ENABLED, 0) ? NOT_ACCEPTING : OK;
            out.writeShort(0x0101);
            out.writeShort(status);
            out.writeInt(requestId);
            out.write(1);
            attribute(out, 0x47, "attributes-charset", "utf-8");
            attribute(out, 0x48, "attributes-natural-language", "en");
            String uri = "http://" + x.getLocalAddress().getAddress().getHostAddress() + ":" + PORT + "/ipp/" + name;
            // Only the document's byte count reaches the agent; its content is not passed on.
            if (status == OK && op == PRINT_JOB)
                job(out, pa.submit(String.valueOf(request.getOrDefault("job-name", "untitled")),
                                   String.valueOf(request.getOrDefault("requesting-user-name", "anonymous")), data.length), uri);
            else if (status == OK && op == GET_JOBS)
                for (Model.Job j : pa.jobs)
                    job(out, j, uri);
            else if (status == OK)
            {
                out.write(4);
                attribute(out, 0x45, "printer-uri-supported", uri);
                attribute(out, 0x45, "printer-ipp-uri", uri);
                attribute(out, 0x42, "printer-name", pa.name);
                attribute(out, 0x23, "printer-state", pa.outputPaused() ? 5 : 3);
            }
        }
        out.write(3);
        x.getResponseHeaders().set("Content-Type", "application/ipp");
        x.sendResponseHeaders(200, body.size());
        try (OutputStream o = x.getResponseBody())
        {
            body.writeTo(o);
        }
    }

    /** The IPP-enabled agent of that name. */
    private static Model.Pa agent(String name)
    {
        for (Model.Psm psm : Model.managers.values())
        {
            Model.Pa pa = psm.agents.get(name);
            if (pa != null && pa.ippEnabled())
                return pa;
        }
        return null;
    }

    private static void job(DataOutputStream out, Model.Job j, String printerUri) throws IOException
    {
        out.write(2);
        attribute(out, 0x21, "job-id", j.id);
        attribute(out, 0x45, "job-uri", printerUri + "/" + j.id);
        attribute(out, 0x42, "job-name", j.name);
        attribute(out, 0x42, "job-originating-user-name", j.owner);
        attribute(out, 0x23, "job-state", j.state == Model.JOB_COMPLETED ? 9 : j.state == Model.JOB_HELD ? 4 : 3);
    }

    private static void attribute(DataOutputStream out, int tag, String name, Object value) throws IOException
    {
        out.write(tag);
        out.writeShort(name.length());
        out.writeBytes(name);
        byte[] v = value instanceof Integer ? ByteBuffer.allocate(4).putInt((Integer) value).array() : value.toString().getBytes(StandardCharsets.UTF_8);
        out.writeShort(v.length);
        out.write(v);
    }
}

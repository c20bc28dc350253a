package com.novell.admin.iPrint;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import com.novell.nps.Console;

/** Test helper: a user of the started console, driving it over HTTP as a browser would. */
public class ConsoleUser
{
    static final String BASE = "http://localhost:8080/nps/";

    private final HttpClient http = HttpClient.newBuilder()
            .cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();

    /** Starts the console (once per JVM) and logs the user in. */
    public static ConsoleUser login(String user, String password) throws Exception
    {
        Console.start();
        ConsoleUser u = new ConsoleUser();
        u.post("login", "user", user, "password", password);
        return u;
    }

    /** GET a console path relative to /nps/, e.g. "webacc?taskId=...". Returns the page. */
    public String get(String path) throws Exception
    {
        return http.send(HttpRequest.newBuilder(URI.create(BASE + path)).build(),
                HttpResponse.BodyHandlers.ofString(StandardCharsets.ISO_8859_1)).body();
    }

    /** POST a form (name, value, name, value, ...) to a console path relative to /nps/. Returns the page. */
    public String post(String path, String... form) throws Exception
    {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < form.length; i += 2)
            b.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        return http.send(HttpRequest.newBuilder(URI.create(BASE + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(b.toString())).build(),
                HttpResponse.BodyHandlers.ofString(StandardCharsets.ISO_8859_1)).body();
    }

    /** Runs one step of a task through webacc: taskId, nextState, then the step's fields. */
    public String task(String taskId, String nextState, String... form) throws Exception
    {
        return step(taskId, nextState, "iPrintX.GenMsg", "iPrintX.GenMsg", form);
    }

    /** Posts a task step as its view does: taskId, nextState, merge (the next view), error view, then the fields. */
    public String step(String taskId, String nextState, String merge, String error, String... form) throws Exception
    {
        return post("webacc", join(new String[] { "taskId", taskId, "nextState", nextState, "merge", merge, "error", error }, form));
    }

    /** Opens the object's property book (as the home page's link does) and shows page i. */
    public String page(String dn, int i) throws Exception
    {
        get("webacc?NPService=fw.LaunchService&NPAction=Delegate&delegate=fw.ModifyObject&eDir$target=" + dn);
        return post("webacc", "bookDN", dn, "bookPage", "-1", "bookShow", String.valueOf(i));
    }

    /** Posts page i's fields as its form does when saved (a page's own action buttons save too). */
    public String save(String dn, int i, String... fields) throws Exception
    {
        return post("webacc", join(new String[] { "bookDN", dn, "bookPage", String.valueOf(i), "bookAction", "save", "iPrintValidPage", "true" }, fields));
    }

    private static String[] join(String[] head, String[] form)
    {
        String[] all = java.util.Arrays.copyOf(head, head.length + form.length);
        System.arraycopy(form, 0, all, head.length, form.length);
        return all;
    }
}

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
        String[] all = new String[form.length + 8];
        String[] head = { "taskId", taskId, "nextState", nextState, "merge", "iPrintX.GenMsg", "error", "iPrintX.GenMsg" };
        System.arraycopy(head, 0, all, 0, 8);
        System.arraycopy(form, 0, all, 8, form.length);
        return post("webacc", all);
    }
}

// Replacement for the webhook library (not served here): POSTs a webhook message as JSON to its url.
package ru.sal4i.sdiscordwebhook;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class SDiscordWebhook {
    private final String url;
    private final Map<String, Object> message = new LinkedHashMap<>();
    private final List<Object> embeds = new ArrayList<>();

    public SDiscordWebhook(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        message.put("username", username);
    }

    public void setAvatarUrl(String avatarUrl) {
        message.put("avatar_url", avatarUrl);
    }

    public void addEmbed(EmbedObject embed) {
        embeds.add(embed.toMap());
    }

    /** Sends the message; a refused or failed request throws. */
    public void execute() throws IOException {
        message.put("embeds", embeds);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json(message).getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() >= 300) {
            throw new IOException("webhook answered " + connection.getResponseCode());
        }
    }

    /** Null fields are left out. */
    private static String json(Object value) {
        if (value instanceof Map<?, ?> map) {
            return map.entrySet().stream().filter(entry -> entry.getValue() != null).map(entry -> json(entry.getKey()) + ":" + json(entry.getValue())).collect(Collectors.joining(",", "{", "}"));
        }
        if (value instanceof List<?> list) {
            return list.stream().map(SDiscordWebhook::json).collect(Collectors.joining(",", "[", "]"));
        }
        if (value instanceof Number) {
            return value.toString();
        }
        StringBuilder text = new StringBuilder("\"");
        for (char c : String.valueOf(value).toCharArray()) {
            text.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return text.append('"').toString();
    }
}

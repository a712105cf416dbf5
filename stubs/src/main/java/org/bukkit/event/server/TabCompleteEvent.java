// Stand-in for the Bukkit API (not served here): Tab pressed after the text in the chat box.
package org.bukkit.event.server;

import java.util.ArrayList;
import java.util.List;

public class TabCompleteEvent {
    private final String buffer;
    private List<String> completions = new ArrayList<>();

    public TabCompleteEvent(String buffer) {
        this.buffer = buffer;
    }

    public String getBuffer() {
        return buffer;
    }

    public List<String> getCompletions() {
        return completions;
    }

    /**
     * A null list is stored here, where Bukkit rejects it.
     */
    public void setCompletions(List<String> completions) {
        this.completions = completions;
    }
}

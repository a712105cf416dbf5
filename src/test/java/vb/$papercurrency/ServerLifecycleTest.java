package vb.$papercurrency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

/** Enable, disable, reload and join: what the plug-in keeps on disk. */
class ServerLifecycleTest {

    static Map<String, Object> yaml(Path file) throws Exception {
        return new Yaml().load(Files.readString(file));
    }

    static Map<String, Object> playerFile(StandInServer server, String name) throws Exception {
        // Player files are named by the offline-mode UUID of the name, and their values sit under
        // the player key.
        Path file = server.file("playerdata/" + java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)) + ".yml");
        return (Map<String, Object>) yaml(file).get("player");
    }

    @Test
    void enableWritesConfigLoadsDataYmlAndRegistersPlaceholders() throws Exception {
        StandInServer server = new StandInServer();
        Files.createDirectories(server.file(""));
        // Written before the first start, so enable must load these totals instead of starting
        // from nothing.
        Files.writeString(server.file("data.yml"), "taxcollected: 7.5\ntaxcollectedxp: 2.0\n");
        String out = server.run("join Steve", "papi Steve %papercurrency_totaltax% %papercurrency_totaltaxxp% %papercurrency_none%");
        assertTrue(out.contains("[server] enabled papercurrency"), out);
        assertTrue(out.contains("[Steve] 7.5 2.0 %papercurrency_none%"), out);
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8), Files.readString(server.file("config.yml")));
        // Enable rewrites data.yml with an empty uuid list added beside the totals it read.
        assertEquals(Map.of("uuid", List.of(), "taxcollected", 7.5, "taxcollectedxp", 2.0), yaml(server.file("data.yml")));
        // bStats writes its own config under plugins/bStats at enable.
        assertTrue(Files.exists(server.folder.resolve("plugins/bStats/config.yml")));
    }

    @Test
    void disableSavesDataThatTheNextStartReadsBack() throws Exception {
        StandInServer server = new StandInServer();
        String out = server.run("join Steve", "perm Steve *", "money Steve 500", "Steve /papercurrency withdraw 100 vault", "pickup Steve", "click Steve", "Steve /papercurrency withdraw 50 vault");
        // Skips the 10 characters of "item.uuid=" and takes the 36-character UUID of the last note
        // made.
        String lastNote = out.substring(out.lastIndexOf("item.uuid=") + 10, out.lastIndexOf("item.uuid=") + 46);
        // After the 100 note is redeemed, only the unredeemed 50 note's UUID is listed, and the
        // 5.0 tax is kept.
        assertEquals(Map.of("uuid", List.of(lastNote), "taxcollected", 5.0, "taxcollectedxp", 0.0), yaml(server.file("data.yml")));
        // vault counts notes out and totalvault sums them, here one note of 50; money is 0.0
        // because no loan was taken.
        assertEquals(Map.of("money", 0.0, "vault", 1.0, "totalvault", 50.0, "xp", 0.0, "totalxp", 0.0), playerFile(server, "Steve"));

        // Same folder, so this second start reads back the 50 in notes and the 5.0 tax.
        out = server.run("join Steve", "perm Steve *", "Steve /pcbalance", "papi Steve %papercurrency_totaltax%");
        assertTrue(out.contains("[Steve] §7Your notes: §a$50.0 §7and §b0.0 levels"), out);
        assertTrue(out.contains("[Steve] 5.0\n"), out);
    }

    @Test
    void reloadSavesAndReadsConfigAgain() throws Exception {
        StandInServer server = new StandInServer().start();
        server.send("join Steve").await("[server] enabled");
        // pc.tax is changed on disk while the server runs. Each of the two reloads prints done,
        // and the redeem afterwards is taxed 20%, so 100 gives 80.
        server.config("pc.tax", 0.2).send("perm Steve *", "money Steve 500", "/pcreload", "Steve /pcreload", "Steve /papercurrency withdraw 100 vault", "pickup Steve", "click Steve");
        String out = server.stop();
        assertEquals(2, out.split("\\[console\\] done", -1).length - 1, out);
        assertTrue(out.contains("[Steve] §aYou redeemed $80.0"), out);
        // Reload did not write the old tax back over the edited file.
        assertEquals(0.2, ((Map<?, ?>) yaml(server.file("config.yml")).get("pc")).get("tax"));
    }

    @Test
    void joinSetsDefaultsAndLoansAreRemindedEveryPeriod() throws Exception {
        StandInServer server = new StandInServer().config("loan.reminder", 1).start();
        server.send("join Alex", "join Steve", "perm Steve pc.loan", "Steve /loan 200");
        String out = server.await("[Steve] title: You owe $200.0, pay it back with /payback <amount>");
        assertTrue(out.contains("[Steve] You owe $200.0") && out.contains("[Steve] action_bar: You owe $200.0"), out);
        out = server.send("quit Steve", "join Steve", "show Steve").await("[Steve] balance");
        Thread.sleep(3000);
        // Only output after the rejoin's show line counts. In the three seconds and the shutdown
        // after it, Steve may get at most four reminder titles, and Alex, who owes nothing, none.
        String rejoined = server.stop().substring(out.length());
        assertTrue(!rejoined.contains("[Alex] You owe") && NoteTest.count(rejoined, "[Steve] title: You owe") <= 4, rejoined);
        // Join writes zeroed defaults even for a player who did nothing.
        assertEquals(Map.of("money", 0.0, "vault", 0.0, "totalvault", 0.0, "xp", 0.0, "totalxp", 0.0), playerFile(server, "Alex"));
    }
}

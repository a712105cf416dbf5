/*
 * Redeem tests: notes are made with commands, "pickup" puts one in a player's hand and "click"
 * redeems it. Webhook tests start a local HTTP receiver and point the config at it. Once the
 * server has stopped, they compare the exact JSON bodies received. Payouts follow the 5% vault and
 * 10% xp tax unless taxother lets the maker redeem untaxed.
 */
package vb.$papercurrency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.jupiter.api.Test;

/** Redeeming notes: tax, messages, duplicates and the webhooks. */
class RedeemTest {

    /** A webhook receiver on this machine; each request's body joins the list. */
    static HttpServer webhook(List<String> received) throws Exception {
        // Port 0 lets the system choose a free port, which url reads back; 204 with -1 sends no
        // body. The handler runs on the receiver's own thread, so the list must be thread-safe.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Test
    void redeemingPaysOutLessTaxAndCountsTheTax() throws Exception {
        String out = new StandInServer().run("join Steve", "join Alex", "perm Steve *", "perm Alex pc.redeem", "group Alex vip", "money Steve 500", "level Steve 20",
                "Steve /papercurrency withdraw 100 vault", "pickup Alex", "click Alex", "Steve /papercurrency withdraw 10 xp", "pickup Alex", "click Alex", "show Alex",
                "papi Alex %papercurrency_totaltax% %papercurrency_totaltaxxp%");
        // Alex, in the vip group, gets 100 less 5%, with these four lines in this order.
        assertTrue(out.contains("[Alex] §aYou redeemed $95.0\n[Alex] action_bar: +$95.0\n[Alex] title: §6Paper Note | §a+$95.0\n[Alex] sound: ENTITY_PLAYER_LEVELUP 1.0 1.0\n"), out);
        assertTrue(out.contains("[Alex] §aYou redeemed 9.0 levels\n[Alex] action_bar: +9.0 levels\n[Alex] title: §6Paper Note | §b+9.0 levels\n[Alex] sound: ENTITY_PLAYER_LEVELUP 1.0 1.0\n"), out);
        assertTrue(out.contains("[Alex] balance 95.0, level 9, experience 0, world world, hand null"), out);
        // Tax totals through PlaceholderAPI: 5.0 from the vault note and 1.0 level from the xp
        // one.
        assertTrue(out.contains("[Alex] 5.0 1.0\n"), out);
    }

    @Test
    void taxOtherLetsTheMakerRedeemUntaxedAndRoundRounds() throws Exception {
        String out = new StandInServer().config("taxother", true).config("round", true).run("join Steve", "join Alex", "perm Steve *", "perm Alex pc.redeem", "money Steve 500", "level Steve 20",
                "Steve /papercurrency withdraw 33 vault", "pickup Steve", "click Steve", "Steve /papercurrency withdraw 33 vault", "pickup Alex", "click Alex",
                "Steve /papercurrency withdraw 10 xp", "pickup Steve", "click Steve", "Steve /papercurrency withdraw 10 xp", "pickup Alex", "click Alex",
                "show Steve", "show Alex", "papi Alex %papercurrency_totaltaxxp%");
        // taxother spares the maker: Steve gets all 33 back, Alex gets 33 less 5%, 31.35.
        assertTrue(out.contains("[Steve] §aYou redeemed $33.0") && out.contains("[Alex] §aYou redeemed $31.35"), out);
        assertTrue(out.contains("[Steve] §aYou redeemed 10.0 levels") && out.contains("[Alex] §aYou redeemed 9.0 levels"), out);
        // Steve: 500 less two notes of 33, plus 33 redeemed, is 467; level 20 less 10 twice, plus
        // 10 back, is 10.
        assertTrue(out.contains("[Steve] balance 467.0, level 10, experience 0,"), out);
        // With round on, Alex's 31.35 is credited as 31.0 although the message shows 31.35.
        assertTrue(out.contains("[Alex] balance 31.0, level 9, experience 0,"), out);
        // Only Alex's xp redeem was taxed: 1 level.
        assertTrue(out.contains("[Alex] 1.0\n"), out);
    }

    @Test
    void aDuplicatedNoteIsBroadcastPunishedAndReported() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        HttpServer receiver = webhook(received);
        try {
            // clone copies the note in hand, so the first click redeems it and the second presents
            // the same note again.
            String out = new StandInServer().config("punishment", true).config("webhook", true).config("url", url(receiver)).run("join Steve", "perm Steve *", "money Steve 500",
                    "Steve /papercurrency withdraw 100 vault", "pickup Steve", "clone Steve", "click Steve", "click Steve", "show Steve");
            assertTrue(out.contains("[broadcast] §cSteve at 0,64,0 tried to redeem a duplicated note made by Steve at 0,64,0\n[server] /ban Steve Duplicating notes\n"), out);
            // The second click paid nothing: 500 less 100 plus 95.
            assertTrue(out.contains("[Steve] balance 495.0, level 0, experience 0, world world, hand null"), out);
            String uuid = "5627dd98-e6be-3c21-b8a8-e92344183641";
            // Exactly one post, received before the server stopped; the footer and image links
            // carry the UUID above.
            assertEquals(List.of("{\"username\":\"Steve\",\"avatar_url\":\"https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d42b912476.png\",\"embeds\":[{\"title\":\"A Duper Found\","
                    + "\"description\":\"Steve at 0,64,0 tried to redeem a duplicated note made by Steve at 0,64,0\",\"color\":16711680,\"footer\":{\"text\":\"baned\",\"icon_url\":\"https://crafatar.com/renders/head/" + uuid + "\"},"
                    + "\"image\":{\"url\":\"https://crafatar.com/renders/body/" + uuid + "\"}}]}"), received);
        } finally {
            receiver.stop(0);
        }
    }

    @Test
    void punishmentSamePunishesOnlyTheNotesMaker() throws Exception {
        String out = new StandInServer().config("punishmentsame", true).run("join Steve", "join Alex", "perm Steve *", "perm Alex pc.redeem", "money Steve 500",
                "Steve /papercurrency withdraw 100 vault", "pickup Alex", "clone Alex", "click Alex", "click Alex",
                "Steve /papercurrency withdraw 100 vault", "pickup Steve", "clone Steve", "click Steve", "click Steve");
        // Both copies are broadcast. punishmentsame bans only when the note's maker redeems the
        // copy, so Steve is banned for his own note and Alex is not banned for Steve's.
        assertEquals(2, NoteTest.count(out, "tried to redeem a duplicated note"), out);
        assertTrue(out.contains("[server] /ban Steve Duplicating notes") && !out.contains("/ban Alex"), out);
    }

    @Test
    void notesMadeAndRedeemedAreLoggedToTheWebhook() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        HttpServer receiver = webhook(received);
        try {
            new StandInServer().config("log.create", true).config("log.withdraw", true).config("log.url", url(receiver)).run("join Steve", "perm Steve *", "money Steve 500",
                    "Steve /papercurrency withdraw 100 vault", "pickup Steve", "click Steve");
            String head = "{\"username\":\"Steve\",\"avatar_url\":\"https://cdn.modrinth.com/data/ntB2an3w/98eafe89d7d0a19ad7e9dae2c7ef59d42b912476.png\",\"embeds\":[{\"title\":\"Papercurrency vault note ";
            // A creation post, then a redemption post. The created amount keeps its typed form
            // $100 and the redeemed one shows $100.0. The spacing in "created " and "by  Steve"
            // must match exactly.
            assertEquals(List.of(head + "created \",\"description\":\"by Steve at 0,64,0 of $100\"}]}", head + "redeemed\",\"description\":\"by  Steve at 0,64,0 of $100.0\"}]}"), received);
        } finally {
            receiver.stop(0);
        }
    }
}

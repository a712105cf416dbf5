package vb.$papercurrency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** Loans: taking one, paying it back with interest, and what is refused. */
class LoanTest {

    /**
     * Reads the first "You still owe $" amount, whatever its colour code; if there is none, the
     * test fails and prints the whole output.
     */
    static double owed(String out) {
        Matcher matcher = Pattern.compile("You still owe \\$([0-9.]+)").matcher(out);
        assertTrue(matcher.find(), out);
        return Double.parseDouble(matcher.group(1));
    }

    @Test
    void aLoanIsPaidOut() throws Exception {
        StandInServer server = new StandInServer();
        String out = server.run("join Steve", "perm Steve pc.loan", "Steve /loan 1000", "show Steve");
        assertTrue(out.contains("[Steve] §aYou borrowed $1000.0\n[Steve] sound: ENTITY_EXPERIENCE_ORB_PICKUP 1.0 1.0\n[Steve] balance 1000.0,"), out);
        // The player file's money key holds the 1000 borrowed, besides the 1000.0 balance checked
        // above.
        assertEquals(1000.0, ServerLifecycleTest.playerFile(server, "Steve").get("money"));
    }

    @Test
    void aLoanIsPaidBackInPartsWithInterest() throws Exception {
        // Paying 400 of the 1050 owed leaves 650. The balance is then set to 1000, so the payback
        // of 1000 takes only 650 and leaves 350, and the payback of 5 finds no loan.
        String out = new StandInServer().run("join Steve", "perm Steve pc.loan", "Steve /loan 1000", "Steve /payback 400", "money Steve 1000", "Steve /payback 1000", "show Steve", "Steve /payback 5");
        assertEquals(650.0, owed(out), 0.01);
        Matcher paid = Pattern.compile("\\[Steve] §aYou paid \\$([0-9.]+) and your loan is cleared\n(.|\n)*\\[Steve] balance ([0-9.]+),").matcher(out);
        assertTrue(paid.find(), out);
        assertEquals(650.0, Double.parseDouble(paid.group(1)), 0.01);
        assertEquals(1000 - 650.0, Double.parseDouble(paid.group(3)), 0.01);
        assertTrue(out.contains("[Steve] §cYou have no loan to pay back"), out);
    }

    @Test
    void interestGrowsWithTimeUpToTheCap() throws Exception {
        StandInServer server = new StandInServer();
        // The files fake loans of 1000 taken 2 and 100 hours ago by writing player.money and
        // player.time, in milliseconds, before the server starts.
        long hour = 3600 * 1000;
        for (String[] loan : new String[][] {{"Steve", "2"}, {"Alex", "100"}}) {
            // Name-based UUID of "OfflinePlayer:" plus the name, the offline-mode UUID under which
            // the plug-in looks for player files.
            UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + loan[0]).getBytes(StandardCharsets.UTF_8));
            Files.createDirectories(server.file("playerdata"));
            Files.writeString(server.file("playerdata/" + uuid + ".yml"), "player:\n  money: 1000.0\n  time: " + (System.currentTimeMillis() - Long.parseLong(loan[1]) * hour) + "\n");
        }
        String out = server.run("join Steve", "join Alex", "perm Steve pc.loan", "perm Alex pc.loan", "money Steve 10", "money Alex 10", "Steve /payback 10", "Alex /payback 10");
        // Steve's 1070 less the 10 paid; the first owe line is Steve's because his payback is
        // typed first.
        assertEquals(1060.0, owed(out), 0.01);
        // Alex's 100 hours reach the cap of 1200, and paying 10 leaves 1190.
        assertTrue(out.contains("[Alex] §eYou still owe $1190.0\n"), out);
    }

    @Test
    void loansAndPaybacksRefuseWhatTheyCheck() throws Exception {
        // Only the loan of 1000 may succeed. Loan 0, loan -5 and payback 0 give the three "more
        // than 0" messages, while loans of 50 and 20000 are refused without that message.
        String out = new StandInServer().run("join Steve", "perm Steve pc.loan", "Steve /payback 100", "Steve /loan 0", "Steve /loan -5", "Steve /loan 50", "Steve /loan 20000",
                "Steve /loan 1000", "Steve /loan 500", "Steve /payback 0", "money Steve 10", "Steve /payback 5000", "show Steve");
        assertTrue(out.contains("[Steve] §cYou have no loan to pay back"), out);
        assertEquals(3, NoteTest.count(out, "[Steve] §cThe amount must be more than 0"), out);
        assertEquals(1, NoteTest.count(out, "You borrowed"), out);
        assertTrue(out.contains("[Steve] §cYou still owe $1000.0"), out);
        // A payback of 5000 against a balance of 10 takes nothing and clears nothing.
        assertTrue(out.contains("[Steve] balance 10.0,") && !out.contains("You paid"), out);
    }
}

package vb.$papercurrency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;

/** Making notes: /papercurrency, /pcmax, /pc give, /pcrandom, and what they refuse. */
class NoteTest {

    /** The lines of the items dropped, in order. */
    static List<String> drops(String out) {
        // The bracketed word is the world the item fell in, not a player, as the "[nether]
        // dropped" check shows; lines keep the order of dropping.
        return Arrays.stream(out.split("\n")).filter(line -> line.matches("\\[\\w+] dropped .*")).toList();
    }

    static void assertNote(String drop, String player, String type, String amount) {
        String model = type.equals("xp") ? "1002" : "1001";
        // The amount is matched as the start of the item.amount field. "100," pins exactly 100
        // because the comma ends the field, while "" only checks that the key is there.
        for (String part : List.of("dropped PAPER x1 name=§6Paper Note", "model=" + model, "enchants={LUCK=1} flags=[HIDE_ENCHANTS]", "item.amount=" + amount, "item.player=" + player, "item.type=" + type, type.equals("xp") ? "§7Tax 10%" : "§7Tax 5%")) {
            assertTrue(drop.contains(part), part + " not in " + drop);
        }
    }

    static double amount(String drop) {
        // Digits and dots only, so a random amount such as 15.37 is read whole.
        Matcher matcher = Pattern.compile("item\\.amount=([0-9.]+)").matcher(drop);
        assertTrue(matcher.find(), drop);
        return Double.parseDouble(matcher.group(1));
    }

    static int count(String out, String text) {
        // Limit -1 keeps trailing empty pieces, so a match at the very end still counts: "ab ab"
        // split on "ab" gives three pieces, hence 2. Pattern.quote makes brackets and § literal.
        return out.split(Pattern.quote(text), -1).length - 1;
    }

    @Test
    void withdrawMakesMoneyAndXpNotes() throws Exception {
        String out = new StandInServer().run("join Steve", "perm Steve pc.withdraw", "money Steve 500", "level Steve 20", "Steve /papercurrency withdraw 100 vault", "Steve /papercurrency withdraw 5 xp", "show Steve");
        List<String> drops = drops(out);
        assertEquals(2, drops.size(), out);
        assertNote(drops.get(0), "Steve", "vault", "100,");
        // A date follows "Signed by Steve on ", so only the prefix is checked; item.cord holds the
        // maker and the block position.
        assertTrue(drops.get(0).contains("lore=[§7Worth §a$100, §7Signed by Steve on ") && drops.get(0).contains("item.cord=Steve at 0,64,0"), drops.get(0));
        assertNote(drops.get(1), "Steve", "xp", "5,");
        assertTrue(drops.get(1).contains("§7Worth §b5 levels"), drops.get(1));
        // 500 less 100, and level 20 less 5.
        assertTrue(out.contains("[Steve] balance 400.0, level 15,"), out);
    }

    @Test
    void withdrawAllMakesOneNoteOfEverything() throws Exception {
        String out = new StandInServer().run("join Steve", "perm Steve pc.withdrawall", "money Steve 500", "level Steve 30", "Steve /pcmax withdraw vault", "Steve /pcmax withdraw xp", "show Steve");
        List<String> drops = drops(out);
        assertEquals(2, drops.size(), out);
        // The whole balance appears as 500.0, while a typed amount keeps its typed form, 100.
        assertNote(drops.get(0), "Steve", "vault", "500.0,");
        assertNote(drops.get(1), "Steve", "xp", "30,");
        assertTrue(out.contains("[Steve] balance 0.0, level 0,"), out);
    }

    @Test
    void giveDropsANoteOnOnePlayerAndCountsItAsTheirs() throws Exception {
        // Lines with no player in front are console commands; the notes fall at Alex and count in
        // his totals before anyone picks them up.
        String out = new StandInServer().run("join Steve", "join Alex", "perm Alex pc.balance", "perm Steve pc.balance", "/pc give Alex 100 vault", "/pc give Alex 7 xp", "Alex /pcbalance", "Steve /pcbalance");
        List<String> drops = drops(out);
        assertEquals(2, drops.size(), out);
        assertNote(drops.get(0), "Alex", "vault", "100,");
        assertNote(drops.get(1), "Alex", "xp", "7,");
        assertEquals(2, count(out, "[console] droped on player"), out);
        assertTrue(out.contains("[Alex] §7Your notes: §a$100.0 §7and §b7.0 levels"), out);
        assertTrue(out.contains("[Steve] §7Your notes: §a$0.0 §7and §b0.0 levels"), out);
    }

    @Test
    void giveAllDropsANoteOnEveryPlayer() throws Exception {
        String out = new StandInServer().run("join Steve", "join Alex", "perm Alex *", "/pc give all 100 vault", "/pc give all 10 xp", "Alex /pcbalance", "pickup Alex", "click Alex", "show Alex");
        List<String> drops = drops(out);
        assertEquals(4, drops.size(), out);
        assertNote(drops.get(0), "Steve", "vault", "100,");
        assertNote(drops.get(1), "Alex", "vault", "100,");
        // Drops come per command, then in join order: Steve's vault, Alex's vault, Steve's xp,
        // Alex's xp.
        assertTrue(drops.get(2).contains("item.player=Steve") && drops.get(3).contains("item.player=Alex"), out);
        for (String drop : drops.subList(2, 4)) {
            assertTrue(drop.contains("item.type=xp") && drop.contains("§7Worth §b10 levels") && drop.contains("§7Tax 10%"), drop);
        }
        assertEquals(2, count(out, "[console] droped on all players"), out);
        assertTrue(out.contains("[Alex] §7Your notes: §a$100.0 §7and §b10.0 levels"), out);
        // The note Alex picks up and redeems is an xp one: 10 levels less 10% is 9, and the money
        // balance stays 0.0.
        assertTrue(out.contains("[Alex] §aYou redeemed 9.0 levels") && out.contains("[Alex] balance 0.0, level 9, experience 0,"), out);
    }

    @Test
    void randomGiveDropsANoteBetweenMinAndMax() throws Exception {
        String out = new StandInServer().run("join Steve", "join Alex", "perm Steve pc.admin", "perm Alex pc.balance", "Steve /pcrandom give Alex 10 20", "Steve /pcrandom give Alex 10 20 xp", "Alex /pcbalance");
        List<String> drops = drops(out);
        assertEquals(2, drops.size(), out);
        assertNote(drops.get(0), "Alex", "vault", "");
        assertNote(drops.get(1), "Alex", "xp", "");
        double vault = amount(drops.get(0));
        double xp = amount(drops.get(1));
        // The test accepts 10 up to but not including 20.
        assertTrue(vault >= 10 && vault < 20 && xp >= 10 && xp < 20, out);
        // The totals must equal the note amounts exactly as Java prints the parsed doubles, so any
        // rounding between note and total fails here.
        assertTrue(out.contains("[Alex] §7Your notes: §a$" + vault + " §7and §b" + xp + " levels"), out);
    }

    @Test
    void balanceShowsTotalsWithTheRankSound() throws Exception {
        String out = new StandInServer().run("join Steve", "perm Steve *", "money Steve 500", "level Steve 10", "Steve /papercurrency withdraw 100 vault", "Steve /papercurrency withdraw 5 xp", "Steve /pcbalance", "group Steve vip", "Steve /pcbalance");
        // endsWith makes these the last lines before shutdown; only the sound changes once Steve
        // is in the vip group.
        assertTrue(out.endsWith("[Steve] §7Your notes: §a$100.0 §7and §b5.0 levels\n[Steve] sound: ENTITY_EXPERIENCE_ORB_PICKUP 1.0 1.0\n"
                + "[Steve] §7Your notes: §a$100.0 §7and §b5.0 levels\n[Steve] sound: ENTITY_PLAYER_LEVELUP 1.0 1.0\n[server] stopped\n"), out);
    }

    @Test
    void tabCompletesEachCommand() throws Exception {
        String out = new StandInServer().run("join Steve", "tab Steve /papercurrency ", "tab Steve /papercurrency withdraw ", "tab Steve /pcmax ", "tab Steve /pcrandom ", "tab Steve /pcrandom give ", "tab Steve /pc ", "tab Steve /pc give ", "tab Steve /pc");
        // substring(21) strips the 21 characters of "[Steve] completions: ".
        List<String> completions = Arrays.stream(out.split("\n")).filter(line -> line.startsWith("[Steve] completions: ")).map(line -> line.substring(21)).toList();
        // The last entry is for "/pc" with no trailing space, which completes nothing.
        assertEquals(List.of("[withdraw]", "[<amount>]", "[withdraw]", "[give]", "[<player> <min> <max>]", "[give]", "[<player/all> <amount>]", "[]"), completions);
    }

    @Test
    void notesCannotBePlaced() throws Exception {
        String out = new StandInServer().run("join Steve", "/pc give Steve 100 vault", "pickup Steve", "place Steve");
        assertTrue(out.contains("[Steve] place cancelled"), out);
    }

    @Test
    void everyCommandAndRedeemingNeedTheirPermission() throws Exception {
        String out = new StandInServer().run("join Steve", "money Steve 500", "level Steve 20", "/pc give Steve 100 vault", "pickup Steve", "click Steve", "show Steve",
                "Steve /papercurrency withdraw 100 vault", "Steve /pcmax withdraw vault", "Steve /pc give Steve 100 vault", "Steve /pcrandom give Steve 10 20", "Steve /pcreload", "Steve /pcbalance", "Steve /loan 100", "Steve /payback 100");
        // Nine refusals: the click to redeem plus the eight player commands. The console give
        // makes the only drop, and the unredeemed note stays in hand with money and level
        // unchanged.
        assertEquals(9, count(out, "[Steve] §cYou dont have permission to use this"), out);
        assertEquals(1, drops(out).size(), out);
        assertTrue(out.contains("[Steve] balance 500.0, level 20, experience 0, world world, hand PAPER x1 "), out);
    }

    @Test
    void notesAreMadeOnlyInListedWorldsUnlessBypassed() throws Exception {
        String out = new StandInServer().run("join Steve", "perm Steve pc.withdraw", "perm Steve pc.withdrawall", "perm Steve pc.admin", "money Steve 500", "level Steve 20", "world Steve nether",
                "Steve /papercurrency withdraw 100 vault", "Steve /papercurrency withdraw 5 xp", "Steve /pcmax withdraw vault", "Steve /pcrandom give Steve 10 20", "perm Steve pc.worldbypass", "Steve /papercurrency withdraw 100 vault");
        assertEquals(3, count(out, "§cNotes cannot be made in this world"), out);
        // The only drop is the withdraw made after pc.worldbypass is granted, and it lands in the
        // nether; substring(0, 16) is exactly "[nether] dropped".
        assertEquals(List.of("[nether] dropped"), drops(out).stream().map(line -> line.substring(0, 16)).toList());
    }

    @Test
    void notesOutAreLimited() throws Exception {
        String out = new StandInServer().config("limitvault", 1).config("limitxp", 1).run("join Steve", "perm Steve *", "money Steve 500", "level Steve 20",
                "Steve /papercurrency withdraw 100 vault", "Steve /papercurrency withdraw 100 vault", "Steve /pcmax withdraw vault", "Steve /papercurrency withdraw 5 xp", "Steve /papercurrency withdraw 5 xp", "Steve /pcmax withdraw xp");
        // With both limits at 1, the first vault note and the first xp note are made, and the
        // other four commands are refused.
        assertEquals(4, count(out, "§cYou have too many notes out"), out);
        assertEquals(2, drops(out).size(), out);
    }

    @Test
    void amountsOutOfRangeOrMoreThanOwnedAreRefused() throws Exception {
        String out = new StandInServer().config("pc.max", 1000).config("xp.max", 25).run("join Steve", "perm Steve *", "money Steve 500", "level Steve 20",
                "Steve /papercurrency withdraw 0 vault", "Steve /papercurrency withdraw 600 vault", "Steve /papercurrency withdraw 0 xp", "Steve /papercurrency withdraw 21 xp",
                "level Steve 30", "Steve /pcmax withdraw xp", "money Steve 2000", "Steve /pcmax withdraw vault", "money Steve 0", "Steve /pcmax withdraw vault", "show Steve");
        // In order: 0 and 600 against a balance of 500, 0 and 21 levels against 20, 30 levels
        // above xp.max 25, 2000.0 above pc.max 1000, and an empty balance. Whole-balance amounts
        // print as doubles.
        for (String refused : List.of("$0", "$600", "0 levels", "21 levels", "30 levels", "$2000.0", "$0.0")) {
            assertTrue(out.contains("§cYou cannot make a note of " + refused + "\n"), refused + " in " + out);
        }
        assertEquals(0, drops(out).size(), out);
        // Nothing was taken: the balance is the last value set and the level is still 30.
        assertTrue(out.contains("[Steve] balance 0.0, level 30,"), out);
    }
}

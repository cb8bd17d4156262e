package nl.renrerix.vvreview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job as a user runs it: lines typed at the stand-in server's console, which loads the plug-in from plugin.yml. */
class ReviewTest {
	@TempDir
	File dir;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void enable() throws Exception {
		server = new Server(dir, new PrintStream(out, true));
		run("join alice", "join bob", "op bob", "join carol", "tp alice world 10.5 70 -3 90 15");
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}

	File reviews() {
		return new File(dir, "plugins/VVReview/UserReviews");
	}

	String review(String name) throws Exception {
		return Files.readString(new File(reviews(), name + ".yml").toPath());
	}

	@Test
	void enableBindsReviewAndTheConsoleGetsItsUsage() throws Exception {
		assertTrue(reviews().isDirectory());
		assertEquals("/review <help|submit|cancel|status|support|reload|goto|accept|decline> [player]\n", run("review help"));
	}

	@Test
	void firstJoinMakesAnEmptyFileALaterJoinKeepsIt() throws Exception {
		assertEquals("", review("alice"));
		run("alice: /review submit", "join alice");
		assertTrue(review("alice").contains("    complete: 0\n"));
	}

	@Test
	void hintAndHelp() throws Exception {
		String said = run("alice: /review", "alice: /review help");
		assertTrue(said.startsWith("[alice] §cType §4/review help§c for further information.\n"));
		assertTrue(said.contains("[alice] §2/review status §7-§a Check Your Review Status\n"));
		assertFalse(said.contains("<help|"));
	}

	@Test
	void submitStoresTheSpotAndTellsTheAdmins() throws Exception {
		String said = run("alice: /review submit");
		assertEquals("reviews:\n  alice:\n    world: world\n    x: 10.5\n    y: 70.0\n    z: -3.0\n    yaw: 90.0\n    pitch: 15.0\n    complete: 0\n", review("alice"));
		assertTrue(said.contains("[alice] §aYou have successfully requested a plot review.\n"));
		assertTrue(said.contains("[bob] §calice has entered a review request."));
		assertFalse(said.contains("[carol]"));
	}

	@Test
	void cancel() throws Exception {
		String said = run("alice: /review submit", "alice: /review cancel");
		assertTrue(review("alice").contains("    complete: 4\n"));
		assertTrue(said.contains("[alice] §aYou have successfully canceled your plot review.\n"));
		assertTrue(said.contains("[bob] §calice has canceled their review request."));
	}

	@Test
	void statusBeforeSubmitWhilePendingAndAfterCancel() throws Exception {
		assertTrue(run("alice: /review status").contains("You haven't submitted a request to review yet."));
		assertTrue(run("alice: /review submit", "alice: /review status").endsWith("Your plot is still in request of review.\n"));
		assertTrue(run("alice: /review cancel", "alice: /review status").endsWith("You haven't submitted a review yet use §c/review submit§7!\n"));
	}

	@Test
	void supportAlertsTheAdmins() throws Exception {
		String said = run("alice: /review support");
		assertTrue(said.startsWith("[alice] §aYou have succesfully requested support."));
		assertTrue(said.contains("[bob] §aalice has requested support, /tp to them.\n"));
		assertFalse(said.contains("[carol]"));
	}

	@Test
	void gotoFacesTheSpotAndRefusesUnknownOrEscapingNames() throws Exception {
		run("alice: /review submit");
		String said = run("bob: /review goto alice");
		assertTrue(said.startsWith("bob is now at world 10.5 70.0 -3.0 facing 90.0 15.0\n"));
		assertTrue(said.endsWith("[bob] §7/review <§aaccept§7|§cdecline§7>\n"));
		String error = "[bob] §cThat player doesn't excist! (Its case sensitive)\n";
		assertEquals(error + error, run("bob: /review goto nobody", "bob: /review goto ../config"));
	}

	@Test
	void acceptAndDeclineShowInStatus() throws Exception {
		run("alice: /review submit");
		assertTrue(run("bob: /review accept alice", "alice: /review status").contains("Accepted"));
		assertTrue(run("bob: /review decline alice", "alice: /review status").contains("Declined"));
	}

	@Test
	void reloadMakesTheFolderAgain() throws Exception {
		for (File file : reviews().listFiles()) {
			file.delete();
		}
		reviews().delete();
		assertEquals("[bob] §aThe reviews have been reloaded.\n", run("bob: /review reload"));
		assertTrue(reviews().isDirectory());
	}

	@Test
	void playersWithoutAdminGetNothing() throws Exception {
		run("alice: /review submit");
		assertEquals("", run("alice: /review goto alice", "alice: /review accept alice", "alice: /review decline alice", "alice: /review reload"));
		assertTrue(review("alice").contains("    complete: 0\n"));
	}
}

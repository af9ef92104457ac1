/*
 * Checks the packet layout, then runs Main scenarios against the ControlCard stub, started as a
 * separate java process, and matches their output captured from System.out. card waits for the
 * stub's first line so that its socket is ready.
 */
package nova.traffic;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.junit.*;
import org.junit.runners.MethodSorters;

/** serviceMode keeps port 5000, so it runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainTest {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	{
		System.setProperty("nova.ip", "127.0.0.1");
		System.setOut(new PrintStream(out, true, UTF_8));
	}

	static Process card(String host) throws IOException {
		Process card = Runtime.getRuntime().exec("java -cp target/classes stubs/ControlCard.java " + host);
		// Kills the stub if the JVM exits before the test destroys it.
		Runtime.getRuntime().addShutdownHook(new Thread(card::destroy));
		new BufferedReader(new InputStreamReader(card.getInputStream())).readLine();
		return card;
	}

	String run(Runnable job) {
		out.reset();
		job.run();
		return out.toString(UTF_8);
	}

	static void assertTest(String first, String printed) {
		// (?s) lets .* span line breaks, so the output must start with first and then contain this
		// sequence.
		assertTrue(printed, printed.matches("(?s)" + first + "card1移除app结果:0id.*:0id.*:0id.*:1{31}id.*"));
	}

	@Test
	public void packet() {
		assertArrayEquals(new byte[] {7, 0, 0, 0, 2, 1, 2}, NovaUtils.makeSendPacket(7, new byte[] {1, 2, 3}, 2));
	}

	@Test
	public void clientModeAndPassword() throws Exception {
		Process card = card("");
		assertTest("", run(Main::testClientMode));
		assertTest("设置des加密结果: 0\n", run(Main::testSetPassword));
		// Between the two password scenarios testClientMode must throw a RuntimeException; after
		// testRemoveSetPassword it passes again.
		try {
			Main.testClientMode();
			fail();
		} catch (RuntimeException e) {
		}
		assertTest("设置des加密结果: 0\n", run(Main::testRemoveSetPassword));
		assertTest("", run(Main::testClientMode));
		card.destroy();
		card.waitFor();
	}

	@Test
	public void crush() throws Exception {
		Process card = card("");
		Thread loop = new Thread(Main::testCrush);
		loop.start();
		Thread.sleep(500);
		card.destroy();
		card.waitFor();
		// Waits at most nine seconds for testCrush to stop after the card is gone.
		loop.join(9000);
		assertFalse(loop.isAlive());
		File log = new File("d:\\jtLog\\card1.log");
		// Expects at least two log lines ending in :T1.
		assertTrue(Files.readString(log.toPath()).matches("(.*:T1\n){2,}"));
		log.delete();
	}

	@Test
	public void serviceMode() throws Exception {
		Thread service = new Thread(Main::testServiceMode);
		service.setDaemon(true);
		service.start();
		Process card = card("127.0.0.1");
		Thread.sleep(500);
		card.destroy();
		assertTest("", out.toString(UTF_8));
	}
}

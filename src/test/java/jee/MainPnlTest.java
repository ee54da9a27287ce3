/*
 * Tests the plugin end to end by loading a fresh MainPnl into a client that prints window text and
 * sent commands into an in-memory buffer, then feeding it game lines and clicking or typing into
 * its Swing panels. Each test starts with no saved config file and with a default handler that
 * collects exceptions from other threads. Teardown disposes every frame and fails if anything was
 * collected. Checks read the buffer: assertSent looks at the latest command, and waitFor polls for
 * results that arrive later on other threads.
 */
package jee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInClient;

/** Drives the plugin through the stand-in client, as the client joins it. */
public class MainPnlTest {
	/**
	 * Game lines the plugin reacts to; receive passes each one as both text and orig.
	 */
	private static final String FED = "You now feed Bob's spider demon!";
	private static final String CONTROL = "You feed Bob's spider demon's hunger with your ritual.";
	private static final String DRAIN = "Bob's spider demon draws power from you.";
	private static final String BATTLE = "*****************************************************";
	private static final String PEACE = "You are not in combat right now.";

	/**
	 * Shared by every client that start() creates, so output keeps accumulating across a restart
	 * within one test.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final List<Throwable> thrown = new ArrayList<>();
	private StandInClient client;
	private MainPnl plugin;

	@Before
	public void load() {
		// Removing the file makes each test begin from the default config;
		// savedTimersAreReadBackAndRecovered relies on the file written after "SAVED." being read
		// by the next start().
		new File("glauplug.cfg").delete();
		// Only exceptions uncaught on other threads, such as the Swing event thread or timers,
		// land here; the handler stays installed after the test.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> thrown.add(error));
		plugin = start();
	}

	@After
	public void close() {
		// Disposing before the assertion frees the windows opened by each load even when the check
		// below fails.
		for (Frame frame : Frame.getFrames())
			frame.dispose();
		// Comparing with an empty list makes a failure print the collected throwables.
		assertEquals("thrown on the client's threads", new ArrayList<>(), thrown);
	}

	private MainPnl start() {
		// A new client on each start, so later receive calls reach only the newest plugin.
		client = new StandInClient(new PrintStream(out, true));
		MainPnl started = new MainPnl();
		client.load(started);
		return started;
	}

	@Test
	public void loadGreetsAndOpensTheStuffWindowWithItsTabs() {
		assertTrue(out.toString().contains("[generic] ---im in your client, loading your plugin... ---\n"));
		assertEquals(90, plugin.getConfig().getDemonControlTimer());
		JTabbedPane tabs = (JTabbedPane) plugin.corpses.getParent();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < tabs.getTabCount(); i++)
			titles.add(tabs.getTitleAt(i));
		// The list has no "Stuff" entry, so the window's default first tab is expected to be gone.
		assertEquals(Arrays.asList("Corpses", "Demons", "Info", "Vote here", "Vote here too"), titles);
		Frame window = (Frame) SwingUtilities.getWindowAncestor(tabs);
		assertEquals("Stuff", window.getTitle());
		assertTrue(window.isVisible());
	}

	@Test
	public void configOfAnotherVersionIsDropped() throws Exception {
		// Serializes a config with version 0.9 and timer 5; loading is expected to discard it for
		// defaults, giving version 1.0 and timer 90.
		Config old = new Config();
		old.setVersion(0.9);
		old.setDemonControlTimer(5);
		try (ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream("glauplug.cfg"))) {
			stream.writeObject(old);
		}
		Config loaded = start().getConfig();
		assertEquals(1.0, loaded.getVersion(), 0);
		assertEquals(90, loaded.getDemonControlTimer());
	}

	@Test
	public void clientListsThePluginByNameAndItsSelfTestEchoes() {
		// The client prints the name from its load method before calling loadPlugin.
		assertTrue(out.toString().contains("[plugins] haistaSinäVittuKuEtDokumentoi!\n"));
		client.receive("$test");
		assertTrue(out.toString().endsWith("[generic] nyt tää vois kyl ehkä sittenki natsaa!\n"));
	}

	@Test
	public void tickedCorpseReactionsAreSentJoined() {
		// Ticked reactions are joined with ";;" in tick order; unticking one resends the rest,
		// e.g. "tin all" alone.
		click(plugin.corpses, "lich drain soul");
		click(plugin.corpses, "tin corpses");
		assertSent("rip_action set lich drain;;tin all");
		click(plugin.corpses, "lich drain soul");
		assertSent("rip_action set tin all");
		click(plugin.corpses, "Off");
		assertSent("rip_action off");
		click(plugin.corpses, "On!");
		assertSent("rip_action on");
	}

	@Test
	public void newDelimiterRewritesTheMultiCommandReactions() {
		click(plugin.corpses, "eat corpse");
		click(plugin.corpses, "donate 'noeq' and drop crap");
		type(plugin.corpses, "&&");
		// The delimiter typed into the panel's field replaces ";;"; the two boxes expand to two
		// and three commands.
		assertSent("rip_action set get corpse&&eat corpse&&donate noeq&&drop mowgles,zinc&&drop noeq");
	}

	@Test
	public void clearUnticksEveryReaction() {
		click(plugin.corpses, "lich drain soul");
		click(plugin.corpses, "Clear!");
		assertSent("rip_action clear");
		click(plugin.corpses, "tin corpses");
		assertSent("rip_action set tin all");
	}

	@Test
	public void fedDemonIsTrackedControlledAndDropped() throws Exception {
		client.receive(FED);
		JProgressBar bar = find(plugin.demons, JProgressBar.class, null);
		AbstractButton control = find(plugin.demons, AbstractButton.class, "Controol");
		// The bar's text is the owner's name taken from the fed line; "No more" resets it to
		// "None".
		assertEquals("Bob", bar.getString());
		control.doClick();
		assertSent("@cast spider demon control at Bob");
		waitFor(() -> bar.getValue() > 0);
		// Demon lines are handed back unchanged, so the client still shows them.
		assertEquals(DRAIN, plugin.trigger(DRAIN, DRAIN));
		client.receive(BATTLE);
		assertSent("@scan all;;party status short");
		click(plugin.demons, "No more");
		assertEquals("None", bar.getString());
		assertFalse(control.isEnabled());
		// A delayed "@scan" is still expected after the battle line, even though the demon was
		// dropped.
		waitFor(() -> out.toString().endsWith("[sent to game] @scan\n"));
	}

	@Test
	public void drainMeasuresTheTimerOfWhatCameBefore() throws Exception {
		// Trace: before any control or drain has been timed, the bar fills to 100 and the timers
		// keep 90 and 100; CONTROL then DRAIN records the gap between them as the control timer, 0
		// here because the lines arrive back to back, and two DRAINs record the drain timer the
		// same way.
		client.receive(BATTLE);
		client.receive(DRAIN);
		client.receive(FED);
		client.receive(PEACE);
		JProgressBar bar = find(plugin.demons, JProgressBar.class, null);
		waitFor(() -> bar.getValue() == 100);
		assertEquals(90, plugin.getConfig().getDemonControlTimer());
		assertEquals(100, plugin.getConfig().getDemonDrainTimer());
		client.receive(CONTROL);
		client.receive(DRAIN);
		assertEquals(0, plugin.getConfig().getDemonControlTimer());
		assertEquals(100, plugin.getConfig().getDemonDrainTimer());
		client.receive(DRAIN);
		assertEquals(0, plugin.getConfig().getDemonDrainTimer());
	}

	@Test
	public void savedTimersAreReadBackAndRecovered() throws Exception {
		client.receive(CONTROL);
		client.receive(DRAIN);
		client.receive("SAVED.");
		MainPnl next = start();
		// The timer of 0 measured above is expected to survive the save and restart.
		assertEquals(0, next.getConfig().getDemonControlTimer());
		client.receive("Recovering character.");
		client.receive(FED);
		JProgressBar bar = find(next.demons, JProgressBar.class, null);
		// With a control timer of 0, the bar reaches 100 after the fed line.
		waitFor(() -> bar.getValue() == 100);
	}

	@Test
	public void infoTabShowsTheUsageHints() {
		JTextArea hints = find(plugin.info, JTextArea.class, null);
		assertTrue(hints.getText().startsWith("Type save ingame to save your selections\n\ncontrol once"));
		assertFalse(hints.isEditable());
	}

	@Test
	public void eachVoteTabLoadsInItsOwnPane() throws Exception {
		// Port 0 picks a free port; each page echoes its request path inside a link, so the test
		// can tell which page a pane loaded.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			byte[] page = ("<html><body><a href=\"/linked\">" + exchange.getRequestURI() + "</a></body></html>").getBytes();
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		try {
			String address = "localhost:" + server.getAddress().getPort();
			JEditorPane first = find(plugin.vote, JEditorPane.class, null);
			JEditorPane second = find(plugin.vote2, JEditorPane.class, null);
			assertNotSame(first, second);
			type(plugin.vote2, "http://" + address + "/typed");
			waitFor(() -> second.getText().contains("/typed<"));
			// An address with no scheme is still expected to load.
			type(plugin.vote, address + "/bare");
			waitFor(() -> first.getText().contains("/bare<"));
			// Activating a link loads it in the pane that fired it, while the other pane keeps its
			// own page.
			first.fireHyperlinkUpdate(new HyperlinkEvent(first, HyperlinkEvent.EventType.ACTIVATED,
					new URL("http://" + address + "/linked")));
			waitFor(() -> first.getText().contains("/linked<"));
			assertTrue(second.getText().contains("/typed<"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void demonLinesComeBackUnchangedAndOtherLinesGiveNull() {
		// The returned value is text, not orig, and only for demon lines; other lines give null
		// and nothing is sent to the game.
		assertEquals("coloured", plugin.trigger("coloured", DRAIN));
		assertNull(plugin.trigger("You say: hi", "You say: hi"));
		assertNull(plugin.trigger("SAVED.", "SAVED."));
		assertFalse(out.toString().contains("[sent to game]"));
	}

	private static void type(Container panel, String text) {
		JTextField field = find(panel, JTextField.class, null);
		field.setText(text);
		// Fires the field's action listeners as pressing Enter would.
		field.postActionEvent();
	}

	private static void click(Container panel, String text) {
		find(panel, AbstractButton.class, text).doClick();
	}

	/** The first component of the type, with the given button text unless that is null. */
	private static <T extends Component> T find(Container in, Class<T> type, String text) {
		for (Component component : in.getComponents()) {
			// Depth-first search in component order; the cast to AbstractButton is reached only
			// when a text is given.
			if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText())))
				return type.cast(component);
			if (component instanceof Container) {
				T found = find((Container) component, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private void assertSent(String command) {
		String sent = out.toString();
		// lastIndexOf picks the most recent command; if none was sent it returns -1, substring
		// throws and the test fails.
		sent = sent.substring(sent.lastIndexOf("[sent to game] "));
		assertEquals("[sent to game] " + command, sent.substring(0, sent.indexOf('\n')));
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 70 times at 100 ms, about seven seconds, then checks once more so a
		// condition that turns true at the end still passes.
		for (int i = 0; i < 70 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}
}

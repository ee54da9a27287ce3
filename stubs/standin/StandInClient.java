/*
 * Stand-in client, not the real game client: it does the client's part for this plugin and no
 * more. Standard input stands in for the game server's output, one game line a line ("$test" calls
 * the plugin's doTest), and standard output for the client's windows and what is sent to the game.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

import com.mythicscape.batclient.interfaces.BatWindow;
import com.mythicscape.batclient.interfaces.ClientGUI;

import jee.MainPnl;

public class StandInClient implements ClientGUI {
	private final PrintStream out;
	private MainPnl plugin;

	public StandInClient(PrintStream out) {
		this.out = out;
	}

	public void printTextToWindow(String window, String text) {
		out.print("[" + window + "] " + text);
	}

	public void doCommand(String command) {
		out.println("[sent to game] " + command);
	}

	public BatWindow createBatWindow(String title, int x, int y, int width, int height) {
		return new BatWindow(title, x, y, width, height);
	}

	/** Hands the plugin this GUI, lists it by name and loads it. */
	public void load(MainPnl plugin) {
		this.plugin = plugin;
		plugin.setClientGUI(this);
		out.println("[plugins] " + plugin.getName());
		plugin.loadPlugin();
	}

	/** Hands one line of game output to the plugin. */
	public void receive(String line) {
		if (line.equals("$test"))
			plugin.doTest();
		else
			plugin.trigger(line, line);
	}

	public static void main(String[] args) throws IOException {
		StandInClient client = new StandInClient(System.out);
		client.load(new MainPnl());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			client.receive(line);
		System.exit(0);
	}
}

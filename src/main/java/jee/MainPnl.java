/*
 * Plugin entry point: loadPlugin restores a serialized Config and opens a window with corpse,
 * demon, info and two vote tabs, and trigger checks each incoming line to drive them. trigger
 * tests the raw line against fixed patterns in order: feed, drain and channel messages pass the
 * extracted name to DemonsPnl, the star line and the not-in-combat line stop and restart its
 * timers, a match on the corpse pattern runs the loot list, "SAVED." writes the Config, and
 * "Recovering character." reloads demon timers. The panels call back through doCommand, doEcho and
 * getConfig.
 */
package jee;

import com.mythicscape.batclient.interfaces.BatClientPlugin;
import com.mythicscape.batclient.interfaces.BatClientPluginTrigger;
import com.mythicscape.batclient.interfaces.BatWindow;
import com.mythicscape.batclient.interfaces.ParsedResult;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MainPnl extends BatClientPlugin implements BatClientPluginTrigger {
	private double version = 1.0;
	/**
	 * Relative name, resolved against the client's working directory.
	 */
	private String filename = "glauplug.cfg";
	DemonsPnl demons = null;
	CorpsesPnl corpses = null;
	VotePnl vote = null;
	VotePnl vote2 = null;
	InfoPnl info = null;
	
	Config config = null;
	
	public MainPnl(){
		super();
	}
	
	/**
	 * Any failure while reading the file is printed and then ignored; a missing file or one with
	 * another version falls back to a new Config.
	 */
	public void loadPlugin(){
		getClientGUI().printTextToWindow("generic", "---im in your client, loading your plugin... ---\n");
		try(FileInputStream fis = new FileInputStream(filename); 
			ObjectInputStream ois = new ObjectInputStream(fis)){
			config = (Config) ois.readObject();
			System.out.println(config.getCorpseReact());
			System.out.println(config.getCorpseActions());
			
		} catch(Exception e){
			System.out.println(e);
		}
		if ( config != null && config.getVersion() != this.version )
			config = null;
		
		
		BatWindow win = getClientGUI().createBatWindow("Stuff", 300, 300, 250, 350);
		win.removeTabAt(0);
		corpses = new CorpsesPnl(this);
		demons = new DemonsPnl(this);
		info = new InfoPnl();
		vote = new VotePnl("http://vote.example/u/first");
		vote2 = new VotePnl("http://vote.example/u/second");
		win.newTab("Corpses", corpses);
		win.newTab("Demons", demons);
		win.newTab("Info", info);
		win.newTab("Vote here", vote);
		win.newTab("Vote here too", vote2);
		
		win.setVisible(true);	
		// Falls back to default settings when no file was read or its version did not match.
		if(config == null)
			config = new Config();
	}

	@Override
	public String getName() {
		return "haistaSinäVittuKuEtDokumentoi!";
	}

	@Override
	public void doTest() {
		doEcho("nyt tää vois kyl ehkä sittenki natsaa!\n");
		
	}
	
	public Config getConfig(){
		return this.config;
	}
	
	public void doCommand(String command){
		getClientGUI().doCommand(command);
	}
	
	public void doEcho(String echo){
		getClientGUI().printTextToWindow("generic", echo);
	}

	public ParsedResult trigger(ParsedResult result) {
		return result;
	}

	public String trigger(String text, String orig) {
		// Example: "You feed Kor's spider demon's hunger with your ritual." has its prefix and
		// suffix replaced by spaces, and trimming leaves "Kor" for control. replaceAll treats its
		// argument as a regex, so a '.' in it matches any character.
		if(orig.matches("^You feed ([A-Za-z]+)'s spider demon's hunger with your ritual.$")){
			String temp = orig;
			temp = temp.replaceAll("You feed ", " ");
			temp = temp.replaceAll("'s spider demon's hunger with your ritual.", " ");
			temp = temp.trim();
			if(demons != null)
				demons.control(temp);
			return text;
		}
		else if(orig.matches("^([A-Za-z]+)'s spider demon draws power from you.$")){
			String temp = orig;
			temp = temp.replaceAll("'s spider demon draws power from you.", " ");
			temp = temp.trim();
			if(demons != null)
				demons.drain(temp);
			return text;
		}
		else if(orig.matches("^You now feed ([A-Za-z]+)'s spider demon!$")){
			String temp = orig;
			temp = temp.replaceAll("You now feed ", " ");
			temp = temp.replaceAll("'s spider demon!", " ");
			temp = temp.trim();
			if(demons != null)
				demons.startChannel(temp);
			return text;
		}
		else if(orig.matches("^[*]{53}")){
			if(demons != null)
				demons.stopAll();
			return text;
		}
		else if(orig.matches("^You are not in combat right now.$")){
			if(demons != null)
				demons.startAll();
			return text;
		}
		else if(corpses != null && corpses.getReact() != null && orig.matches(corpses.getReact())){
			System.out.println("\nlootataan!!!!!!!!!!!!!!!!!!");
			corpses.doLoot();
		}
		else if(orig.matches("^SAVED.$")){
			if(demons != null)
				demons.save();
			 // Overwrites the config file; a write error is echoed to the client.
			 try(FileOutputStream fos = new FileOutputStream(filename, false);
			         ObjectOutputStream outStream = new ObjectOutputStream(fos)){
			         outStream.writeObject(config);
			         outStream.flush();
			    } catch(Exception e){
			         doEcho("Settings not saved: " + e + "\n");
			    }

		}
		else if(orig.matches("^Recovering character.$")){
			if(demons != null)
				demons.setDefaults();
		}
		// Reached by lines that match no pattern and by the corpse, save and recover branches.
		return null;
	}
}

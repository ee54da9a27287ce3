/*
 * Builds a corpse-reaction command list from checkboxes and sends it to the client as "rip_action
 * set ..." whenever a box is toggled or the delimiter field is confirmed. Each ticked box adds a
 * fixed command string; makeLootString joins them in a fixed order with the current delimiter and
 * passes the result to MainPnl.doCommand. The On/Off radio pair sends rip_action on or off, and
 * Clear unticks every box and sends rip_action clear. MainPnl matches incoming lines against the
 * pattern from getReact when it is non-null and then calls doLoot, which sends the last built list
 * as one command.
 */
package jee;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class CorpsesPnl extends JPanel implements ActionListener {
	private MainPnl mom = null;
	/**
	 * Last list built by makeLootString; null until that method first runs.
	 */
	private String lootstring = null;
	private String reactstring = null;
	
	//GROUP
	private ButtonGroup reacts = new ButtonGroup();
	private JRadioButton rbrip = new JRadioButton("On!");
	private JRadioButton rbnone = new JRadioButton("Off");
	
	//CHECKBOXES
	private JLabel cblabel = new JLabel("Do following reactions");
	private JCheckBox cblich = new JCheckBox("lich drain soul", false);
	private JCheckBox cbanim = new JCheckBox("undead wake corpse", false);
	private JCheckBox cbtin = new JCheckBox("tin corpses", false);
	private JCheckBox cbblood = new JCheckBox("loc blade drain soul", false);
	private JCheckBox cbtsarak = new JCheckBox("tsarak feed corpse", false);
	private JCheckBox cbgac = new JCheckBox("get all from corpse",false);
	private JCheckBox cbgc = new JCheckBox("get all corpse", false);
	private JCheckBox cbga = new JCheckBox("get all from ground", false);
	private JCheckBox cbeat = new JCheckBox("eat corpse", false);
	private JCheckBox cbdonate = new JCheckBox("donate 'noeq' and drop crap", false);
	private JCheckBox cbloot = new JCheckBox("loot coins, boxes, scrolls", false);
	private JCheckBox cbdig = new JCheckBox("dig grave", false);
	private JCheckBox cbarkemile = new JCheckBox("ARKEMILE", false);
	private JCheckBox cbcoin = new JCheckBox("pick up coins, boxes, scrolls", false);
	private JCheckBox cbbarb = new JCheckBox("barbarian burn", false);
	
	/**
	 * Separator put between commands; EAT and DONATE embed it when the panel is created, so
	 * actionPerformed rewrites those two when the delimiter changes.
	 */
	private String delim = ";;";
	/**
	 * Comma-separated item list shared by LOOT, which takes from the corpse, and COIN, which takes
	 * from the ground.
	 */
	private final String LOOTLIST =	"silver,gold,platinum,anipium,batium,mithril,all box,all chest,all safe,all scroll,all jade," +
	"all moonstone,all hematite,all amber,all aquamarine,all sunstone,all compass,all disc";
	private String LICH = "lich drain";
	private String ANIM = "lich wake corpse talk";
	private String TIN = "tin all";
	private String BLOOD = "lord_chaos blood corpse";
	private String TSARAK = "tzarakk chaosfeed corpse";
	private String GAC = "get all from corpse";
	private String GC = "get all corpse";
	private String GA = "get all";
	/**
	 * Holds two commands joined by delim, which is why it is not final: actionPerformed swaps the
	 * old delimiter for the new one inside it.
	 */
	private String EAT = "get corpse" + delim + "eat corpse";
	private String DONATE = "donate noeq" + delim + "drop mowgles,zinc" + delim + "drop noeq";
	private String LOOT = "get " + LOOTLIST + " from corpse";
	private String DIG = "dig grave";
	private String ARKEMILE = "say arkemile";
	private String COIN = "get " + LOOTLIST;
	private String BARB = "barbburn";
	
	private JTextField tfdelim = new JTextField(delim);
	private JButton jbclear = new JButton("Clear!");
	
	public CorpsesPnl(MainPnl trig){
		super();
		
		
		mom = trig;
		// 16 rows by 2 columns, filled row by row: the label and fifteen checkboxes take the left
		// column, while the right column gets fillers, the radio pair, the Clear button and the
		// delimiter field.
		setLayout(new GridLayout(16,2));
		add(cblabel);
		add(new JLabel());
		add(cblich);
		add(new JLabel());
		add(cbanim);
		add(new JLabel());
		add(cbtin);
		add(new JLabel());
		add(cbblood);
		add(new JLabel());
		add(cbtsarak);
		add(rbrip);
		add(cbgac);
		add(new JLabel());
		add(cbgc);
		add(rbnone);
		add(cbga);
		add(new JLabel());
		add(cbeat);
		add(new JLabel());
		add(cbdonate);
		add(new JLabel());
		add(cbloot);
		add(jbclear);
		add(cbdig);
		add(new JLabel());
		add(cbarkemile);
		add(new JLabel());
		add(cbcoin);
		add(new JLabel("Your delim here:"));
		add(cbbarb);
		add(tfdelim);
		
		cblich.addActionListener(this);
		cbanim.addActionListener(this);
		cbtin.addActionListener(this);
		cbblood.addActionListener(this);
		cbtsarak.addActionListener(this);
		cbgac.addActionListener(this);
		cbgc.addActionListener(this);
		cbga.addActionListener(this);
		cbeat.addActionListener(this);
		cbdonate.addActionListener(this);
		cbloot.addActionListener(this);
		cbdig.addActionListener(this);
		cbarkemile.addActionListener(this);
		cbcoin.addActionListener(this);
		cbbarb.addActionListener(this);
		rbrip.addActionListener(this);
		rbnone.addActionListener(this);
		tfdelim.addActionListener(this);
		jbclear.addActionListener(this);
		
		reacts.add(rbnone);
		reacts.add(rbrip);
		// On starts selected but no command is sent; rip_action on goes out only when the user
		// clicks it.
		rbrip.setSelected(true);
		
	}
	
	/**
	 * Example: with tin and dig ticked and delim ";;", looting becomes "tin all;;dig grave;;", the
	 * trailing ";;" is cut, and the client gets "rip_action set tin all;;dig grave". With no box
	 * ticked the list is empty and "rip_action set " is sent.
	 */
	public void makeLootString(){
		String looting = "";
		if(cblich.isSelected()){
			looting += LICH + delim;
		}
		if(cbanim.isSelected()){
			looting += ANIM + delim;
		}
		if(cbtin.isSelected()){
			looting += TIN + delim;
		}
		if(cbblood.isSelected()){
			looting += BLOOD + delim;
		}
		if(cbtsarak.isSelected()){
			looting += TSARAK + delim;
		}
		if(cbgac.isSelected()){
			looting += GAC + delim;
		}
		if(cbgc.isSelected()){
			looting += GC + delim;
		}
		if(cbga.isSelected()){
			looting += GA + delim;
		}
		if(cbeat.isSelected()){
			looting += EAT + delim;
		}
		if(cbdonate.isSelected()){
			looting += DONATE + delim;
		}
		if(cbloot.isSelected()){
			looting += LOOT + delim;
		}
		if(cbdig.isSelected()){
			looting += DIG + delim;
		}
		if(cbarkemile.isSelected()){
			looting += ARKEMILE + delim;
		}
		if(cbcoin.isSelected()){
			looting += COIN + delim;
		}
		if(cbbarb.isSelected()){
			looting += BARB + delim;
		}
		
		// looting is never null here; the check only removes the single delimiter left after the
		// last command.
		if(looting != null && looting.endsWith(delim)){
			looting = looting.substring(0, looting.length()-delim.length());
		}
		lootstring = looting;
		mom.doCommand("rip_action set " +lootstring);
				
	}
	
	public String getReact(){
		return reactstring;
	}
	
	/**
	 * Prints the list to standard output, then sends the whole joined list as one command string.
	 */
	public void doLoot(){
		System.out.println("lootit:" + lootstring);
		mom.doCommand(lootstring);
	}
	
	public void actionPerformed(ActionEvent ae){
		// Echoes "action" to the generic window for every event this panel receives.
		mom.doEcho("action");
		if(ae.getSource() == tfdelim){
			// The replacements must run before delim is reassigned, because they search for the
			// old delimiter; changing ";;" to "|" turns EAT into "get corpse|eat corpse". The
			// other constants hold no delimiter and need no update. A text field fires only when
			// Enter is pressed.
			EAT = EAT.replace(delim, tfdelim.getText());
			DONATE = DONATE.replace(delim, tfdelim.getText());
			delim = tfdelim.getText();
			makeLootString();
		}
		else if(ae.getSource() == jbclear){
			// setSelected fires no action event, so no list is rebuilt here; lootstring keeps its
			// old value and only rip_action clear is sent.
			cblich.setSelected(false);
			cbanim.setSelected(false);
			cbtin.setSelected(false);
			cbblood.setSelected(false);
			cbtsarak.setSelected(false);
			cbgac.setSelected(false);
			cbgc.setSelected(false);
			cbga.setSelected(false);
			cbeat.setSelected(false);
			cbdonate.setSelected(false);
			cbloot.setSelected(false);
			cbdig.setSelected(false);
			cbarkemile.setSelected(false);
			cbcoin.setSelected(false);
			cbbarb.setSelected(false);
			mom.doCommand("rip_action clear");
		}
		else if(ae.getSource() instanceof JCheckBox)
			makeLootString();
		else if(ae.getSource() == rbnone)
			mom.doCommand("rip_action off");
		else if(ae.getSource() == rbrip)
			mom.doCommand("rip_action on");
		
	}
}

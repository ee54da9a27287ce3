/*
 * Read-only text panel, shown as the Info tab, with four fixed paragraphs separated by blank
 * lines.
 */
package jee;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class InfoPnl extends JPanel{
	private JTextArea spam = new JTextArea();
	private String generic = "Type save ingame to save your selections";
	/**
	 * Describes the control, drain, drain, battle sequence that DemonsPnl needs to measure its
	 * timers.
	 */
	private String demon = "control once, let demon drain, then let demon drain again. Enter battle, come out wait till drain " +
			"to get your personal timers. ( then just save)";
	private String corpse = "Should be easy to use, your selections should save.";
	private String vote = "\"Vote for me i wanna win da competition\"";
	
	public InfoPnl(){
		super();
		setLayout(new BorderLayout());
		add(spam, BorderLayout.CENTER);
		spam.setEditable(false);
		spam.setText(generic + "\n\n" + demon + "\n\n" + corpse + "\n\n" + vote);
		
	}
}

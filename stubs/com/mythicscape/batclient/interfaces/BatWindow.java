/*
 * Stand-in for the game client's plugin API, not the real one: a plain Swing window with tabs,
 * placed and sized as asked, that opens with one default first tab.
 */
package com.mythicscape.batclient.interfaces;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class BatWindow extends JFrame {
	private final JTabbedPane tabs = new JTabbedPane();

	public BatWindow(String title, int x, int y, int width, int height) {
		super(title);
		setBounds(x, y, width, height);
		tabs.addTab(title, new JPanel());
		add(tabs);
	}

	public void newTab(String title, JComponent component) {
		tabs.addTab(title, component);
	}

	public void removeTabAt(int index) {
		tabs.removeTabAt(index);
	}
}

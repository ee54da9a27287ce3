/*
 * Works as a small in-panel browser: an editor pane shows pages, a text field on top takes typed
 * addresses, and activated links load in place. Typed addresses and clicked links both go through
 * loadPage, which shows the exception text in the pane if loading fails.
 */
package jee;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class VotePnl extends JPanel implements HyperlinkListener, ActionListener {

    static final long serialVersionUID = 37L;

    /**
     * The constructor overwrites this value, so it is never the page that gets loaded.
     */
    private String voteurl = "http://www.vote.example/u/page";
    private JEditorPane browser;
    private JScrollPane scroll;
    private JTextField urlfield = new JTextField();

    public VotePnl(String url) {
	this.voteurl = url;
	setLayout(new BorderLayout());
	browser = new JEditorPane();
	// The pane must stay non-editable for clicked links to reach hyperlinkUpdate.
	browser.setEditable(false);
	browser.addHyperlinkListener(this);
	urlfield.addActionListener(this);
	scroll = new JScrollPane(browser);
	add(scroll, BorderLayout.CENTER);
	add(urlfield, BorderLayout.NORTH);
	loadPage(voteurl);
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
	// Only clicks are handled; hover enter and exit events are ignored.
	if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
	    loadPage(e.getURL().toString());
	}
    }

    public void actionPerformed(ActionEvent e) {
	String tempurl = urlfield.getText();
	try {
	    URL url = new URL(tempurl);
	    loadPage(url.toString());
	} catch (MalformedURLException mue) {
	    // no protocol given: retry as http
	    try {
		URL url = new URL("http://" + tempurl);
		loadPage(url.toString());
	    } catch (MalformedURLException mue2) {
	    }
	}
    }

    private void loadPage(String page) {
	try {
	    browser.setPage(page);
	} catch (IOException ioe) {
	    browser.setText(ioe.toString());
	}
    }
}

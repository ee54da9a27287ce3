/*
 * Tracks up to six demons as rows of a progress bar, a control button and a remove button, each
 * row driven by a SwingWorker Task that fills its bar from 0 to 100 over a given number of
 * seconds. MainPnl's trigger calls startChannel when a demon is first fed, control and drain when
 * it is fed or drains, and stopAll and startAll at the start and end of combat; each restarts the
 * matching row's Task with a different duration. control and drain also time the gaps between
 * those events and keep them as the new control and drain durations, also written into the Config.
 * targetit, taskit, barit, napit and poistot share indexes, one slot per demon.
 */
package jee;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

public class DemonsPnl extends JPanel implements  ActionListener, PropertyChangeListener {
	/*
	 * Tracks up to six spider demons with a progress bar each.
	 * A line of 53 '*' stops everything, "You are not in combat right now." starts everything again.
	 */
	private JProgressBar barit[] = new JProgressBar[6];
	private JButton napit[] = new JButton[6];
	private JButton poistot[] = new JButton[6];
	private MainPnl mom = null;
	/**
	 * Prefix for the command sent by a row's control button; the slot's name is appended.
	 */
	private final String DEMON_CONTROL = "@cast spider demon control at ";
	/**
	 * Full-bar durations in seconds after a control, after a drain, and after combat ends; drain
	 * replaces them with measured values and setDefaults reloads the first two from the Config.
	 */
	private int CONTROL_TIMER = 90;
	private int DRAIN_TIMER = 100;
	private int BATTLE_TIMER = 120;
	private String targetit[] = new String[]{null, null, null, null, null,null};
	private Task taskit[] = {null, null, null, null, null, null};
	private boolean inCombat = false;
	private String actions = "@scan all;;party status short";
	private RoundThread roundtimer = null;
	private boolean empty = true;
	/**
	 * Index 0 is the start of a measurement and index 1 its end; calculate clears both after use.
	 */
	private Date controlTimestamps[] = new Date[2];
	private Date drainTimestamps[] = new Date[2];
	private Date battleTimestamps[] = new Date[2];
	
	public DemonsPnl(MainPnl trig){
		super();
		
		for(int i = 0; i < 2; i++){
			controlTimestamps[i] = null;
			drainTimestamps[i] = null;
			battleTimestamps[i] = null;
		}
		mom = trig;
		for(int i = 0; i< 6; i++){
			napit[i] = new JButton();
			napit[i].addActionListener(this);
			napit[i].setEnabled(false);
			napit[i].setText("Controol");
			
			poistot[i] = new JButton();
			poistot[i].addActionListener(this);
			poistot[i].setEnabled(false);
			poistot[i].setText("No more");
			
			barit[i] = new JProgressBar();
			barit[i].setString("None");
			barit[i].setStringPainted(true);
			barit[i].setEnabled(false);
			barit[i].setMinimum(0);
			barit[i].setMaximum(100);
			barit[i].setForeground(Color.BLUE);
		}
		setLayout(new GridLayout(6,3));
		add(barit[0]);
		add(napit[0]);
		add(poistot[0]);
		
		add(barit[1]);
		add(napit[1]);
		add(poistot[1]);
		add(barit[2]);
		add(napit[2]);
		add(poistot[2]);
		add(barit[3]);
		add(napit[3]);
		add(poistot[3]);
		add(barit[4]);
		add(napit[4]);
		add(poistot[4]);
		add(barit[5]);
		add(napit[5]);
		add(poistot[5]);
	}
	
	public void actionPerformed(ActionEvent e){
		for(int i = 0; i < 6; i++){
			//napit
			if(e.getSource().equals(napit[i])){
				// The control button is enabled only while its slot holds a name.
				mom.getClientGUI().doCommand(DEMON_CONTROL + targetit[i].toString());
			}
			//poistot
			else if(e.getSource().equals(poistot[i])){
				// Frees the slot for startChannel and stops its Task; the listener is removed
				// first, so the bar stays at the 0 set here.
				targetit[i] = null;
				barit[i].setValue(0);
				barit[i].setString("None");
				poistot[i].setEnabled(false);
				napit[i].setEnabled(false);
				taskit[i].removePropertyChangeListener(this);
				taskit[i].kill();
				taskit[i].cancel(true);
			}
		}
	}
	
	/**
	 * Opens a control-to-drain measurement that the next drain closes; clearing the drain and
	 * battle starts makes drain take its control branch.
	 */
	public void control(String name){
		controlTimestamps[0] = new Date();
		drainTimestamps[0] = null;
		battleTimestamps[0] = null;
		feed(name, CONTROL_TIMER);
		
	}
	
	/**
	 * Example: control at 12:00:00 and drain at 12:01:30 give 90 s, so CONTROL_TIMER becomes 90
	 * and a drain measurement starts; a second drain 100 s later sets DRAIN_TIMER to 100. An open
	 * drain measurement wins over control, and control over battle, whose result only sets
	 * BATTLE_TIMER. Every case restarts the bar for DRAIN_TIMER.
	 */
	public void drain(String name){
		if(drainTimestamps[0] != null){
			drainTimestamps[1] = new Date();
			DRAIN_TIMER = calculate(drainTimestamps);
			mom.getConfig().setDemonDrainTimer(DRAIN_TIMER);
		}
		else if(controlTimestamps[0] != null){
			drainTimestamps[0] = new Date();
			controlTimestamps[1] = new Date();
			CONTROL_TIMER = calculate(controlTimestamps);
			mom.getConfig().setDemonControlTimer(CONTROL_TIMER);
		}
		else if(battleTimestamps[0] != null){
			battleTimestamps[1] = new Date();
			drainTimestamps[0] = null;
			controlTimestamps[0] = null;
			BATTLE_TIMER = calculate(battleTimestamps);
		}
		feed(name, DRAIN_TIMER);
	}
	
	public void stopAll(){
		mom.doCommand(actions);
		battleTimestamps[0] = new Date();
		controlTimestamps[0] = null;
		drainTimestamps[0] = null;
		roundtimer = new RoundThread();
		roundtimer.start();
		//when you enter battle stop all tasks
		if(!inCombat){
			for(int i = 0; i < 6; i++){
				if(targetit[i] != null){
					taskit[i].cancel(true);
					taskit[i].kill();
					taskit[i].removePropertyChangeListener(this);
					barit[i].setValue(0);
				}
			}
			inCombat = true;
		}
	}
	
	/**
	 * Each named slot gets a new Task lasting BATTLE_TIMER seconds.
	 */
	public void startAll(){
		inCombat = false;
			for(int i = 0; i < 6; i++){
				if(targetit[i] != null){
					taskit[i] = new Task(BATTLE_TIMER);
					taskit[i].addPropertyChangeListener(this);
					taskit[i].execute();
				}
			}
	}
	
	/**
	 * Takes the first free slot; if all six are taken, the player is not tracked.
	 */
	public void startChannel(String player){
		// Example: with slots 0 and 2 taken, the name goes to slot 1; i reaches 6 only when every
		// slot is taken.
		int i = 0;
		while(i < 6){
			if(targetit[i] == null){
				targetit[i] = player.trim();
				break;
			}
			i++;
		}
		if(i >= 6)
			return;
		napit[i].setEnabled(true);
		poistot[i].setEnabled(true);
		barit[i].setString(player.trim());
		taskit[i] = new Task(CONTROL_TIMER);
		taskit[i].addPropertyChangeListener(this);
		taskit[i].execute();
	}
	
	/**
	 * Names match case-insensitively against the trimmed input, and every matching slot is
	 * restarted with the given duration.
	 */
	private void feed(String name, int time){
		for(int i = 0; i < 6; i++){
			if(targetit[i] != null && targetit[i].equalsIgnoreCase(name.trim())){
				taskit[i].cancel(true);
				taskit[i].kill();
				taskit[i].removePropertyChangeListener(this);
				taskit[i] = new Task(time);
				taskit[i].addPropertyChangeListener(this);
				taskit[i].execute();
			}
		}
	}
	
	/**
	 * Colour example: progress 50 gives red 127 and blue 130, while progress 100 gives red 255 and
	 * blue 2, so the bar moves from blue to red as the time runs out.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		for(int i = 0; i < 6; i++){
			if(evt.getSource().equals(taskit[i]) && "progress".equals(evt.getPropertyName())){
				int progress = (Integer) evt.getNewValue();
				if(progress == 0){
					barit[i].setValue(progress);
					barit[i].setForeground(Color.BLUE);
				}
				else{
					barit[i].setValue(progress);
					barit[i].setForeground(new Color((255*progress/100), 0, (255*(101-progress)/100)));
				}
			}
		}
		
		
	}

	class RoundThread extends Thread{
		int seconds = 5;
		public RoundThread(int timer){
			seconds = timer;
		}
		public RoundThread(){
			
		}
		public void run(){
			try {
				Thread.sleep(seconds*1000);
			} catch (InterruptedException ee) {
				
			}
			mom.doCommand("@scan");

		}
	}
	
	/**
	 * Counts progress 1 to 100, sleeping timer/100 seconds per step, so the bar fills in about
	 * timer seconds.
	 */
	class Task extends SwingWorker<Void, Void> {
		int timer = 0;
        /*
         * Main task. Executed in background thread.
         */
        public Task(int luku) {
        	this.timer = luku;
        	
        }
        
        public void setTimer(int luku){
        	this.timer = luku;
        }
        
        /**
         * Sets progress straight to 100.
         */
        public void kill(){
        	setProgress(100);
        }

        @Override
        public Void doInBackground() {
        	
            int progress = 0;
            //Initialize progress property.
            setProgress(0);
            while (progress < 100) {
                try {

                	// Example: timer 90 sleeps 900 ms per step; timer 0 does not sleep.
                	Thread.sleep((int)((double)timer/100*1000));
                } catch (InterruptedException ignore) {}
                //Advance one percent per timer/100 seconds.
                progress++;
                setProgress(Math.min(progress, 100));
            }
            return null;
        }

        /*
         * Executed in event dispatching thread
         */
        @Override
        public void done() {

        }
    }
	
	/**
	 * Returns the whole seconds between t[0] and t[1], e.g. 90500 ms gives 90, and nulls both
	 * entries so that measurement is not used again.
	 */
	private int calculate(Date t[]){
		if(t.length != 2)
			return 1000;
		long elapsed = t[1].getTime() - t[0].getTime();
		t[0] = null;
		t[1] = null;
		return (int)elapsed/1000;
	}
	
	/**
	 * Called by MainPnl on "Recovering character."; only the control and drain durations come from
	 * the Config.
	 */
	public void setDefaults(){
		CONTROL_TIMER = mom.getConfig().getDemonControlTimer();
		DRAIN_TIMER = mom.getConfig().getDemonDrainTimer();
	}
	
	/**
	 * Copies the current durations into the Config just before MainPnl writes it to the file.
	 */
	public void save(){
		mom.getConfig().setDemonControlTimer(CONTROL_TIMER);
		mom.getConfig().setDemonDrainTimer(DRAIN_TIMER);
	}
	
}

/*
 * Holds the plugin's persisted settings as a serializable bean: MainPnl reads one from a file when
 * loading, DemonsPnl stores its measured demon timers in it, and MainPnl writes it back to the
 * file when the line "SAVED." arrives.
 */
package jee;

import java.io.Serializable;

public class Config implements Serializable {
	/**
	 * MainPnl drops a loaded Config whose version differs from its own, so changing this default
	 * makes older saved files fall back to a new Config.
	 */
	private double version = 1.0;
	private String genericDelim = ";;";
	private int demonDrainTimer = 100;
	private int demonControlTimer = 90;
	private int demonBattleTimer = 120;
	private int corpseReact = 0;
	private String[] corpseActions = new String[]{};
	
	public Config(){
		
	}

	public double getVersion() {
		return version;
	}

	public void setVersion(double version) {
		this.version = version;
	}

	public String getGenericDelim() {
		return genericDelim;
	}

	public void setGenericDelim(String genericDelim) {
		this.genericDelim = genericDelim;
	}

	/**
	 * Timers are in seconds; DemonsPnl reads and writes only the control and drain values.
	 */
	public int getDemonDrainTimer() {
		return demonDrainTimer;
	}

	public void setDemonDrainTimer(int demonDrainTimer) {
		this.demonDrainTimer = demonDrainTimer;
	}

	public int getDemonControlTimer() {
		return demonControlTimer;
	}

	public void setDemonControlTimer(int demonControlTimer) {
		this.demonControlTimer = demonControlTimer;
	}

	public int getDemonBattleTimer() {
		return demonBattleTimer;
	}

	public void setDemonBattleTimer(int demonBattleTimer) {
		this.demonBattleTimer = demonBattleTimer;
	}

	public int getCorpseReact() {
		return corpseReact;
	}

	public void setCorpseReact(int corpseReact) {
		this.corpseReact = corpseReact;
	}

	/**
	 * Returns the held array itself, so changes by the caller affect this Config.
	 */
	public String[] getCorpseActions() {
		return corpseActions;
	}

	public void setCorpseActions(String[] corpseActions) {
		this.corpseActions = corpseActions;
	}
	
	

}

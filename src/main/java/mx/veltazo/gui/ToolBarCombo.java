/*
 * Combo box that passes item-selection events to the owning ToolBar's itemStateChanged, but mutes
 * them while items are added or the selection is set in code, so those changes do not look like
 * user choices.
 */
package mx.veltazo.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class ToolBarCombo extends JComboBox implements ItemListener {
	private static final long serialVersionUID = -3925378559281444542L;
	
	private ToolBar toolBar;
	/**
	 * While false, itemStateChanged drops events instead of forwarding them.
	 */
	private boolean eventEnabled = true;

	public ToolBarCombo(ToolBar toolBar) {
		this.toolBar = toolBar;
		initialize();
	}

	private void initialize() {
		this.eventEnabled = true;
		addItemListener(this);
	}

	public static ToolBarCombo makeCombo(
			ToolBar toolBar, 
			String actionCommand) {
		
		ToolBarCombo toolBarCombo = new ToolBarCombo(toolBar);
		toolBarCombo.setActionCommand(actionCommand);
		
		return toolBarCombo;
	}

	/**
	 * The returned object's toString gives the item text, which is what the combo displays.
	 */
	public static Object makeObj(final String item)  {
		return new Object() { public String toString() { return item; } };
	}
	
	public void addItem(Object anObject) {
		// The old flag is restored instead of set to true, so a caller that had already muted
		// events keeps them muted.
		boolean oldEventEnabled = eventEnabled;
		this.eventEnabled = false;
		super.addItem(anObject);
		// Pinning maximum size to minimum size after each item stops the combo from stretching
		// across the toolbar.
		this.setMaximumSize(this.getMinimumSize());
		this.eventEnabled = oldEventEnabled;
	}
	
	public void setCurrent(int anIndex)  {
		boolean oldEventEnabled = eventEnabled;
		this.eventEnabled = false;
		// On an empty combo the selection call is skipped.
		if (super.getItemCount() > 0) {
			super.setSelectedIndex(anIndex);
		}
		this.eventEnabled = oldEventEnabled;
	}
	
	public void itemStateChanged(ItemEvent e) {
		if (eventEnabled) {
			toolBar.itemStateChanged(e);
		}
	}

}

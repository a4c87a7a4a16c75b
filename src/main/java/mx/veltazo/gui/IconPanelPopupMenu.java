package mx.veltazo.gui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Il menu popup del componente IconLabel: compare nel punto del mouse
 * con il tasto del popup della piattaforma, finche' e' attivo.
 * @see IconPanelToolPopupMenu
 * 
 */
public class IconPanelPopupMenu extends JPopupMenu {
	private static final long serialVersionUID = -2214583396370265418L;

	/**
	 * L'etichetta su cui compare il menu
	 */
	protected IconLabel iconLabel;

	private boolean active = true;

	public IconPanelPopupMenu(IconLabel iconLabel) {
		super();
		this.iconLabel = iconLabel;
		initialize();
	}

	/**
	 * Registra il mouse listener sull'etichetta; le sottoclassi aggiungono le voci.
	 */
	protected void initialize() {
		iconLabel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});
	}

	private void showPopup(MouseEvent e) {
		if (active && e.isPopupTrigger()) {
			show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Gestione dei comandi delle voci; le sottoclassi la ridefiniscono.
	 */
	public void actionPerformed(ActionEvent e) {
	}
}

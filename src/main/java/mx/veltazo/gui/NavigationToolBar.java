/*
 * Builds the navigation bar as first, previous, a combo of image names, next and last, and calls
 * the viewer manager's navigation object for each of them. The buttons call its move methods, and
 * choosing a combo entry calls setCurrent with that index. setCurrentImage is the call back from
 * the navigation object: it syncs the combo and enables or disables the buttons at either end.
 * visibleAuto hides the combo, and it also lets MainContainer.setFullScreen show or hide the whole
 * bar.
 */
package mx.veltazo.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import mx.veltazo.manager.ViewerManager;

/**
 * Il controller della applicazione detto ToolbarNavigation da qui puó scegliere su quale "tabs|icone" lavorare.
 * Si presenta come:
 * [Prima] [Precedente] {combo con nomi Prima pagina / Seconda ...} [Succesiva] [Ultima]
 * @see MainContainer
 * 
 */
public class NavigationToolBar extends ToolBar {
	private static final long serialVersionUID = 6778906408964443221L;
	
	private static final String FIRST = "first";
	private static final String PREVIOUS = "previous";
	private static final String NEXT = "next";
	private static final String LAST = "last";
	
	private static final String CBCAMBIA = "cbcambia";

	private ToolBarButton buttonFirst;
	private ToolBarButton buttonPrevious;
	private ToolBarCombo comboImages;
	private ToolBarButton buttonNext;
	private ToolBarButton buttonLast;
	
	private boolean visibleAuto = false;
	
	public NavigationToolBar(MainContainer mainContainer, ViewerManager viewerManager, String constraints, int orientation) {
		super(mainContainer, viewerManager, constraints, orientation);
	}

	/**
	 * super.initialize creates toolBar, so it must run before any add call here.
	 */
	protected void initialize(){
		super.initialize();
		toolBar.setName("Navigazione");

		buttonFirst    = ToolBarButton.makeButton(this, "btn_First", FIRST, "Prima Pagina", "F");
		toolBar.add(buttonFirst);
		// First and previous start disabled, as at index 0, while next and last stay enabled until
		// setCurrentImage runs.
		buttonFirst.setEnabled(false);		
		buttonPrevious = ToolBarButton.makeButton(this, "btn_Prev", PREVIOUS, "Pagina Precedente", "P");
		toolBar.add(buttonPrevious);
		buttonPrevious.setEnabled(false);
		
		toolBar.addSeparator();

		comboImages = ToolBarCombo.makeCombo(this, CBCAMBIA);
		toolBar.add(comboImages);
		
		toolBar.addSeparator();

		buttonNext = ToolBarButton.makeButton(this, "btn_Next", NEXT, "Pagina Successiva", "N");
		toolBar.add(buttonNext);
		buttonLast = ToolBarButton.makeButton(this, "btn_Last", LAST, "Ultima Pagina", "L");
		toolBar.add(buttonLast);				
		
		add(toolBar, BorderLayout.CENTER);
	}
	
	public void addImage(String caption){
		comboImages.addItem( ToolBarCombo.makeObj(caption) );
	}	

	/**
	 * The last index comes from the manager's imageCount, not from the combo. With 3 images,
	 * current 0 disables first and previous, and current 2 disables next and last. With 1 image,
	 * current 0 disables all four.
	 */
	public void setCurrentImage(int current){
		// When the combo is hidden its selection is not kept in step.
		if (!visibleAuto)
			comboImages.setCurrent(current);
		if (current == 0){
			buttonFirst.setEnabled(false);
			buttonPrevious.setEnabled(false);
		} else {
			buttonFirst.setEnabled(true);
			buttonPrevious.setEnabled(true);			
		}
		if (current == viewerManager.getToolBarNavigazione().imageCount() - 1){
			buttonNext.setEnabled(false);
			buttonLast.setEnabled(false);
		} else {
			buttonNext.setEnabled(true);
			buttonLast.setEnabled(true);			
		}			
	}
	
	/**
	 * Removes only the combo entries; the button states stay as they are until the next
	 * setCurrentImage.
	 */
	public void clearImgAll(){
		comboImages.removeAllItems();
	}

	/**
	 * Handles only the four buttons; combo changes come in through itemStateChanged.
	 */
	public void actionPerformed(ActionEvent e) {
    	String cmd = e.getActionCommand();
    	if (FIRST.equals(cmd)) viewerManager.getToolBarNavigazione().moveFirst();
    	if (PREVIOUS.equals(cmd)) viewerManager.getToolBarNavigazione().movePrevious();    	
    	if (NEXT.equals(cmd)) viewerManager.getToolBarNavigazione().moveNext();
    	if (LAST.equals(cmd)) viewerManager.getToolBarNavigazione().moveLast();
	}

	public void itemStateChanged(ItemEvent e) {
			ToolBarCombo cb = (ToolBarCombo)e.getSource();		

			// A combo change also fires DESELECTED for the old entry, which is ignored, so each
			// change calls setCurrent once.
			if (e.getStateChange() == ItemEvent.SELECTED)   				
				viewerManager.getToolBarNavigazione().setCurrent(cb.getSelectedIndex());
	

	}	
	
	public boolean isVisibleAuto() {
		return visibleAuto;
	}
	
	/**
	 * Hiding the combo here is also the flag MainContainer.setFullScreen checks before toggling
	 * the bar's visibility.
	 */
	public void setVisibleAuto(boolean visibleAuto) {
		this.visibleAuto = visibleAuto;		
		comboImages.setVisible(!visibleAuto);
	}


}

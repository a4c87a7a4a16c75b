/*
 * Turns mouse drags on a Pannable into scroll calls. While activated, a press records the pointer
 * in screen coordinates and shows a closed hand, each drag scrolls by the opposite of the movement
 * since the last event and re-anchors, and a release restores the open hand. The listeners are
 * registered at construction, so events keep arriving while deactivated and the activated flag
 * gates them. activate saves the panel's cursor and deActivate restores it, so they pair up with
 * activate first.
 */
package mx.veltazo.manager;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class PanManager implements MouseListener, MouseMotionListener {

    private Pannable panel = null;
    private Point mouseOrigin = null;
    private boolean isPanning = false;
    private Cursor handCursor = null;
    private Cursor handCursorClosed = null;
    /**
     * Null until the first activate, so calling deActivate before it passes null to setCursor.
     */
    private Cursor oldPanelCursor = null;
    private boolean activated = false;

    public PanManager(Pannable panel) {
        this.panel = panel;
        initialize();
    }

    private void initialize() {
        this.mouseOrigin = new Point(0, 0);
        this.handCursor = CursorManager.loadMouseCursor("crs_hand");
        this.handCursorClosed = CursorManager.loadMouseCursor("crs_hand_closed");
        panel.addMouseListener(this);
        panel.addMouseMotionListener(this);
    }

    public void activate() {
        oldPanelCursor = panel.getCursor();
        panel.setCursor(this.handCursor);
        this.activated = true;
    }

    public void deActivate() {
        panel.setCursor(oldPanelCursor);
        this.activated = false;
    }

    private void setMouseOrigin(MouseEvent e) {
        Component comp = e.getComponent();
        // Posizione del componente sullo schermo
        Point onScreen = comp.getLocationOnScreen();
        // Screen coordinates keep the delta independent of where the component sits, which
        // scrolling can change between events.
        this.mouseOrigin.x = e.getX() + onScreen.x;
        this.mouseOrigin.y = e.getY() + onScreen.y;
    }

    private Point getMousePosition(MouseEvent e) {
        Component comp = e.getComponent();
        // Posizione del componente sullo schermo
        Point onScreen = comp.getLocationOnScreen();
        return new Point(e.getX() + onScreen.x, e.getY() + onScreen.y);
    }

    /* MOUSE LISTENER */
    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Presses are ignored while deactivated, so isPanning stays false and the following drags
        // do nothing.
        if (this.activated) {
            this.setMouseOrigin(e);
            panel.setCursor(this.handCursorClosed);
            this.isPanning = true;
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (this.activated) {
            this.isPanning = false;
            panel.setCursor(this.handCursor);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (this.activated) {
            Point mousePosition = null;
            int x = 0, y = 0;
            if (this.isPanning) {
                mousePosition = this.getMousePosition(e);
                // Example: anchor (100,100) and pointer (110,95) give x=10, y=-5 and
                // scrollImage(-10,5); re-anchoring makes the next delta relative to (110,95), not
                // to the press.
                x = mousePosition.x - this.mouseOrigin.x;
                y = mousePosition.y - this.mouseOrigin.y;
                this.setMouseOrigin(e);
                this.panel.scrollImage(-x, -y);
            }
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
    }
}

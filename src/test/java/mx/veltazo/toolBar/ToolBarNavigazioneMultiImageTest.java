/*
 * Checks that navigation through ViewerManager's toolbar stays inside its image list, all run on
 * the event thread through onEdt. Moves on an empty list show nothing, and addImage returns the
 * list's new size. Previous at the start and next at the end keep the shown image, as does an
 * out-of-range setCurrent, and leaving a loaded image unloads it.
 */
package mx.veltazo.toolBar;

import static mx.veltazo.ViewerTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

import mx.veltazo.gui.IconPanelContainer;
import mx.veltazo.interf.IToolBarNavigazione;
import mx.veltazo.manager.ImageManager;
import mx.veltazo.manager.ViewerManager;

class ToolBarNavigazioneMultiImageTest {

    @Test
    void movesStayWithinTheList() throws Exception {
        onEdt(() -> {
            ViewerManager vm = new ViewerManager();
            IToolBarNavigazione navigation = vm.getToolBarNavigazione();
            IconPanelContainer panels = find(vm.getMainContainer(), IconPanelContainer.class);
            navigation.moveLast();
            assertNull(panels.getImage(), "an empty list shows nothing");

            ImageManager[] images = new ImageManager[3];
            for (int i = 0; i < images.length; i++) {
                images[i] = new ImageManager("file:/", "img" + i, "img" + i + ".png", "", new JPanel());
                assertEquals(i + 1, navigation.addImage(images[i]));
            }
            navigation.movePrevious();
            assertNull(panels.getImage(), "no image before the first");
            navigation.moveNext();
            assertSame(images[0], panels.getImage(), "next from no image shows the first");
            navigation.movePrevious();
            assertSame(images[0], panels.getImage());
            // Indices 3 and -1 lie outside 0 to 2, and the first image stays shown.
            navigation.setCurrent(3);
            navigation.setCurrent(-1);
            assertSame(images[0], panels.getImage());

            images[0].setLoad(true);
            navigation.moveLast();
            assertSame(images[2], panels.getImage());
            assertFalse(images[0].isLoad(), "the image left is unloaded");
            navigation.moveNext();
            assertSame(images[2], panels.getImage());
            navigation.moveFirst();
            // Next from the first image shows the second.
            navigation.moveNext();
            assertSame(images[1], panels.getImage());
        });
    }
}

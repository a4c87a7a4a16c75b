/*
 * Navigation contract for a toolbar over ImageManager entries: add them, count them, jump to a
 * position, and step first, previous, next or last.
 */
package mx.veltazo.interf;

import mx.veltazo.manager.ImageManager;

public interface IToolBarNavigazione {
    public void setCurrent(int pos);
    public int addImage(ImageManager image);
    public int imageCount();
    public void moveFirst();
    public void movePrevious();
    public void moveNext();
    public void moveLast();
}

/*
 * A single object serves both as the print service lookup and as the only print service it
 * reports, so a lookup by default, by a supported or null flavor, or for all services yields this
 * object. A job from createPrintJob ignores the request attributes and stores the document's print
 * data, cast to Pageable, in the static printed field, where a test can read what a print request
 * handed over. Attributes, listeners and the UI factory are empty or no-ops.
 */
package mx.veltazo;

import java.awt.print.Pageable;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/**
 * The printer of the tests (there is none here), found through META-INF/services: a print service
 * that keeps the Pageable a print job hands it.
 */
public class RecordingPrinter extends PrintServiceLookup implements PrintService {

    /**
     * Static, so it is shared by every instance; it holds the last Pageable printed, stays null
     * until the first print, and each print overwrites it.
     */
    public static Pageable printed;

    /* PrintServiceLookup */

    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        // The null check comes first because isDocFlavorSupported calls equals on the flavor; the
        // attribute set is not consulted, and an unsupported flavor gets an empty array.
        return flavor == null || isDocFlavorSupported(flavor) ? getPrintServices() : new PrintService[0];
    }

    public PrintService[] getPrintServices() {
        return new PrintService[] { this };
    }

    /**
     * No multi-document service is offered, whatever flavors are asked for.
     */
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    public PrintService getDefaultPrintService() {
        return this;
    }

    /* PrintService */

    public String getName() {
        return "Recording printer";
    }

    /**
     * Each call returns a new job; its listener methods keep nothing, so no job event is ever
     * sent.
     */
    public DocPrintJob createPrintJob() {
        return new DocPrintJob() {
            public PrintService getPrintService() {
                return RecordingPrinter.this;
            }

            public PrintJobAttributeSet getAttributes() {
                return new HashPrintJobAttributeSet();
            }

            public void addPrintJobListener(PrintJobListener listener) {
            }

            public void removePrintJobListener(PrintJobListener listener) {
            }

            public void addPrintJobAttributeListener(PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
            }

            public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
            }

            // An IOException from reading the print data is wrapped in a PrintException, the only
            // checked exception print declares.
            public void print(Doc doc, PrintRequestAttributeSet attributes) throws javax.print.PrintException {
                try {
                    printed = (Pageable) doc.getPrintData();
                } catch (java.io.IOException e) {
                    throw new javax.print.PrintException(e);
                }
            }
        };
    }

    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
    }

    /**
     * A new, empty set on every call.
     */
    public PrintServiceAttributeSet getAttributes() {
        return new HashPrintServiceAttributeSet();
    }

    public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
        return null;
    }

    /**
     * The same two service-formatted flavors that isDocFlavorSupported accepts.
     */
    public DocFlavor[] getSupportedDocFlavors() {
        return new DocFlavor[] { DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE };
    }

    public boolean isDocFlavorSupported(DocFlavor flavor) {
        return flavor.equals(DocFlavor.SERVICE_FORMATTED.PAGEABLE) || flavor.equals(DocFlavor.SERVICE_FORMATTED.PRINTABLE);
    }

    /**
     * No attribute category is supported, so the methods down to getSupportedAttributeValues
     * answer empty, false or null.
     */
    public Class<?>[] getSupportedAttributeCategories() {
        return new Class<?>[0];
    }

    public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
        return false;
    }

    public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
        return null;
    }

    public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
        return false;
    }

    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
        return null;
    }

    public ServiceUIFactory getServiceUIFactory() {
        return null;
    }
}

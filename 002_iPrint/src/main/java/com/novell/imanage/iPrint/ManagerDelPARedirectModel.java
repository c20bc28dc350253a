/*
 * Holds the page model for redirects of deleted print agents. It reads the redirect list through a
 * PrintManagerWrapper that is shared, by way of the property book cache, with other pages using
 * the same objects. Form handlers mark entries to delete, set URLs or pick a target printer on
 * those shared entries, and each change sets changeMade. apply writes the whole set back through
 * the wrapper only when something changed.
 */
package com.novell.imanage.iPrint;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.emframe.dev.DirPropertyBook;
import com.novell.emframe.dev.TaskContext;
import com.novell.emframe.fw.util.D;
import com.novell.service.ndps.NDPSException;
import com.novell.service.ndps.PrinterRedirect;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.NamingException;

 public class ManagerDelPARedirectModel {

    public PrintManagerWrapper pmw;
    public ArrayList redirArrayList;

    private boolean changeMade = false;    // affects whether to write to back end

    /**
     * Reuses the wrapper stored in the property book cache under "NDPS.PrintManagerWrapper",
     * creating and caching one only on first use, so all models sharing the cache see the same
     * redirect objects.
     */
    public ManagerDelPARedirectModel(DirPropertyBook dirProps, TaskContext c) throws NDPSException,
                                                                                     NamingException {
        Hashtable cache = dirProps.getCache();
        pmw = (com.novell.imanage.iPrint.PrintManagerWrapper)cache.get("NDPS.PrintManagerWrapper");
        if (pmw == null) {
            pmw = new com.novell.imanage.iPrint.PrintManagerWrapper(dirProps.getNSObject(), c);
            cache.put("NDPS.PrintManagerWrapper", pmw);
        }
        read(false);
    }

    /**
     * Replaces the list with the wrapper's current redirects. The constructor passes false.
     */
    public void read(boolean throwOnError) throws NDPSException, NamingException {
        redirArrayList = pmw.getPrinterRedirects(throwOnError);
    }

    public ArrayList getPrinterArrayList() {
        return redirArrayList;
    }

    /**
     * unmark all deleted printers' redirects (the other entries belong to the printer redirect
     * page, which shares these objects), then mark selected
     */
    public void saveDeletedPrinters(String[] indices) {
        int i;
        PrinterRedirect pa;

        // Only entries with a non-zero deletion time are cleared, which leaves the flags of live
        // entries, owned by the other page, as they are.
        for (i = 0; i < redirArrayList.size(); i++) {
           pa = (com.novell.service.ndps.PrinterRedirect)redirArrayList.get(i);
           if (pa.getTimeDeleted() != 0)
              pa.setToDelete(false);
        }

        if (indices == null) {
           return;
        }

        // Indexes are 1-based. {"1","3"} marks entries 0 and 2. A non-numeric or out-of-range
        // value throws before the remaining indexes are processed.
        for (i = 0; i < indices.length; i++) {
           int index = Integer.parseInt(indices[i]) - 1;
           pa = (com.novell.service.ndps.PrinterRedirect)redirArrayList.get(index);
           pa.setToDelete(true);
           changeMade = true;
        }
    }

    /**
     * @return an arrayList of the entered urls that are not valid
     */
    public ArrayList saveUrls(String[] urls) {

        PrinterRedirect pa;
        ArrayList invalidArrayList = new ArrayList();
        int cnt = 0;
        String old, newUrl;

        // The i-th URL belongs to the i-th entry that is deleted but not marked for deletion. In
        // the list [live, deleted, deleted-marked, deleted], urls[0] maps to entry 1 and urls[1]
        // maps to entry 3. The URL array must not be longer than the number of such entries.
        for (int i = 0; i < urls.length; i++) {
            do {
               pa = (com.novell.service.ndps.PrinterRedirect)redirArrayList.get(cnt++);
            } while (pa.isToDelete() || (pa.getTimeDeleted() == 0));

            old = pa.getUrl();             // null if none
            newUrl = urls[i];              // length 0 if none

            // A new non-empty URL, or one that differs from the old one, is stored only after
            // validateUrl returns a non-null form. Rejected input is returned to the caller and
            // leaves the entry unchanged. An emptied field clears the URL.
            if ( (old == null) && (newUrl.length() > 0) ) {
                String validUrl = pmw.validateUrl(newUrl);
                if (validUrl != null) {
                    pa.setUrl(validUrl);
                    changeMade = true;
                }
                else {
                    invalidArrayList.add(newUrl);
                }
            }
            else if ( (old != null) && (old.compareTo(newUrl) != 0) ) {
                if (newUrl.length() == 0) {
                    pa.setUrl(null);
                    changeMade = true;
                }
                else {
                    String validUrl = pmw.validateUrl(newUrl);
                    if (validUrl != null) {
                        pa.setUrl(validUrl);
                        changeMade = true;
                    }
                    else {
                        invalidArrayList.add(newUrl);
                    }
                }
            }
        }
        return invalidArrayList;
    }

    /**
     * @param redIndex 1-based index into the redirect list of the entry to update
     * @param printerDN DN of the selected printer
     */
    public void printerSelected(String redIndex, String printerDN) throws NDPSException,
                                                                          SPIException {
        // Looks up the chosen printer in the directory and reads its URL from an attribute that
        // depends on the object type, using the IPP URI only for "iPrintPrinter" objects.
        ObjectEntry printerOE = pmw.getNamespace().getObjectEntry(pmw.getTreeObjectEntry(), printerDN);
        NSObjectWrapper nsow = new NSObjectWrapper(printerOE);
        String printerUrl;
        boolean isIpp;

        if (printerOE.getObjectType().getName().compareTo("iPrintPrinter") == 0) {
            printerUrl = nsow.readStringAttribute("iPrintPrinterIPPURI");
            isIpp = true;
        }
        else {
            printerUrl = nsow.readStringAttribute("NDPS Printer XRI");
            isIpp = false;
        }

        if (D.isDebugEnabled()) {
            System.out.println("Selected Printer DN: " + printerDN);
            System.out.println("Selected Printer URL: " + printerUrl);
        }
        if (printerUrl != null) {
            // redIndex is 1-based, so "2" updates entry 1.
            int index = (new Integer(redIndex)).intValue() - 1;
            PrinterRedirect pr = (com.novell.service.ndps.PrinterRedirect)redirArrayList.get(index);
            // for non-iPrint printers, drop the first four characters of the XRI
            if (isIpp) {
                pr.setUrl(printerUrl);
            }
            else {
                pr.setUrl(printerUrl.substring(4));
            }
            changeMade = true;
            return;
        }
        else {
            // A printer with no readable URL produces an NDPSException carrying a fixed code, and
            // no entry is changed.
            throw new NDPSException(7340044);
        }
    }

    public void apply() throws NDPSException, NamingException
    {
        // Clearing the flag after the save means a second apply does nothing until another edit is
        // made.
        if (changeMade) {
            pmw.savePrinterRedirects();
            changeMade = false;
        }
    }

    /**
     * Lists each entry's name, URL, deletion and access times, and delete flag on separate lines.
     * An unread list gives only the header.
     */
    public String toString() {

        StringBuffer buf = new StringBuffer();
        buf.append("Deleted Printer Agent List (with Redirect):" + "\n");

        if (redirArrayList != null) {
           for (int i = 0; i < redirArrayList.size(); i++) {
                 PrinterRedirect pr = (PrinterRedirect)redirArrayList.get(i);
                 buf.append("Name: " + pr.getPrinterName() + "\n");
                 buf.append("   Url: " + pr.getUrl() + "\n");
                 buf.append("   Time Deleted: " + pr.getTimeDeleted() + "\n");
                 buf.append("   Time Accessed: " + pr.getTimeAccessed() + "\n");
                 buf.append("   Flag: " + pr.isToDelete() + "\n");
           }
        }
        return buf.toString();
    }
}

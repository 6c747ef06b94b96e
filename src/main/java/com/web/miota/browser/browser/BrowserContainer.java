/*
 * Keeps one static list of AlbumController tabs that all callers share and address by position.
 * The mutators are synchronized on the class. When set, remove or clear drops a ShowWebView, it
 * calls that view's destroy() first, so replacing or closing a tab also tears down its web view.
 * The readers get, indexOf, list and size are not synchronized, and list() returns the live list
 * itself, so changes made through it skip destroy().
 */
package com.web.miota.browser.browser;

import com.web.miota.browser.view.ShowWebView;

import java.util.LinkedList;
import java.util.List;

//manage all the browser presented in weberview
public class BrowserContainer {
    private static List<AlbumController> list = new LinkedList<>();

    // Return the album at the given position as an AlbumController, not a ShowWebView
    public static AlbumController get(int position) {
        return list.get(position);
    }

    public static synchronized void set(AlbumController controller, int position) {
        // The old entry is read first, so a position outside 0..size()-1 throws
        // IndexOutOfBoundsException before anything is destroyed.
        if (list.get(position) instanceof ShowWebView) {
            ((ShowWebView) list.get(position)).destroy();
        }
        list.set(position, controller);
    }

    public static synchronized void add(AlbumController controller) {
        list.add(controller);
    }

    public static synchronized void add(AlbumController controller, int position) {
        list.add(position, controller);
    }

    public static synchronized void remove(int position) {
        if (list.get(position) instanceof ShowWebView) {
            ((ShowWebView) list.get(position)).destroy();
        }
        list.remove(position);
    }
    public static synchronized void remove(AlbumController controller) {
        // destroy() runs even when the controller is not in the list, and only the first equal
        // entry is removed.
        if (controller instanceof ShowWebView) {
            ((ShowWebView) controller).destroy();
        }
        list.remove(controller);
    }

    public static int indexOf(AlbumController controller) {
        return list.indexOf(controller);
    }

    public static List<AlbumController> list() {
        return list;
    }

    public static int size() {
        return list.size();
    }

    public static synchronized void clear() {
        for (AlbumController controller : list) {
            if (controller instanceof ShowWebView) {
                ((ShowWebView) controller).destroy();
            }
        }
        list.clear();
    }

}

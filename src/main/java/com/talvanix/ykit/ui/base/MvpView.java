/*
 * Marker type for views that presenters attach to; it declares nothing.
 */
package com.talvanix.ykit.ui.base;

public interface MvpView {
}
